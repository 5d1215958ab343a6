/*
 * Robolectric tests of the popups that list one day's entries. One is the day popup reached by
 * clicking a calendar cell in FragmentKinmuMain; the other is the DatePopup reached from a row of
 * FragmentKinmuList. startWithADay seeds two entries for today through KinmuRepository and
 * refreshes both fragments. The helpers open the day popup and confirm its alerts, and the tests
 * check the stored titles or the intent a button starts.
 */
package com.dorbeza.partpay.view.kinmu;

import static com.dorbeza.partpay.view.kinmu.WorkRecords.cell;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.kinmusOn;
import static com.dorbeza.partpay.AppRunner.settle;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.test.core.app.ApplicationProvider;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.view.daypay.ActivityDayPay1;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 3: the popups of a day (from the calendar) and of one entry (from the work log). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DayPopupTest {
    /**
     * Today's date, taken once per test instance.
     */
    private final Calendar today = WorkRecords.today();

    @After
    public void cleanUp() {
        WorkRecords.freshInstall();
    }

    /** A shift of the preset 오전 and the allowance 식대 today. */
    private AppRunner startWithADay() throws Exception {
        // Inserts the preset shift 오전 (50000) and the allowance 식대 (7000, reason 수당등록) for today,
        // both with week 1 whatever today's weekday is. Since the rows go straight to the
        // repository, the calendar and list totals are refreshed explicitly.
        AppRunner app = WorkRecords.start();
        KinmuRepository repository = new KinmuRepository(app.main.get());
        repository.insertKinmu(new Kinmu(null, null, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE), 1,
                WorkRecords.addPreset("오전", 50000, "5:00"), null, null));
        repository.insertKinmu(new Kinmu(null, null, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE), 1,
                new DayPay(null, 0, "식대", "#F361DC", null, null, null, null, null, 7000, null, null, null, null, null, null, null, null, null), null, "수당등록"));
        FragmentKinmuMain.instance.refreshCalendar();
        FragmentKinmuList.instance.refreshTotal();
        settle();
        return app;
    }

    private View openDay() {
        // Clicks the cell and returns the content of FragmentKinmuMain's static popupCalendar.
        // Each call reopens the popup, because a delete closes it.
        cell(FragmentKinmuMain.instance, today).findViewById(R.id.linear_block_ID).performClick();
        settle();
        return FragmentKinmuMain.popupCalendar.getContentView();
    }

    private static void confirm() {
        // Presses the positive button of the newest alert, as every delete here requires.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Returns the first laid-out row of the given list; with startWithADay's data that row is 오전.
     */
    private static View row(View popup, int list) {
        return ((ListView) popup.findViewById(list)).getChildAt(0);
    }

    private List<String> titles() {
        // Titles of today's stored entries, in the order kinmusOn returns them.
        return kinmusOn(today).stream().map(kinmu -> kinmu.getDayPay().getTitle()).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void theDayPopupListsTheEntriesDeletesOneOrTheWholeDayAndAddsAnother() throws Exception {
        AppRunner app = startWithADay();
        View popup = openDay();
        List<String> shown = texts(popup);
        // Amounts appear with grouping commas and without the 원 suffix.
        assertTrue(shown.toString(), shown.containsAll(List.of("오전", "50,000", "식대", "7,000")));

        // Deleting row 0 and confirming removes 오전 only and closes the popup.
        row(popup, R.id.list_daypay_PC).findViewById(R.id.btn_del_IC).performClick();
        confirm();
        assertEquals(List.of("식대"), titles());
        assertFalse(FragmentKinmuMain.popupCalendar.isShowing());

        // The add button starts ActivityInputKinmu with select 0 and today's date as inputDate.
        // The -1 default makes a missing select extra fail.
        openDay().findViewById(R.id.btn_dayPay_PC).performClick();
        Intent add = WorkRecords.started(app.main.get(), ActivityInputKinmu.class);
        assertEquals(0, add.getIntExtra("select", -1));
        assertEquals(today.get(Calendar.DATE), ((Calendar) add.getSerializableExtra("inputDate")).get(Calendar.DATE));
        settle();

        // Delete-all removes every entry of the day and clears its text from the cell.
        openDay().findViewById(R.id.btn_deleteAll_PC2).performClick();
        confirm();
        assertEquals(List.of(), titles());
        assertFalse(texts(cell(FragmentKinmuMain.instance, today)).contains("식대"));
        app.stop();
    }

    @Test
    public void anEntryOfTheDayIsChangedInItsEditor() throws Exception {
        AppRunner app = startWithADay();
        // The edit button of a day row opens ActivityDayPay1 with input_mode 3, and saving 55000
        // there updates the first entry.
        row(openDay(), R.id.list_daypay_PC).findViewById(R.id.btn_edit_IC).performClick();
        Intent edit = WorkRecords.started(app.main.get(), ActivityDayPay1.class);
        assertEquals(3, edit.getIntExtra("input_mode", 0));

        ActivityDayPay1 editor = WorkRecords.open(ActivityDayPay1.class, edit);
        ((EditText) editor.findViewById(R.id.edit_dayPay_APN)).setText("55000");
        editor.findViewById(R.id.btn_save_APN).performClick();
        settle();
        assertEquals(Integer.valueOf(55000), kinmusOn(today).get(0).getDayPay().getDayPay());
        app.stop();
    }

    @Test
    public void aWorkLogRowOpensTheEntryPopupWhichDeletesIt() throws Exception {
        AppRunner app = startWithADay();
        // Tab 1 is the work log. Its row 0 opens a DatePopup, fetched as the latest popup window
        // of the application's shadow.
        app.main.get().changeTab(1);
        settle();
        WorkRecords.tapRow(FragmentKinmuList.instance.requireView().findViewById(R.id.list_kinmu_KL), 0);
        PopupWindow popup = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(popup instanceof DatePopup);
        assertTrue(texts(popup.getContentView()).contains("오전"));

        // The popup's delete button, once confirmed, removes 오전 and leaves 식대.
        popup.getContentView().findViewById(R.id.btn_delList_PL).performClick();
        confirm();
        assertEquals(List.of("식대"), titles());
        app.stop();
    }
}
