/*
 * Runs the workplaces screen from the main screen's name button, with real database tables behind
 * it. The tests add a place, switch to it, rename it and delete it, checking the stored place
 * list, the current place name and the tables for each place. A last test names a place with a
 * space on the first run and saves and reopens a preset with a rest break. Switching and renaming
 * end the process, and the tests catch the exit code.
 */
package com.dorbeza.partpay.view.place;

import static com.dorbeza.partpay.AppRunner.settle;
import static com.dorbeza.partpay.view.daypay.PaySteps.click;
import static com.dorbeza.partpay.view.daypay.PaySteps.lastDialog;
import static com.dorbeza.partpay.view.daypay.PaySteps.pickColour;
import static com.dorbeza.partpay.view.daypay.PaySteps.pickTime;
import static com.dorbeza.partpay.view.daypay.PaySteps.root;
import static com.dorbeza.partpay.view.daypay.PaySteps.started;
import static com.dorbeza.partpay.view.daypay.PaySteps.tapRow;
import static com.dorbeza.partpay.view.daypay.PaySteps.type;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import androidx.databinding.DataBindingUtil;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.databinding.ActSetdaypay3Binding;
import com.dorbeza.partpay.databinding.FragSetDaypayBinding;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.model.vo.Rest;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.daypay.ActivityDayPay3;
import com.dorbeza.partpay.view.daypay.PaySteps;
import com.dorbeza.partpay.view.kinmu.WorkRecords;
import com.dorbeza.partpay.view.main.FragmentMain;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: the workplaces screen, opened from the name button of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ActivityKinmuNameTest {
    @After
    public void cleanUp() {
        // Every test starts the app itself, and this hook restores a fresh install afterwards.
        WorkRecords.freshInstall();
    }

    private static ActivityKinmuName openWorkplaces(AppRunner app) {
        FragmentMain.instance.requireView().findViewById(R.id.btn_kinmuName_FM).performClick();
        settle();
        // The name button starts the workplaces activity by intent. The started intent is taken
        // from the main activity and built into a live activity.
        return WorkRecords.open(ActivityKinmuName.class, WorkRecords.started(app.main.get(), ActivityKinmuName.class));
    }

    private static void add(ActivityKinmuName places, String name) {
        ((RadioButton) places.findViewById(R.id.radio_add_AN)).setChecked(true);
        ((EditText) places.findViewById(R.id.editKInmuName)).setText(name);
        // The name is added by checking the add radio, typing into the field and pressing save,
        // which is the same path a user takes.
        places.findViewById(R.id.btn_saveName_AN).performClick();
        settle();
    }

    /** The row of the second place, in the mode the radio button picks. */
    private static View secondRow(ActivityKinmuName places, int mode) {
        ((RadioButton) places.findViewById(mode)).setChecked(true);
        settle();
        // The mode radio changes how the list rows behave, so it is checked first. getChildAt
        // counts visible rows, and index 1 is the place added after the first-run place.
        return ((ListView) places.findViewById(R.id.list_kinmuName_AN)).getChildAt(1);
    }

    private static boolean table(String name) {
        SQLiteDatabase db = DataBase.getInstance(WorkRecords.context()).getReadableDatabase();
        // This checks that the table exists in the current database. It is used to follow what
        // adding, renaming and deleting a place do to its tables.
        return DataBase.getInstance(WorkRecords.context()).checkTable(db, name);
    }

    @Test
    public void aPlaceAddedWithItsTablesIsSelectedAndTheAppRestartsOnIt() throws Exception {
        AppRunner app = WorkRecords.start();
        ActivityKinmuName places = openWorkplaces(app);
        add(places, "카페");
        assertTrue(texts(places.findViewById(R.id.list_kinmuName_AN)).containsAll(asList("편의점", "카페")));
        // Adding a place creates three tables under its stored name, which carries the "ォ" prefix:
        // the main one, one ending "selfList" and one ending "restList".
        assertTrue(table("ォ카페") && table("ォ카페selfList") && table("ォ카페restList"));

        View cafe = secondRow(places, R.id.radio_move_AN);
        // In move mode, tapping a place name ends the process with code 0, and catchExit returns
        // that code. By then the chosen place has been saved as the current one.
        Integer exit = AppRunner.catchExit(() -> cafe.findViewById(R.id.text_kinmuName_IN).performClick());
        assertEquals(Integer.valueOf(0), exit);
        assertEquals("ォ카페", PreferenceUtil.getPlaceName());
        app.stop();
    }

    @Test
    public void aRenamedPlaceTakesItsTablesAndRowsAlong() throws Exception {
        AppRunner app = WorkRecords.start();
        ActivityKinmuName places = openWorkplaces(app);
        add(places, "카페");
        // The repository writes to the place named in this static, so it is pointed at the new
        // place for one insert and then set back.
        KinmuUtil.placeName = "ォ카페";
        new KinmuRepository(app.main.get()).insertKinmu(new Kinmu(null, null, 2025, 3, 5, 4, new DayPay(), null, null));
        KinmuUtil.placeName = "ォ편의점";

        secondRow(places, R.id.radio_edit_AN).findViewById(R.id.text_kinmuName_IN).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_kinmuName_DC)).setText("식당");
        // Saving a new name also ends the process, so the save click runs inside catchExit.
        Integer exit = AppRunner.catchExit(() -> rename.findViewById(R.id.btn_save_DC).performClick());

        assertEquals(Integer.valueOf(0), exit);
        assertEquals("ォ식당", PreferenceUtil.getPlaceName());
        // The renamed place keeps its position in the list and becomes the current place.
        assertEquals(asList("ォ편의점", "ォ식당"), new PlaceDao(WorkRecords.context()).getPlaceAll());
        assertTrue(table("ォ식당selfList"));
        assertFalse(table("ォ카페selfList"));
        KinmuUtil.placeName = "ォ식당";
        // The record written under the old name is found under the new one, so rows move along
        // with the renamed tables.
        assertEquals(1, new KinmuRepository(WorkRecords.context()).getKinmusByDate(2025, 3, 5).size());
        app.stop();
    }

    @Test
    public void aPlaceIsDeletedOnlyAfterTheUserConfirms() throws Exception {
        AppRunner app = WorkRecords.start();
        ActivityKinmuName places = openWorkplaces(app);
        add(places, "카페");

        secondRow(places, R.id.radio_edit_AN).findViewById(R.id.btn_Del_IN).performClick();
        // The negative button leaves both places and the current place unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(asList("ォ편의점", "ォ카페"), new PlaceDao(places).getPlaceAll());
        assertEquals("ォ편의점", PreferenceUtil.getPlaceName());

        secondRow(places, R.id.radio_edit_AN).findViewById(R.id.btn_Del_IN).performClick();
        // After confirming, the place and its tables are gone and the activity finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(asList("ォ편의점"), new PlaceDao(places).getPlaceAll());
        assertFalse(table("ォ카페") || table("ォ카페selfList"));
        assertTrue(places.isFinishing());
        app.stop();
    }

    @Test
    public void aPlaceNamedWithASpaceKeepsAPresetAndItsRest() throws Exception {
        // The workplace is named on the first run as typed, space and all.
        WorkRecords.freshInstall();
        // freshInstall runs first because this test needs its own first run with a different place
        // name.
        AppRunner app = AppRunner.firstRun("내 카페");
        assertEquals("ォ내 카페", PreferenceUtil.getPlaceName());
        View settings = PaySteps.openMenu(app, 0).requireView();
        FragSetDaypayBinding list = DataBindingUtil.getBinding(settings);

        click(settings, R.id.btn_input_FT);
        click(lastDialog(), R.id.linear_autoCal_DT);
        ActivityDayPay3 editor = started(ActivityDayPay3.class);
        ActSetdaypay3Binding form = editor.binding;
        View view = root(editor);
        type(view, R.id.edit_title_APH, "오픈");
        // The colour is an ARGB int with full alpha.
        pickColour(editor, R.id.text_color_picker_APH, 0xFF3366CC);
        pickTime(view, R.id.btn_startTime_APH, 9, 0);
        pickTime(view, R.id.btn_endTime_APH, 14, 0);
        type(view, R.id.edit_timePay_APH, "10,000");
        // The rest start and its 30 minutes are set before the add button, so the break is added
        // to the list before pay is calculated and saved.
        pickTime(view, R.id.btn_restTime_APH, 12, 0);
        form.editMinuteAPH.setText("30");
        form.btnAddRestAPH.performClick();
        form.btnCalPayAPH.performClick();
        form.btnSaveAPH.performClick();
        settle();
        assertTrue(editor.isFinishing());

        // The saved preset is listed, and opening it shows its rest again.
        assertEquals(1, list.listTimePay.getAdapter().getCount());
        assertEquals("오픈", ((DayPay) list.listTimePay.getAdapter().getItem(0)).getTitle());
        tapRow(list.listTimePay, 0);
        click(lastDialog(), R.id.btn_edit_DST);
        Rest rest = (Rest) started(ActivityDayPay3.class).binding.listRestTimeAPH.getAdapter().getItem(0);
        // Opening the preset for editing starts the same editor again, and its rest list shows the
        // break as saved: 12:00 for 30 minutes.
        assertEquals(asList("12:00", 30), asList(rest.getTime(), rest.getDuration()));
        app.stop();
    }
}
