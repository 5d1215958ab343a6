/*
 * Adapts a list of DayPay rows for a ListView. Each row shows the title on a background parsed
 * from the row's color, and the day pay plus its fractional part. It also shows up to three summed
 * work-time lines built from the row's DayPay2 items, grouped by type.
 */
package com.dorbeza.partpay.view.daypay.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay2
import com.dorbeza.partpay.util.set_Class.ClassChange

import kotlinx.android.synthetic.main.item_list_base_pay.view.*

import java.text.DecimalFormat

class AdapterBasePay(context: Context, dayPayData : List<DayPay>) : BaseAdapter() {
    private var dayPayData : List<DayPay> = dayPayData
    internal lateinit var context: Context
    internal lateinit var inflater:LayoutInflater

    init {
        this.context = context
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    private var df = DecimalFormat("#,###")


    /**
     * Folds the workTime strings pairwise with ClassChange.sumTimeString. reduce throws on an
     * empty list, so callers pass only non-empty lists.
     */
    private fun sumWorkTimes(list : List<DayPay2>) : String {
        return list.map { it.workTime }.reduce{ acc, s ->
            ClassChange.sumTimeString(acc!!,s!!) } ?: ""
    }

    override fun getCount(): Int {
        return dayPayData.size
    }

    override fun getItem(position: Int): Any {
        return dayPayData[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup) : View {

        var convertView = convertView
        val dayPay = dayPayData[position]

        if(convertView == null) convertView = inflater.inflate(R.layout.item_list_base_pay, parent,false)

        // Color.parseColor throws IllegalArgumentException if dayPay.color is not a parseable
        // color string.
        convertView!!.text_title_IB.setBackgroundColor(Color.parseColor(dayPay.color))
        convertView!!.text_title_IB.setText(dayPay.title)
        // A null dayPay_d adds 0.0. dayPay itself must be non-null because of !!.
        convertView.text_dayPay_IB.setText(ClassChange.getKorMoney(dayPay.dayPay!!.toDouble() + (dayPay.dayPay_d ?: 0.0)))

        val dayPay2List = dayPay.dayPay2List!!

        // Type 4 goes into both the extend and the holiday groups. For example, types [1, 2, 4]
        // give extend {1, 4}, night {2} and holiday {4}.
        val extendList = dayPay2List.filter{it.type == 1 || it.type == 4}.toMutableList()
        val nightList = dayPay2List.filter { it.type == 2 }
        val holiList = dayPay2List.filter{it.type == 3 || it.type == 4}.toMutableList()

        // All three lines are made visible first, because a recycled row may still have them GONE
        // from a previous position.
        convertView.text_extend_IB.visibility = View.VISIBLE
        convertView.text_night_IB.visibility = View.VISIBLE
        convertView.text_holiday_IB.visibility = View.VISIBLE

        if (extendList.isNotEmpty())  convertView.text_extend_IB.setText("연장  " + sumWorkTimes(extendList))
        else convertView.text_extend_IB.visibility = View.GONE
        if (nightList.isNotEmpty()) convertView.text_night_IB.setText("야간  " + sumWorkTimes(nightList))
        else convertView.text_night_IB.visibility = View.GONE
        if (holiList.isNotEmpty()) convertView.text_holiday_IB.setText("휴일  " + sumWorkTimes(holiList))
        else convertView.text_holiday_IB.visibility = View.GONE

        return convertView
    }
}
