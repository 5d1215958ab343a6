/*
 * Checks the schedule calendar: giving planned days a preset, the per-month totals including tax,
 * and deleting a planned day. Before each test the app is started, an "오픈" preset is added and the
 * pay list is loaded, so the preset picker has one row. The helpers find a grid cell by its
 * yyyy-MM-dd item, read its title, pick the first preset from the input dialog, and load the
 * stored schedule from the database for comparison with the screen.
 */
package com.dorbeza.partpay.view.schedule;

import static com.dorbeza.partpay.AppRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.model.dao.ScheduleDao;
import com.dorbeza.partpay.model.vo.Schedule;
import com.dorbeza.partpay.util.CalendarUtil;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.alarm.QueuedWork;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private AppRunner app;

    @Before
    public void start() throws Exception {
        app = QueuedWork.startApp();
        QueuedWork.addOpenPreset();
        // The preset is added before the pay list is loaded, so the schedule input list includes
        // it.
        KinmuUtil.INSTANCE.setPayList();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The calendar's schedule button. */
    private FragmentSchedule openSchedule() {
        app.main.get().findViewById(R.id.btn_schedule_FK).performClick();
        settle();
        // The schedule screen is reached from the calendar's button, and its instance is read from
        // the companion after the UI settles.
        return FragmentSchedule.Companion.getInstance();
    }

    private static Calendar day(int dayOfMonth) {
        // The shared calendar is cloned so that changing the day does not move the month the app
        // shows. The result stays in that month.
        Calendar day = (Calendar) CalendarUtil.mainCalendar.clone();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return day;
    }

    private static void tapDay(FragmentSchedule schedule, int dayOfMonth) {
        GridView grid = schedule.requireView().findViewById(R.id.grid_Schedule_FS);
        // The format gives a zero-padded year-month-day string, the same shape as the grid's
        // items, so equals can match them.
        String date = String.format("%tY-%<tm-%<td", day(dayOfMonth));
        for (int i = 0; i < grid.getCount(); i++) {
            if (date.equals(grid.getAdapter().getItem(i))) {
                // getChildAt counts only visible cells, so the adapter position is shifted by the
                // first visible position.
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, 0);
                settle();
                return;
            }
        }
        // A day missing from the grid fails the test at once instead of tapping the wrong cell.
        throw new AssertionError(date + " not on the schedule");
    }

    private static String cellTitle(FragmentSchedule schedule, int dayOfMonth) {
        GridView grid = schedule.requireView().findViewById(R.id.grid_Schedule_FS);
        String date = String.format("%tY-%<tm-%<td", day(dayOfMonth));
        for (int i = 0; i < grid.getCount(); i++) {
            if (date.equals(grid.getAdapter().getItem(i))) {
                return ((TextView) grid.getChildAt(i - grid.getFirstVisiblePosition()).findViewById(R.id.text_Title_SD)).getText().toString();
            }
        }
        throw new AssertionError(date + " not on the schedule");
    }

    /** Picks the first preset in the schedule input dialog. */
    private static void pickPreset(FragmentSchedule schedule) {
        // The input dialog is the fragment tagged "auto" in the schedule's parent manager, and its
        // first list row is the "오픈" preset.
        FragmentInputSchedule input = (FragmentInputSchedule) schedule.getParentFragmentManager().findFragmentByTag("auto");
        ListView presets = input.requireView().findViewById(R.id.list_timePay_SE);
        presets.performItemClick(presets.getAdapter().getView(0, null, presets), 0, 0);
        settle();
    }

    private static String text(FragmentSchedule schedule, int id) {
        return ((TextView) schedule.requireView().findViewById(id)).getText().toString();
    }

    private Schedule stored(int dayOfMonth) {
        Calendar day = day(dayOfMonth);
        // Calendar months start at 0 and the DAO takes 1 to 12, hence the + 1. After a deletion
        // the DAO returns null.
        return new ScheduleDao(context).getScheduleWithCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, dayOfMonth);
    }

    @Test
    public void dayGetsThePresetShowsItsTotalsWithTaxAndIsDeleted() throws Exception {
        // Tax is switched on before the screen opens, so the totals include the tax lines.
        PreferenceUtil.setEnableTax(1);
        PreferenceUtil.setTaxName(1);
        FragmentSchedule schedule = openSchedule();
        tapDay(schedule, 10);
        pickPreset(schedule);

        Schedule registered = stored(10);
        assertEquals("오픈", registered.getDayPay().getTitle());
        assertEquals(day(10).get(Calendar.DAY_OF_WEEK), (int) registered.getWeek());
        assertEquals("오픈", cellTitle(schedule, 10));
        assertEquals("1일", text(schedule, R.id.text_custom_data1_DE));
        assertEquals("8:00", text(schedule, R.id.text_custom_data2_DE));
        assertEquals("80,000 원", text(schedule, R.id.text_expectPay_DE));
        // Tax is 3.3 % of the expected pay: 80,000 × 0.033 = 2,640, which leaves 80,000 - 2,640 =
        // 77,360.
        assertEquals("2,640 원", text(schedule, R.id.text_expectTax_DE));
        assertEquals("77,360 원", text(schedule, R.id.text_afterTax_DE));

        // Tapping a day that already has a schedule asks whether to delete it, and the positive
        // button confirms.
        tapDay(schedule, 10);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(stored(10));
        assertEquals("", cellTitle(schedule, 10));
        assertEquals("0일", text(schedule, R.id.text_custom_data1_DE));
    }

    @Test
    public void severalChosenDaysGetTheShiftAndAddUp() throws Exception {
        FragmentSchedule schedule = openSchedule();
        // Between the start and finish buttons, taps choose days instead of opening input. One
        // preset pick after finishing applies to all three days.
        schedule.requireView().findViewById(R.id.btn_selectStart_FS).performClick();
        for (int dayOfMonth = 11; dayOfMonth <= 13; dayOfMonth++) {
            tapDay(schedule, dayOfMonth);
        }
        schedule.requireView().findViewById(R.id.btn_selectFinish_FS).performClick();
        settle();
        pickPreset(schedule);

        for (int dayOfMonth = 11; dayOfMonth <= 13; dayOfMonth++) {
            assertEquals("오픈", stored(dayOfMonth).getDayPay().getTitle());
            assertEquals(day(dayOfMonth).get(Calendar.DAY_OF_WEEK), (int) stored(dayOfMonth).getWeek());
            assertEquals("오픈", cellTitle(schedule, dayOfMonth));
        }
        assertEquals("3일", text(schedule, R.id.text_custom_data1_DE));
        // Three days of the same preset add up to 3 × 8:00 = 24:00 hours and 3 × 80,000 = 240,000.
        assertEquals("24:00", text(schedule, R.id.text_custom_data2_DE));
        assertEquals("240,000 원", text(schedule, R.id.text_expectPay_DE));
    }
}
