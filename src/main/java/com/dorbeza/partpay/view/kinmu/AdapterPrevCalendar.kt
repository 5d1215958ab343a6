/*
 * Supplies thirty fixed day cells labelled 1 to 30. getView inflates or reuses a cell, colours its
 * text by its column in a seven-wide row, and wires click and long-click on the cell background to
 * the companion handlers, which look up the label by position and pass it to the optional listener
 * lambdas.
 */
package com.dorbeza.partpay.view.kinmu

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.dorbeza.partpay.R

class AdapterPrevCalendar(private val mContext: Context) : BaseAdapter() {

    /**
     * Filled once in init with "1" to "30", so index 0 holds "1".
     */
    private val dateStrings: ArrayList<String> = ArrayList()
    internal var color: String? = null
    var itemClickListener: ((String) -> Unit)? = null
    var itemLongClickListener: ((String) -> Boolean)? = null
    /**
     * Overwritten on every getView call, so these refer only to the most recently bound cell.
     */
    private lateinit var dayCellLinear: LinearLayout
    private lateinit var dayCellBackLinear: LinearLayout
    private lateinit var dayText: TextView

    init {
        for (i in 1..30) {
            dateStrings.add(i.toString())
        }
    }

    /**
     * Fixed at 30, matching the thirty labels added in init.
     */
    override fun getCount(): Int {
        return 30
    }

    override fun getItem(position: Int): Any {
        return dateStrings[position]
    }

    /**
     * Every position reports id 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A recycled convertView is reused, so every attribute below is reset on each call to
        // clear state left from its previous position.
        val view = convertView
                ?: inflater.inflate(R.layout.item_day_main, null)

        val item = dateStrings[position]

        dayCellBackLinear = view.findViewById(R.id.dayCellbackLinear)
        // Listeners are re-attached on each bind so a recycled cell reports its current position,
        // not the old one.
        dayCellBackLinear.setOnClickListener { handleItemClick(this, position, it) }
        dayCellBackLinear.setOnLongClickListener { handleItemLongClick(this, position, it) }
        dayCellLinear = view.findViewById(R.id.dayCellLinear)
        dayCellLinear.setBackgroundColor(Color.parseColor("#E4E4E4"))
        dayText = view.findViewById(R.id.dayText)
        dayText.setBackgroundColor(Color.TRANSPARENT)
        dayText.text = item
        // This colour is always replaced by one of the branches below.
        dayText.setTextColor(Color.BLACK)

        //土曜日に青文字、日曜日に赤文字をセットする
        if (position % 7 == 0)
            // Position 0, 7, 14 and so on is the first column; position 13 gives 13 % 7 = 6 and
            // takes the next branch.
            dayText.setTextColor(Color.parseColor("#F15F5F"))
        else if (position % 7 == 6)
            dayText.setTextColor(Color.parseColor("#6799FF"))
        else
            dayText.setTextColor(Color.GRAY)

        return view
    }

    companion object {
        private fun handleItemClick(adapter: AdapterPrevCalendar, position: Int, view: View) {
            // Passes the label, not the index; position 4 gives "5".
            adapter.itemClickListener?.invoke(adapter.dateStrings[position])
        }

        private fun handleItemLongClick(adapter: AdapterPrevCalendar, position: Int, view: View): Boolean {
            return adapter.itemLongClickListener?.invoke(adapter.dateStrings[position])!!
        }
    }
}
