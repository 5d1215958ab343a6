/*
 * Drives the work log tab of a started app. The helper stores one 50,000-won, five-hour shift for
 * today, changes to tab 1 and reloads through FragmentKinmuList.instance.refreshTotal, then
 * returns the tab's binding. The first test switches the row-style preference through 0, 1 and 2,
 * reloading after each, then steps a month back and forward. The second turns on tax and insurance
 * and adds an advance before the tab loads, so the bottom totals show deductions.
 * WorkRecords.freshInstall resets the app's statics after each test.
 */
package com.dorbeza.partpay.view.kinmu;

import static com.dorbeza.partpay.AppRunner.settle;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.databinding.FragKinmuListBinding;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.month.MonthTotalsTest;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 4: the work log tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class FragmentKinmuListTest {
    /**
     * Captured once, so the stored shift and every expected month label come from the same date.
     * Calendar.MONTH is zero-based, hence the + 1 wherever a month is stored or printed.
     */
    private final Calendar today = WorkRecords.today();

    @After
    public void cleanUp() {
        WorkRecords.freshInstall();
    }

    /** The app with a shift of 오전 (50,000, 5 hours) today, on the work log tab. */
    private FragKinmuListBinding workLog(AppRunner app) {
        new KinmuRepository(app.main.get()).insertKinmu(new Kinmu(null, null, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DATE), today.get(Calendar.DAY_OF_WEEK), WorkRecords.addPreset("오전", 50000, "5:00"), null, null));
        app.main.get().changeTab(1);
        // Reloads the list and totals so the inserted shift appears; settle runs the queued UI
        // work before the binding is read.
        FragmentKinmuList.instance.refreshTotal();
        settle();
        return DataBindingUtil.getBinding(FragmentKinmuList.instance.requireView());
    }

    /**
     * Texts of the first visible row of the list; with one shift in the month, that is the shift's
     * row.
     */
    private static List<String> row(FragKinmuListBinding log) {
        return texts(log.listKinmuKL.getChildAt(0));
    }

    @Test
    public void theLogListsThePeriodInTheChosenRowStyleMovesByMonthAndTotalsIt() throws Exception {
        AppRunner app = WorkRecords.start();
        FragKinmuListBinding log = workLog(app);
        // Row style 0 shows the title and the pay but not the work-time text that style 1 adds.
        assertTrue(row(log).toString(), row(log).containsAll(List.of("오전", "50,000")));
        assertFalse(row(log).contains("근무 05:00"));
        assertEquals((today.get(Calendar.MONTH) + 1) + "월 근무일지", log.textMonthKL.getText().toString());
        // One day worked, five hours, and the whole 50,000 as pay.
        assertEquals("1일", log.textCountKL.getText().toString());
        assertEquals("5:00", log.textTimeFI.getText().toString());
        assertEquals("50,000원", log.textPayKL.getText().toString());

        PreferenceUtil.setListItem(1);
        FragmentKinmuList.instance.refreshTotal();
        settle();
        assertTrue(row(log).toString(), row(log).contains("근무 05:00"));
        // Style 2 swaps in AdapterKinmuList2, whose row writes the time without a leading zero.
        PreferenceUtil.setListItem(2);
        FragmentKinmuList.instance.refreshTotal();
        settle();
        assertTrue(log.listKinmuKL.getAdapter() instanceof AdapterKinmuList2);
        assertTrue(row(log).toString(), row(log).containsAll(List.of("오전", "근무 5:00", "50,000")));

        log.btnPrevMonthKL.performClick();
        settle();
        // Starting from the 1st, the clone lands on the previous calendar month; today in January
        // gives December of the year before.
        Calendar previous = (Calendar) today.clone();
        previous.set(Calendar.DATE, 1);
        previous.add(Calendar.MONTH, -1);
        assertEquals((previous.get(Calendar.MONTH) + 1) + "월 근무일지", log.textMonthKL.getText().toString());
        // The previous month holds no entries, so the list is empty and pay shows 0원; the next
        // button returns to the month with the shift.
        assertEquals(0, log.listKinmuKL.getAdapter().getCount());
        assertEquals("0원", log.textPayKL.getText().toString());
        log.btnNextMonthKL.performClick();
        settle();
        assertEquals("50,000원", log.textPayKL.getText().toString());
        app.stop();
    }

    @Test
    public void withTaxOnTheLogShowsTaxAndInsuranceOnThePayNetOfTheAdvanceAndTheTaxRowOpensTheTaxView() throws Exception {
        AppRunner app = WorkRecords.start();
        PreferenceUtil.setEnableTax(1);
        PreferenceUtil.setEnableListBottom(1);
        PreferenceUtil.setTaxName(1);
        PreferenceUtil.setEnableInsure(1);
        PreferenceUtil.setEnableInsure1(true);
        // Sets the place's insure1 rate to 0.05 in the database, then resetPlaceInfo reloads
        // KinmuUtil's place data so the totals use it. Both run before workLog, so the tab's first
        // load already sees them.
        new PlaceDao(app.main.get()).updatePlaceInfo("insure1", 0.05);
        KinmuUtil.INSTANCE.resetPlaceInfo();
        // An entry of -10,000 titled 가불 on today, the advance that reduces the net pay.
        MonthTotalsTest.work(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE), "가불", -10000, "가불등록", null);
        FragKinmuListBinding log = workLog(app);

        // The figures agree with 50,000 - 1,650 tax - 16,000 insurance - 10,000 advance = 22,350.
        assertEquals("1,650원", log.textPayTaxKL.getText().toString());
        assertEquals("16,000원", log.textPayInsureKL.getText().toString());
        assertEquals("22,350원", log.textExceptTaxPayKL.getText().toString());
        // Tapping the tax row must add a fragment tagged "tax" to the activity's fragment manager.
        log.linearTaxKL.performClick();
        settle();
        assertNotNull(app.main.get().getSupportFragmentManager().findFragmentByTag("tax"));
        app.stop();
    }
}
