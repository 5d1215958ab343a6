/*
 * Binds each ExtraPay record to a list row showing its title on a color, its amount and up to
 * three link labels. getView reads the record's fields and treats the literal text "null" in a
 * link the same as a real null. It hides the link strip when all three links are absent. Otherwise
 * it clears all three slots and fills each present link from its "text-#color" form. The row count
 * follows the list size, so rows and records match one to one.
 */
package com.dorbeza.partpay.view.extrapay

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
import com.dorbeza.partpay.model.vo.ExtraPay
import com.dorbeza.partpay.util.set_Class.ClassChange

class AdapterExtraPay : BaseAdapter {

    internal var context: Context
    internal var inflater: LayoutInflater

    internal var extraPayData: ArrayList<ExtraPay>


    constructor(context: Context, extraPayData: ArrayList<ExtraPay>) {
        this.context = context
        this.extraPayData = extraPayData
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }


    override fun getCount(): Int = extraPayData.size

    override fun getItem(position: Int): Any = extraPayData[position]

    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = convertView ?: inflater.inflate(R.layout.item_list_extrapay, parent, false)

        val extraTitle = extraPayData[position].title
        // A row needs a non-null extraPay, since !! throws NullPointerException otherwise.
        val extraPay = extraPayData[position].extraPay!!
        // A missing color falls back to the light gray default.
        val extraTitle_COLOR = extraPayData[position].color ?: "#eaeaea"

        view.findViewById<TextView>(R.id.text_extraTitle_IE).text = extraTitle
        view.findViewById<TextView>(R.id.text_extraTitle_IE).setTextColor(Color.parseColor("#ffffff"))
        // Only the exact string "#eaeaea" gets dark gray text. Any other color keeps white text,
        // including "#EAEAEA" in upper case.
        if(extraTitle_COLOR == "#eaeaea") view.findViewById<TextView>(R.id.text_extraTitle_IE).setTextColor(Color.parseColor("#868686"))
        // Nothing catches an exception here, so the record's color must be a string that
        // Color.parseColor accepts.
        view.findViewById<TextView>(R.id.text_extraTitle_IE).setBackgroundColor(Color.parseColor(extraTitle_COLOR))
        // The amount is formatted by ClassChange.getKorMoney and followed by the currency suffix
        // "원".
        view.findViewById<TextView>(R.id.text_dayPay_IE).text = ClassChange.getKorMoney(extraPay) + "원"

        var link1 = extraPayData[position].link1
        var link2 = extraPayData[position].link2
        var link3 = extraPayData[position].link3
        // A link stored as the text "null" is treated as absent, just like a real null.
        if (link1 == "null") link1 = null
        if (link2 == "null") link2 = null
        if (link3 == "null") link3 = null

        // Example: link1 = "null", link2 = "" and link3 = null all count as empty, so the link
        // strip is hidden.
        if(link1.isNullOrEmpty() && link2.isNullOrEmpty() && link3.isNullOrEmpty()) {
            view.findViewById<LinearLayout>(R.id.linear_timePayLink_IE).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.linear_timePayLink_IE).visibility = View.VISIBLE
            // A recycled row starts with blank link slots, so it shows no link of the entry it held.
            for (linkId in intArrayOf(R.id.text_link_1_IE, R.id.text_link_2_IE, R.id.text_link_3_IE)) {
                view.findViewById<TextView>(linkId).text = ""
                view.findViewById<TextView>(linkId).setBackgroundColor(Color.TRANSPARENT)
            }

            // links are stored as "text-#color"
            if (!link1.isNullOrEmpty() && link1.contains("-")) {
                // Example: "Night-#ff8800" gives label "Night" on background #ff8800; the label
                // runs to the last dash.
                val linkText = link1.substringBeforeLast("-")
                val backColorText = link1.substringAfterLast("-")
                view.findViewById<TextView>(R.id.text_link_1_IE).text = linkText
                // A malformed color is ignored, so the label text still shows on the blank
                // background.
                try {
                    view.findViewById<TextView>(R.id.text_link_1_IE).setBackgroundColor(
                        Color.parseColor(backColorText))
                } catch(e: IllegalArgumentException) {}
            }
            // Parsed the same way as link1. A non-empty link with no dash keeps the strip visible
            // but leaves its slot blank.
            if (!link2.isNullOrEmpty() && link2.contains("-")) {
                val linkText = link2.substringBeforeLast("-")
                val backColorText = link2.substringAfterLast("-")
                view.findViewById<TextView>(R.id.text_link_2_IE).text = linkText
                try {
                    view.findViewById<TextView>(R.id.text_link_2_IE).setBackgroundColor(
                        Color.parseColor(backColorText))
                } catch(e: IllegalArgumentException) {}
            }
            if (!link3.isNullOrEmpty() && link3.contains("-")) {
                val linkText = link3.substringBeforeLast("-")
                val backColorText = link3.substringAfterLast("-")
                view.findViewById<TextView>(R.id.text_link_3_IE).text = linkText
                try {
                    view.findViewById<TextView>(R.id.text_link_3_IE).setBackgroundColor(
                        Color.parseColor(backColorText))
                } catch(e: IllegalArgumentException) {}
            }
        }

        return view
    }
}
