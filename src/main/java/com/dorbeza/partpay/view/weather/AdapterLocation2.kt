/*
 * Lists sigungu names from sigunguList with the same row layout and reuse as AdapterLocation1; the
 * item is the name and its id is the position.
 */
package com.dorbeza.partpay.view.weather

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dorbeza.partpay.R

class AdapterLocation2(val context: Context, private val sigunguList : List<String>) : BaseAdapter() {
    override fun getCount(): Int {
        return sigunguList.size
    }

    /**
     * Inflated with a null parent, so the root layout params of item_location are not applied;
     * reused rows get their label set again on every call.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var view = convertView
        if(view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.item_location,null)
        }

        val name = view!!.findViewById<TextView>(R.id.tv_name)
        name.text = getItem(position)

        return view
    }

    override fun getItem(position: Int): String {
        return sigunguList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
