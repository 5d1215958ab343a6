/*
 * Robolectric tests for the tax settings screen, the monthly tax breakdown, and ClassTax's tax and
 * insurance arithmetic, each run against a freshly launched app. start clears shared state through
 * MonthTotalsTest.freshState and nulls FragmentSetTax.instance before AppRunner.firstRun, so the
 * waits on that static field see only this test's fragment; stop ends the app and clears state
 * again. Work entries are added through MonthTotalsTest.work. Screens are driven with the click
 * and type helpers, and results are read from PreferenceUtil, KinmuUtil.getUserData and the views.
 */
package com.dorbeza.partpay.view.tax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DBTax;
import com.dorbeza.partpay.databinding.FragKinmuListBinding;
import com.dorbeza.partpay.util.CalendarUtil;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.util.set_Class.ClassTax;
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList;
import com.dorbeza.partpay.view.month.MonthTotalsTest;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaxTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private AppRunner app;

    @Before
    public void start() throws Exception {
        MonthTotalsTest.freshState();
        // Cleared so that openTaxSettings waits for the fragment this run creates, not one left by
        // an earlier test.
        FragmentSetTax.instance = null;
        app = AppRunner.firstRun("편의점");
    }

    @After
    public void stop() {
        app.stop();
        MonthTotalsTest.freshState();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click, so work the listeners posted has finished before the
     * caller asserts.
     */
    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        AppRunner.idle();
    }

    /**
     * Sets the text without idling; each use here is followed by a click that acts on the typed
     * values.
     */
    private static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /**
     * The menu item at index 2 opens tax settings. This waits up to 3 s for the menu's adapter and
     * 5 s for the fragment's view, and fails the test if either wait times out.
     */
    private FragmentSetTax openTaxSettings() {
        ListView menu = app.main.get().findViewById(R.id.list_setMenu_FSM);
        assertTrue(AppRunner.until(() -> menu.getAdapter() != null, 3000));
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        assertTrue(AppRunner.until(() -> FragmentSetTax.instance != null && FragmentSetTax.instance.getView() != null, 5000));
        return FragmentSetTax.instance;
    }

    /** The table ClassTax reads through, pointed at this run's files (its instance outlives a test). */
    private DBTax classTaxTable() {
        // Setting the table to null drops any handle an earlier test opened, so getTax starts with
        // no table until downloadDB loads one from this run's path.
        DBTax dbTax = DBTax.Companion.getInstance(context);
        dbTax.setAbsolutePath(context.getDatabasePath("taxDB.db").getAbsolutePath());
        dbTax.setTaxDB(null);
        return dbTax;
    }

    @Test
    public void taxSettingsDownloadTheTableSaveTheChoiceAndRatesResetTheLogsInsuranceAndOffDeletesThem() {
        MonthTotalsTest.work(CalendarUtil.yearToday, CalendarUtil.monthToday, 1, "주간", 2000000, null, null);
        FragmentSetTax tax = openTaxSettings();
        View view = tax.requireView();
        // The blocking overlay covers the screen while tax is off and is hidden as soon as the
        // switch turns tax on.
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_block_SA).getVisibility());
        Switch enable = view.findViewById(R.id.switch_enable_TX);
        enable.setChecked(true);
        assertEquals(View.GONE, view.findViewById(R.id.linear_block_SA).getVisibility());

        File table = context.getDatabasePath("taxDB.db");
        // Choosing the company kind starts the table download behind a progress dialog; when the
        // dialog closes, the workTax table must already hold rows.
        click(view, R.id.radio_company_TX);
        assertTrue(tax.progressDialog.isShowing());
        assertTrue(AppRunner.until(() -> !tax.progressDialog.isShowing(), 10000));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(table.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM workTax", null)) {
            assertTrue(cursor.moveToFirst() && cursor.getInt(0) > 0);
        }
        type(view, R.id.Edit_familly_TX, "2");
        type(view, R.id.edit_child_TX, "1");
        click(view, R.id.check_insure_TX);
        click(view, R.id.check_listButtom_TX);
        // Saving stores the choice: tax on, COMPANYWORK, countTax 3 with family 2 and child 1
        // entered, and insurance on.
        click(view, R.id.btn_save_TX);
        assertEquals(1, PreferenceUtil.getEnableTax());
        assertEquals(FragmentSetTaxKt.COMPANYWORK, PreferenceUtil.getTaxName());
        assertEquals(3, PreferenceUtil.getCountTax());
        assertEquals(1, PreferenceUtil.getEnableInsure());
        assertTrue(PreferenceUtil.getEnableInsure3());

        // Typed rates are percentages stored as fractions: 5 becomes 0.05, 1 becomes 0.01, and the
        // label then reads 5.0%.
        click(view, R.id.btn_edit_insure_TX);
        type(view, R.id.edit_insure1_TX, "5");
        type(view, R.id.edit_insure2_TX, "4");
        type(view, R.id.edit_insure3_TX, "13");
        type(view, R.id.edit_insure4_TX, "1");
        click(view, R.id.btn_save_insure_TX);
        assertEquals(0.05f, KinmuUtil.INSTANCE.getUserData().getInsure1(), 1e-6f);
        assertEquals(0.01f, KinmuUtil.INSTANCE.getUserData().getInsure4(), 1e-6f);
        assertEquals("급여의 5.0%", text(view, R.id.text_insure1_TX));
        // After reset, the stored insure1 reads 0 while the label shows R.string.tax_yunkum times
        // 100.
        click(view, R.id.btn_reset_insure_TX);
        assertEquals(0f, KinmuUtil.INSTANCE.getUserData().getInsure1(), 0f);
        // Settling lets the work list recompute its totals; on the 2,000,000 entry its insurance
        // total is 197,260, the same four-insurance sum checked in the breakdown test.
        AppRunner.settle();
        FragKinmuListBinding log = DataBindingUtil.getBinding(FragmentKinmuList.instance.requireView());
        assertEquals("197,260원", log.textPayInsureKL.getText().toString());
        assertEquals("급여의 " + (Float.parseFloat(context.getString(R.string.tax_yunkum)) * 100f) + "%", text(view, R.id.text_insure1_TX));

        // Turning tax off deletes the downloaded table, clears useTax, and removes every
        // per-workplace key, each named by a prefix plus KinmuUtil.placeName; the overlay comes
        // back.
        enable.setChecked(false);
        assertFalse(table.exists());
        assertEquals(0, PreferenceUtil.getEnableTax());
        assertFalse(KinmuUtil.useTax);
        for (String key : new String[] {"taxName-", "familyCount-", "childCount-", "countTax-", "enableInsure-", "enableInsure3-"}) {
            assertFalse(key, PreferenceUtil.INSTANCE.getPref().contains(key + KinmuUtil.placeName));
        }
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_block_SA).getVisibility());
    }

    @Test
    public void taxBreakdownShowsGrossTaxInsurancesAdvanceAndNetWithInsuranceOnOrOff() {
        // Tax and all four insurances are switched on through the preferences, with
        // KinmuUtil.useTax set to match, instead of through the settings screen.
        PreferenceUtil.setEnableTax(1);
        PreferenceUtil.setTaxName(FragmentSetTaxKt.FREEWORK);
        KinmuUtil.useTax = true;
        PreferenceUtil.setEnableInsure(1);
        PreferenceUtil.setEnableInsure1(true);
        PreferenceUtil.setEnableInsure2(true);
        PreferenceUtil.setEnableInsure3(true);
        PreferenceUtil.setEnableInsure4(true);
        int year = CalendarUtil.yearToday;
        int month = CalendarUtil.monthToday;
        MonthTotalsTest.work(year, month, 1, "주간", 2000000, null, null);
        // The negative amount on day 2 shows up in the breakdown on the maegari line as - 100,000.
        MonthTotalsTest.work(year, month, 2, "가불", -100000, "가불등록", null);
        app.main.get().changeTab(1);
        assertTrue(AppRunner.until(() -> FragmentKinmuList.instance != null && FragmentKinmuList.instance.getView() != null, 5000));
        FragmentKinmuList list = FragmentKinmuList.instance;
        // refreshTotal recomputes the month with the preferences set above; clicking the total
        // then shows a fragment tagged tax.
        list.refreshTotal();
        AppRunner.idle();

        FragKinmuListBinding binding = DataBindingUtil.getBinding(list.requireView());
        binding.linearTotalKL.performClick();
        AppRunner.idle();
        Fragment shown = list.getParentFragmentManager().findFragmentByTag("tax");
        assertNotNull(shown);
        View view = shown.requireView();
        // The net is 2,000,000 - 66,000 (3.3%) - 197,260 (90,000 + 70,900 + 18,360 + 18,000) -
        // 100,000 = 1,636,740.
        assertEquals("2,000,000 원", text(view, R.id.text_monthPay_KT));
        assertEquals("원천징수 (3.3%)", text(view, R.id.text_taxName_KT));
        assertEquals("- 66,000 원", text(view, R.id.text_taxPay_KT));
        assertEquals("90,000 원", text(view, R.id.text_insure1_KT));
        assertEquals("70,900 원", text(view, R.id.text_insure2_KT));
        assertEquals("18,360 원", text(view, R.id.text_insure3_KT));
        assertEquals("18,000 원", text(view, R.id.text_insure4_KT));
        assertEquals("- 197,260 원", text(view, R.id.text_payInsure_KT));
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_maegari_KT).getVisibility());
        assertEquals("- 100,000 원", text(view, R.id.text_maegari_KT));
        assertEquals("1,636,740 원", text(view, R.id.text_exceptTaxPay_KT));

        click(view, R.id.btn_close_KT);
        // With insurance off, the insurance block is hidden and nothing is taken for it: 2,000,000
        // - 66,000 - 100,000 = 1,834,000.
        PreferenceUtil.setEnableInsure(0);
        binding.linearTotalKL.performClick();
        AppRunner.idle();
        // Reopening creates a new fragment, so its view has to be looked up again.
        view = list.getParentFragmentManager().findFragmentByTag("tax").requireView();
        assertEquals(View.GONE, view.findViewById(R.id.linear_insure_KT).getVisibility());
        assertEquals("1,834,000 원", text(view, R.id.text_exceptTaxPay_KT));

        // A pause and resume leave the pay and net as they were.
        app.main.pause().resume();
        AppRunner.idle();
        assertEquals("2,000,000 원", text(view, R.id.text_monthPay_KT));
        assertEquals("1,834,000 원", text(view, R.id.text_exceptTaxPay_KT));
    }

    @Test
    public void getTaxForEachKindWithTheServedTable() {
        ClassTax tax = ClassTax.INSTANCE;
        // Kind 0 gives no tax. FREEWORK takes 3.3%: 1,234,567 gives 40,740.7, and 40,740 is
        // expected. SELFTAX at 5 gives 61,728.35, and 61,728 is expected.
        PreferenceUtil.setTaxName(0);
        assertEquals(0, tax.getTax(1234567));
        PreferenceUtil.setTaxName(FragmentSetTaxKt.FREEWORK);
        assertEquals(40740, tax.getTax(1234567));
        PreferenceUtil.setTaxName(FragmentSetTaxKt.SELFTAX);
        PreferenceUtil.setSelfTaxFloat(5f);
        assertEquals(61728, tax.getTax(1234567));
        // The expected 40,000 is 4% of 1,000,000, the value just set with setSelfTax.
        PreferenceUtil.setSelfTax(4);
        assertEquals(40000, tax.getTax(1000000));

        PreferenceUtil.setTaxName(FragmentSetTaxKt.COMPANYWORK);
        PreferenceUtil.setCountTax(3);
        // With no table loaded, getTax returns 0 and opens a new dialog, which stays showing.
        DBTax dbTax = classTaxTable();
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(0, tax.getTax(2500000));
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // downloadDB loads the table in the background; the test waits up to 10 s for getTaxDB to
        // be set.
        dbTax.downloadDB();
        assertTrue(AppRunner.until(() -> dbTax.getTaxDB() != null, 10000));
        // Under the served table, a pay of 1,060,999 is expected to give no tax.
        assertEquals(0, tax.getTax(1060999));
        // The served brackets: 2,000-3,000 thousand gives p3 20,000, 3,000-10,000 gives p1 110,000; plus 10 %.
        assertEquals(22000, tax.getTax(2500000));
        PreferenceUtil.setCountTax(1);
        assertEquals(121000, tax.getTax(5000000));
    }

    @Test
    public void fourInsuranceClampsItsBasesAndCutsToTens() {
        // Zero pay gives four zeros. The other three pays are low, middle and high, and every
        // expected amount ends in a zero digit.
        assertArrayEquals(new int[] {0, 0, 0, 0}, ClassTax.INSTANCE.fourInsurance(0));
        assertArrayEquals(new int[] {14400, 9880, 2550, 1110}, ClassTax.INSTANCE.fourInsurance(123456));
        assertArrayEquals(new int[] {55530, 43760, 11330, 11110}, ClassTax.INSTANCE.fourInsurance(1234567));
        assertArrayEquals(new int[] {226350, 235540, 61000, 73110}, ClassTax.INSTANCE.fourInsurance(8123456));
    }
}
