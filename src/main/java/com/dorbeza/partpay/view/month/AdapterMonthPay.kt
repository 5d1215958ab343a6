/*
 * Binds one ListView row per month of a year's pay list, showing base pay, extra pay, deductions
 * and the net total. getView inflates or reuses a row, then writes each field on every call,
 * because a recycled row keeps the colors and visibility set for an earlier month. With useTax
 * set, the first extra column shows tax from ClassTax and a second column holds the allowance.
 * Insurance joins the deduction only when the insurance preference is on, and four flags each add
 * one share. Without useTax, only the allowance column is shown, and the current month of the
 * current year is highlighted yellow in both modes.
 */
package com.dorbeza.partpay.view.month

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Month
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.Class_Progress
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTax

/**
 * Positions map to months: index 0 is labelled month 1, so monthPayList is expected in month order
 * starting from month 1.
 */
class AdapterMonthPay(
    val context: Context,
    private val monthPayList: ArrayList<Month>,
    val useTax: Boolean,
    val year: Int
) : BaseAdapter() {
    private var inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return monthPayList.size
    }

    override fun getItem(position: Int): Any {
        return monthPayList[position]
    }

    /**
     * Ids are plain positions, so they change if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var row = view
        // A recycled row is reused as is; every field below is overwritten so nothing from its
        // previous month shows through.
        if (row == null) { /* 新規 XML生成 */
            row = inflater.inflate(R.layout.item_list_monthpay, parent, false)
        }
        val convertView: View = row!!

        val monthPay: Int = monthPayList[position].monthPay
        val extraPay : Int = monthPayList[position].extraPay
        val maegariPay: Int = monthPayList[position].maegariPay

        convertView.findViewById<TextView>(R.id.text_month_IMP).setText((position+1).toString() + "월")
        // Reset to transparent first so a reused row that was the highlighted month loses its
        // yellow.
        convertView.findViewById<TextView>(R.id.text_month_IMP).setBackgroundColor(0)
        // monthToday is compared as 1-based: in month 3 of yearToday, position 2 is highlighted.
        if(year == CalendarUtil.yearToday && position == CalendarUtil.monthToday - 1){
            convertView.findViewById<TextView>(R.id.text_month_IMP).setBackgroundColor(Color.YELLOW)
        }
        // The base-pay cell shows pay after subtracting maegariPay, e.g. 1,000,000 − 100,000 =
        // 900,000.
        convertView.findViewById<TextView>(R.id.text_monthPay_IMP).setText(ClassChange.getKorMoney(monthPay - maegariPay))
        var totalMonthlyIncome = monthPay + extraPay
        // Both amounts go back to black before the checks below may turn them red.
        convertView.findViewById<TextView>(R.id.text_extraPay1_IMP).setTextColor(Color.BLACK)
        convertView.findViewById<TextView>(R.id.text_insure_IMP).setTextColor(Color.BLACK)
        if (useTax) {
            var taxAll = ClassTax.getTax(totalMonthlyIncome)
            convertView.findViewById<TextView>(R.id.text_extraTitle1_IMP).setText("세금")
            // The tax cell shows the getTax result alone; insurance is added to taxAll only later,
            // so it is deducted from the total but not included here.
            convertView.findViewById<TextView>(R.id.text_extraPay1_IMP).setText(ClassChange.getKorMoney(taxAll))
            if (taxAll > 0) {
                convertView.findViewById<TextView>(R.id.text_extraPay1_IMP).setTextColor(Color.RED)
            }
            convertView.findViewById<TextView>(R.id.text_extraPay2_IMP).setText(ClassChange.getKorMoney(extraPay))
            convertView.findViewById<LinearLayout>(R.id.linear_extraPay2_IMP).setVisibility(View.VISIBLE)
            convertView.findViewById<TextView>(R.id.text_insure_IMP).setText(0.toString() + "원")
            convertView.findViewById<TextView>(R.id.text_insure_IMP).setTextColor(Color.BLACK)
            // Only the value 1 turns insurance on; each enableInsure1..4 flag then adds the
            // matching entry of the array returned by fourInsurance.
            if (PreferenceUtil.enableInsure == 1) {
                // 保険金の計算
                val insure: IntArray = ClassTax.fourInsurance(totalMonthlyIncome)
                var insureTotal = 0
                if (PreferenceUtil.enableInsure1) {
                    insureTotal += insure[0]
                }
                if (PreferenceUtil.enableInsure2) {
                    insureTotal += insure[1]
                }
                if (PreferenceUtil.enableInsure3) {
                    insureTotal += insure[2]
                }
                if (PreferenceUtil.enableInsure4) {
                    insureTotal += insure[3]
                }
                convertView.findViewById<LinearLayout>(R.id.linear_insure_IMP).setVisibility(View.VISIBLE)
                convertView.findViewById<TextView>(R.id.text_insure_IMP).setText(ClassChange.getKorMoney(insureTotal))
                if (insureTotal > 0) {
                    convertView.findViewById<TextView>(R.id.text_insure_IMP).setTextColor(Color.RED)
                }
                taxAll += insureTotal
            } else {
                convertView.findViewById<LinearLayout>(R.id.linear_insure_IMP).setVisibility(View.GONE)
            }
            // Example: monthPay 1,000,000 plus extraPay 200,000 gives 1,200,000; with tax 30,000
            // and insurance 50,000 this leaves 1,120,000, and the total below shows 1,120,000 −
            // maegariPay 100,000 = 1,020,000.
            totalMonthlyIncome = totalMonthlyIncome - taxAll
        } else {
            convertView.findViewById<TextView>(R.id.text_extraTitle1_IMP).setText("수당")
            convertView.findViewById<TextView>(R.id.text_extraPay1_IMP).setText(ClassChange.getKorMoney(extraPay))
            convertView.findViewById<LinearLayout>(R.id.linear_extraPay2_IMP).setVisibility(View.GONE)
            convertView.findViewById<LinearLayout>(R.id.linear_insure_IMP).setVisibility(View.GONE)
        }
        // maegariPay is subtracted in both modes, after tax and insurance when useTax is on.
        convertView.findViewById<TextView>(R.id.text_totalPay_IMP).setText(
            ClassChange.getKorMoney(
                totalMonthlyIncome - maegariPay
            )
        )
        convertView.findViewById<Class_Progress>(R.id.progress_IMP).setProgressBackgroundColor(Color.WHITE)
        convertView.findViewById<Class_Progress>(R.id.progress_IMP).setMaximumPercentage(0f)

        return convertView
    }
}
