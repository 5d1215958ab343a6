/*
 * Drives the bonus screen in the running app through the PaySteps helpers. It fills in yearly pay,
 * rate and pay count, calculates the bonus both inside and on top of the yearly pay, and saves the
 * settings to PreferenceUtil. It then picks a date and registers the bonus as a kinmu row for the
 * current place. Each click is followed by view reads on the same fragment view, so the order of
 * taps is the order the screen sees them.
 */
package com.dorbeza.partpay.view.addpay;

import static com.dorbeza.partpay.view.daypay.PaySteps.click;
import static com.dorbeza.partpay.view.daypay.PaySteps.confirm;
import static com.dorbeza.partpay.view.daypay.PaySteps.lastDialog;
import static com.dorbeza.partpay.view.daypay.PaySteps.rows;
import static com.dorbeza.partpay.view.daypay.PaySteps.settle;
import static com.dorbeza.partpay.view.daypay.PaySteps.text;
import static com.dorbeza.partpay.view.daypay.PaySteps.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.daypay.PaySteps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    /**
     * Job 6 (drawer item 3): a bonus inside the yearly pay, (pay/12 − pay/(12 + k)) × 12, or on top
     * of it, pay/12 × k (k = rate/100), divided by the pay count; saved, and registered as 상여금.
     */
    @Test
    public void bonusInsideOrOnTopOfTheYearlyPayIsSavedAndRegistered() throws Exception {
        AppRunner app = PaySteps.start();
        View view = PaySteps.openMenu(app, 3).requireView();
        click(view, R.id.text_inYearPay_FAP);
        type(view, R.id.edit_yearPay_FAP, "48000000");
        type(view, R.id.edit_rate_FAP, "400");
        ((Spinner) view.findViewById(R.id.spinner_payCount_FAP)).setSelection(4);
        settle();
        click(view, R.id.btn_caladdPay_FAP);
        // Inside: k = 4, 48000000 / 12 = 4000000 and 48000000 / 16 = 3000000; the difference of
        // 1000000 × 12 = 12000000, divided by 4 pays, is 3000000.
        assertEquals("3,000,000", text(view, R.id.edit_addPay_FAP));

        click(view, R.id.text_outYearPay_FAP);
        click(view, R.id.btn_caladdPay_FAP);
        // On top: 4000000 × 4 = 16000000, divided by 4 pays, is 4000000.
        assertEquals("4,000,000", text(view, R.id.edit_addPay_FAP));
        click(view, R.id.btn_save_set_FAP);
        assertTrue(PreferenceUtil.getUseAddPay());
        // Mode 2 is stored because the on-top choice was the last one selected before saving.
        assertEquals(asList(2, 48000000, 400, 4, 4000000), asList(PreferenceUtil.getAddPayModePay1(),
                PreferenceUtil.getAddPayYearPay(), PreferenceUtil.getAddPayRate(), PreferenceUtil.getAddPayPayCount(),
                PreferenceUtil.getAddPayAddPay()));

        click(view, R.id.text_input_FAP);
        DatePickerDialog date = (DatePickerDialog) lastDialog();
        // DatePicker months are zero-based, so 11 is December.
        date.updateDate(2024, 11, 24);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2024년 12월 24일 (화)", text(view, R.id.text_input_FAP));
        click(view, R.id.btn_saveAddPay_FAP);
        confirm();
        // The amount saved is the on-top 4000000, and week 3 is Calendar.TUESDAY, matching the (화)
        // shown for 24 December 2024.
        assertEquals(asList(asList("상여금", "4000000", "상여금", "2024", "12", "24", "3")),
                rows("SELECT title, dayPay, reason, year, month, day, week FROM kinmu WHERE name = ?", KinmuUtil.placeName));
        app.stop();
    }
}
