/*
 * Robolectric tests of shift entry. Tapping an empty calendar day through WorkRecords opens
 * ActivityInputKinmu, and a way of entry is chosen on its FragInputDataBinding screen. The stored
 * Kinmu is then read back with WorkRecords.kinmusOn, and the calendar cell and FragmentKinmuMain's
 * totals are checked as text. Presets and places are written directly through repositories or
 * PlaceDao, followed by KinmuUtil's setPayList or resetPlaceInfo before the screen opens. cleanUp
 * runs WorkRecords.freshInstall after every test, so no rows or settings carry over.
 */
package com.dorbeza.partpay.view.kinmu;

import static com.dorbeza.partpay.view.kinmu.WorkRecords.binding;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.cell;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.kinmusOn;
import static com.dorbeza.partpay.AppRunner.settle;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.tapEmptyDay;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.tapRow;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.databinding.FragInputDataBinding;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.DayPay2;
import com.dorbeza.partpay.model.vo.ExtraPay;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.repository.DayPayRepository;
import com.dorbeza.partpay.repository.ExtraPayRepository;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.daypay.ActivityDayPay1;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 2: recording a shift on the input screen, and its other ways of entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ActivityInputKinmuTest {
    /**
     * Today's date from WorkRecords, taken once per test instance; JUnit makes a new instance for
     * each test.
     */
    private final Calendar today = WorkRecords.today();

    @After
    public void cleanUp() {
        WorkRecords.freshInstall();
    }

    /**
     * Returns every text in the totals area as one list string, used both for contains checks and
     * as the failure message.
     */
    private static String totals() {
        return texts(FragmentKinmuMain.instance.requireView().findViewById(R.id.linear_total_FK)).toString();
    }

    @Test
    public void aPresetPickedForAnEmptyDayIsSavedWithItsChildRowsAndShownOnTheCalendar() throws Exception {
        AppRunner app = WorkRecords.start();
        // A mode-1 preset whose single DayPay2 child carries 60000 as work pay; setPayList after
        // the insert makes it row 0 of the input list.
        DayPay rates = new DayPay();
        rates.setMode(1);
        rates.setTitle("주말");
        rates.setColor("#A566FF");
        rates.setDayPay(60000);
        rates.setDayPay2List(asList(new DayPay2(null, "주말", null, 10000, null, "6:00", 60000, null, 1, null, null)));
        new DayPayRepository(app.main.get()).insertDayPay(rates);
        KinmuUtil.INSTANCE.setPayList();

        ActivityInputKinmu input = tapEmptyDay(app, today);
        FragInputDataBinding screen = binding(input);
        assertEquals("주말", ((DayPay) screen.listSelectPayFI.getAdapter().getItem(0)).getTitle());
        // Tapping a preset saves at once and finishes the input screen. The child row is stored
        // with the new Kinmu's id as its kinmuId.
        tapRow(screen.listSelectPayFI, 0);

        assertTrue(input.isFinishing());
        Kinmu saved = kinmusOn(today).get(0);
        assertEquals("주말", saved.getDayPay().getTitle());
        DayPay2 child = saved.getDayPay().getDayPay2List().get(0);
        assertEquals(Integer.valueOf(60000), child.getWorkPay());
        assertEquals(saved.getId(), child.getKinmuId());
        assertTrue(texts(cell(FragmentKinmuMain.instance, today)).contains("주말"));
        assertTrue(totals(), totals().contains("60,000원"));
        app.stop();
    }

    @Test
    public void withNoPresetTheDayShowsTheCodesMessageInsteadOfTheInputScreen() throws Exception {
        AppRunner app = WorkRecords.start();
        // With no preset, clicking the day shows an alert with the code's message and starts no
        // input screen, so started returns null.
        cell(FragmentKinmuMain.instance, today).findViewById(R.id.linear_block_ID).performClick();
        settle();
        assertEquals("등록된 일급 설정이 없습니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(WorkRecords.started(app.main.get(), ActivityInputKinmu.class));
        app.stop();
    }

    @Test
    public void aShiftEnteredByHandPaysTheRateTimesTheHours() throws Exception {
        AppRunner app = WorkRecords.start();
        WorkRecords.addPreset("오전", 50000, "5:00");
        ActivityInputKinmu input = tapEmptyDay(app, today);
        FragInputDataBinding screen = binding(input);
        screen.textSelectWayFI.performClick();
        settle();
        // Focus is put on the rate field, as a tap would, before the values are typed.
        shadowOf(input).setCurrentFocus(screen.editTimePayFI);
        screen.editTimePayFI.setText("9000");
        screen.editHourFI.setText("2");
        screen.editMinFI.setText("30");
        // Calculate multiplies the rate by hours and minutes: 9000 × 2.5 h = 22500. Saving stores
        // the time as "2:30".
        screen.btnCalPayFI.performClick();
        settle();
        assertEquals("22500", screen.editDayPayFI.getText().toString());
        screen.btnSaveFI.performClick();
        settle();

        DayPay saved = kinmusOn(today).get(0).getDayPay();
        assertEquals(Integer.valueOf(22500), saved.getDayPay());
        assertEquals("2:30", saved.getWorkTime());
        assertTrue(totals(), totals().contains("22,500원"));
        app.stop();
    }

    @Test
    public void anOtherEntryIsStoredNegativeWithItsTitle() throws Exception {
        AppRunner app = WorkRecords.start();
        WorkRecords.addPreset("오전", 50000, "5:00");
        FragInputDataBinding screen = binding(tapEmptyDay(app, today));
        // The other tab's fourth button stores the reason 병가 with mode 3, and the typed 20000 is
        // saved as -20000.
        screen.textSelectOtherFI.performClick();
        screen.btnOther4FI.performClick();
        settle();
        screen.editOtherPayFI.setText("20000");
        screen.btnSaveOtherFI.performClick();
        settle();

        Kinmu saved = kinmusOn(today).get(0);
        assertEquals(Integer.valueOf(3), saved.getDayPay().getMode());
        assertEquals(Integer.valueOf(-20000), saved.getDayPay().getDayPay());
        assertEquals("병가", saved.getReason());
        assertTrue(texts(cell(FragmentKinmuMain.instance, today)).contains("병가"));
        app.stop();
    }

    @Test
    public void anAllowancePickedFromItsTabIsStoredAsAnAllowanceEntry() throws Exception {
        AppRunner app = WorkRecords.start();
        WorkRecords.addPreset("오전", 50000, "5:00");
        // An allowance of 7000 named 식대. Picking it from the allowance tab stores a Kinmu with
        // reason 수당등록 and that amount as its day pay.
        new ExtraPayRepository(app.main.get()).insertExtraPay(new ExtraPay(null, 1, "식대", "#F361DC", 7000, null, null, null, null, null, null));
        FragInputDataBinding screen = binding(tapEmptyDay(app, today));
        screen.textSelectExtraPayFI.performClick();
        settle();
        tapRow(screen.listSelectPayFI, 0);

        Kinmu saved = kinmusOn(today).get(0);
        assertEquals("수당등록", saved.getReason());
        assertEquals(Integer.valueOf(7000), saved.getDayPay().getDayPay());
        assertTrue(texts(cell(FragmentKinmuMain.instance, today)).contains("식대"));
        app.stop();
    }

    @Test
    public void withTheEditToggleOnAPresetOpensItsEditorAndTheEditedShiftIsSaved() throws Exception {
        AppRunner app = WorkRecords.start();
        WorkRecords.addPreset("오전", 50000, "5:00");
        ActivityInputKinmu input = tapEmptyDay(app, today);
        FragInputDataBinding screen = binding(input);
        // With the edit toggle on, tapping a preset opens ActivityDayPay1 with input_mode 2
        // instead of saving. Saving the editor with 60000 stores the shift with edit = 1 and the
        // preset's title.
        screen.textEditInputFI.performClick();
        tapRow(screen.listSelectPayFI, 0);

        Intent editor = WorkRecords.started(input, ActivityDayPay1.class);
        assertEquals(2, editor.getIntExtra("input_mode", 0));
        ActivityDayPay1 edit = WorkRecords.open(ActivityDayPay1.class, editor);
        ((EditText) edit.findViewById(R.id.edit_dayPay_APN)).setText("60000");
        edit.findViewById(R.id.btn_save_APN).performClick();
        settle();

        Kinmu saved = kinmusOn(today).get(0);
        assertEquals("오전", saved.getDayPay().getTitle());
        assertEquals(Integer.valueOf(60000), saved.getDayPay().getDayPay());
        assertEquals(Integer.valueOf(1), saved.getEdit());
        app.stop();
    }

    @Test
    public void aManHourPlacePicksFromTheManHourList() throws Exception {
        AppRunner app = WorkRecords.start();
        PlaceDao places = new PlaceDao(app.main.get());
        // pay_type 1 with a unit price of 150000 sets up the man-hour case. resetPlaceInfo and
        // setPayList run after the DAO writes, and insertDefaultManHour supplies the list whose
        // row 2 is 1.5.
        places.updatePlaceInfo("pay_type", 1);
        places.updatePlaceInfo("unit_price", 150000);
        KinmuUtil.INSTANCE.resetPlaceInfo();
        new DayPayRepository(app.main.get()).insertDefaultManHour();
        KinmuUtil.INSTANCE.setPayList();

        FragInputDataBinding screen = binding(tapEmptyDay(app, today));
        assertEquals("1.5", ((DayPay) screen.listSelectPayFI.getAdapter().getItem(2)).getTitle());
        // Row 2 is stored with mode 8 and day pay 150000 × 1.5 = 225000. The totals show the
        // man-hours with two spaces after 공수.
        tapRow(screen.listSelectPayFI, 2);

        DayPay saved = kinmusOn(today).get(0).getDayPay();
        assertEquals(Integer.valueOf(8), saved.getMode());
        assertEquals(Integer.valueOf(225000), saved.getDayPay());
        assertTrue(totals(), totals().contains("공수  1.5"));

        // a custom sum 1.5 × 2 = 2.5 over three such shifts: one group, the third at its own 1.5
        PreferenceUtil.setCustomSumManHour_1("1.5,2,2.5");
        // Two more copies of the same DayPay today make three 1.5 shifts, summed under the
        // preference set just above.
        for (int i = 0; i < 2; i++) {
            new KinmuRepository(app.main.get()).insertKinmu(new Kinmu(null, null, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                    today.get(Calendar.DATE), today.get(Calendar.DAY_OF_WEEK), saved, null, null));
        }
        // Direct inserts bypass the screen, so the totals are recomputed by hand before they are
        // read.
        FragmentKinmuMain.instance.refreshTotal();
        settle();
        assertTrue(totals(), totals().contains("공수  4.0"));
        app.stop();
    }
}
