/*
 * Robolectric tests of the advance dialog, opened by a long press on FragmentKinmuMain's shift
 * button and found by the fragment tag maegari. One test picks a date and amount, then checks the
 * stored negative entry and both screens. The other leaves the amount empty and checks that
 * nothing is stored.
 */
package com.dorbeza.partpay.view.kinmu;

import static com.dorbeza.partpay.view.kinmu.WorkRecords.kinmusOn;
import static com.dorbeza.partpay.AppRunner.settle;
import static com.dorbeza.partpay.view.kinmu.WorkRecords.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.model.vo.Kinmu;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: an advance entered from a long press on the shift button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class FragmentInputMaegariTest {
    @After
    public void cleanUp() {
        WorkRecords.freshInstall();
    }

    /**
     * Long-presses btn_kinmu_FK and returns the dialog fragment added under the tag maegari, or
     * null if none was added.
     */
    private static DialogFragment openAdvance() {
        FragmentKinmuMain.instance.requireView().findViewById(R.id.btn_kinmu_FK).performLongClick();
        settle();
        return (DialogFragment) FragmentKinmuMain.instance.getParentFragmentManager().findFragmentByTag("maegari");
    }

    @Test
    public void anAdvanceOnAChosenDateIsStoredNegativeAndTheMonthDeductsIt() throws Exception {
        AppRunner app = WorkRecords.start();
        // A date other than today from WorkRecords, chosen in the date dialog; the stored entry is
        // then looked up on that date.
        Calendar day = WorkRecords.otherDay();
        View dialog = openAdvance().requireView();
        dialog.findViewById(R.id.text_MaegariDay_MG).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, like Calendar.MONTH, so no +1 is needed here.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ((EditText) dialog.findViewById(R.id.edit_MaegariName_MG)).setText("가불");
        ((EditText) dialog.findViewById(R.id.edit_MaegariPay_MG)).setText("30000");
        // Saving stores reason 가불등록 with the amount negated (30000 becomes -30000) and moves the
        // view pager to page 1, the work log.
        dialog.findViewById(R.id.btn_save_MG).performClick();
        settle();

        Kinmu advance = kinmusOn(day).get(0);
        assertEquals("가불등록", advance.getReason());
        assertEquals("가불", advance.getDayPay().getTitle());
        assertEquals(Integer.valueOf(-30000), advance.getDayPay().getDayPay());
        assertEquals(1, ((ViewPager2) app.main.get().findViewById(R.id.viewPager_AM)).getCurrentItem());
        assertTrue(texts(FragmentKinmuList.instance.requireView()).contains("-30,000"));
        // The main screen's totals show the deduction with the 원 suffix; the log shows it without.
        assertTrue(texts(FragmentKinmuMain.instance.requireView()).contains("-30,000원"));
        app.stop();
    }

    @Test
    public void anEmptyAmountGivesTheCodesMessageAndStoresNothing() throws Exception {
        AppRunner app = WorkRecords.start();
        DialogFragment advance = openAdvance();
        ((EditText) advance.requireView().findViewById(R.id.edit_MaegariName_MG)).setText("가불");
        // Saving with only a name shows the toast, keeps the dialog added and stores nothing on
        // today's date.
        advance.requireView().findViewById(R.id.btn_save_MG).performClick();
        settle();

        assertEquals("가불금액이 입력되지 않았습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(advance.isAdded());
        assertEquals(0, kinmusOn(WorkRecords.today()).size());
        app.stop();
    }
}
