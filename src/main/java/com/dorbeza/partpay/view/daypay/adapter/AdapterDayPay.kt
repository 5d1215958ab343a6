/*
 * Shows a list of DayPay work records in ListView rows built from item_list_timepay_auto, with
 * font sizes fixed once at construction from PreferenceUtil.listTextSize. getView picks a layout
 * by whether the record has timePay. Hourly records show the rate, start and end times and hours,
 * and an extra-pay breakdown when link contains "-". Other records show only a work label. Every
 * amount goes through ClassChange.getKorMoney and every time through ClassTime.changeTime; each
 * total is dayPay plus dayPay_d, with any extra pay added.
 */
package com.dorbeza.partpay.view.daypay.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dorbeza.partpay.R
import com.dorbeza.partpay.databinding.ItemListTimepayAutoBinding
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.util.ListTextSize
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime

class AdapterDayPay(context: Context, dayPay: ArrayList<DayPay>) : BaseAdapter() {
    internal var context: Context = context
    /**
     * The init block replaces this empty list with the caller's list reference. Changes the caller
     * makes to that list appear once the adapter is notified.
     */
    private var dayPayData = ArrayList<DayPay>()
    private var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var textSize = 0f
    private var totalTextSize = 0f

    init {
        dayPayData = dayPay
        // The setting is read only here, so a change to the preference affects only adapters
        // created later. SMALL gives 13, MIDDLE 14 and BIG 15, and any other stored value also
        // falls back to 15.
        textSize = if (PreferenceUtil.listTextSize == ListTextSize.TEXT_SMALL.value) {
            13f
        } else if (PreferenceUtil.listTextSize == ListTextSize.TEXT_MIDDLE.value) {
            14f
        } else if (PreferenceUtil.listTextSize == ListTextSize.TEXT_BIG.value) {
            15f
        } else {
            15f
        }
        // The total amount's size is always 2 larger than textSize: 15, 16 or 17, with unknown
        // settings falling back to 17.
        totalTextSize = if (PreferenceUtil.listTextSize == ListTextSize.TEXT_SMALL.value) {
            15f
        } else if (PreferenceUtil.listTextSize == ListTextSize.TEXT_MIDDLE.value) {
            16f
        } else if (PreferenceUtil.listTextSize == ListTextSize.TEXT_BIG.value) {
            17f
        } else {
            17f
        }
    }

    override fun getCount(): Int {
        return dayPayData.size
    }

    override fun getItem(position: Int): Any {
        return dayPayData[position]
    }

