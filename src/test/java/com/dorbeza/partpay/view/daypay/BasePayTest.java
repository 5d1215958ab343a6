/*
 * Robolectric tests of the monthly-salary calculator reached from pay settings, checking its
 * results on screen and in the database. openCalculator goes from drawer entry 0 to the pay-type
 * dialog, picks base pay, presses start, and waits for FragmentSetBasePay. settingsShown waits for
 * the settings screen to come back after a save or delete. The first test traces typed hours and
 * amounts through the hourly and daily base, the saved info and extra rows, the annual-leave pay,
 * the calendar rows added by long press, and the delete. The second test checks that the decimal
 * option keeps the fraction.
 */
package com.dorbeza.partpay.view.daypay;

import static com.dorbeza.partpay.view.daypay.PaySteps.click;
import static com.dorbeza.partpay.view.daypay.PaySteps.confirm;
import static com.dorbeza.partpay.view.daypay.PaySteps.info;
import static com.dorbeza.partpay.view.daypay.PaySteps.lastDialog;
import static com.dorbeza.partpay.view.daypay.PaySteps.rows;
import static com.dorbeza.partpay.view.daypay.PaySteps.settle;
import static com.dorbeza.partpay.view.daypay.PaySteps.text;
import static com.dorbeza.partpay.view.daypay.PaySteps.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import androidx.databinding.DataBindingUtil;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.databinding.FragSetDaypayBinding;
import com.dorbeza.partpay.util.KinmuUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePayTest {

    /**
     * Each click settles the main looper, but the fragment swap and view creation can lag, so the
     * last step polls up to 5000 ms before casting.
     */
    private static FragmentSetBasePay openCalculator(AppRunner app) {
        FragmentSetDayPay settings = (FragmentSetDayPay) PaySteps.openMenu(app, 0);
        click(settings.requireView(), R.id.btn_pay_type_FT);
        click(lastDialog(), R.id.text_base_pay_DPT);
        click(settings.requireView(), R.id.btn_startPay_FT);
        AppRunner.until(() -> PaySteps.shown() instanceof FragmentSetBasePay && PaySteps.shown().getView() != null, 5000);
        return (FragmentSetBasePay) PaySteps.shown();
    }

    /**
     * Polls up to 5000 ms until the settings fragment is shown with a view, then returns it; a
     * save or delete returns to this screen.
     */
    private static FragmentSetDayPay settingsShown() {
        AppRunner.until(() -> PaySteps.shown() instanceof FragmentSetDayPay && PaySteps.shown().getView() != null, 5000);
        return (FragmentSetDayPay) PaySteps.shown();
    }

    /**
     * Job 3: the monthly salary calculator gives the hourly base (base + allowances + bonuses/12
     * over ((week + 8) × 52 + 8) / 12 hours), saves it, adds base and annual-leave pay to the
     * calendar by long press, and deletes it.
     */
    @Test
    public void monthlySalaryGivesTheHourlyBaseAndRegistersBaseAndLeavePay() throws Exception {
        AppRunner app = PaySteps.start();
        View calculator = openCalculator(app).requireView();
        // Five 8-hour days, Monday to Friday.
        for (int day : new int[] {R.id.edit_base_mon_FB, R.id.edit_base_tue_FB, R.id.edit_base_wed_FB, R.id.edit_base_thu_FB, R.id.edit_base_fri_FB}) {
            type(calculator, day, "8");
        }
        // The weekly time is the sum of the day fields: 5 × 8 = 40.
        assertEquals("40", text(calculator, R.id.edit_work_time_FB));
        type(calculator, R.id.edit_base_pay_FB, "2000000");
        type(calculator, R.id.edit_extra_title_1, "식대");
        type(calculator, R.id.edit_extra_pay_1_FB, "100000");
        type(calculator, R.id.edit_bonus_title_1, "명절");
        type(calculator, R.id.edit_bonus_pay_1, "1200000");
        click(calculator, R.id.btn_cal_base_pay);
        // Monthly hours are ((40 + 8) × 52 + 8) / 12 = 2504 / 12 ≈ 208.7, shown as 209.
        assertEquals("209 시간", text(calculator, R.id.text_info_7));
        // The hourly base is (2,000,000 + 100,000 + 1,200,000 / 12) / 209 = 2,200,000 / 209 ≈
        // 10,526.3, shown without the fraction because decimals are off.
        assertEquals("10,526", text(calculator, R.id.edit_base_timepay));
        // The day base is 10,526 × 8 hours = 84,208.
        assertEquals("84,208", text(calculator, R.id.edit_base_daypay));

        click(calculator, R.id.btn_save_base_pay);
        // base_week_time keeps seven day hours, Monday first, with the two unfilled days stored as
        // 0.
        assertEquals(asList("40", "2000000", "10526", "8,8,8,8,8,0,0"),
                asList(info("week_time"), info("base_month_pay"), info("base_time_pay"), info("base_week_time")));
        // The allowance is saved with section 2 and the bonus with section 3, each with its amount
        // as typed.
        assertEquals(asList(asList("2", "식대", "100000"), asList("3", "명절", "1200000")),
                rows("SELECT section, title, extraPay FROM extra WHERE name = ? ORDER BY _id", KinmuUtil.placeName));

        FragmentSetDayPay settings = settingsShown();
        View view = settings.requireView();
        FragSetDaypayBinding binding = DataBindingUtil.getBinding(view);
        assertEquals("2,000,000", binding.textStartPayFT.getText().toString());
        click(view, R.id.btn_year_pay_FT);
        Dialog dialog = lastDialog();
        type(dialog, R.id.edit_startPay_DH, "2");
        click(dialog, R.id.btn_save_DH);
        // Two years of leave give 2 × 84,208 = 168,416.
        assertEquals("2", info("base_year_count"));
        assertEquals("168,416", binding.textYearPayFT.getText().toString());

        // Each long press asks for confirmation; confirming adds a kinmu row with a fixed reason
        // and the amount shown.
        view.findViewById(R.id.text_startPay_FT).performLongClick();
        confirm();
        view.findViewById(R.id.text_year_pay_FT).performLongClick();
        confirm();
        assertEquals(asList(asList("기본급여", "2000000"), asList("연차수당", "168416")),
                rows("SELECT reason, dayPay FROM kinmu WHERE name = ? ORDER BY _id", KinmuUtil.placeName));

        // Reopens the calculator so its delete button can reset the four info columns to zero and
        // the week text to empty.
        click(view, R.id.btn_startPay_FT);
        AppRunner.until(() -> PaySteps.shown() instanceof FragmentSetBasePay && PaySteps.shown().getView() != null, 5000);
        click(PaySteps.shown().requireView(), R.id.btn_del_base_pay);
        settingsShown();
        assertEquals(asList("0", "0", "0", ""),
                asList(info("week_time"), info("base_month_pay"), info("base_time_pay"), info("base_week_time")));
        app.stop();
    }

    /** With decimals kept, the hourly base keeps its fraction: 2,000,000 over 187 hours (35 a week). */
    @Test
    public void hourlyBaseKeepsItsFractionWhenDecimalsAreOn() throws Exception {
        AppRunner app = PaySteps.start();
        View calculator = openCalculator(app).requireView();
        // 35 weekly hours give ((35 + 8) × 52 + 8) / 12 = 2244 / 12 = 187 monthly hours.
        type(calculator, R.id.edit_work_time_FB, "35");
        type(calculator, R.id.edit_base_pay_FB, "2000000");
        ((CheckBox) calculator.findViewById(R.id.check_decimal_FB)).setChecked(true);
        click(calculator, R.id.btn_cal_base_pay);
        assertEquals("187 시간", text(calculator, R.id.text_info_7));
        click(calculator, R.id.btn_save_base_pay);
        // Lets the save finish before reading the info row.
        settle();
        assertEquals("1", info("base_decimal"));
        double hourly = Double.parseDouble(info("base_time_pay"));
        // 2,000,000 / 187 ≈ 10,695.19; the stored value must keep a fraction, checked within a
        // tolerance of 0.1.
        assertEquals(2000000 / 187.0, hourly, 0.1);
        assertTrue(hourly != Math.rint(hourly));
        app.stop();
    }
}
