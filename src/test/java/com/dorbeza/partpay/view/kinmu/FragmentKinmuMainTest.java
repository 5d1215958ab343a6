/*
 * Exercises the main screen's month calendar. Entries for today and one other day of the current
 * month are written straight through the repository and the DAOs. The test then reads the GridView
 * cells and the totals bar of FragmentKinmuMain.instance. It checks that the prev, next and title
 * buttons move and reset the shown month, and that cells list their entries and a memo mark. It
 * also checks that the totals count only the shift, and that each toolbar button opens its screen
 * through FragmentMain; opens() returns to the calendar after each one.
 */
package com.dorbeza.partpay.view.kinmu;

import static com.dorbeza.partpay.view.kinmu.WorkRecords.cell;
import static com.dorbeza.partpay.AppRunner.settle;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.databinding.FragKinmuMainBinding;
import com.dorbeza.partpay.model.dao.KinmuDao;
import com.dorbeza.partpay.model.dao.MemoDao;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.model.vo.Memo;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.view.main.FragmentMain;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: the calendar of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class FragmentKinmuMainTest {
    @After
    public void cleanUp() {
        WorkRecords.freshInstall();
    }

    /**
     * Stores an entry for the day with a 1-based month and that day's weekday. The reason marks
     * the entry's kind; it is null for a plain shift.
     */
    private static Kinmu on(Calendar day, DayPay dayPay, String reason) {
        Kinmu kinmu = new Kinmu(null, null, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE),
                day.get(Calendar.DAY_OF_WEEK), dayPay, null, reason);
        new KinmuRepository(WorkRecords.context()).insertKinmu(kinmu);
        return kinmu;
    }

    /**
     * Label of the month that lies add months from the calendar's month, counted from the 1st;
     * today in January 2025 with add -1 gives "2024년 12월".
     */
    private static String month(Calendar calendar, int add) {
        Calendar shown = (Calendar) calendar.clone();
        shown.set(Calendar.DATE, 1);
        shown.add(Calendar.MONTH, add);
        return shown.get(Calendar.YEAR) + "년 " + (shown.get(Calendar.MONTH) + 1) + "월";
    }

    /** Clicks a button of the calendar, names the screen FragmentMain then shows, and goes back to the calendar. */
    private static String opens(View button, boolean longPress) {
        if (longPress) button.performLongClick(); else button.performClick();
        settle();
        // The screen FragmentMain shows is its child fragment tagged "prevFrag".
        String screen = FragmentMain.instance.getChildFragmentManager().findFragmentByTag("prevFrag").getClass().getSimpleName();
        // Index 0 puts the calendar back, so the next call finds its buttons on screen again.
        FragmentMain.instance.replaceFrag(0, null);
        settle();
        return screen;
    }

    @Test
    public void theMonthGridShowsEachDaysEntriesAndThePeriodTotalsAndTheButtonsOpenTheirScreens() throws Exception {
        AppRunner app = WorkRecords.start();
        Calendar today = WorkRecords.today();
        Calendar other = WorkRecords.otherDay();
        on(today, WorkRecords.addPreset("오전", 50000, "5:00"), null);
        // An allowance of 7,000 with the reason 수당등록, expected in today's cell beside the shift.
        on(today, new DayPay(null, 0, "식대", "#F361DC", null, null, null, null, null, 7000, null, null, null, null, null, null, null, null, null), "수당등록");
        // A mode-3 day of -20,000 on the other day; its title must appear in that day's cell.
        on(other, new DayPay(null, 3, "휴가", "#d5d5d5", null, null, null, null, null, -20000, null, null, null, null, null, null, null, null, null), "휴가");
        // An advance of -30,000, also on the other day.
        new KinmuDao(app.main.get()).addKinmuExtra(-30000, "가불", "가불등록", other);
        new MemoDao(app.main.get()).insertMemo(new Memo(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE), 1, "메모", "", false, 0, false));
        FragmentKinmuMain fragment = FragmentKinmuMain.instance;
        FragKinmuMainBinding screen = DataBindingUtil.getBinding(fragment.requireView());

        // Next, then back twice, lands one month before today. Tapping the month title returns to
        // today's month, which cell() needs because it only finds dates of the shown month.
        screen.btnNextMonthFK.performClick();
        settle();
        assertEquals(month(today, 1), screen.textToDayFK.getText().toString());
        screen.btnPrevMonthFK.performClick();
        screen.btnPrevMonthFK.performClick();
        settle();
        assertEquals(month(today, -1), screen.textToDayFK.getText().toString());
        screen.textToDayFK.performClick();
        settle();
        assertEquals(month(today, 0), screen.textToDayFK.getText().toString());

        List<String> todayCell = texts(cell(fragment, today));
        assertTrue(todayCell.toString(), todayCell.containsAll(List.of("오전", "식대")));
        // The memo stored for today makes the cell's memo mark visible.
        assertEquals(View.VISIBLE, cell(fragment, today).findViewById(R.id.text_memo_ID).getVisibility());
        assertTrue(texts(cell(fragment, other)).contains("휴가"));
        List<String> totals = texts(screen.linearTotalFK);
        // Although the month holds entries on two days, the totals show one day worked, five hours
        // and 7,000원.
        assertTrue(totals.toString(), totals.containsAll(List.of("근무 1일", "시간 5:00", "7,000원")));

        // A plain click on the day-pay button opens the preset screen; a long press opens the
        // extra-pay one.
        assertEquals("FragmentSetDayPay", opens(screen.btnDayPayFK, false));
        assertEquals("FragmentSetExtraPay", opens(screen.btnDayPayFK, true));
        assertEquals("FragmentMonthPay", opens(screen.btnMonthFK, false));
        assertEquals("FragmentMemo", opens(screen.btnMemoFK, false));
        assertEquals("FragmentSchedule", opens(screen.btnScheduleFK, false));
        // The edit-money button moves the activity's ViewPager2 to page 1.
        fragment.requireView().findViewById(R.id.btn_edit_money).performClick();
        settle();
        assertEquals(1, ((ViewPager2) app.main.get().findViewById(R.id.viewPager_AM)).getCurrentItem());
        app.stop();
    }
}
