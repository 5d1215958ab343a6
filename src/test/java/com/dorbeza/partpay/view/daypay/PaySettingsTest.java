/*
 * A Robolectric test that walks the pay-settings screen (drawer entry 0) through its dialogs.
 * After each save it checks both the workplace's info row and the data-bound text on screen.
 * Choosing man-hour pay shows the man-hour section, and a unit price seeds four mode-8 presets
 * that a later price reprices in place. A custom man-hour sum is stored in preferences and cleared
 * again by tapping it and confirming.
 */
package com.dorbeza.partpay.view.daypay;

import static com.dorbeza.partpay.view.daypay.PaySteps.click;
import static com.dorbeza.partpay.view.daypay.PaySteps.confirm;
import static com.dorbeza.partpay.view.daypay.PaySteps.info;
import static com.dorbeza.partpay.view.daypay.PaySteps.lastDialog;
import static com.dorbeza.partpay.view.daypay.PaySteps.rows;
import static com.dorbeza.partpay.view.daypay.PaySteps.text;
import static com.dorbeza.partpay.view.daypay.PaySteps.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.databinding.FragSetDaypayBinding;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaySettingsTest {

    /** Job 1: pay settings from drawer item 0 — start day, pay type, unit price (seeds, then reprices man-hours), custom sums. */
    @Test
    public void paySettingsKeepStartDayPayTypeUnitPriceAndCustomManHourSums() throws Exception {
        AppRunner app = PaySteps.start();
        FragmentSetDayPay screen = (FragmentSetDayPay) PaySteps.openMenu(app, 0);
        View view = screen.requireView();
        // Gives access to the bound text views; each click settles the looper so the rebinding has
        // happened before they are read.
        FragSetDaypayBinding binding = DataBindingUtil.getBinding(view);

        click(view, R.id.btn_startday_FT);
        Dialog dialog = lastDialog();
        type(dialog, R.id.edit_startday, "25");
        click(dialog, R.id.btn_save_DS);
        assertEquals("25", info("startDay"));
        assertEquals("매월 25 일", binding.textStartDayFT.getText().toString());

        click(view, R.id.btn_pay_type_FT);
        click(lastDialog(), R.id.text_man_hour_DPT);
        assertEquals("1", info("pay_type"));
        assertEquals("공수", binding.textPayTypeFT.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_man_hour_main).getVisibility());

        // The preset table is named after the workplace, so the name is quoted as an identifier.
        String presets = "SELECT title, timePay, dayPay FROM \"" + KinmuUtil.placeName + "\" WHERE mode = 8 ORDER BY _id";
        click(view, R.id.btn_unit_price_FT);
        dialog = lastDialog();
        type(dialog, R.id.edit_startPay_DH, "12000");
        click(dialog, R.id.btn_save_DH);
        assertEquals("12000", info("unit_price"));
        // Each preset's day pay is man-hours × unit price, from 0.5 × 12,000 = 6,000 up to 2.0 ×
        // 12,000 = 24,000.
        assertEquals(asList(asList("0.5", "12000", "6000"), asList("1.0", "12000", "12000"),
                asList("1.5", "12000", "18000"), asList("2.0", "12000", "24000")), rows(presets));
        // The list on screen shows the four seeded presets.
        assertEquals(4, binding.listTimePay.getAdapter().getCount());

        click(view, R.id.btn_unit_price_FT);
        dialog = lastDialog();
        // The grouping comma is accepted: the 1.5 row becomes 1.5 × 10,000 = 15,000, and rows are
        // updated, not added.
        type(dialog, R.id.edit_startPay_DH, "10,000");
        click(dialog, R.id.btn_save_DH);
        assertEquals(asList("1.5", "10000", "15000"), rows(presets).get(2));

        click(view, R.id.btn_custom_manhour_FT);
        dialog = lastDialog();
        type(dialog, R.id.edit_set_manhour, "1.0");
        type(dialog, R.id.edit_set_count, "3");
        type(dialog, R.id.edit_sum_manhour, "3.5");
        click(dialog, R.id.btn_save_CM);
        // The three fields are stored comma-joined in field order, and the summary row appears
        // with the sum.
        assertEquals("1.0,3,3.5", PreferenceUtil.getCustomSumManHour_1());
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_sum_manhour_1).getVisibility());
        assertEquals("3.5", text(view, R.id.text_sum_manhour_1));

        // Tapping the summary row and confirming empties the preference and hides the row.
        click(view, R.id.linear_sum_manhour_1);
        confirm();
        assertEquals("", PreferenceUtil.getCustomSumManHour_1());
        assertEquals(View.GONE, view.findViewById(R.id.linear_sum_manhour_1).getVisibility());
        app.stop();
    }
}
