/*
 * Shows a fixed strip of three numbered cells, each of which can be relabelled and recoloured from
 * a matching string in the given list. Every getView call first puts the row back to the gray
 * default with its 1-based number as the label. It then applies the list entry for that position,
 * if there is one and it contains a dash. Because the defaults are applied on every call, a
 * recycled row never keeps the label or color of the position it showed before.
 */
package com.dorbeza.partpay.view.extrapay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.set_Class.ThemeUtil

class AdapterDayPayLink : BaseAdapter {

    internal var context: Context
    internal var inflater: LayoutInflater

    private var dayPayLinkData: ArrayList<String>


    constructor(context: Context, extraPayLink_Data: ArrayList<String>) {
        this.context = context
        this.dayPayLinkData = extraPayLink_Data
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }


    override fun getItem(position: Int): Any = dayPayLinkData[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Always three rows, whatever the size of the list. Rows past the end of the list are handled
     * by the size check in getView and keep the default look.
     */
    override fun getCount(): Int = 3

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A recycled convertView is reused as is; the reset steps below are what keep its old
        // content from showing.
        val view = convertView ?: inflater.inflate(R.layout.item_text_set, parent, false)

        view.findViewById<LinearLayout>(R.id.linear_menuTitle_IFS).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.text_menuTitle_IFS).setBackgroundColor(Color.parseColor("#d5d5d5"))
        view.findViewById<TextView>(R.id.text_menuTitle_IFS).setTextColor(Color.parseColor("#eaeaea"))
        ThemeUtil.setFontSize(view.findViewById<TextView>(R.id.text_menuTitle_IFS), 18f)
        view.findViewById<TextView>(R.id.text_menuTitle_IFS).setTypeface(view.findViewById<TextView>(R.id.text_menuTitle_IFS).typeface, Typeface.NORMAL)
        // The default label is the 1-based position, so position 0 shows "1" until an entry
        // replaces it.
        view.findViewById<TextView>(R.id.text_menuTitle_IFS).text = (position + 1).toString()

        Log.d("good", "extraPayLink_Data = $dayPayLinkData/$position")

        // Example: with the list ["A-#ff0000"], positions 1 and 2 stop here and show "2" and "3"
        // on the gray default.
        if(position < dayPayLinkData.size) {
            val link = dayPayLinkData[position]

            // entries are stored as "text-#color"
            if (link.contains("-")) {
                // Only entries with a dash switch to white text. An entry without a dash keeps the
                // gray look and the number.
                view.findViewById<TextView>(R.id.text_menuTitle_IFS).setTextColor(Color.WHITE)

                // Example: "Night-#ff8800" shows "Night" on #ff8800; the color is the piece
                // after the last dash and the label is everything before it.
                val linkText = link.substringBeforeLast("-")
                val backColorText = link.substringAfterLast("-")
                // Color.parseColor throws IllegalArgumentException for an unrecognised color
                // string; the default background is kept then.
                try {
                    view.findViewById<TextView>(R.id.text_menuTitle_IFS).setBackgroundColor(Color.parseColor(backColorText))
                } catch (e: IllegalArgumentException) {
                    Log.d("good", "invalid link color = $backColorText")
                }
                view.findViewById<TextView>(R.id.text_menuTitle_IFS).text = linkText
            }
        }

        return view
    }


}
