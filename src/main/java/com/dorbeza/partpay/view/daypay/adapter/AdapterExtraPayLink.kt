/*
 * Shows a list of strings as rows of item_extra_link, each with a title, an amount and a
 * background color. getView splits each string into those parts and formats the amount with
 * ClassChange.getKorMoney plus a "원" suffix. A row view is inflated only when the list hands in no
 * convertView, so every property is set again on each bind.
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
import com.dorbeza.partpay.util.set_Class.ClassChange

class AdapterExtraPayLink(
    val context: Context, private val list: ArrayList<String>
) : BaseAdapter() {

    /**
     * Set in init from the context's layout inflater service, so it is ready before any getView
     * call.
     */
    internal var inflater: LayoutInflater

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_extra_link, parent, false)
        }

        // Item format: "title-amount" or "title-amount-color"
        val items = list[position].split("-")
        // For example "Bonus-5000-#ff0000" gives title "Bonus", amount 5000 and color "#ff0000",
        // while "Bonus-5000" has no third part and takes the gray default.
        val item1 = items[0]
        // toInt throws NumberFormatException if the second part is not a whole number, and a
        // string with no "-" has no items[1].
        val item2 = items[1].toInt()
        val item3 = if (items.size == 3) items[2] else "#eaeaea"

        convertView!!.findViewById<LinearLayout>(R.id.linear_menuTitle_IFS).visibility = View.VISIBLE
        convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).text = item1
        // Text color is reset to white on every bind because a reused view may still show gray
        // from an earlier row.
        convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).setTextColor(
            Color.parseColor("#ffffff")
        )

        if (item3 == "#eaeaea") {
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).setTextColor(
                Color.parseColor("#868686")
            )
        }

        try {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, and
            // the catch then falls back to the gray background with gray text.
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).setBackgroundColor(Color.parseColor(item3))
        } catch (e: IllegalArgumentException) {
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).setBackgroundColor(Color.parseColor("#eaeaea"))
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).setTextColor(
                Color.parseColor("#868686")
            )
        }

        convertView.findViewById<TextView>(R.id.text_timePay_IFS).text =
            ClassChange.getKorMoney(item2).toString() + "원"

        return convertView
    }

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    }
}
