/*
 * Drives the month-totals screens through the running app with records written straight into the
 * database, and checks what they show. The start and stop hooks reset the shared statics and the
 * data, so each test begins from a first run at one place. The helpers read one text, one list
 * row, the bar chart, a detail group row or the pie slices. The tests cover the year list and its
 * tax switch, moving between years, the month detail with its pie and entry dialogs, pay periods
 * that start mid-month, and the year total net of deductions.
 */
package com.dorbeza.partpay.view.month;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.model.dao.KinmuDao;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.util.CalendarUtil;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.daypay.ActivityDayPay1;
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.Calendar;
import java.util.List;
import com.dorbeza.partpay.view.kinmu.WorkRecords;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MonthTotalsTest {
    private AppRunner app;
    private int year;

    @Before
    public void start() throws Exception {
        // Clearing happens before the two fragment instances are nulled and the app is started, so
        // the first run sees empty tables and default preferences.
        freshState();
        // These statics can keep the previous test's fragments; the waits in openYear and the
        // month detail test only succeed once new instances are set.
        FragmentMonthPay.instance = null;
        FragmentMonthDetail.instance = null;
        app = AppRunner.firstRun("편의점");
        // Every record date is relative to the current year, so the tests do not depend on when
        // they run.
        year = CalendarUtil.yearToday;
    }

    @After
    public void stop() {
        app.stop();
        freshState();
    }

    /**
     * The app holds its database (and DAOs bound to it) and its preferences in statics, which outlive a
     * test in this JVM: the open database is emptied and rebuilt, and the preferences cleared.
     */
    public static void freshState() {
        // On the first test in a JVM no database is open yet, so there is nothing to empty.
        if (DataBase.instance != null) WorkRecords.rebuildTables(DataBase.instance.getWritableDatabase());
        PreferenceUtil.INSTANCE.getEdit().clear().commit();
        // Tests switch this flag on to enable the tax box, so it is reset here as well.
        KinmuUtil.useTax = false;
    }

    /** A work record of the current place, written with the app's own DAO. */
    public static void work(int year, int month, int day, String title, int pay, String reason, String link) {
        Calendar date = Calendar.getInstance();
        // The month argument runs from 1 to 12 and Calendar months from 0, hence month - 1. The
        // weekday stored on the record comes from this calendar.
        date.set(year, month - 1, day);
        DayPay dayPay = new DayPay();
        // Mode 0 and edit 0 are fixed for every record. Callers choose the kind of record through
        // reason (null for a shift, "수당등록" for an allowance, "가불등록" for an advance) and may add
        // link text.
        dayPay.setMode(0);
        dayPay.setTitle(title);
        dayPay.setColor("#eaeaea");
        dayPay.setDayPay(pay);
        dayPay.setDayPay_d(0.0);
        dayPay.setLink(link);
        Kinmu kinmu = new Kinmu();
        kinmu.setYear(year);
        kinmu.setMonth(month);
        kinmu.setDay(day);
        kinmu.setWeek(date.get(Calendar.DAY_OF_WEEK));
        kinmu.setDayPay(dayPay);
        kinmu.setEdit(0);
        kinmu.setReason(reason);
        new KinmuDao(ApplicationProvider.getApplicationContext()).insertKinmu(kinmu);
    }

    private FragmentMonthPay openYear() {
        app.main.get().findViewById(R.id.btn_month_FK).performClick();
        // The wait allows up to 5000 ms for the fragment to exist and have a view, because the
        // screen switch is not immediate.
        assertTrue(AppRunner.until(() -> FragmentMonthPay.instance != null && FragmentMonthPay.instance.getView() != null, 5000));
        return FragmentMonthPay.instance;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        AppRunner.idle();
    }

    /** A text of the year screen's row for month (1-12). */
    private static String row(FragmentMonthPay pay, int month, int id) {
        ListView list = pay.requireView().findViewById(R.id.list_monthPay_FM);
        // The adapter builds a fresh view for position month - 1 instead of reading a child of the
        // list. This works for months that are scrolled out of sight, such as December.
        return ((TextView) list.getAdapter().getView(month - 1, null, list).findViewById(id)).getText().toString();
    }

    private static IBarDataSet bars(FragmentMonthPay pay) {
        // The chart holds only one dataset. Index 0 has one bar per month.
        return ((BarChart) pay.requireView().findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
    }

    /** Count and total of a detail section's group row. */
    private static String group(FragmentMonthDetail detail, int listId) {
        ExpandableListView list = detail.requireView().findViewById(listId);
        // Only group 0 is read, with convertView set to null, so the row is always built from the
        // adapter's current data.
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        return ((TextView) group.findViewById(R.id.text_count_IMT)).getText() + " " + ((TextView) group.findViewById(R.id.text_totalPay_IMT)).getText();
    }

    private static List<PieEntry> slices(FragmentMonthDetail detail) {
        return ((PieChart) detail.requireView().findViewById(R.id.chart1)).getData().getDataSet().getEntries();
    }

    @Test
    public void yearSummaryShowsMonthsTotalGraphAndMovesOnlyToYearsWithRecords() {
        work(year, 3, 5, "주간", 100000, null, null);
        work(year, 3, 6, "주간", 100000, null, null);
        work(year, 3, 7, "교통비", 20000, "수당등록", null);
        work(year, 3, 8, "가불", -30000, "가불등록", null);
        work(year - 1, 7, 1, "주간", 50000, null, null);

        FragmentMonthPay pay = openYear();
        assertEquals(year + "년 월별결산", text(pay, R.id.text_year_FM));
        // March has two shifts of 100,000 and an advance of -30,000, so the month pay is 200,000 -
        // 30,000 = 170,000. The 20,000 allowance is shown in its own column, and the total is
        // 170,000 + 20,000 = 190,000.
        assertEquals("170,000", row(pay, 3, R.id.text_monthPay_IMP));
        assertEquals("20,000", row(pay, 3, R.id.text_extraPay1_IMP));
        assertEquals("190,000", row(pay, 3, R.id.text_totalPay_IMP));
        assertEquals("합계 190,000 원", text(pay, R.id.text_yearPay_FM));
        assertEquals(12, bars(pay).getEntryCount());
        // The March bar (index 2) is 200,000, which is the shifts alone, with neither the advance
        // nor the allowance.
        assertEquals(200000f, bars(pay).getEntryForIndex(2).getY(), 0f);

        // The tax box without a tax setting says so and stays off; with one it deducts 3.3 % and back.
        CheckBox taxBox = pay.requireView().findViewById(R.id.check_tax_FM);
        taxBox.performClick();
        assertFalse(taxBox.isChecked());
        assertEquals("세금설정이 되어있지 않습니다.", ShadowToast.getTextOfLatestToast());
        // A tax name and the useTax flag are both set before the second click. The first click
        // showed that the box stays off without them.
        PreferenceUtil.setTaxName(1);
        KinmuUtil.useTax = true;
        taxBox.performClick();
        assertEquals("세금", row(pay, 3, R.id.text_extraTitle1_IMP));
        // Tax is 3.3 % of shifts plus allowance: 220,000 × 0.033 = 7,260. It replaces the
        // allowance in the first extra column, and the total becomes 190,000 - 7,260 = 182,740.
        assertEquals("7,260", row(pay, 3, R.id.text_extraPay1_IMP));
        assertEquals("182,740", row(pay, 3, R.id.text_totalPay_IMP));
        assertEquals("합계 182,740 원", text(pay, R.id.text_yearPay_FM));
        taxBox.performClick();
        assertEquals("190,000", row(pay, 3, R.id.text_totalPay_IMP));

        // The only other year with records is the year before, with one shift in July (row 7, bar
        // index 6).
        click(pay, R.id.btn_prevYear_WI);
        assertEquals((year - 1) + "년 월별결산", text(pay, R.id.text_year_FM));
        assertEquals("50,000", row(pay, 7, R.id.text_totalPay_IMP));
        assertEquals(50000f, bars(pay).getEntryForIndex(6).getY(), 0f);
        // Moving to a year without records leaves the screen where it is and shows a toast naming
        // the missing year. This is checked in both directions.
        click(pay, R.id.btn_prevYear_WI);
        assertEquals((year - 1) + "년 월별결산", text(pay, R.id.text_year_FM));
        assertEquals((year - 2) + "년 데이터가 없습니다.", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.btn_nextYear_WI);
        click(pay, R.id.btn_nextYear_WI);
        assertEquals(year + "년 월별결산", text(pay, R.id.text_year_FM));
        assertEquals((year + 1) + "년 데이터가 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monthDetailGroupsTheMonthDrawsItsPieOpensEntriesAndTheWholeList() {
        // The link text gives the shift an extra "야간수당" part of 5,000. The detail counts it under
        // extra pay, together with the 20,000 allowance.
        work(year, 3, 5, "주간", 100000, null, "야간수당-5000");
        work(year, 3, 6, "주간", 100000, null, null);
        work(year, 3, 7, "교통비", 20000, "수당등록", null);
        work(year, 3, 9, "보너스", 50000, "상여금", null);
        FragmentMonthPay pay = openYear();
        ListView months = pay.requireView().findViewById(R.id.list_monthPay_FM);
        // Row, position and id are all 2, which is March.
        months.performItemClick(months.getAdapter().getView(2, null, months), 2, 2);
        assertTrue(AppRunner.until(() -> FragmentMonthDetail.instance != null && FragmentMonthDetail.instance.getView() != null, 5000));
        FragmentMonthDetail detail = FragmentMonthDetail.instance;

        assertEquals(year + " 년 3 월 결산", text(detail, R.id.text_date_MD));
        // Each group row reads as count, a space, then total. Shifts make 2 entries totalling
        // 200,000, extra pay makes 2 totalling 25,000, and the bonus filed as "상여금" lands in the
        // other group.
        assertEquals("2건 200,000원", group(detail, R.id.list_daypay_MD));
        assertEquals("2건 25,000원", group(detail, R.id.list_extrapay_MD));
        assertEquals("1건 50,000원", group(detail, R.id.list_other_MD));
        List<PieEntry> all = slices(detail);
        assertEquals(3, all.size());
        // The asserted pie shares are taken against a base of 270,000: the shifts are slice 0 and
        // the bonus is slice 2.
        assertEquals(200000f / 270000f, all.get(0).getValue(), 1e-6f);
        assertEquals(50000f / 270000f, all.get(2).getValue(), 1e-6f);
        click(detail, R.id.btn_pie_extrapay);
        assertEquals("교통비", slices(detail).get(0).getLabel());
        // After switching to the extra-pay pie, the allowance is 20,000 of 25,000 = 0.8, and the
        // 5,000 from the link comes next.
        assertEquals(0.8f, slices(detail).get(0).getValue(), 1e-6f);
        assertEquals("야간수당", slices(detail).get(1).getLabel());

        // A title opens its entries; an entry opens its editor for viewing.
        ExpandableListView dayList = detail.requireView().findViewById(R.id.list_daypay_MD);
        // Clicking the first title under shifts opens a dialog that lists both "주간" records.
        dayList.getExpandableListAdapter().getChildView(0, 0, true, null, dayList).findViewById(R.id.linear_main_IMD).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("주간", ((TextView) dialog.findViewById(R.id.text_title_MDI)).getText().toString());
        ListView entries = dialog.findViewById(R.id.list_month_detail_MDI);
        assertEquals(2, entries.getAdapter().getCount());
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        Intent editor = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(ActivityDayPay1.class.getName(), editor.getComponent().getClassName());
        // The editor is started with input_mode 4. Building that activity from the same intent
        // shows its save button hidden, so the record can only be viewed.
        assertEquals(4, editor.getIntExtra("input_mode", 0));
        ActivityDayPay1 opened = Robolectric.buildActivity(ActivityDayPay1.class, editor).setup().get();
        assertEquals(View.GONE, opened.findViewById(R.id.btn_save_APN).getVisibility());
        dialog.dismiss();

        click(detail, R.id.btn_list_all_MD);
        ViewPager2 pager = app.main.get().findViewById(R.id.viewPager_AM);
        // The whole-list button moves the main pager to page 1, where the work list has to show
        // all four March records.
        assertTrue(AppRunner.until(() -> pager.getCurrentItem() == 1, 3000));
        ListView workLog = FragmentKinmuList.instance.requireView().findViewById(R.id.list_kinmu_KL);
        assertTrue(AppRunner.until(() -> workLog.getAdapter() != null && workLog.getAdapter().getCount() == 4, 3000));
    }

    @Test
    public void payPeriodNotStartingOnTheFirstRunsFromItsStartDayIntoTheNextMonth() {
        // The start day is changed to 25, and the place info is reset after it is written and
        // before any record is made or the screen opened.
        new PlaceDao(ApplicationProvider.getApplicationContext()).updatePlaceInfo("startDay", 25);
        KinmuUtil.INSTANCE.resetPlaceInfo();
        work(year, 3, 24, "주간", 1000, null, null);
        work(year, 3, 25, "주간", 20000, null, null);
        work(year, 4, 24, "주간", 300000, null, null);
        work(year, 4, 25, "주간", 4000, null, null);
        work(year + 1, 1, 10, "주간", 50000, null, null);

        FragmentMonthPay pay = openYear();
        // With a start day of 25, each row runs from the 25th of its month to the 24th of the
        // next. So March 24 falls in February's row (1,000), and March 25 plus April 24 make
        // March's 320,000.
        assertEquals("1,000", row(pay, 2, R.id.text_totalPay_IMP));
        assertEquals("320,000", row(pay, 3, R.id.text_totalPay_IMP));
        assertEquals("4,000", row(pay, 4, R.id.text_totalPay_IMP));
        // A record from January of next year lands in December's row, because that period runs
        // into the following year.
        assertEquals("50,000", row(pay, 12, R.id.text_totalPay_IMP));
    }

    @Test
    public void yearTotalIsTheSumOfTheMonthsNetOfTaxAndInsurance() {
        // Tax and three kinds of insurance are switched on, so the month totals are net amounts
        // rather than plain sums.
        PreferenceUtil.setEnableTax(1);
        PreferenceUtil.setTaxName(1);
        PreferenceUtil.setEnableInsure(1);
        PreferenceUtil.setEnableInsure1(true);
        PreferenceUtil.setEnableInsure2(true);
        PreferenceUtil.setEnableInsure4(true);
        KinmuUtil.useTax = true;
        work(year, 3, 5, "주간", 2000000, null, null);
        work(year, 3, 6, "가불", -100000, "가불등록", null);
        work(year, 5, 5, "주간", 1500000, null, null);
        work(year, 5, 6, "교통비", 100000, "수당등록", null);

        FragmentMonthPay pay = openYear();
        // This shows that insurance is really deducted in March, so the sum below is not just the
        // gross pay.
        assertNotEquals("0", row(pay, 3, R.id.text_insure_IMP));
        int sum = 0;
        for (int month = 1; month <= 12; month++) {
            // Totals are shown with comma grouping, so the commas are removed before parsing. The
            // expected year text formats the sum the same way with %,d.
            sum += Integer.parseInt(row(pay, month, R.id.text_totalPay_IMP).replace(",", ""));
        }
        assertEquals("합계 " + String.format("%,d", sum) + " 원", text(pay, R.id.text_yearPay_FM));
    }
}