    /**
     * The id is just the position, so ids do not stay with a record when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n", "ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new binding is inflated on every call, but its root is used only when no recycled view
        // is passed in. Otherwise the recycled convertView is refilled below.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_list_timepay_auto, parent, false)
        val itemListTimePayAutoBinding = binding as ItemListTimepayAutoBinding
        var layoutView = convertView
        if (layoutView == null) {
            layoutView = itemListTimePayAutoBinding.root

        }
        val data = dayPayData[position]
        Log.d("good", "getView dayPay = ${data.dayPay}")
        // A null color falls back to gray. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse.
        layoutView.findViewById<TextView>(R.id.text_title_IT).setBackgroundColor(
            if (data.color != null) Color.parseColor(data.color) else Color.GRAY
        )
        layoutView.findViewById<TextView>(R.id.text_title_IT).text = data.title

        if (data.timePay != null) { // 시급으로 알바 했을 때.
            layoutView.findViewById<LinearLayout>(R.id.linear_custom_IT).visibility = View.GONE
            // Both timePay and timePay_d must be non-null here, or !! throws. For example, 9000
            // and 500 display as getKorMoney(9500.0).
            layoutView.findViewById<TextView>(R.id.text_timePay_IT).text = ClassChange.getKorMoney((data.timePay!! + data.timePay_d!!).toDouble())  // 시급
            layoutView.findViewById<TextView>(R.id.text_startTime_IT).text = ClassTime.changeTime(data.startTime)
            layoutView.findViewById<TextView>(R.id.text_endTime_IT).text = ClassTime.changeTime(data.endTime)
            layoutView.findViewById<TextView>(R.id.text_workTime_IT).text = data.workTime.toString()
            // Visibilities are set explicitly in every branch because a recycled row may still
            // carry the visibility of the other branch.
            layoutView.findViewById<LinearLayout>(R.id.linear_workStartEnd_IT).visibility = View.VISIBLE
            layoutView.findViewById<LinearLayout>(R.id.linear_workInfo_IT).visibility = View.VISIBLE
            layoutView.findViewById<LinearLayout>(R.id.linear_extraPay_IT).visibility = View.GONE

            // Only a non-empty link that contains "-" switches to the extra-pay view. Every other
            // hourly case shows only dayPay + dayPay_d as the total.
            if (data.link != null && data.link!!.isNotEmpty()) {  // 연장 수당 있을 때.
                if (data.link!!.contains("-")) {
                    layoutView.findViewById<LinearLayout>(R.id.linear_workInfo_IT).visibility = View.GONE
                    layoutView.findViewById<LinearLayout>(R.id.linear_extraPay_IT).visibility = View.VISIBLE
                    val extraPayData = ClassChange.getExtraPay(data.link)

                    layoutView.findViewById<TextView>(R.id.text_extraPay_IT).text =
                        ClassChange.getKorMoney(extraPayData)
                    layoutView.findViewById<TextView>(R.id.text_dayPay_IT).text =
                        ClassChange.getKorMoney((data.dayPay!! + data.dayPay_d!!).toDouble())
                    // The total adds the extra pay to the base day pay. For example, dayPay 80000,
                    // dayPay_d 0 and extra pay 15000 give 95000.0.
                    layoutView.findViewById<TextView>(R.id.text_total_IE).text =
                        ClassChange.getKorMoney((data.dayPay!! + data.dayPay_d!!) + (extraPayData.toDouble()))
                } else {
                    // 일했을 때 날짜별 데이터 .
                    layoutView.findViewById<TextView>(R.id.text_total_IE).text =
                        ClassChange.getKorMoney((data.dayPay!! + data.dayPay_d!!).toDouble())  // 시급*시간
                }
            } else {
                // 일했을 때 날짜별 데이터 .
                layoutView.findViewById<TextView>(R.id.text_total_IE).text =
                    ClassChange.getKorMoney((data.dayPay!! + data.dayPay_d!!).toDouble())  // 시급*시간
            }

        } else { // 일별 알바 했을 때,
            // In this branch the three hourly sections are hidden, so only the custom workTime
            // label and the total remain. dayPay and dayPay_d must still be non-null.
            layoutView.findViewById<LinearLayout>(R.id.linear_custom_IT).visibility = View.VISIBLE
            layoutView.findViewById<LinearLayout>(R.id.linear_extraPay_IT).visibility = View.GONE
            layoutView.findViewById<LinearLayout>(R.id.linear_workStartEnd_IT).visibility = View.GONE
            layoutView.findViewById<LinearLayout>(R.id.linear_workInfo_IT).visibility = View.GONE

            layoutView.findViewById<TextView>(R.id.text_custom_IT).text = "근무  ${data.workTime}"
            layoutView.findViewById<TextView>(R.id.text_total_IE).text =
                ClassChange.getKorMoney((data.dayPay!! + data.dayPay_d!!).toDouble())
        }

        // Sizes are applied to every text view on every call, including hidden ones, so a recycled
        // row always matches the current setting. Only the total uses the larger size.
        layoutView.findViewById<TextView>(R.id.text_title_IT).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        layoutView.findViewById<TextView>(R.id.text_startTime_IT).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        layoutView.findViewById<TextView>(R.id.text_endTime_IT).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        layoutView.findViewById<TextView>(R.id.text_timePay_IT).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        layoutView.findViewById<TextView>(R.id.text_custom_IT).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        layoutView.findViewById<TextView>(R.id.text_workTime_IT).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        layoutView.findViewById<TextView>(R.id.text_extraPay_IT).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        layoutView.findViewById<TextView>(R.id.text_dayPay_IT).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        layoutView.findViewById<TextView>(R.id.text_total_IE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, totalTextSize)

        return layoutView
    }
}
