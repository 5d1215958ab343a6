/*
 * Renders the Kinmu entries of one calendar cell as colored title strips. getView inflates the
 * small calendar item layout, paints the title view with the day pay's color, and picks grey or
 * white text to match. Items with no day pay get a freshly inflated row that is left as the layout
 * defines it. The text size is read once from the calendar text-size preference when the adapter
 * is built.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.ListTextSize
import com.dorbeza.partpay.util.PreferenceUtil

/**
 * isKinmu decides whether titles show when the cell holds more than one entry.
 */
class AdapterCalendarInfo(internal var context: Context, dataList: MutableList<Kinmu>, private var isKinmu: Boolean) : BaseAdapter() {
    private var kinmuList = dataList
    private val fixedSize = LinearLayout.LayoutParams.MATCH_PARENT
    internal var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Maps the preference to a dip size of 11, 12 or 13, and any unrecognised value falls back to
     * 12.
     */
    private val textSize = when(PreferenceUtil.calendarTextSize) {
        ListTextSize.TEXT_SMALL.value -> 11f
        ListTextSize.TEXT_MIDDLE.value -> 12f
        ListTextSize.TEXT_BIG.value -> 13f
        else -> 12f
    }

    override fun getCount(): Int { return kinmuList.size }
    override fun getItem(position: Int): Any { return kinmuList[position] }
    override fun getItemId(position: Int): Long { return position.toLong() }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only for items with a day pay, so an item without one always
        // gets a new inflation and never shows an earlier item's title or color.
        val view = if (convertView == null || kinmuList[position].dayPay == null) inflater.inflate(R.layout.item_text_cal_small, parent, false) else convertView
        val item = kinmuList[position]
        if (item.dayPay != null) {
            // Writes the default grey back into the item's own day pay when it has no color, so
            // the Kinmu object itself changes.
            item.dayPay?.color = item.dayPay?.color ?: "#eaeaea"
            view.findViewById<LinearLayout>(R.id.linear_menuTitle_IFC).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.text_menuTitle_IFC).layoutParams = LinearLayout.LayoutParams(fixedSize, fixedSize)
            try {
                // A color string that cannot be parsed throws IllegalArgumentException, and the
                // cell falls back to the grey background.
                view.findViewById<TextView>(R.id.text_menuTitle_IFC).setBackgroundColor(Color.parseColor(item.dayPay?.color))
            } catch (e: IllegalArgumentException) {
                view.findViewById<TextView>(R.id.text_menuTitle_IFC).setBackgroundColor(Color.parseColor("#eaeaea"))
            }
            // A grey color, or a color stored as the text "null", gets dark grey text, and every
            // other color gets white text.
            if (item.dayPay?.color == "#eaeaea") view.findViewById<TextView>(R.id.text_menuTitle_IFC).setTextColor(Color.parseColor("#868686"))
            else if (item.dayPay?.color == "null") view.findViewById<TextView>(R.id.text_menuTitle_IFC).setTextColor(Color.parseColor("#868686"))
            else view.findViewById<TextView>(R.id.text_menuTitle_IFC).setTextColor(Color.parseColor("#ffffff"))
            view.findViewById<TextView>(R.id.text_menuTitle_IFC).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            view.findViewById<TextView>(R.id.text_menuTitle_IFC).setTypeface(view.findViewById<TextView>(R.id.text_menuTitle_IFC).typeface, Typeface.NORMAL)
            // With a single entry the title always shows. With two or more it shows only when
            // isKinmu is true, so a non-kinmu cell with three entries shows three blank colored
            // strips.
            if(count == 1) view.findViewById<TextView>(R.id.text_menuTitle_IFC).text = item.dayPay?.title
            else {
                if(isKinmu) view.findViewById<TextView>(R.id.text_menuTitle_IFC).text = item.dayPay?.title
                else view.findViewById<TextView>(R.id.text_menuTitle_IFC).text = ""
            }
        }
        return view
    }
}
