/*
 * Exercises places, shifts, presets, allowances and advances end to end against the app's shared
 * database. Each test starts from WorkRecords.freshInstall with one place inserted as "편의점", which
 * PlaceDao then lists as "ォ편의점". KinmuRepository, DayPayRepository and ExtraPayRepository write
 * through that state. Results are read back through the repositories and through raw COUNT and
 * SELECT queries on the same database. KinmuUtil.placeName is global and selects which place's
 * tables later reads and writes use, so changing it inside a test redirects every following call.
 * freshInstall runs again after each test so the next one starts from the same state.
 */
package com.dorbeza.partpay.repository;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.model.dao.KinmuDao;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.DayPay2;
import com.dorbeza.partpay.model.vo.DayPay3;
import com.dorbeza.partpay.model.vo.ExtraPay;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.model.vo.Month;
import com.dorbeza.partpay.model.vo.Rest;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.view.kinmu.WorkRecords;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data layer the work-record screens rest on, through the first commit's DAOs and repositories. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    private final Context context = WorkRecords.context();
    private KinmuRepository kinmus;

    @Before
    public void placeOfWork() {
        // The reset has to come before the place is inserted, and the repository is built only
        // after the place exists.
        WorkRecords.freshInstall();
        KinmuUtil.INSTANCE.insertKinmuName("편의점");
        kinmus = new KinmuRepository(context);
    }

    @After
    public void cleanUp() {
        WorkRecords.freshInstall();
    }

    /**
     * Every shift lands in March 2025, and week is always 1 whatever the day.
     */
    private static Kinmu shift(int day, DayPay dayPay) {
        Kinmu kinmu = new Kinmu();
        kinmu.setYear(2025);
        kinmu.setMonth(3);
        kinmu.setDay(day);
        kinmu.setWeek(1);
        kinmu.setDayPay(dayPay);
        return kinmu;
    }

    /**
     * In these tests mode 0 is a plain rate, mode 1 carries DayPay2 rows and mode 2 carries
     * DayPay3 and Rest rows; the color is fixed for every preset built here.
     */
    private static DayPay dayPay(int mode, String title, int pay) {
        DayPay dayPay = new DayPay();
        dayPay.setMode(mode);
        dayPay.setTitle(title);
        dayPay.setColor("#6799FF");
        dayPay.setDayPay(pay);
        return dayPay;
    }

    /**
     * getMonthKinmu takes a list of (year, month) pairs; the single pair (2025, 3) makes it total
     * March alone.
     */
    private Month march() {
        ArrayList<Pair<Integer, Integer>> month = new ArrayList<>();
        month.add(new Pair<>(2025, 3));
        return kinmus.getMonthKinmu(month);
    }

    /**
     * The table name is wrapped in double quotes so prefixed names such as ォ편의점selfList are read
     * as one SQL identifier.
     */
    private int rows(String table) {
        SQLiteDatabase db = DataBase.getInstance(context).getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM \"" + table + "\"", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static List<String> titles(List<DayPay> dayPays) {
        return dayPays.stream().map(DayPay::getTitle).collect(Collectors.toList());
    }

    @Test
    public void addingAPlaceCreatesItsInfoAndTablesAndEachPlaceKeepsItsOwnRows() {
        PlaceDao places = new PlaceDao(context);
        assertTrue(places.insertPlace("ォ카페"));

        // The list keeps insertion order, and both names come back with the prefix character.
        assertEquals(asList("ォ편의점", "ォ카페"), places.getPlaceAll());
        assertEquals(1, places.getPlaceData("ォ카페").getStartDay());
        SQLiteDatabase db = DataBase.getInstance(context).getReadableDatabase();
        // A place owns seven tables: its bare name plus the six suffixed ones, each checked by
        // name.
        for (String table : new String[] {"", "self", "selfList", "auto", "autoList", "rest", "restList"}) {
            assertTrue(table, DataBase.getInstance(context).checkTable(db, "ォ카페" + table));
        }

        DayPayRepository presets = new DayPayRepository(context);
        presets.insertDayPay(dayPay(0, "오전", 50000));
        // Saved while placeName still points at the first place, so the shift goes to that place's
        // rows.
        kinmus.insertKinmu(shift(3, dayPay(0, "오전", 50000)));
        // From here on, preset and shift calls use the cafe's tables.
        KinmuUtil.placeName = "ォ카페";
        presets.insertDayPay(dayPay(0, "마감", 60000));

        assertEquals(asList("오전"), titles(presets.getDayPaySet("ォ편의점")));
        assertEquals(asList("마감"), titles(presets.getDayPaySet("ォ카페")));
        // With placeName now on the cafe, the shift saved under the first place on the 3rd is not
        // returned.
        assertEquals(0, kinmus.getKinmusByDate(2025, 3, 3).size());
    }

    @Test
    public void aShiftIsSavedWithItsChildRowsReadBackForItsDateCountedInTheMonthAndDeletedWithThem() {
        DayPay rates = dayPay(1, "주말", 60000);
        rates.setDayPay2List(asList(new DayPay2(null, null, "2025-3-10", 10000, null, "2:00", 20000, null, 1, null, null)));
        DayPay automatic = dayPay(2, "야간", 80000);
        automatic.setDayPay3List(asList(new DayPay3(null, null, "2025-3-10", "22:00", "24:00", "야간", 150, 15000, null, 0, 0)));
        automatic.setRestList(asList(new Rest(null, null, "2025-3-10", "23:00", 30, true, false, false, null, null)));
        assertTrue(kinmus.insertKinmu(shift(10, rates)));
        assertTrue(kinmus.insertKinmu(shift(10, automatic)));

        // Both shifts come back in insertion order with their child rows attached, so index 0 is
        // the rates shift and index 1 the automatic one.
        List<Kinmu> day = kinmus.getKinmusByDate(2025, 3, 10);
        assertEquals(2, day.size());
        assertEquals(Integer.valueOf(20000), day.get(0).getDayPay().getDayPay2List().get(0).getWorkPay());
        assertEquals("야간", day.get(1).getDayPay().getDayPay3List().get(0).getReason());
        assertEquals(Integer.valueOf(30), day.get(1).getDayPay().getRestList().get(0).getDuration());
        assertEquals(Boolean.TRUE, day.get(1).getDayPay().getExtend());
        // 140000 is the two shifts' dayPay values, 60000 + 80000; the 20000 and 15000 on the child
        // rows are not added again.
        assertEquals(140000, march().getMonthPay());

        // Deleting each shift also removes its child rows, which the zero counts in selfList,
        // autoList and restList confirm.
        assertTrue(kinmus.deleteKinmu(day.get(0)));
        assertTrue(kinmus.deleteKinmu(day.get(1)));
        assertEquals(0, rows("kinmu"));
        assertEquals(0, rows("ォ편의점selfList"));
        assertEquals(0, rows("ォ편의점autoList"));
        assertEquals(0, rows("ォ편의점restList"));
    }

    @Test
    public void aPresetRoundTripsWithItsChildrenAndTheSortReordersThem() {
        DayPayRepository presets = new DayPayRepository(context);
        DayPay rates = dayPay(1, "주말", 90000);
        rates.setDayPay2List(asList(new DayPay2(null, "주말", null, 12000, null, "3:00", 36000, null, 1, null, null)));
        DayPay automatic = dayPay(2, "야간", 80000);
        automatic.setDayPay3List(asList(new DayPay3(null, "야간", null, "22:00", "06:00", "야간", 150, 15000, null, 0, 0)));
        automatic.setRestList(asList(new Rest(null, "야간", null, "02:00", 30, null, null, null, null, null)));
        assertTrue(presets.insertDayPay(rates));
        assertTrue(presets.insertDayPay(automatic));
        assertTrue(presets.insertDayPay(dayPay(0, "오전", 50000)));

        ArrayList<DayPay> set = presets.getDayPaySet("ォ편의점");
        // The set comes back in insertion order before any sort is saved.
        assertEquals(asList("주말", "야간", "오전"), titles(set));
        assertEquals(Integer.valueOf(36000), set.get(0).getDayPay2List().get(0).getWorkPay());
        // Each child row's dayPayId is the generated id of the preset it was saved with.
        assertEquals(set.get(0).getId(), set.get(0).getDayPay2List().get(0).getDayPayId());
        assertEquals(Integer.valueOf(150), set.get(1).getDayPay3List().get(0).getMultiple());
        assertEquals("02:00", set.get(1).getRestList().get(0).getTime());

        // The list passed in is the new order; re-reading the set shows it was persisted.
        assertTrue(presets.updateDayPaySort(new ArrayList<>(asList(set.get(2), set.get(0), set.get(1)))));
        assertEquals(asList("오전", "주말", "야간"), titles(presets.getDayPaySet("ォ편의점")));
    }

    @Test
    public void anAllowanceLinkedToAPresetRewritesItsLinkAndTheMonthAddsIt() {
        WorkRecords.addPreset("오전", 50000, "5:00");
        ExtraPay meal = new ExtraPay(null, 1, "식대", "#F361DC", 7000, null, null, null, "오전-#6799FF", null, null);
        // Inserting the allowance writes a link back onto the preset, in the form
        // title-amount-color, as the next assertion shows.
        assertTrue(new ExtraPayRepository(context).insertExtraPay(meal));

        // The updated link is already visible in the in-memory KinmuUtil.dayPayList, without
        // reloading.
        DayPay preset = KinmuUtil.dayPayList.get(0);
        assertEquals("식대-7000-#F361DC", preset.getLink());
        kinmus.insertKinmu(shift(5, preset));
        // Month pay counts only the preset's 50000; the linked 7000 is reported separately as
        // extra pay.
        assertEquals(50000, march().getMonthPay());
        assertEquals(7000, march().getExtraPay());
    }

    @Test
    public void anAdvanceIsStoredNegativeAndComesBackAsAPositiveDeduction() {
        Calendar date = Calendar.getInstance();
        date.set(2025, Calendar.MARCH, 12);
        assertTrue(new KinmuDao(context).addKinmuExtra(-30000, "가불", "가불등록", date));

        SQLiteDatabase db = DataBase.getInstance(context).getReadableDatabase();
        // The advance is stored as -30000, and Calendar.MARCH is stored as month 3, one-based.
        try (Cursor cursor = db.rawQuery("SELECT dayPay, month, day FROM kinmu WHERE reason = ?", new String[] {"가불등록"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(-30000, cursor.getInt(0));
            assertEquals(3, cursor.getInt(1));
            assertEquals(12, cursor.getInt(2));
        }
        // Read back through the repository, the advance row carries mode 4.
        assertEquals(Integer.valueOf(4), kinmus.getKinmusByDate(2025, 3, 12).get(0).getDayPay().getMode());
        // The deduction comes back as a positive 30000, and month pay stays 0, so the advance is
        // not taken from work pay.
        assertEquals(30000, march().getMaegariPay());
        assertEquals(0, march().getMonthPay());
    }
}
