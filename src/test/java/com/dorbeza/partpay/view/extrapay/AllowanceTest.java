/*
 * Robolectric tests that drive the allowance screens the way a user would, through the PaySteps
 * helpers, and then check both the widgets and the stored rows. Each test starts the app with
 * PaySteps.start, sets up state, taps and types through dialogs and started activities, and stops
 * the app at the end. The preset and addMeal helpers insert presets and allowances straight
 * through the repositories, so the screens find existing data without going through the editors.
 * Allowances point at presets through "title-colour" link strings. Month totals from TotalUtil are
 * checked against sums worked out by hand from the preset pay and the linked allowance amounts.
 */
package com.dorbeza.partpay.view.extrapay;

import static com.dorbeza.partpay.view.daypay.PaySteps.click;
import static com.dorbeza.partpay.view.daypay.PaySteps.confirm;
import static com.dorbeza.partpay.view.daypay.PaySteps.lastDialog;
import static com.dorbeza.partpay.view.daypay.PaySteps.root;
import static com.dorbeza.partpay.view.daypay.PaySteps.rows;
import static com.dorbeza.partpay.view.daypay.PaySteps.settle;
import static com.dorbeza.partpay.view.daypay.PaySteps.started;
import static com.dorbeza.partpay.view.daypay.PaySteps.tapRow;
import static com.dorbeza.partpay.view.daypay.PaySteps.text;
import static com.dorbeza.partpay.view.daypay.PaySteps.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import androidx.databinding.DataBindingUtil;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.databinding.FragSetDaypayBinding;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.ExtraPay;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.repository.DayPayRepository;
import com.dorbeza.partpay.repository.ExtraPayRepository;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.TotalUtil;
import com.dorbeza.partpay.view.daypay.ActivityDayPay1;
import com.dorbeza.partpay.view.daypay.ActivityDayPayList;
import com.dorbeza.partpay.view.daypay.PaySteps;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllowanceTest {

    /**
     * Builds a mode-0 preset with an 8:00 work time and an hourly rate of dayPay / 8 using integer
     * division, so 80000 gives 10000 and 50000 gives 6250, and stores it for the current place.
     */
    private static DayPay preset(String title, String color, int dayPay) {
        DayPay preset = new DayPay();
        preset.setMode(0);
        preset.setTitle(title);
        preset.setColor(color);
        preset.setWorkTime("8:00");
        preset.setTimePay(dayPay / 8);
        preset.setTimePay_d(0.0);
        preset.setDayPay(dayPay);
        preset.setDayPay_d(0.0);
        new DayPayRepository(RuntimeEnvironment.getApplication()).insertDayPay(preset);
        // KinmuUtil's time-pay data is reset after each insert, so the next screen opened after
        // this helper runs works from a fresh reset.
        KinmuUtil.INSTANCE.resetTimePayData();
        return preset;
    }

    /** The allowance "식대" of 3,000, linked to one or two presets ("title-colour"). */
    private static void addMeal(String link1, String link2) {
        ExtraPay meal = new ExtraPay();
        // Section 1 is the plain allowance section; the weekly holiday pay is saved as section 0,
        // as the first test asserts.
        meal.setSection(1);
        meal.setTitle("식대");
        meal.setColor("#ffaaaaaa");
        meal.setExtraPay(3000);
        meal.setLink1(link1);
        meal.setLink2(link2);
        new ExtraPayRepository(RuntimeEnvironment.getApplication()).insertExtraPay(meal);
    }

    private static ActivityInputExtraPay weekPayEditor() {
        // Opens the editor directly in section 0, the weekly holiday pay form, without going
        // through the allowance list and its dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityInputExtraPay.class).putExtra("section", 0);
        ActivityInputExtraPay editor = Robolectric.buildActivity(ActivityInputExtraPay.class, intent).setup().get();
        settle();
        return editor;
    }

    /** Job 4: a weekly holiday pay linked to a preset, another allowance edited, and one deleted (drawer item 1). */
    @Test
    public void weeklyHolidayPayIsLinkedToAPresetAndAllowancesAreEditedAndDeleted() throws Exception {
        AppRunner app = PaySteps.start();
        // With 8 hours, this preset's hourly rate is 10000, the same rate typed into the weekly
        // pay form below.
        preset("오픈", "#ff738ffe", 80000);
        // Drawer item 1 is the allowance list; the test keeps this fragment so it can refresh the
        // list after a direct insert.
        FragmentSetExtraPay screen = (FragmentSetExtraPay) PaySteps.openMenu(app, 1);
        View view = screen.requireView();

        click(view, R.id.btn_input_other_FE);
        click(lastDialog(), R.id.text_weekExtra_DT);
        ActivityInputExtraPay editor = started(ActivityInputExtraPay.class);
        View form = root(editor);
        type(form, R.id.edit_timePay_DF, "10000");
        click(form, R.id.btn_calculation_DF);
        // With the default full-week choice, 10000 per hour gives 8 × 10000 = 80,000, shown with a
        // thousands separator.
        assertEquals("80,000", text(form, R.id.edit_result_DF));
        tapRow((GridView) form.findViewById(R.id.grid_timePayLink_DF), 0);
        // Tapping the first link cell opens the preset picker; choosing its only row finishes the
        // picker and adds that preset's "title-colour" link to the editor.
        ActivityDayPayList picker = started(ActivityDayPayList.class);
        tapRow((ListView) picker.findViewById(R.id.list_setName_SO), 0);
        assertTrue(picker.isFinishing());
        assertEquals(asList("오픈-#ff738ffe"), editor.getDayPayLinkDataNew());
        click(form, R.id.btn_save_DF);
        assertTrue(editor.isFinishing());
        // Columns come back in query order: section, title, extraPay, timePay, link1, all as
        // strings.
        List<List<String>> saved = rows("SELECT section, title, extraPay, timePay, link1 FROM extra WHERE name = ?", KinmuUtil.placeName);
        assertEquals(1, saved.size());
        assertEquals(asList("0", "80000", "10000", "오픈-#ff738ffe"),
                asList(saved.get(0).get(0), saved.get(0).get(2), saved.get(0).get(3), saved.get(0).get(4)));
        // The saved title is generated and only its prefix is fixed, so the test reads it back
        // instead of spelling it out.
        String weekTitle = saved.get(0).get(1);
        assertTrue(weekTitle.startsWith("주휴수당"));
        // The table named after the place holds the preset row; with one preset, row 0's link
        // reads "<title>-80000-null", with "null" for the absent second part.
        assertEquals(weekTitle + "-80000-null", rows("SELECT link FROM \"" + KinmuUtil.placeName + "\"").get(0).get(0));

        ExtraPay meal = new ExtraPay();
        meal.setSection(1);
        meal.setTitle("식대");
        meal.setColor("#ffaaaaaa");
        meal.setExtraPay(5000);
        // Stored without the editor, so the list only shows it after refreshList is called.
        new ExtraPayRepository(editor).insertExtraPay(meal);
        screen.refreshList();
        settle();
        ListView allowances = view.findViewById(R.id.list_extraPay_FE);
        assertEquals(2, allowances.getAdapter().getCount());
        // The adapter's order is not assumed: the meal's position is found by title, and the
        // weekly pay is the other row.
        int mealRow = "식대".equals(((ExtraPay) allowances.getAdapter().getItem(0)).getTitle()) ? 0 : 1;

        tapRow(allowances, mealRow);
        click(lastDialog(), R.id.btn_edit_DST);
        editor = started(ActivityInputExtraPay.class);
        form = root(editor);
        assertEquals("식대", text(form, R.id.edit_extraName_DF));
        // Edit is pressed before the amount is typed, the same order used for every existing
        // allowance in these tests.
        click(form, R.id.btn_edit_DF);
        type(form, R.id.edit_result_DF, "6000");
        click(form, R.id.btn_save_DF);
        // Still exactly one section-1 row, now at 6000: the edit replaced the amount rather than
        // adding a second allowance.
        assertEquals(asList(asList("1", "식대", "6000")),
                rows("SELECT section, title, extraPay FROM extra WHERE name = ? AND section = 1", KinmuUtil.placeName));

        // 1 - mealRow picks the weekly holiday pay row, which is then deleted.
        tapRow(allowances, 1 - mealRow);
        click(lastDialog(), R.id.btn_delete_DST);
        confirm();
        assertEquals(1, rows("SELECT _id FROM extra WHERE name = ?", KinmuUtil.placeName).size());
        assertEquals(1, allowances.getAdapter().getCount());
        // Deleting the weekly pay also resets the preset's link column to the string "null".
        assertEquals("null", rows("SELECT link FROM \"" + KinmuUtil.placeName + "\"").get(0).get(0));
        app.stop();
    }

    /** Weekly holiday pay from 15 h: hours/40 × 8 × rate; under 15 h it is refused and the fields are cleared. */
    @Test
    public void weeklyHolidayPayScalesUnderFortyHoursAndIsRefusedUnderFifteen() throws Exception {
        AppRunner app = PaySteps.start();
        ActivityInputExtraPay editor = weekPayEditor();
        View form = root(editor);
        // Choosing "under" reveals the weekly work-hours field that the rate is scaled by.
        click(form, R.id.radio_under_DF);
        assertEquals(View.VISIBLE, form.findViewById(R.id.linear_workTime_DF).getVisibility());
        type(form, R.id.edit_workTime_DF, "20");
        type(form, R.id.edit_timePay_DF, "10,000");
        click(form, R.id.btn_calculation_DF);
        // 20 h / 40 × 8 × 10000 = 40,000; the typed rate "10,000" is accepted with its comma.
        assertEquals("40,000", text(form, R.id.edit_result_DF));

        type(form, R.id.edit_workTime_DF, "14");
        click(form, R.id.btn_calculation_DF);
        // 14 h is below the 15 h floor, so calculating clears both the result and the typed rate.
        assertEquals("", text(form, R.id.edit_result_DF));
        assertEquals("", text(form, R.id.edit_timePay_DF));
        click(form, R.id.btn_save_DF);
        // With an empty result, save does not finish the editor and no extra row is written.
        assertTrue(!editor.isFinishing());
        assertEquals(0, rows("SELECT _id FROM extra WHERE name = ?", KinmuUtil.placeName).size());
        app.stop();
    }

    /** The month total adds each linked allowance to every shift of its preset, besides allowances on the calendar. */
    @Test
    public void monthTotalAddsLinkedAllowancesToEachShiftOfThePreset() throws Exception {
        AppRunner app = PaySteps.start();
        preset("오픈", "#ff738ffe", 80000);
        preset("마감", "#ff3366cc", 50000);
        // The meal is linked to 오픈 only, so 마감 shifts must not receive it.
        addMeal("오픈-#ff738ffe", null);

        KinmuRepository kinmus = new KinmuRepository(RuntimeEnvironment.getApplication());
        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH) + 1;
        // Two shifts per preset, on days 1 and 2 of the current month, all in week 1.
        for (DayPay shift : new DayPayRepository(RuntimeEnvironment.getApplication()).getDayPaySet(KinmuUtil.placeName)) {
            for (int day = 1; day <= 2; day++) {
                Kinmu kinmu = new Kinmu();
                kinmu.setName(KinmuUtil.placeName);
                kinmu.setYear(year);
                kinmu.setMonth(month);
                kinmu.setDay(day);
                kinmu.setWeek(1);
                kinmu.setDayPay(shift);
                kinmus.insertKinmu(kinmu);
            }
        }
        ArrayList<Kinmu> recorded = new ArrayList<>(kinmus.getKinmuByMonth(KinmuUtil.placeName, year, month));
        // 2 presets × 2 days = 4 recorded shifts.
        assertEquals(4, recorded.size());
        // 160000 + 100000 + 6000 = 266000: only the two 오픈 shifts add the 3000 meal.
        assertEquals(2 * 80000 + 2 * 50000 + 2 * 3000, TotalUtil.INSTANCE.getMonthDayPay(recorded));
        app.stop();
    }

    /** Re-saving one of two presets an allowance is linked to keeps its link to the other, so both presets' shifts still get it. */
    @Test
    public void resavingOneLinkedPresetKeepsTheAllowanceOnTheOtherPresetsShifts() throws Exception {
        AppRunner app = PaySteps.start();
        preset("오픈", "#ff738ffe", 80000);
        preset("마감", "#ff3366cc", 50000);
        addMeal("오픈-#ff738ffe", "마감-#ff3366cc");

        // Drawer item 0 is the preset list, read through its data binding.
        FragSetDaypayBinding presets = DataBindingUtil.getBinding(PaySteps.openMenu(app, 0).requireView());
        tapRow(presets.listTimePay, 0);
        click(lastDialog(), R.id.btn_edit_DST);
        ActivityDayPay1 presetEditor = started(ActivityDayPay1.class);
        // Edit mode is switched on and the preset is saved unchanged, which rewrites that preset
        // while the meal stays linked to both presets.
        click(root(presetEditor), R.id.btn_editMode_APN);
        click(root(presetEditor), R.id.btn_save_APN);
        assertTrue(presetEditor.isFinishing());

        // A later change of the allowance rewrites the presets' links from its own.
        View allowances = PaySteps.openMenu(app, 1).requireView();
        tapRow((ListView) allowances.findViewById(R.id.list_extraPay_FE), 0);
        click(lastDialog(), R.id.btn_edit_DST);
        ActivityInputExtraPay editor = started(ActivityInputExtraPay.class);
        click(root(editor), R.id.btn_edit_DF);
        // The amount is raised to 4000 so the total below shows which shifts still carry the
        // allowance.
        type(root(editor), R.id.edit_result_DF, "4000");
        click(root(editor), R.id.btn_save_DF);
        assertTrue(editor.isFinishing());

        KinmuRepository kinmus = new KinmuRepository(RuntimeEnvironment.getApplication());
        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH) + 1;
        // One shift per preset this time, on consecutive days starting at 1.
        int day = 0;
        for (DayPay shift : new DayPayRepository(RuntimeEnvironment.getApplication()).getDayPaySet(KinmuUtil.placeName)) {
            Kinmu kinmu = new Kinmu();
            kinmu.setName(KinmuUtil.placeName);
            kinmu.setYear(year);
            kinmu.setMonth(month);
            kinmu.setDay(++day);
            kinmu.setWeek(1);
            kinmu.setDayPay(shift);
            kinmus.insertKinmu(kinmu);
        }
        ArrayList<Kinmu> recorded = new ArrayList<>(kinmus.getKinmuByMonth(KinmuUtil.placeName, year, month));
        // 80000 + 50000 + 2 × 4000 = 138000: the 4000 meal counts on both shifts, so the re-saved
        // preset kept its link.
        assertEquals(80000 + 50000 + 2 * 4000, TotalUtil.INSTANCE.getMonthDayPay(recorded));
        app.stop();
    }

    /** Scrolling the allowances reuses a row for another entry; it shows that entry's one link and no second label. */
    @Test
    public void aRowScrolledOntoAnAllowanceWithOneLinkShowsNoSecondLink() throws Exception {
        AppRunner app = PaySteps.start();
        preset("오픈", "#ff738ffe", 80000);
        preset("마감", "#ff3366cc", 50000);
        addMeal("오픈-#ff738ffe", "마감-#ff3366cc");
        // Five allowances in all: the first has two links, the next four have only the 오픈 link.
        for (int meal = 0; meal < 4; meal++) addMeal("오픈-#ff738ffe", null);
        ListView allowances = PaySteps.openMenu(app, 1).requireView().findViewById(R.id.list_extraPay_FE);
        settle();
        // Scrolling by a full list height pushes early rows off screen, so their views are reused
        // for later entries.
        allowances.scrollListBy(allowances.getHeight());
        settle();
        // Guards the check below: if the list did not scroll, position 0 with its second link
        // would still be visible.
        assertTrue(allowances.getFirstVisiblePosition() > 0);
        for (int row = 0; row < allowances.getChildCount(); row++) {
            // Every visible row now shows a single-link entry, so each shows 오픈 and an empty
            // second label.
            assertEquals("오픈", text(allowances.getChildAt(row), R.id.text_link_1_IE));
            assertEquals("", text(allowances.getChildAt(row), R.id.text_link_2_IE));
        }
        app.stop();
    }

    /** An allowance on a calendar day, edited there (mode 3), keeps its reason and so still counts as an allowance. */
    @Test
    public void allowanceEditedFromTheCalendarKeepsItsReason() throws Exception {
        AppRunner app = PaySteps.start();
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Puts a 5000 allowance with the reason "수당등록" on today's calendar day; it is the only
        // kinmu row for the place.
        new com.dorbeza.partpay.model.dao.KinmuDao(RuntimeEnvironment.getApplication()).addKinmuExtra(5000, "식대", "수당등록", today);
        String id = rows("SELECT _id FROM kinmu WHERE name = ?", KinmuUtil.placeName).get(0).get(0);
        // The Kinmu passed to the editor carries the stored row's id, a mode-5 pay of 5000 and the
        // same reason.
        DayPay pay = new DayPay();
        pay.setMode(5);
        pay.setTitle("식대");
        pay.setColor("#ffaaaaaa");
        pay.setDayPay(5000);
        Kinmu kinmu = new Kinmu();
        kinmu.setId(Integer.parseInt(id));
        kinmu.setDayPay(pay);
        kinmu.setReason("수당등록");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityInputExtraPay.class)
                .putExtra("mode", 3).putExtra("section", 1).putExtra("kinmu", kinmu);
        ActivityInputExtraPay editor = Robolectric.buildActivity(ActivityInputExtraPay.class, intent).setup().get();
        settle();
        View form = root(editor);
        assertEquals("식대", text(form, R.id.edit_extraName_DF));
        // In this mode the amount is typed without pressing edit first.
        type(form, R.id.edit_result_DF, "7000");
        click(form, R.id.btn_save_DF);
        assertTrue(editor.isFinishing());
        // The same row keeps "수당등록" as its reason while its pay becomes 7000.
        assertEquals(asList(asList("수당등록", "7000")), rows("SELECT reason, dayPay FROM kinmu WHERE _id = ?", id));
        app.stop();
    }
}
