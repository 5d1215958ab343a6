/*
 * Shows a dialog that splits one month's pay into income tax, up to four insurance amounts,
 * maegariPay and the net amount left. The caller builds it with getInstance, which puts both
 * amounts into the arguments. onCreate reads those arguments and the tax type, and onViewCreated
 * hides the maegari row and wires the close button. onResume redraws everything: refreshTaxDisplay
 * first sets monthPay to the argument plus maegariPay, and showTaxBreakdown then works from that
 * monthPay and maegariPay. The insurance switches and the entered tax rate are read from
 * PreferenceUtil each time the dialog is drawn.
 */
package com.dorbeza.partpay.view.tax

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTax
import com.dorbeza.partpay.util.set_Class.ThemeUtil

/**
 * Must be created through getInstance, because onCreate and refreshTaxDisplay call
 * requireArguments, which throws if no arguments were set.
 */
@SuppressLint("SetTextI18n")
class FragmentTaxView
    :DialogFragment()
{

    companion object {
        /**
         * Stores both amounts under the keys that onCreate and refreshTaxDisplay read back;
         * maegariPay is stored with its sign as given, and onCreate negates it.
         */
        fun getInstance(
            monthPay: Int,
            maegariPay: Int ): FragmentTaxView {
            val bundle = Bundle()
            bundle.putInt("monthPay"  , monthPay)
            bundle.putInt("maegariPay", maegariPay)
            val testView = FragmentTaxView()
            testView.arguments = bundle
            return testView
        }

        /**
         * Takes the clicked view so the close button's listener can forward its argument as it is.
         */
        private fun closeDialog(fragment: FragmentTaxView
                          , @Suppress("UNUSED_PARAMETER") v: View){
            fragment.dismiss()
        }
    }

    // Tax scheme code from PreferenceUtil.taxName, matched against FREEWORK, SELFTAX and
    // COMPANYWORK in refreshTaxDisplay; any other value leaves the tax name label as laid out.
    private var taxType  = 0
    // Set from the argument in onCreate, then replaced in refreshTaxDisplay by the argument plus
    // maegariPay; that sum is what showTaxBreakdown taxes.
    private var monthPay = 0
    internal var workDay = 0
    // Positive after onCreate negates the argument; a value of zero or less keeps the maegari row
    // hidden.
    private var maegariPay = 0
    internal var workTime: String? = null





    /**
     * 세금을 제외한 급여 정보를 표시한다.
     * @param monthPay Int
     */
    private fun showTaxBreakdown(monthPay: Int) {

        // Tax is computed on the total including maegariPay, since refreshTaxDisplay added it into
        // monthPay before this call.
        val incomeTax   = ClassTax.getTax(monthPay)
        val exceptTax   = monthPay - incomeTax
        var exceptInsure = exceptTax - maegariPay

        requireView().findViewById<TextView>(R.id.text_taxPay_KT).text =
            "- ${ClassChange.getKorMoney(incomeTax)} 원"

        // Only a value of exactly 1 turns the insurance section on; any other value hides the
        // whole linear_insure_KT block and skips all four amounts.
        if(PreferenceUtil.enableInsure == 1) {

            var havePay4In = 0
            // Indexes 0 to 3 are read below, so fourInsurance must return at least four amounts;
            // each amount is added to the total only when its own switch is on, and its row is
            // hidden otherwise.
            val pay4In = ClassTax.fourInsurance(monthPay)

            if(PreferenceUtil.enableInsure1) {
                havePay4In += pay4In[0]
                requireView().findViewById<TextView>(R.id.text_insure1_KT).text =
                    "${ClassChange.getKorMoney(pay4In[0])} 원"
                requireView().findViewById<LinearLayout>(R.id.linear_insure1_KT).visibility =
                    LinearLayout.VISIBLE
            }
            else {
                requireView().findViewById<LinearLayout>(R.id.linear_insure1_KT).visibility =
                    LinearLayout.GONE
            }

            if(PreferenceUtil.enableInsure2) {
                havePay4In += pay4In[1]
                requireView().findViewById<TextView>(R.id.text_insure2_KT).text =
                    "${ClassChange.getKorMoney(pay4In[1])} 원"
                requireView().findViewById<LinearLayout>(R.id.linear_insure2_KT).visibility =
                    LinearLayout.VISIBLE
            }
            else {
                requireView().findViewById<LinearLayout>(R.id.linear_insure2_KT).visibility =
                    LinearLayout.GONE
            }

            if(PreferenceUtil.enableInsure3) {
                havePay4In += pay4In[2]
                requireView().findViewById<TextView>(R.id.text_insure3_KT).text =
                    "${ClassChange.getKorMoney(pay4In[2])} 원"
                requireView().findViewById<LinearLayout>(R.id.linear_insure3_KT).visibility =
                    LinearLayout.VISIBLE
            }
            else {
                requireView().findViewById<LinearLayout>(R.id.linear_insure3_KT).visibility =
                    LinearLayout.GONE
            }

            if(PreferenceUtil.enableInsure4) {
                havePay4In += pay4In[3]
                requireView().findViewById<TextView>(R.id.text_insure4_KT).text =
                    "${ClassChange.getKorMoney(pay4In[3])} 원"
                requireView().findViewById<LinearLayout>(R.id.linear_insure4_KT).visibility =
                    LinearLayout.VISIBLE
            }
            else {
                requireView().findViewById<LinearLayout>(R.id.linear_insure4_KT).visibility =
                    LinearLayout.GONE
            }

            // Sums only the enabled amounts; with all four switches off it shows 0 while the
            // section stays visible.
            requireView().findViewById<TextView>(R.id.text_payInsure_KT).text =
                "- ${ClassChange.getKorMoney(havePay4In)} 원"

            // maegariPay was subtracted above because refreshTaxDisplay already added it into
            // monthPay. Example: exceptTax 1,934,000, insurance 180,000 and maegariPay 100,000
            // give 1,654,000.
            exceptInsure = exceptInsure - havePay4In
        }
        else {
            // With insurance off, the total shown is pay minus income tax and maegariPay.
            requireView().findViewById<LinearLayout>(R.id.linear_insure_KT).visibility =
                LinearLayout.GONE
        }

        // Net amount. Example with insurance off: monthPay 2,100,000, a tax of 66,000 if getTax
        // returned that, and maegariPay 100,000 give 1,934,000.
        requireView().findViewById<TextView>(R.id.text_exceptTaxPay_KT).text =
            "${ClassChange.getKorMoney(exceptInsure)} 원"
    }


    private fun refreshTaxDisplay(){

        // Recomputed from the argument rather than from the field, so repeated onResume calls
        // never add maegariPay twice; for example, argument 2,000,000 and maegariPay 100,000 give
        // 2,100,000.
        monthPay = requireArguments().getInt("monthPay") + maegariPay

        requireView().findViewById<TextView>(R.id.text_monthPay_KT).text =
            "${ClassChange.getKorMoney(monthPay)} 원"

        when(taxType){

            FREEWORK      -> requireView().findViewById<TextView>(R.id.text_taxName_KT).text = "원천징수 (3.3%)"

            SELFTAX       -> {
                // A non-zero integer rate is used and shown as a float, so 3 reads as 3.0%; only
                // when it is 0 is selfTaxFloat shown instead.
                val selfTax_i = PreferenceUtil.selfTax
                if(selfTax_i != 0)
                    requireView().findViewById<TextView>(R.id.text_taxName_KT).text = "입력한 세율 (${selfTax_i.toFloat()}%)"
                else {
                    val selfTax_f = PreferenceUtil.selfTaxFloat
                    requireView().findViewById<TextView>(R.id.text_taxName_KT).text = "입력한 세율 ($selfTax_f%)"
                }
            }

            COMPANYWORK   -> requireView().findViewById<TextView>(R.id.text_taxName_KT).text = "원천징수"
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called here because it has no effect once the fragment's dialog has been
        // created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_NoActionBar)

        monthPay   = requireArguments().getInt("monthPay")
        // The caller passes the advances as stored (negative); they are held here as a positive amount.
        maegariPay = -requireArguments().getInt("maegariPay")
        // Read once per creation, so a tax type changed elsewhere appears only when the dialog is
        // created again.
        taxType    = PreferenceUtil.taxName

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        // The dialog already exists when onCreateView runs, so requireDialog can set its title
        // here.
        requireDialog().setTitle("세금공제")
        return inflater.inflate(R.layout.frag_taxview, container, false)
    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog = requireDialog()
        // Runs after super.onStart, when the dialog's window exists; it stretches the dialog to
        // full width and lets the height follow the content.
        dialog.window!!.setLayout(FrameLayout.LayoutParams.MATCH_PARENT
            , FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ThemeUtil.rectLight(requireView().findViewById(R.id.text_title_KT))

        /* 수당 전부 숨기고, 해당하는것만 표시한다 */
        requireView().findViewById<LinearLayout>(R.id.linear_maegari_KT).visibility = LinearLayout.GONE

        /* 버튼 초기화 */
        requireView().findViewById<Button >(R.id.btn_close_KT      ).setOnClickListener { closeDialog(this, it) }
    }

    // refreshTaxDisplay must run first so that monthPay includes maegariPay before the maegari row
    // and the breakdown are drawn.
    override fun onResume() {
        super.onResume()

        /* 세금 타입 표시 */
        this.refreshTaxDisplay()

        /* 매가리 표시 */
        if(maegariPay > 0) {
            requireView().findViewById<LinearLayout>(R.id.linear_maegari_KT).visibility = LinearLayout.VISIBLE
            requireView().findViewById<TextView>    (R.id.text_maegari_KT  ).text       = "- ${ClassChange.getKorMoney(maegariPay)} 원"
        }
        /* 4대보험 등 표시 */
        if(monthPay != 0) {
            // When the total is zero, the tax and net views keep their layout contents.
            this.showTaxBreakdown(monthPay)
        }



    }

}
