/*
 * Checks the totals rules beneath the screens by calling KinmuRepository, KinmuDao and TotalUtil
 * directly, without an activity. Each test starts from a fresh install with one place, whose
 * cached data KinmuUtil reloads, and reads the current work year and month from CalendarUtil. Two
 * tests move the pay-period start day to the 25th, so a work month runs from the 25th to the next
 * month's 24th. The others check how entries are counted per day and summed into a month total,
 * where advances are kept apart from allowances.
 */
package com.dorbeza.partpay.view.kinmu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.dorbeza.partpay.model.dao.KinmuDao;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.model.vo.Month;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.util.CalendarUtil;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.TotalUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the calendar and the work log total with: the pay period, entries per day, month totals. */
@RunWith(RobolectricTestRunner.class)
public class WorkRecordRulesTest {
    /**
     * All inserts and reads go through this repository. The year and month are the current work
     * month, read only after the place is loaded.
     */
    private KinmuRepository kinmus;
    private int year;
    private int month;

    @Before
    public void placeOfWork() {
        // freshInstall runs here as well as after each test, so the first test also starts empty.
        // The place is inserted and reloaded before the work month is read, so the month follows
        // the place's settings.
        WorkRecords.freshInstall();
        KinmuUtil.INSTANCE.insertKinmuName("편의점");
        KinmuUtil.INSTANCE.resetPlaceInfo();
        kinmus = new KinmuRepository(WorkRecords.context());
        year = CalendarUtil.INSTANCE.getKinmuYear();
        month = CalendarUtil.INSTANCE.getKinmuMonth();
    }

    @After
    public void cleanUp() {
        WorkRecords.freshInstall();
    }

    /**
     * Every entry gets a 5:00 work time and the weekday 1, whatever its date. The link argument
     * carries an attached allowance as a string and is null for none.
     */
    private void add(int year, int month, int day, int mode, String title, int pay, String reason, String link) {
        DayPay dayPay = new DayPay(null, mode, title, "#6799FF", null, null, "5:00", null, null, pay, null, null, null, null, link, null, null, null, null);
        kinmus.insertKinmu(new Kinmu(null, null, year, month, day, 1, dayPay, null, reason));
    }

