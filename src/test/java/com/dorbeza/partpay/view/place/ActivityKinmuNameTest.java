package com.dorbeza.partpay.view.place;

import static com.dorbeza.partpay.AppRunner.settle;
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
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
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
        WorkRecords.freshInstall();
    }

    private static ActivityKinmuName openWorkplaces(AppRunner app) {
        FragmentMain.instance.requireView().findViewById(R.id.btn_kinmuName_FM).performClick();
        settle();
        return WorkRecords.open(ActivityKinmuName.class, WorkRecords.started(app.main.get(), ActivityKinmuName.class));
    }

    private static void add(ActivityKinmuName places, String name) {
        ((RadioButton) places.findViewById(R.id.radio_add_AN)).setChecked(true);
        ((EditText) places.findViewById(R.id.editKInmuName)).setText(name);
        places.findViewById(R.id.btn_saveName_AN).performClick();
        settle();
    }

    /** The row of the second place, in the mode the radio button picks. */
    private static View secondRow(ActivityKinmuName places, int mode) {
        ((RadioButton) places.findViewById(mode)).setChecked(true);
        settle();
        return ((ListView) places.findViewById(R.id.list_kinmuName_AN)).getChildAt(1);
    }

    private static boolean table(String name) {
        SQLiteDatabase db = DataBase.getInstance(WorkRecords.context()).getReadableDatabase();
        return DataBase.getInstance(WorkRecords.context()).checkTable(db, name);
    }

    @Test
    public void aPlaceAddedWithItsTablesIsSelectedAndTheAppRestartsOnIt() throws Exception {
        AppRunner app = WorkRecords.start();
        ActivityKinmuName places = openWorkplaces(app);
        add(places, "카페");
        assertTrue(texts(places.findViewById(R.id.list_kinmuName_AN)).containsAll(asList("편의점", "카페")));
        assertTrue(table("ォ카페") && table("ォ카페selfList") && table("ォ카페restList"));

        View cafe = secondRow(places, R.id.radio_move_AN);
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
        KinmuUtil.placeName = "ォ카페";
        new KinmuRepository(app.main.get()).insertKinmu(new Kinmu(null, null, 2025, 3, 5, 4, new DayPay(), null, null));
        KinmuUtil.placeName = "ォ편의점";

        secondRow(places, R.id.radio_edit_AN).findViewById(R.id.text_kinmuName_IN).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_kinmuName_DC)).setText("식당");
        Integer exit = AppRunner.catchExit(() -> rename.findViewById(R.id.btn_save_DC).performClick());

        assertEquals(Integer.valueOf(0), exit);
        assertEquals("ォ식당", PreferenceUtil.getPlaceName());
        assertEquals(asList("ォ편의점", "ォ식당"), new PlaceDao(WorkRecords.context()).getPlaceAll());
        assertTrue(table("ォ식당selfList"));
        assertFalse(table("ォ카페selfList"));
        KinmuUtil.placeName = "ォ식당";
        assertEquals(1, new KinmuRepository(WorkRecords.context()).getKinmusByDate(2025, 3, 5).size());
        app.stop();
    }

    @Test
    public void aPlaceIsDeletedOnlyAfterTheUserConfirms() throws Exception {
        AppRunner app = WorkRecords.start();
        ActivityKinmuName places = openWorkplaces(app);
        add(places, "카페");

        secondRow(places, R.id.radio_edit_AN).findViewById(R.id.btn_Del_IN).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(asList("ォ편의점", "ォ카페"), new PlaceDao(places).getPlaceAll());
        assertEquals("ォ편의점", PreferenceUtil.getPlaceName());

        secondRow(places, R.id.radio_edit_AN).findViewById(R.id.btn_Del_IN).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(asList("ォ편의점"), new PlaceDao(places).getPlaceAll());
        assertFalse(table("ォ카페") || table("ォ카페selfList"));
        assertTrue(places.isFinishing());
        app.stop();
    }
}
