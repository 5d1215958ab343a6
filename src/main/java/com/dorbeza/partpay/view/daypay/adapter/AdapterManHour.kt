/*
 * Shows DayPay records as rows of item_manhour, each with a title on the record's own background
 * color and the day's pay formatted by ClassChange.getKorMoney. Both texts are set to 17dip, and
 * the total is centered. Rows reuse convertView when one is given, so every property is set again
 * on each bind.
 */
package com.dorbeza.partpay.view.daypay.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.util.set_Class.ClassChange
import java.text.DecimalFormat

class AdapterManHour(
        internal var context: Context,
        private var dayPayData: List<DayPay>
) : BaseAdapter() {

    /**
     * Set in init from the context's layout inflater service before any row is bound.
     */
    internal var inflater: LayoutInflater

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
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        if (convertView == null) convertView = inflater.inflate(R.layout.item_manhour, parent, false)

        convertView!!.findViewById<TextView>(R.id.text_title_IMH)
                .setBackgroundColor(Color.parseColor(dayPayData[position].color))
        convertView.findViewById<TextView>(R.id.text_title_IMH).text = dayPayData[position].title
        // The size is given in dip, so the text scales with screen density but not with the user's
        // font-size setting.
        convertView.findViewById<TextView>(R.id.text_title_IMH).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)

        convertView.findViewById<TextView>(R.id.text_total_IMH)
                .text = ClassChange.getKorMoney(dayPayData[position].dayPay!!)
        convertView.findViewById<TextView>(R.id.text_total_IMH).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        convertView.findViewById<TextView>(R.id.text_total_IMH).gravity = Gravity.CENTER

        return convertView
    }

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        DecimalFormat("#,###")
    }
}
