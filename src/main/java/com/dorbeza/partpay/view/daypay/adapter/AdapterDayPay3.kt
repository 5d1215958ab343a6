/*
 * Shows DayPay3 time segments as rows of item_list_setdaypay_auto. Each row has a background
 * color, the start and end times, an optional reason, a multiplier label and the segment's pay.
 * The background is decided in three ordered steps. A default is set first, then multiple 1, 2 or
 * 3 overrides it, and finally a reason equal to "휴식" overrides both. Recycled rows are fully reset
 * so no earlier row's color or text remains.
 */
package com.dorbeza.partpay.view.daypay.adapter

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
import com.dorbeza.partpay.model.vo.DayPay3
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime

class AdapterDayPay3
(context: Context, item: List<DayPay3>) : BaseAdapter() {
    internal var inflater: LayoutInflater
    internal var context: Context
    internal var item: List<DayPay3>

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
            convertView = inflater.inflate(R.layout.item_list_setdaypay_auto, parent, false)
        }
        val data = item[position]

        val time_start = data.startTime
        val time_end = data.endTime
        val time_multi = data.multiple

        // The default color is set first on every call because a recycled row would otherwise keep
        // the previous row's color when multiple is 0, null or unmatched.
        convertView!!.findViewById<LinearLayout>(R.id.linear_timeItem_IL)
            .setBackgroundColor(Color.parseColor("#E0FF8B"))

        // Each of multiple 1, 2 and 3 has its own color. Any other value, including null, keeps
        // the default.
        if (time_multi != null && time_multi == 1)  // 배수에 따라 배경색 설정.
            convertView.findViewById<LinearLayout>(R.id.linear_timeItem_IL)
                .setBackgroundColor(Color.parseColor("#FFFF8F"))
        else if (time_multi != null && time_multi == 2)
            convertView.findViewById<LinearLayout>(R.id.linear_timeItem_IL)
                .setBackgroundColor(Color.parseColor("#FFE08C"))
        else if (time_multi == 3)
            convertView.findViewById<LinearLayout>(R.id.linear_timeItem_IL)
                .setBackgroundColor(Color.parseColor("#E3C4FF"))

        convertView.findViewById<TextView>(R.id.text_startTime_IL).text = ClassTime.changeTime(time_start)
        convertView.findViewById<TextView>(R.id.text_endTime_IL).text = ClassTime.changeTime(time_end)
        // The reason is cleared first so that a recycled row does not show the previous record's
        // reason when this one has none.
        convertView.findViewById<TextView>(R.id.text_reason_IL).text = ""
        if (data.reason != null) {
            convertView.findViewById<TextView>(R.id.text_reason_IL).text = data.reason
            // This check runs after the multiplier colors, so a "휴식" segment always gets this
            // color whatever its multiple.
            if (data.reason == "휴식")
                convertView.findViewById<LinearLayout>(R.id.linear_timeItem_IL)
                    .setBackgroundColor(Color.parseColor("#C4FDFF"))
        }

        // The multiplier label maps 1 to " (1.5)", 2 to " (2.0)" and 3 to " (2.5)". Values of 0,
        // null or anything else show an empty string.
        if (time_multi != null && time_multi == 0)
            convertView.findViewById<TextView>(R.id.text_multi_IL).text = ""
        else if (time_multi != null && time_multi == 1)
            convertView.findViewById<TextView>(R.id.text_multi_IL).text = " (1.5)"
        else if (time_multi != null && time_multi == 2)
            convertView.findViewById<TextView>(R.id.text_multi_IL).text = " (2.0)"
        else if (time_multi == 3)
            convertView.findViewById<TextView>(R.id.text_multi_IL).text = " (2.5)"
        else
            convertView.findViewById<TextView>(R.id.text_multi_IL).text = ""




        // A null timePay_d counts as 0.0, while timePay must be non-null or !! throws. For
        // example, 12000 plus 3000 shows 15000.0.
        val dTP_if_workPay = if(data.timePay_d != null) data.timePay_d!!.toDouble() else 0.0
        convertView.findViewById<TextView>(R.id.text_termPay_IL).text = ClassChange.getKorMoney(data.timePay!!+dTP_if_workPay)
        return convertView
    }
}
