/*
 * Robolectric tests of the export screen, menu item 7. It writes the day-pay presets to a text
 * file and the work log to an .xls workbook in the app's external files folder, and the tests read
 * the workbook back with Apache POI's HSSF. work() saves records through KinmuRepository while
 * KinmuUtil.placeName is set to the given place for a moment. pickMonth sets a month range through
 * the picker dialog. The assertions check row counts, sheet names per place and cell texts. One
 * test guards against an endless month walk by closing the database from another thread.
 */
package com.dorbeza.partpay.view.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.DayPay2;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.repository.DayPayRepository;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.view.main.ActivityMain;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    private AppRunner app;
    private File exports;

    @Before
    public void start() throws Exception {
        BackupHost.prepare();
        app = AppRunner.firstRun("편의점");
        // Exports land in the app's external files folder, and the screen's path text must be the
        // tail of this folder's path.
        exports = BackupHost.context().getExternalFilesDir(null);
    }

    @After
    public void stop() {
        app.stop();
    }

    /** A work record of the place, written as the work screen writes it while that place is selected. */
    private static void work(String place, Calendar month, int day, String title, int mode, DayPay2... details) {
        // The repository writes under the current place, so the selected place is saved, switched
        // for the insert and put back. Places are passed with the "ォ" prefix, while the sheets are
        // named without it, as the assertions expect.
        String selected = KinmuUtil.placeName;
        KinmuUtil.placeName = place;
        Kinmu kinmu = new Kinmu();
        kinmu.setYear(month.get(Calendar.YEAR));
        // Calendar months count from 0 and the record's from 1, so Calendar.MONTH 0 is stored as
        // 1.
        kinmu.setMonth(month.get(Calendar.MONTH) + 1);
        kinmu.setDay(day);
        kinmu.setWeek(2);
        DayPay dayPay = new DayPay();
        dayPay.setMode(mode);
        dayPay.setTitle(title);
        dayPay.setWorkTime("8:00");
        dayPay.setDayPay(80000);
        // Each detail gets the record's date as year-month-day without zero padding, e.g. month 3
        // and day 2 give "<year>-3-2".
        for (DayPay2 detail : details) detail.setDate(kinmu.getYear() + "-" + kinmu.getMonth() + "-" + day);
        // This is a resizable copy, since the list from Arrays.asList has a fixed size.
        dayPay.setDayPay2List(new ArrayList<>(Arrays.asList(details)));
        kinmu.setDayPay(dayPay);
        new KinmuRepository(BackupHost.context()).insertKinmu(kinmu);
        KinmuUtil.placeName = selected;
    }

    private static DayPay2 detail(int type, String workTime) {
        DayPay2 detail = new DayPay2();
        detail.setType(type);
        detail.setWorkTime(workTime);
        return detail;
    }

    private static Calendar monthsAgo(int months) {
        Calendar month = Calendar.getInstance();
        // Calendar.add carries into the year, so monthsAgo(14) is a year and two months back.
        month.add(Calendar.MONTH, -months);
        return month;
    }

    private FragmentOutPut openExportScreen() {
        BackupHost.openMenu(7);
        // The export fragment sits one level down, as a child of one of the activity's fragments.
        // get() throws if it is not found.
        return (FragmentOutPut) ActivityMain.instance.getSupportFragmentManager().getFragments().stream()
                .flatMap(fragment -> fragment.getChildFragmentManager().getFragments().stream())
                .filter(fragment -> fragment instanceof FragmentOutPut).findFirst().get();
    }

    private static void pickMonth(FragmentOutPut screen, int button, Calendar month) {
        screen.requireView().findViewById(button).performClick();
        AppRunner.idle();
        // The month picker is a dialog fragment found by its tag. Year and month are set straight
        // on its NumberPickers, the month from 1, and the positive button confirms them.
        DialogFragment picker = (DialogFragment) screen.requireActivity().getSupportFragmentManager().findFragmentByTag("MonthYearPickerDialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker_year)).setValue(month.get(Calendar.YEAR));
        ((NumberPicker) dialog.findViewById(R.id.picker_month)).setValue(month.get(Calendar.MONTH) + 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    private static List<List<String>> rows(Sheet sheet) {
        List<List<String>> rows = new ArrayList<>();
        for (Row row : sheet) {
            List<String> cells = new ArrayList<>();
            // getStringCellValue throws for numeric cells in POI, so reading every cell this way
            // also requires the export to write each cell as text.
            row.forEach(cell -> cells.add(cell.getStringCellValue()));
            rows.add(cells);
        }
        return rows;
    }

    private HSSFWorkbook workLog() throws Exception {
        File[] logs = exports.listFiles((folder, name) -> name.startsWith("근무일지") && name.endsWith(".xls"));
        // Exactly one work log file may exist, whatever its full name after the "근무일지" prefix.
        assertEquals(1, logs.length);
        try (FileInputStream in = new FileInputStream(logs[0])) {
            return new HSSFWorkbook(in);
        }
    }

    @Test
    public void exportWritesTheDayPaySettingsAndTheWholeWorkLog() throws Exception {
        DayPay preset = new DayPay();
        preset.setMode(0);
        preset.setTitle("주간");
        preset.setColor("#6799FF");
        preset.setWorkTime("8:00");
        preset.setDayPay(80000);
        new DayPayRepository(BackupHost.context()).insertDayPay(preset);
        // One record lies 14 months back and one in this month; with the whole-log box checked
        // both are exported, so header plus two rows gives 3.
        work("ォ편의점", monthsAgo(14), 3, "주간", 0);
        work("ォ편의점", monthsAgo(0), 4, "주간", 0);
        FragmentOutPut screen = openExportScreen();
        assertTrue(exports.getAbsolutePath().endsWith(((TextView) screen.requireView().findViewById(R.id.text_path_FO)).getText().toString()));

        screen.requireView().findViewById(R.id.btn_out_daypay_FO).performClick();
        assertTrue(AppRunner.until(() -> "내보내기가 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        String text = new String(Files.readAllBytes(new File(exports, "일급설정.txt").toPath()), StandardCharsets.UTF_8);
        // Each preset is one line with its fields separated by two spaces and amounts written with
        // thousands separators, followed by an empty line.
        assertEquals("편의점  주간  (8:00)  80,000  0  80,000\n\n", text);

        ((CheckBox) screen.requireView().findViewById(R.id.check_all_FO)).setChecked(true);
        screen.requireView().findViewById(R.id.btn_out_kinmu_FO).performClick();
        HSSFWorkbook log = workLog();
        assertEquals(1, log.getNumberOfSheets());
        List<List<String>> rows = rows(log.getSheet("편의점"));
        assertEquals(Arrays.asList("날짜", "설정명", "출근시간", "퇴근시간", "연장", "야근", "휴일", "시급", "공수",
                "근무시간", "일급", "수당", "합계(일급+수당)"), rows.get(0));
        assertEquals(3, rows.size());
        // Columns 1 to 12 of the first record: the title, seven empty cells from start time to 공수,
        // then work time, day pay, an empty 수당 and the total. Unlike the text file, the amounts
        // have no separators.
        assertEquals(Arrays.asList("주간", "", "", "", "", "", "", "", "8:00", "80000", "", "80000"), rows.get(1).subList(1, 13));
    }

    @Test
    public void aMonthRangeForAllWorkplacesTakesEachPlacesMonthsAndDetails() throws Exception {
        new PlaceDao(BackupHost.context()).insertPlace("ォ카페");
        // Each place gets one record before the range, two inside it and one after it. With the
        // range set from 2 to 1 months back, each sheet holds header plus "first" and "last".
        work("ォ편의점", monthsAgo(3), 1, "before", 0);
        work("ォ편의점", monthsAgo(2), 1, "first", 0);
        work("ォ편의점", monthsAgo(1), 1, "last", 0);
        work("ォ카페", monthsAgo(2), 2, "first", 9, detail(1, "3:00"), detail(2, "1:30"));
        work("ォ카페", monthsAgo(1), 2, "last", 0);
        work("ォ카페", monthsAgo(0), 2, "after", 0);
        FragmentOutPut screen = openExportScreen();
        pickMonth(screen, R.id.btn_start_FO, monthsAgo(2));
        pickMonth(screen, R.id.btn_end_FO, monthsAgo(1));
        screen.requireView().findViewById(R.id.btn_out_kinmu_FO).performClick();

        HSSFWorkbook log = workLog();
        List<List<String>> shop = rows(log.getSheet("편의점"));
        List<List<String>> cafe = rows(log.getSheet("카페"));
        assertEquals(Arrays.asList("first", "last"), Arrays.asList(shop.get(1).get(1), shop.get(2).get(1)));
        assertEquals(3, shop.size());
        assertEquals(Arrays.asList("first", "last"), Arrays.asList(cafe.get(1).get(1), cafe.get(2).get(1)));
        assertEquals(3, cafe.size());
        // In the mode-9 record, detail type 1 fills column 4 (연장) and type 2 column 5 (야근), and
        // the missing 휴일 time is written "0:00".
        assertEquals(Arrays.asList("3:00", "1:30", "0:00"), cafe.get(1).subList(4, 7));
    }

    @Test
    public void aStartMonthAfterTheEndMonthEndsTheExportInsteadOfHangingTheApp() throws Exception {
        work("ォ편의점", monthsAgo(1), 1, "start", 0);
        FragmentOutPut screen = openExportScreen();
        // The start month is after the end month.
        pickMonth(screen, R.id.btn_start_FO, monthsAgo(1));
        pickMonth(screen, R.id.btn_end_FO, monthsAgo(2));
        // A month walk that never ends would block the test for good (Robolectric's @Test timeout only
        // interrupts it, which the walk ignores), so a guard closes the database after 20 s: the walk's next read throws.
        Thread guard = new Thread(() -> {
            try {
                Thread.sleep(20000);
                DataBase.getInstance(BackupHost.context()).close();
            } catch (InterruptedException exportEnded) {
            }
        });
        // As a daemon, the guard does not keep the JVM alive after the test.
        guard.setDaemon(true);
        guard.start();
        screen.requireView().findViewById(R.id.btn_out_kinmu_FO).performClick();
        // Once the click returns, the interrupt wakes the sleeping guard into its catch, so the
        // database stays open.
        guard.interrupt();

        List<List<String>> shop = rows(workLog().getSheet("편의점"));
        // Header plus the start month's single record is all the sheet may hold; the export covers
        // the start month only.
        assertEquals(2, shop.size());
        assertEquals("start", shop.get(1).get(1));
    }
}
