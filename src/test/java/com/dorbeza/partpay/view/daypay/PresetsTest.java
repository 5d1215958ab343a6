/*
 * Robolectric tests of the editors that make pay presets: single rate, several rates, automatic,
 * man-hour and monthly-salary allowances. Each test starts from PaySteps.start(), which empties
 * the workplace's tables and settings. Editors are opened either from pay settings or directly
 * with an input_mode extra, and the results are checked on screen and in the workplace's tables.
 * Automatic pay is also computed without the screen through AutoDayPay, using DayPay values from
 * shift() and rest(), to pin down its night, overtime, holiday and rest rules.
 */
package com.dorbeza.partpay.view.daypay;

import static com.dorbeza.partpay.view.daypay.PaySteps.click;
import static com.dorbeza.partpay.view.daypay.PaySteps.confirm;
import static com.dorbeza.partpay.view.daypay.PaySteps.lastDialog;
import static com.dorbeza.partpay.view.daypay.PaySteps.pickColour;
import static com.dorbeza.partpay.view.daypay.PaySteps.pickTime;
import static com.dorbeza.partpay.view.daypay.PaySteps.root;
import static com.dorbeza.partpay.view.daypay.PaySteps.rows;
import static com.dorbeza.partpay.view.daypay.PaySteps.settle;
import static com.dorbeza.partpay.view.daypay.PaySteps.started;
import static com.dorbeza.partpay.view.daypay.PaySteps.tapRow;
import static com.dorbeza.partpay.view.daypay.PaySteps.text;
import static com.dorbeza.partpay.view.daypay.PaySteps.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.databinding.ActSetdaypay2Binding;
import com.dorbeza.partpay.databinding.ActSetdaypay3Binding;
import com.dorbeza.partpay.databinding.FragSetDaypayBinding;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.DayPay3;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.model.vo.Rest;
import com.dorbeza.partpay.repository.DayPayRepository;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.other.AutoDayPay;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Triple;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PresetsTest {

    /**
     * The preset table is named after the workplace, so the name is quoted as an identifier.
     */
    private static String presetTable() {
        return "\"" + KinmuUtil.placeName + "\"";
    }

    /** Opens an editor the way pay settings does for a new preset (input_mode 0). */
    private static <T extends Activity> T newEditor(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("input_mode", 0);
        // setup() runs the activity's lifecycle up to resumed; settle then runs work posted to the
        // main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Builds a DayPay for AutoDayPay at a 10,000 rate through timePay_d; start and end are "H:mm"
     * strings, and the rests are copied into a new list.
     */
    private static DayPay shift(String start, String end, boolean extend, boolean night, boolean holiday, Rest... rests) {
        DayPay dayPay = new DayPay();
        dayPay.setStartTime(start);
        dayPay.setEndTime(end);
        dayPay.setTimePay_d(10000.0);
        dayPay.setExtend(extend);
        dayPay.setNight(night);
        dayPay.setHoliday(holiday);
        List<Rest> restList = new ArrayList<>();
        Collections.addAll(restList, rests);
        dayPay.setRestList(restList);
        return dayPay;
    }

    /**
     * A rest starting at time and lasting the given number of minutes.
     */
    private static Rest rest(String time, int minutes) {
        Rest rest = new Rest();
        rest.setTime(time);
        rest.setDuration(minutes);
        return rest;
    }

    /** Fills a new automatic preset (rate 10,000, overtime on, night as given, a 60-minute rest) and calculates it. */
    private static ActivityDayPay3 newAutomatic(String title, int startHour, int startMinute, int endHour, int endMinute,
            boolean night, int restHour) {
        ActivityDayPay3 editor = newEditor(ActivityDayPay3.class);
        ActSetdaypay3Binding form = editor.binding;
        View view = root(editor);
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_color_picker_APH).getVisibility());
        type(view, R.id.edit_title_APH, title);
        // Only the opening of the colour picker is checked; the colour is passed to the editor as
        // the dialog's listener would pass it.
        pickColour(editor, R.id.text_color_picker_APH, 0xFF3366CC);
        pickTime(view, R.id.btn_startTime_APH, startHour, startMinute);
        pickTime(view, R.id.btn_endTime_APH, endHour, endMinute);
        type(view, R.id.edit_timePay_APH, "10,000");
        form.checkExtendAPH.setChecked(true);
        form.checkNightPayAPH.setChecked(night);
        // The rest time is picked and its minutes typed before the add button, which takes both.
        pickTime(view, R.id.btn_restTime_APH, restHour, 0);
        form.editMinuteAPH.setText("60");
        form.btnAddRestAPH.performClick();
        // Calculating fills the result list and the total time and pay.
        form.btnCalPayAPH.performClick();
        settle();
        return editor;
    }

    /** Job 2: a single-rate preset is created with its colour, edited from the list, reordered and deleted. */
    @Test
    public void singleRatePresetIsCreatedEditedReorderedAndDeleted() throws Exception {
        AppRunner app = PaySteps.start();
        FragmentSetDayPay screen = (FragmentSetDayPay) PaySteps.openMenu(app, 0);
        View view = screen.requireView();
        FragSetDaypayBinding list = DataBindingUtil.getBinding(view);

        click(view, R.id.btn_input_FT);
        click(lastDialog(), R.id.linear_oneTime_DT);
        ActivityDayPay1 editor = started(ActivityDayPay1.class);
        View form = root(editor);
        assertEquals(View.VISIBLE, form.findViewById(R.id.linear_color_picker_APN).getVisibility());
        type(form, R.id.edit_name_APN, "오픈");
        pickColour(editor, R.id.text_color_picker, 0xFF738FFE);
        pickTime(form, R.id.btn_startTime_APN, 9, 0);
        pickTime(form, R.id.btn_endTime_APN, 18, 30);
        type(form, R.id.edit_timePay_APN, "10000");
        // 9:00 to 18:30 is 9 h 30 min: 9 × 10,000 + 10,000 / 60 × 30 = 95,000.
        click(form, R.id.btn_auto_Calculation_APN);
        assertEquals("9", text(form, R.id.edit_workHour_APN));
        assertEquals("30", text(form, R.id.edit_workMin_APN));
        assertEquals("95,000", text(form, R.id.edit_dayPay_APN));
        click(form, R.id.btn_save_APN);
        assertTrue(editor.isFinishing());
        String query = "SELECT title, mode, color, startTime, endTime, workTime, timePay, dayPay FROM " + presetTable() + " ORDER BY sort, _id";
        // Mode 0; the colour is stored as lower-case #aarrggbb, and the times and amounts as text.
        assertEquals(asList(asList("오픈", "0", "#ff738ffe", "9:00", "18:30", "9:30", "10000", "95000")), rows(query));
        assertEquals(1, list.listTimePay.getAdapter().getCount());

        tapRow(list.listTimePay, 0);
        click(lastDialog(), R.id.btn_edit_DST);
        editor = started(ActivityDayPay1.class);
        form = root(editor);
        // The edit-mode button is pressed before the rate is changed.
        click(form, R.id.btn_editMode_APN);
        type(form, R.id.edit_timePay_APN, "11000");
        click(form, R.id.btn_auto_Calculation_APN);
        click(form, R.id.btn_save_APN);
        // 9.5 h × 11,000 = 104,500, and the same row is updated.
        assertEquals(asList("오픈", "0", "#ff738ffe", "9:00", "18:30", "9:30", "11000", "104500"), rows(query).get(0));

        // A second preset is inserted through the repository; resetTimePayData and setList reload
        // it so the screen list shows it.
        DayPay close = new DayPay();
        close.setMode(0);
        close.setTitle("마감");
        close.setColor("#ff3366cc");
        close.setWorkTime("5:00");
        close.setTimePay(10000);
        close.setTimePay_d(0.0);
        close.setDayPay(50000);
        close.setDayPay_d(0.0);
        new DayPayRepository(editor).insertDayPay(close);
        KinmuUtil.INSTANCE.resetTimePayData();
        screen.viewModel.setList();
        settle();

        click(view, R.id.btn_sort_FT);
        ActivityDayPayList sort = started(ActivityDayPayList.class);
        android.widget.ListView names = sort.findViewById(R.id.list_setName_SO);
        // Rows are tapped 1 then 0 on the sort screen; after saving, 마감, inserted second, comes
        // first in the sort order.
        tapRow(names, 1);
        tapRow(names, 0);
        click(root(sort), R.id.btn_save_SO);
        assertTrue(sort.isFinishing());
        assertEquals(asList("마감", "오픈"), asList(rows(query).get(0).get(0), rows(query).get(1).get(0)));
        assertEquals("마감", ((DayPay) list.listTimePay.getAdapter().getItem(0)).getTitle());

        // After the reorder, row 1 is 오픈; deleting it and confirming leaves only 마감.
        tapRow(list.listTimePay, 1);
        click(lastDialog(), R.id.btn_delete_DST);
        confirm();
        assertEquals(1, rows(query).size());
        assertEquals("마감", rows(query).get(0).get(0));
        app.stop();
    }

    /** Single rate: hours × rate plus rate/60 × minutes; an end before the start wraps past midnight. */
    @Test
    public void singleRatePaysHoursAndMinutesAndWrapsPastMidnight() throws Exception {
        AppRunner app = PaySteps.start();
        ActivityDayPay1 editor = newEditor(ActivityDayPay1.class);
        View form = root(editor);
        type(form, R.id.edit_timePay_APN, "10,000");
        // 22:30 to 1:15 wraps past midnight to 2 h 45 min: 2 × 10,000 + 10,000 / 60 × 45 = 27,500.
        pickTime(form, R.id.btn_startTime_APN, 22, 30);
        pickTime(form, R.id.btn_endTime_APN, 1, 15);
        click(form, R.id.btn_auto_Calculation_APN);
        assertEquals("2", text(form, R.id.edit_workHour_APN));
        assertEquals("45", text(form, R.id.edit_workMin_APN));
        assertEquals("27,500", text(form, R.id.edit_dayPay_APN));

        // 23:00 to 0:30 is 1 h 30 min: 10,000 + 5,000 = 15,000.
        pickTime(form, R.id.btn_startTime_APN, 23, 0);
        pickTime(form, R.id.btn_endTime_APN, 0, 30);
        click(form, R.id.btn_auto_Calculation_APN);
        assertEquals("1", text(form, R.id.edit_workHour_APN));
        assertEquals("15,000", text(form, R.id.edit_dayPay_APN));
        app.stop();
    }

    /** Several rates: each row is rate × duration; the preset keeps the sum, the total time and the lowest rate; a row is removed when editing. */
    @Test
    public void severalRatesAddUpRowsAndKeepTheLowestRate() throws Exception {
        AppRunner app = PaySteps.start();
        ActivityDayPay2 editor = newEditor(ActivityDayPay2.class);
        ActSetdaypay2Binding form = editor.binding;
        View view = root(editor);
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_color_picker_APS).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_timeAdd_APS).getVisibility());
        type(view, R.id.edit_name_APS, "주말");
        pickColour(editor, R.id.text_color_picker_APS, 0xFFFF8800);
        pickTime(view, R.id.btn_startTime_APS, 10, 0);
        pickTime(view, R.id.btn_endTime_APS, 13, 30);
        type(view, R.id.edit_timePay_APS, "12,000");
        pickTime(view, R.id.btn_set_workTime_APS, 1, 0);
        // Each add turns the current rate and picked duration into one row.
        form.btnAddPayAPS.performClick();
        type(view, R.id.edit_timePay_APS, "10000");
        pickTime(view, R.id.btn_set_workTime_APS, 2, 30);
        form.btnAddPayAPS.performClick();
        settle();
        assertEquals(2, form.listTimePayAPS.getAdapter().getCount());
        // 1:00 + 2:30 = 3:30; 12,000 × 1 + 10,000 × 2.5 = 37,000.
        assertEquals("3:30", form.textWorkTimeAPS.getText().toString());
        assertEquals("37,000", form.textDayPayAPS.getText().toString());

        click(view, R.id.btn_save_APS);
        assertTrue(editor.isFinishing());
        // Mode 1; the preset keeps the total time, the sum, and the lowest rate, 10,000, as
        // timePay.
        assertEquals(asList(asList("주말", "1", "#ffff8800", "3:30", "10000", "37000")),
                rows("SELECT title, mode, color, workTime, timePay, dayPay FROM " + presetTable()));
        // The per-rate rows live in the workplace's "self" table.
        String rates = "SELECT timePay, workTime, workPay FROM \"" + KinmuUtil.placeName + "self\" ORDER BY _id";
        assertEquals(asList(asList("12000", "1:00", "12000"), asList("10000", "2:30", "25000")), rows(rates));

        DayPay saved = new DayPayRepository(editor).getDayPaySet(KinmuUtil.placeName).get(0);
        // input_mode 1 with the saved DayPay opens the preset for editing.
        Intent intent = new Intent(editor, ActivityDayPay2.class).putExtra("input_mode", 1).putExtra("data", saved);
        editor = Robolectric.buildActivity(ActivityDayPay2.class, intent).setup().get();
        settle();
        view = root(editor);
        click(view, R.id.btn_edit_APS);
        // Deleting row 0, the 12,000 row, leaves 10,000 × 2.5 = 25,000.
        tapRow(editor.binding.listTimePayAPS, 0);
        click(lastDialog(), R.id.btn_delete_DS);
        assertEquals("25,000", editor.binding.textDayPayAPS.getText().toString());
        click(view, R.id.btn_save_APS);
        assertEquals(asList("2:30", "10000", "25000"), rows("SELECT workTime, timePay, dayPay FROM " + presetTable()).get(0));
        assertEquals(asList(asList("10000", "2:30", "25000")), rows(rates));
        app.stop();
    }

    /**
     * Automatic: hour segments paid 1.0/1.5/2.0 by night (22–06) and overtime past 8 h, the 8-hour
     * segment split, rests unpaid; a result row is edited, the preset saved, and a linked allowance removed.
     */
    @Test
    public void automaticPaysNightAndOvertimeStepsAndSkipsRests() throws Exception {
        AppRunner app = PaySteps.start();
        // 13:30 to 23:30 with a 60-minute rest at 17:00, with overtime and night on.
        ActivityDayPay3 editor = newAutomatic("야간", 13, 30, 23, 30, true, 17);
        ActSetdaypay3Binding form = editor.binding;

        List<List<String>> segments = new ArrayList<>();
        for (int i = 0; i < form.listResultAPH.getAdapter().getCount(); i++) {
            DayPay3 row = (DayPay3) form.listResultAPH.getAdapter().getItem(i);
            segments.add(asList(row.getStartTime(), row.getEndTime(), row.getReason(), "" + row.getMultiple(), "" + row.getTimePay()));
        }
        // The first half hour pays 5,000 and the rest hour 0. Night starts at 22:00 at 1.5×
        // (multiple 1), giving 7,500 for the half hour. By 22:30, 3.5 h before the rest and 4.5 h
        // after make 8 h, so overtime adds a step to multiple 2 at 2.0×, giving 10,000 per half
        // hour. The 22:00 hour is therefore split at 22:30.
        assertEquals(asList(
                asList("13:30", "14:00", "", "0", "5000"),
                asList("14:00", "15:00", "", "0", "10000"),
                asList("15:00", "16:00", "", "0", "10000"),
                asList("16:00", "17:00", "", "0", "10000"),
                asList("17:00", "18:00", "휴식", "0", "0"),
                asList("18:00", "19:00", "", "0", "10000"),
                asList("19:00", "20:00", "", "0", "10000"),
                asList("20:00", "21:00", "", "0", "10000"),
                asList("21:00", "22:00", "", "0", "10000"),
                asList("22:00", "22:30", "야근", "1", "7500"),
                asList("22:30", "23:00", "야근+연장", "2", "10000"),
                asList("23:00", "23:30", "야근+연장", "2", "10000")), segments);
        // 10 h minus the 1 h rest is 9:00; 5,000 + 7 × 10,000 + 7,500 + 2 × 10,000 = 102,500.
        assertEquals("9:00", form.textTotalTimeAPH.getText().toString());
        assertEquals("102,500", form.textDayPayAPH.getText().toString());

        // Row 11 is 23:00–23:30 at 2.0×; at 12,000 it pays 12,000 instead of 10,000, so the total
        // grows by 2,000.
        tapRow(form.listResultAPH, 11);
        Dialog edit = lastDialog();
        click(edit, R.id.btn_edit_DT);
        type(edit, R.id.edit_timePay_DT, "12,000");
        click(edit, R.id.btn_save_DT);
        assertEquals("104,500", form.textDayPayAPH.getText().toString());

        form.btnSaveAPH.performClick();
        settle();
        assertTrue(editor.isFinishing());
        // Mode 2; timePay stays the base rate while dayPay takes the edited total; extend, night
        // and holiday are stored as 1, 1, 0.
        assertEquals(asList(asList("야간", "2", "9:00", "10000", "104500", "1", "1", "0")),
                rows("SELECT title, mode, workTime, timePay, dayPay, extend, night, holiday FROM " + presetTable()));
        // Each of the 12 segments gets a row in the workplace's "auto" table, and the rest goes to
        // its "rest" table.
        assertEquals(12, rows("SELECT _id FROM \"" + KinmuUtil.placeName + "auto\"").size());
        assertEquals(asList(asList("17:00", "60")), rows("SELECT setTime, setDuration FROM \"" + KinmuUtil.placeName + "rest\""));

        // A linked allowance is written straight into the preset row; reopened with input_mode 1,
        // its 5,000 brings 104,500 to 109,500.
        PaySteps.db().execSQL("UPDATE " + presetTable() + " SET link = '야간수당-5000-#ffff0000'");
        DayPay saved = new DayPayRepository(editor).getDayPaySet(KinmuUtil.placeName).get(0);
        Intent intent = new Intent(editor, ActivityDayPay3.class).putExtra("input_mode", 1).putExtra("data", saved);
        editor = Robolectric.buildActivity(ActivityDayPay3.class, intent).setup().get();
        settle();
        form = editor.binding;
        assertEquals("109,500 원", form.textTotalPayAPH.getText().toString());
        form.btnEditAPH.performClick();
        // Removing the extra-pay row, confirming and saving sets the link column to NULL.
        tapRow(form.listExtraPayAPH, 0);
        confirm();
        form.btnSaveAPH.performClick();
        settle();
        assertNull(rows("SELECT link FROM " + presetTable()).get(0).get(0));
        app.stop();
    }

    /** Automatic rules without the screen: holiday adds a step to every segment; one-hour and shorter shifts. */
    @Test
    public void automaticHolidayStepsAndShiftsWithinOneHour() throws Exception {
        AppRunner app = PaySteps.start();
        // Holiday raises every segment one step. Half an hour at 1.5× is 7,500, and 7 h at 1.5× is
        // 105,000. The 22:00 half hour at 2.0× is 10,000, and the last hour at 2.5× (multiple 3)
        // is 25,000. The total is 147,500.
        Triple<ArrayList<DayPay3>, String, Double> holiday = AutoDayPay.INSTANCE.createDayPay3List(
                shift("13:30", "23:30", true, true, true, rest("17:00", 60)));
        assertEquals("9:00", holiday.getSecond());
        assertEquals(147500.0, holiday.getThird(), 0.001);
        assertEquals(3, (int) holiday.getFirst().get(holiday.getFirst().size() - 1).getMultiple());

        // One hour starting on the hour or at half past counts as 1:00 and pays 10,000.
        Triple<ArrayList<DayPay3>, String, Double> hour = AutoDayPay.INSTANCE.createDayPay3List(shift("9:00", "10:00", false, false, false));
        assertEquals("1:00", hour.getSecond());
        assertEquals(10000.0, hour.getThird(), 0.001);
        Triple<ArrayList<DayPay3>, String, Double> halfPast = AutoDayPay.INSTANCE.createDayPay3List(shift("9:30", "10:30", false, false, false));
        assertEquals("1:00", halfPast.getSecond());
        assertEquals(10000.0, halfPast.getThird(), 0.001);
        // Half an hour pays 5,000.
        Triple<ArrayList<DayPay3>, String, Double> half = AutoDayPay.INSTANCE.createDayPay3List(shift("9:00", "9:30", false, false, false));
        assertEquals("0:30", half.getSecond());
        assertEquals(5000.0, half.getThird(), 0.001);
        // 22:00 to 2:00 wraps past midnight, and all 4 h are night at 1.5×: 4 × 15,000 = 60,000.
        Triple<ArrayList<DayPay3>, String, Double> night = AutoDayPay.INSTANCE.createDayPay3List(shift("22:00", "2:00", false, true, false));
        assertEquals("4:00", night.getSecond());
        assertEquals(60000.0, night.getThird(), 0.001);
        app.stop();
    }

    /** Automatic overtime split inside a last partial hour (9:10–17:30: 8 h at 1.0, 20 min at 1.5); a rest longer than an hour. */
    @Test
    public void automaticSplitsOvertimeInsideTheLastPartialHourAndSkipsATwoHourRest() throws Exception {
        AppRunner app = PaySteps.start();
        // 8 h 20 min: 8 h at 10,000 is 80,000, plus 20 min at 15,000 an hour is 5,000, for 85,000;
        // the last segment is 17:10–17:30 at multiple 1.
        Triple<ArrayList<DayPay3>, String, Double> overtime = AutoDayPay.INSTANCE.createDayPay3List(shift("9:10", "17:30", true, false, false));
        assertEquals("8:20", overtime.getSecond());
        assertEquals(85000.0, overtime.getThird(), 0.001);
        DayPay3 last = overtime.getFirst().get(overtime.getFirst().size() - 1);
        assertEquals(asList("17:10", "17:30", 1), asList(last.getStartTime(), last.getEndTime(), last.getMultiple()));

        Triple<ArrayList<DayPay3>, String, Double> rested = AutoDayPay.INSTANCE.createDayPay3List(
                shift("9:00", "18:00", false, false, false, rest("12:00", 120)));
        assertEquals("7:00", rested.getSecond());
        assertEquals(70000.0, rested.getThird(), 0.001);
        app.stop();
    }

    /** Man-hour: the day pay is the unit price × man-hours, opened from pay settings when paid by man-hour. */
    @Test
    public void manHourPresetPaysUnitPriceTimesManHours() throws Exception {
        AppRunner app = PaySteps.start();
        // Settings are changed in the database and reloaded by resetPlaceInfo; with pay_type 1 the
        // input button opens ActivityManHour.
        PaySteps.db().execSQL("UPDATE info SET pay_type = 1, unit_price = 10000 WHERE name = ?", new Object[] {KinmuUtil.placeName});
        KinmuUtil.INSTANCE.resetPlaceInfo();
        View settings = PaySteps.openMenu(app, 0).requireView();
        click(settings, R.id.btn_input_FT);
        ActivityManHour editor = started(ActivityManHour.class);
        View form = root(editor);
        type(form, R.id.edit_manhour_AMH, "1.5");
        // The day pay fills in as the man-hours are typed: 1.5 × 10,000 = 15,000.
        assertEquals("15,000", text(form, R.id.edit_dayPay_AMH));
        pickColour(editor, R.id.text_color_AMH, 0xFFA5D6A7);
        click(form, R.id.btn_save_AMH);
        assertTrue(editor.isFinishing());
        // The title is the man-hour value; the mode is 8, and timePay is the unit price.
        assertEquals(asList(asList("1.5", "8", "#ffa5d6a7", "10000", "15000")),
                rows("SELECT title, mode, color, timePay, dayPay FROM " + presetTable()));
        app.stop();
    }

    /** Man-hour: editing a whole-number man-hour from the list keeps its stored day pay past the one-second check. */
    @Test
    public void manHourEditKeepsTheDayPayOfAWholeNumber() throws Exception {
        AppRunner app = PaySteps.start();
        PaySteps.db().execSQL("UPDATE info SET pay_type = 1, unit_price = 10000 WHERE name = ?", new Object[] {KinmuUtil.placeName});
        KinmuUtil.INSTANCE.resetPlaceInfo();
        View settings = PaySteps.openMenu(app, 0).requireView();
        FragSetDaypayBinding list = DataBindingUtil.getBinding(settings);
        click(settings, R.id.btn_input_FT);
        ActivityManHour editor = started(ActivityManHour.class);
        View form = root(editor);
        type(form, R.id.edit_manhour_AMH, "2");
        // The day pay is overridden to 25,000 instead of 2 × 10,000.
        type(form, R.id.edit_dayPay_AMH, "25,000");
        pickColour(editor, R.id.text_color_AMH, 0xFFA5D6A7);
        click(form, R.id.btn_save_AMH);
        String query = "SELECT title, dayPay FROM " + presetTable();
        assertEquals(asList(asList("2", "25000")), rows(query));

        tapRow(list.listTimePay, 0);
        click(lastDialog(), R.id.btn_edit_DST);
        editor = started(ActivityManHour.class);
        form = root(editor);
        // Runs the looper for 1.5 s, past the editor's one-second check, before reading the day
        // pay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("25,000", text(form, R.id.edit_dayPay_AMH));
        click(form, R.id.btn_save_AMH);
        assertTrue(editor.isFinishing());
        assertEquals(asList(asList("2", "25000")), rows(query));
        app.stop();
    }

    /** Monthly salary allowances: overtime and holiday 1.5×, night 0.5×, holiday overtime 2.0× of the hourly base. */
    @Test
    public void basePayAllowancesPayTheirShareOfTheHourlyBase() throws Exception {
        // Real spinner selection lets choose() reach the spinner's listener after layout; the
        // property is cleared in finally so it does not carry into later tests.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            basePayAllowances();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    private void basePayAllowances() throws Exception {
        AppRunner app = PaySteps.start();
        // pay_type 2 makes the input button open ActivityBasePay with an hourly base of 10,000.
        PaySteps.db().execSQL("UPDATE info SET pay_type = 2, base_month_pay = 2000000, base_time_pay = 10000 WHERE name = ?",
                new Object[] {KinmuUtil.placeName});
        KinmuUtil.INSTANCE.resetPlaceInfo();
        View settings = PaySteps.openMenu(app, 0).requireView();
        click(settings, R.id.btn_input_FT);
        ActivityBasePay editor = started(ActivityBasePay.class);
        View form = root(editor);
        assertEquals(View.VISIBLE, form.findViewById(R.id.linear_color_picker_ABP).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.linear_timeAdd_ABP).getVisibility());
        type(form, R.id.edit_name_ABP, "연장근무");
        pickColour(editor, R.id.text_color_picker_ABP, 0xFF66BB6A);
        android.widget.Spinner kind = form.findViewById(R.id.spinner_base_extra);
        // Each entry is {spinner position, hours, minutes}.
        int[][] entries = {{1, 2, 0}, {2, 1, 0}, {4, 0, 30}};
        for (int[] entry : entries) {
            PaySteps.choose(editor, kind, entry[0]);
            pickTime(form, R.id.btn_set_workTime_ABP, entry[1], entry[2]);
            editor.binding.btnAddPayABP.performClick();
            settle();
        }
        // 2 h at 1.5× is 30,000, 1 h at 0.5× is 5,000, and 30 min at 2.0× is 10,000, for 45,000.
        assertEquals("45,000원", editor.binding.textDayPayABP.getText().toString());
        click(form, R.id.btn_save_ABP);
        assertTrue(editor.isFinishing());
        assertEquals(asList(asList("연장근무", "9", "10000", "3:30", "45000")),
                rows("SELECT title, mode, timePay, workTime, dayPay FROM " + presetTable()));
        // Each rate row keeps the spinner position as type and the base × factor as timePay.
        assertEquals(asList(asList("1", "15000", "2:00", "30000"), asList("2", "5000", "1:00", "5000"), asList("4", "20000", "0:30", "10000")),
                rows("SELECT type, timePay, workTime, workPay FROM \"" + KinmuUtil.placeName + "self\" ORDER BY _id"));
        app.stop();
    }

    /** The automatic editor records a shift from a preset on a date (input_mode 2) and edits it from its read-only view (4 → 3). */
    @Test
    public void automaticEditorRecordsAShiftFromAPresetAndEditsIt() throws Exception {
        AppRunner app = PaySteps.start();
        // 9:00 to 18:00 with a 60-minute rest at 12:00, saved as a preset.
        ActivityDayPay3 presetEditor = newAutomatic("주간", 9, 0, 18, 0, false, 12);
        presetEditor.binding.btnSaveAPH.performClick();
        settle();
        DayPay saved = new DayPayRepository(presetEditor).getDayPaySet(KinmuUtil.placeName).get(0);
        // GregorianCalendar months start at 0; MAY is stored as month 5.
        java.util.Calendar date = new java.util.GregorianCalendar(2024, java.util.Calendar.MAY, 13);

        // input_mode 2 records a shift from the preset on input_date.
        Intent record = new Intent(RuntimeEnvironment.getApplication(), ActivityDayPay3.class)
                .putExtra("input_mode", 2).putExtra("data", saved).putExtra("input_date", date);
        ActivityDayPay3 editor = Robolectric.buildActivity(ActivityDayPay3.class, record).setup().get();
        settle();
        // Nine hourly segments, the rest hour included.
        assertEquals(9, editor.binding.listResultAPH.getAdapter().getCount());
        editor.binding.editMemoAPH.setText("대타");
        editor.binding.btnSaveAPH.performClick();
        settle();
        assertTrue(editor.isFinishing());
        String shifts = "SELECT year, month, day, title, workTime, dayPay, reason FROM kinmu WHERE name = ?";
        // 8 worked hours × 10,000 = 80,000, and the memo is stored as the reason.
        assertEquals(asList(asList("2024", "5", "13", "주간", "8:00", "80000", "대타")), rows(shifts, KinmuUtil.placeName));
        String segments = "SELECT COUNT(*) FROM \"" + KinmuUtil.placeName + "autoList\"";
        assertEquals("9", rows(segments).get(0).get(0));

        Kinmu recorded = new com.dorbeza.partpay.repository.KinmuRepository(editor).getKinmusByDate(2024, 5, 13).get(0);
        // input_mode 4 opens the recorded shift read-only; the edit button shows save again.
        Intent view = new Intent(RuntimeEnvironment.getApplication(), ActivityDayPay3.class)
                .putExtra("input_mode", 4).putExtra("data", recorded).putExtra("input_date", date);
        editor = Robolectric.buildActivity(ActivityDayPay3.class, view).setup().get();
        settle();
        assertEquals(View.GONE, editor.binding.btnSaveAPH.getVisibility());
        editor.binding.btnEditAPH.performClick();
        editor.binding.editMemoAPH.setText("지각");
        editor.binding.btnSaveAPH.performClick();
        settle();
        assertTrue(editor.isFinishing());
        assertEquals(asList(asList("2024", "5", "13", "주간", "8:00", "80000", "지각")), rows(shifts, KinmuUtil.placeName));
        // Editing leaves nine segment rows, not a second set.
        assertEquals("9", rows(segments).get(0).get(0));
        app.stop();
    }
}
