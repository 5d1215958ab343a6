/*
 * Shows an array of strings in a ListView, one item_color row per entry, with the string placed in
 * text_name_AEN. Row views are recycled through convertView, and the item id is the position.
 */
package com.dorbeza.partpay.view.daypay.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dorbeza.partpay.R

class AdapterExtraName(context: Context, extraName: Array<String>) : BaseAdapter() {
    internal var inflater: LayoutInflater
    internal var context: Context
    /**
     * The init block replaces this empty array with the caller's array reference.
     */
    private var extraName = arrayOf<String>()

    init {
        this.context = context
        this.extraName = extraName
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return extraName.size
    }

    override fun getItem(position: Int): Any {
        return extraName[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // 뷰 재활용
        var convertView = convertView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_color, parent, false)
        }
        (convertView!!.findViewById<View>(R.id.text_name_AEN) as TextView).text = extraName[position]
        return convertView
    }
}
