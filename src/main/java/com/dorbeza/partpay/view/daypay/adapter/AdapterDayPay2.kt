/*
 * Shows DayPay2 entries as numbered rows of item_list_setdaypay_self, reusing convertView when the
 * ListView supplies one. Each row shows a rate and a pay amount, each formed by adding an optional
 * *_d value (null counts as 0.0) to a required base value.
 */
package com.dorbeza.partpay.view.daypay.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.DayPay2
import com.dorbeza.partpay.util.set_Class.ClassChange

class AdapterDayPay2(context: Context, item: List<DayPay2>) : BaseAdapter() {
    internal var context: Context
    val item: List<DayPay2>
    internal var inflater: LayoutInflater
    internal var count = 0
    internal var timePay = 0

    init {
        this.context = context
        this.item = item
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return item.size
    }

    override fun getItem(position: Int): Any {
        return item[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_setdaypay_self, parent, false)
        }
        val data = item[position]
        var dTP_if_workPay: Double

        // Numbers are 1-based and zero-padded to two digits: position 0 shows "01" and position 11
        // shows "12". From 100 onward three digits appear.
        convertView!!.findViewById<TextView>(R.id.text_count_LS).text = String.format("%02d", position + 1)
        // A null timePay_d counts as 0.0, but timePay itself must be non-null. For example,
        // timePay 10000 with a null timePay_d shows 10000.0.
        dTP_if_workPay = if(data.timePay_d != null) data.timePay_d!!.toDouble() else 0.0
        convertView.findViewById<TextView>(R.id.text_timePay_LS).text = ClassChange.getKorMoney(data.timePay!!+dTP_if_workPay)
        convertView.findViewById<TextView>(R.id.text_workTime_LS).text = data.workTime
        // The same local variable is reused, now holding workPay_d (or 0.0) to add to the required
        // workPay.
        dTP_if_workPay = if(data.workPay_d != null) data.workPay_d!!.toDouble() else 0.0
        convertView.findViewById<TextView>(R.id.text_workPay_LS).text = ClassChange.getKorMoney(data.workPay!!+dTP_if_workPay)
        return convertView
    }
}
