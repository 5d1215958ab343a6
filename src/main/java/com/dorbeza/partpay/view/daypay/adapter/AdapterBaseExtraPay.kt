/*
 * Adapts a list of DayPay2 items for a ListView. It inflates item_list_setdaypay_self only when no
 * recycled row is passed in, then fills the row with a type label, two combined pay amounts and
 * the work time.
 */
package com.dorbeza.partpay.view.daypay.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.DayPay2
import com.dorbeza.partpay.util.set_Class.ClassChange

import kotlinx.android.synthetic.main.item_list_setdaypay_self.view.*

class AdapterBaseExtraPay(context : Context, item : List<DayPay2>) : BaseAdapter() {

    val item = item
    internal lateinit var context:Context
    internal lateinit var inflater:LayoutInflater

    internal var count = 0
    internal var timePay = 0

    // Labels are indexed by item.type, so each type must be a valid index into R.array.base_extra.
    private var extraLabels = context.resources.getStringArray(R.array.base_extra)

    init {
        this.context = context
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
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
    override fun getView(position: Int, convertView: View?, parent: ViewGroup) : View{

        var convertView = convertView
        val item = this.item[position]

        // Reuses the recycled row when one is given. Every text field is overwritten below, so no
        // data from a previous position remains.
        if(convertView == null) convertView = inflater.inflate(R.layout.item_list_setdaypay_self, parent,false)

        convertView!!.text_count_LS.setText(extraLabels[item.type!!])

        // A null fractional part counts as 0.0. For example, timePay 10000 with timePay_d 0.5
        // shows getKorMoney(10000.5). timePay and workPay themselves must be non-null because of
        // !!.
        val timePay_d = if(item.timePay_d == null) 0.0 else item.timePay_d!!

        convertView.text_timePay_LS.setText(ClassChange.getKorMoney((item.timePay!!.toDouble() + timePay_d)))
        convertView.text_workTime_LS.setText(this.item[position].workTime)
        val workPay_d = if(item.workPay_d == null) 0.0 else item.workPay_d!!
        convertView.text_workPay_LS.setText(ClassChange.getKorMoney((this.item[position].workPay!!.toDouble() + workPay_d)))

        return convertView

    }

}
