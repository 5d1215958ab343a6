package com.dorbeza.partpay.view.daypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.main.FragmentMain;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the pay-settings tests: start, menu, dialogs, pickers and database reads. */
public final class PaySteps {
    private PaySteps() {}

    /** Starts the app and empties this workplace's presets, shifts, allowances and pay settings. */
    public static AppRunner start() throws Exception {
        AppRunner app = AppRunner.firstRun("편의점");
        SQLiteDatabase db = db();
        String place = KinmuUtil.placeName;
        for (String table : new String[] {"", "self", "selfList", "auto", "autoList", "rest", "restList"}) {
            db.execSQL("DELETE FROM \"" + place + table + "\"");
        }
        db.execSQL("DELETE FROM kinmu WHERE name = ?", new Object[] {place});
        db.execSQL("DELETE FROM extra WHERE name = ?", new Object[] {place});
        db.execSQL("UPDATE info SET pay_type = 0, startDay = 1, unit_price = 0, week_time = 0, base_month_pay = 0,"
                + " base_time_pay = 0, base_week_time = '', auto_base_pay = 0, base_decimal = 0, base_year_count = 0"
                + " WHERE name = ?", new Object[] {place});
        PreferenceUtil.setCustomSumManHour_1("");
        PreferenceUtil.setCustomSumManHour_2("");
        PreferenceUtil.setUseWeekPay(false);
        PreferenceUtil.setSaveWeekPay(false);
        PreferenceUtil.setWeekPayName(null);
        PreferenceUtil.setWeekPayWorkDay(null);
        PreferenceUtil.setWeekPayInputDay(0);
        PreferenceUtil.setWeekPayTime(null);
        PreferenceUtil.setAddPayAddPay(0);
        KinmuUtil.INSTANCE.setKinmuInfo();
        KinmuUtil.INSTANCE.setPayList();
        return app;
    }

    public static SQLiteDatabase db() {
        return DataBase.getInstance(KinmuUtil.INSTANCE.getContext()).getWritableDatabase();
    }

    /** Rows of a query, each column read as text. */
    public static List<List<String>> rows(String sql, String... args) {
        List<List<String>> rows = new ArrayList<>();
        try (Cursor cursor = db().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) row.add(cursor.getString(i));
                rows.add(row);
            }
        }
        return rows;
    }

    public static String one(String sql, String... args) {
        List<List<String>> rows = rows(sql, args);
        assertEquals(sql, 1, rows.size());
        return rows.get(0).get(0);
    }

    public static String info(String column) {
        return one("SELECT " + column + " FROM info WHERE name = ?", KinmuUtil.placeName);
    }

    /** Lets the main looper run what is due now and a frame later (data binding rebinds on the next frame). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps a drawer menu entry and returns the screen FragmentMain shows for it. */
    public static Fragment openMenu(AppRunner app, int position) {
        ListView menu = app.main.get().findViewById(R.id.list_setMenu_FSM);
        AppRunner.until(() -> menu.getAdapter() != null, 5000);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        AppRunner.until(() -> shown() != null && shown().getView() != null, 5000);
        return shown();
    }

    public static Fragment shown() {
        return FragmentMain.instance.getChildFragmentManager().findFragmentByTag("prevFrag");
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        settle();
    }

    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
        settle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static Dialog lastDialog() {
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest AlertDialog ("확인", "삭제", "등록"). */
    public static void confirm(int which) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) lastDialog();
        dialog.getButton(which).performClick();
        settle();
    }

    public static void confirm() {
        confirm(DialogInterface.BUTTON_POSITIVE);
    }

    /** Builds the activity the app last started, after checking its class. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens a time picker by tapping the view and sets the time as the user would. */
    public static void pickTime(View root, int id, int hour, int minute) {
        click(root, id);
        TimePickerDialog dialog = (TimePickerDialog) lastDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps the colour view; the picker dialog opens, and the colour is chosen as the dialog reports it. */
    public static void pickColour(FragmentActivity activity, int id, int colour) {
        click(activity.getWindow().getDecorView(), id);
        assertNotNull("colour picker did not open",
                activity.getSupportFragmentManager().findFragmentByTag("color-picker-dialog"));
        ((ColorPickerDialogListener) activity).onColorSelected(0, colour);
        settle();
    }

    /** Measures and lays out the activity's window, as the device's first frame does. */
    public static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
    }

    /** Picks a spinner entry; the spinner reports it after its next layout pass, as on a device. */
    public static void choose(Activity activity, android.widget.Spinner spinner, int position) {
        spinner.setSelection(position);
        layOut(activity);
        settle();
    }

    public static void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        settle();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
