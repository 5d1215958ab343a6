/*
 * Lists sido names from sidoList, one item_location row per entry, with the name in tv_name.
 * getView reuses convertView when one is given and inflates a new row otherwise; getItem returns
 * the name and getItemId returns the position. Construction logs the list size.
 */
package com.dorbeza.partpay.view.weather

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dorbeza.partpay.R

/**
 * InflateParams is suppressed because rows are inflated with a null parent, which drops the layout
 * params set on the root of item_location.
 */
@SuppressLint("InflateParams")
class AdapterLocation1( val context : Context, private val sidoList : List<String>) : BaseAdapter() {

    init {
        Log.d("good", "sidoList = ${sidoList.size}")
    }

    override fun getCount(): Int {
        return sidoList.size
    }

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
        return sidoList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
