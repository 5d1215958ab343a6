/*
 * Binds DayPay titles into coloured list rows and highlights the row at selectIndex in cyan. Each
 * title loses a leading 'ォ' and is shown in white on the item's own colour.
 */
package com.dorbeza.partpay.view.alarm

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.DayPay

class AdapterListDayPay (context: Context, dayPayList: ArrayList<DayPay>): BaseAdapter() {

    var context:Context = context
    private var dayPayList = dayPayList
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)as LayoutInflater

    /**
     * Starts at 0, so the first row is highlighted until this changes; a new value shows only once
     * the rows are bound again.
     */
    var selectIndex: Int = 0

    override fun getItem(position: Int): Any {
        return dayPayList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return dayPayList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = convertView ?: inflater.inflate(R.layout.item_text_set, parent, false) //인플레이터 완료

        val title = dayPayList.get(position).title
        // title must be non-null and non-empty, since get(0) throws on an empty buffer.
        var buffer = StringBuffer(title!!)

        if (buffer.get(0) == 'ォ'){
            buffer.deleteCharAt(0)
        }

        val name = buffer.toString()

        var color = dayPayList[position].color

        // Reset to white first so a recycled row that was once selected loses its highlight.
        view.findViewById<LinearLayout>(R.id.linear_menuTitle_IFS).setBackgroundColor(Color.WHITE)

        if (selectIndex == position) {
            view.findViewById<LinearLayout>(R.id.linear_menuTitle_IFS).setBackgroundColor(Color.CYAN) //밑에 View가 선택된것 확인할 용도
        }

        view.findViewById<TextView>(R.id.text_menuTitle_IFS).setTextColor(Color.WHITE)
        view.findViewById<TextView>(R.id.text_menuTitle_IFS).setBackgroundColor(Color.parseColor(color))
        view.findViewById<TextView>(R.id.text_menuTitle_IFS).text = name

        return view
    }

}
