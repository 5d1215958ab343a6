package com.dorbeza.partpay.view.kinmu;

import static com.dorbeza.partpay.AppRunner.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.databinding.FragInputDataBinding;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.Info;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.repository.DayPayRepository;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.util.AlarmUtil;
import com.dorbeza.partpay.util.CalendarUtil;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.main.ActivityMain;
import com.dorbeza.partpay.view.main.FragmentMain;
import com.dorbeza.partpay.view.month.FragmentMonthPay;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.robolectric.Robolectric;

/** Setup shared by the work-record tests: a clean database and preferences, then the app's first run. */
public class WorkRecords {
    public static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * The app keeps its database, preferences and current place in statics, which outlive one test in
     * Robolectric: empty them so each test starts like a fresh install.
     */
    public static void freshInstall() {
        SQLiteDatabase db = DataBase.getInstance(context()).getWritableDatabase();
        // A restart (AutoFinishUtil.finishAndRestart) closes the database and ends the process; here the
        // process lives on, so the place DAO KinmuUtil holds is pointed at the reopened database.
        try {
            java.lang.reflect.Field placeDao = KinmuUtil.class.getDeclaredField("placeDao");
            placeDao.setAccessible(true);
            PlaceDao places = (PlaceDao) placeDao.get(null);
            if (places.getDb() != db) {
                java.lang.reflect.Field database = PlaceDao.class.getDeclaredField("database");
                database.setAccessible(true);
                database.set(places, db);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Screens and helpers of the last test, which hold its database objects, are dropped as a new process would.
        AlarmUtil.instance = null;
        ActivityMain.instance = null;
        FragmentMain.instance = null;
        FragmentKinmuMain.instance = null;
        FragmentKinmuMain.popupCalendar = null;
        FragmentKinmuList.instance = null;
        FragmentMonthPay.instance = null;
        rebuildTables(db);
        PreferenceUtil.INSTANCE.getPref().edit().clear().commit();
        KinmuUtil.placeName = "";
        KinmuUtil.INSTANCE.setUserData(new Info());
        KinmuUtil.dayPayList = new ArrayList<>();
        KinmuUtil.basePayList = new ArrayList<>();
        KinmuUtil.manHourList = new ArrayList<>();
        KinmuUtil.extraPayList = new ArrayList<>();
        CalendarUtil.INSTANCE.resetCalendar();
    }

    /** Drops every table of the app's open database, places' tables too, and creates the app's own again. */
    public static void rebuildTables(SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            while (cursor.moveToNext()) tables.add(cursor.getString(0));
        }
        for (String table : tables) db.execSQL("DROP TABLE \"" + table.replace("\"", "\"\"") + "\"");
        DataBase.getInstance(context()).onCreate(db);
    }

    /** A fresh install started from the launcher, with the workplace named on the first-run prompt. */
    public static AppRunner start() throws Exception {
        freshInstall();
        return AppRunner.firstRun("편의점");
    }

    /** A day-pay preset (mode 0) of the current place, saved through DayPayRepository; the pay lists reload. */
    public static DayPay addPreset(String title, int pay, String workTime) {
        DayPay dayPay = new DayPay();
        dayPay.setMode(0);
        dayPay.setTitle(title);
        dayPay.setColor("#6799FF");
        dayPay.setDayPay(pay);
        dayPay.setWorkTime(workTime);
        new DayPayRepository(context()).insertDayPay(dayPay);
        KinmuUtil.INSTANCE.setPayList();
        return dayPay;
    }

    /** The next activity of this class that the given activity started. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(cls.getName()));
        return intent;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the day on the calendar and opens the shift input screen it starts. */
    public static ActivityInputKinmu tapEmptyDay(AppRunner app, Calendar day) {
        cell(FragmentKinmuMain.instance, day).findViewById(R.id.linear_block_ID).performClick();
        settle();
        return open(ActivityInputKinmu.class, started(app.main.get(), ActivityInputKinmu.class));
    }

    public static FragInputDataBinding binding(ActivityInputKinmu input) {
        return DataBindingUtil.getBinding(((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Taps a row of a list as the user does. */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    public static List<Kinmu> kinmusOn(Calendar day) {
        return new KinmuRepository(context()).getKinmusByDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
    }

    /** Today, and another day of this month (the shown one). */
    public static Calendar today() {
        return Calendar.getInstance();
    }

    public static Calendar otherDay() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DATE, day.get(Calendar.DATE) == 10 ? 11 : 10);
        return day;
    }

    public static String date(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** The calendar cell the main screen shows for a date of the shown month. */
    public static View cell(FragmentKinmuMain fragment, Calendar day) {
        GridView grid = fragment.requireView().findViewById(R.id.grid_this_kinmuCal_FK);
        AdapterThisCalendar adapter = (AdapterThisCalendar) grid.getAdapter();
        int position = adapter.getDateStrings().indexOf(date(day));
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** Every text shown under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