    /**
     * Takes a 1-based month; the time of day stays that of the current moment.
     */
    private static Calendar on(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    @Test
    public void aStartDayOtherThanTheFirstSplitsThePayPeriodAcrossTwoMonths() {
        // After the start day becomes 25, the calendar is reset following the place reload, so the
        // work month is recomputed from the new start day.
        new PlaceDao(WorkRecords.context()).updatePlaceInfo("startDay", 25);
        KinmuUtil.INSTANCE.resetPlaceInfo();
        CalendarUtil.INSTANCE.resetCalendar();
        int start = CalendarUtil.INSTANCE.getKinmuMonth();
        int startYear = CalendarUtil.INSTANCE.getKinmuYear();
        // A period that starts in December ends in January of the next year.
        int end = start == 12 ? 1 : start + 1;
        int endYear = start == 12 ? startYear + 1 : startYear;
        // Of these four entries, only the 25th of the start month and the 24th of the next fall in
        // the period: 20,000 + 30,000 = 50,000.
        add(startYear, start, 24, 0, "오전", 10000, null, null);
        add(startYear, start, 25, 0, "오전", 20000, null, null);
        add(endYear, end, 24, 0, "오전", 30000, null, null);
        add(endYear, end, 25, 0, "오전", 40000, null, null);

        ArrayList<Kinmu> period = kinmus.getKinmuData();
        assertEquals(asList(start + "/25", end + "/24"),
                period.stream().map(kinmu -> kinmu.getMonth() + "/" + kinmu.getDay()).collect(Collectors.toList()));
        assertEquals(50000, TotalUtil.INSTANCE.getMonthDayPay(period));
    }

    @Test
    public void aDayCountsItsEntriesButNotTheMarkerRowsAndTheWorkCountCountsDaysWorked() {
        // Two shifts and an allowance on the 3rd count as three entries, and the base-pay row on
        // the 4th counts as none. Both shifts share one date, so the work count is 1.
        add(year, month, 3, 0, "오전", 50000, null, null);
        add(year, month, 3, 0, "마감", 60000, null, null);
        add(year, month, 3, 0, "식대", 7000, "수당등록", null);
        new KinmuDao(WorkRecords.context()).addKinmuExtra(1500000, "기본급여", "기본급여", on(year, month, 4));

        assertEquals(3, kinmus.getKinmuCountByDate(year, month, 3));
        assertEquals(0, kinmus.getKinmuCountByDate(year, month, 4));
        assertEquals(1, TotalUtil.INSTANCE.getWorkCount(kinmus.getKinmuData()));
    }

    @Test
    public void theMonthTotalAddsAllowancesAndTakesOffAdvancesAndOtherEntries() {
        // The shift carries a linked 7,000 allowance.
        add(year, month, 1, 0, "오전", 50000, null, "식대-7000-#F361DC");
        add(year, month, 2, 0, "교통비", 10000, "수당등록", null);
        add(year, month, 4, 3, "휴가", -20000, "휴가", null);
        new KinmuDao(WorkRecords.context()).addKinmuExtra(-30000, "가불", "가불등록", on(year, month, 3));

        ArrayList<Kinmu> period = kinmus.getKinmuData();
        // 17,000 agrees with 50,000 + 7,000 + 10,000 - 20,000 - 30,000. getMaegari sums only the
        // advance, negative as it is stored.
        assertEquals(17000, TotalUtil.INSTANCE.getMonthDayPay(period));
        assertEquals(-30000, TotalUtil.INSTANCE.getMaegari(period));
        assertEquals(1, TotalUtil.INSTANCE.getWorkCount(period));
        ArrayList<Pair<Integer, Integer>> months = new ArrayList<>(List.of(new Pair<>(year, month)));
        // The Month total splits the same entries: month pay 30,000 agrees with 50,000 - 20,000,
        // and extra pay 17,000 with 7,000 + 10,000. The advance comes back positive.
        Month total = kinmus.getMonthKinmu(months);
        assertEquals(30000, total.getMonthPay());
        assertEquals(17000, total.getExtraPay());
        assertEquals(30000, total.getMaegariPay());
    }

    @Test
    public void aWorkMonthHeldOnThe31stEndsItsPayPeriodInTheNextMonth() {
        new PlaceDao(WorkRecords.context()).updatePlaceInfo("startDay", 25);
        KinmuUtil.INSTANCE.resetPlaceInfo();
        // Entries on both edges of two periods: January's period takes the first two entries and
        // February's the last two.
        add(2025, 1, 25, 0, "오전", 10000, null, null);
        add(2025, 2, 24, 0, "오전", 20000, null, null);
        add(2025, 2, 25, 0, "오전", 30000, null, null);
        add(2025, 3, 24, 0, "오전", 40000, null, null);

        // January's work month as held on the 31st; then February picked, as the month screens do.
        CalendarUtil.kinmuCalendar = new GregorianCalendar(2025, Calendar.JANUARY, 31);
        // On the 31st, a lenient GregorianCalendar given February with its date kept would
        // normalize into March. The assertions after the pick therefore expect February and its
        // 25th-to-24th period. Month 1 in setMonthDate is zero-based February, as the expected 2
        // shows.
        assertEquals(asList("1/25", "2/24"),
                kinmus.getKinmuData().stream().map(kinmu -> kinmu.getMonth() + "/" + kinmu.getDay()).collect(Collectors.toList()));
        CalendarUtil.INSTANCE.setMonthDate(2025, 1);
        assertEquals(2, CalendarUtil.INSTANCE.getKinmuMonth());
        assertEquals(asList("2/25", "3/24"),
                kinmus.getKinmuData().stream().map(kinmu -> kinmu.getMonth() + "/" + kinmu.getDay()).collect(Collectors.toList()));
    }
}
