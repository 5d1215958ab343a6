/*
 * Supplies one row per file name to a ListView, inflating item_text_file only when no recycled
 * view is passed in. Each row shows the name. A name ending in .db or .csv loses its extension and
 * gets a green or blue background, while any other name keeps a transparent background. getItem
 * returns the name string, and getItemId returns the position.
 */
package com.dorbeza.partpay.view.backup

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dorbeza.partpay.R
import java.util.ArrayList

class AdapterBackup(mContext: Context, fileArray: ArrayList<String>) : BaseAdapter() {
    /**
     * Holds the caller's list as passed, without copying it.
     */
    private var fileList: ArrayList<String> = fileArray
    var mContext: Context

    var inflater: LayoutInflater

    init {
        this.mContext = mContext
        this.inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return fileList.size
    }

    override fun getItem(position: Int): Any {
        return fileList[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View? = convertView
        Log.d("good","AdapterBackup getView")
        // Reuses convertView when the ListView recycles a row. A recycled row may still carry the
        // previous row's color, which is why the next step resets the background to transparent.
        val view2: View =  view  ?: inflater.inflate(R.layout.item_text_file, parent, false)

        (view2.findViewById<TextView>(R.id.text_fileName)).setBackgroundColor(Color.TRANSPARENT)

        val fileString: String = fileList[position]
        (view2.findViewById<TextView>(R.id.text_fileName)).text = fileString

        // 파일명의 확장자가 무엇인지 확인해서 db이면 녹색, csv면 파란색으로 표시한다.
        val type = fileString.substring(fileString.lastIndexOf(".") + 1, fileString.length)
        // The type is the text after the last dot. With no dot, lastIndexOf returns -1 and the
        // whole name becomes the type. For example, "backup_01.db" gives type "db" and display
        // text "backup_01".
        if (type == "db") {
            (view2.findViewById<TextView>(R.id.text_fileName)).text = fileString.substring(0, fileString.length - 3)
            (view2.findViewById<TextView>(R.id.text_fileName)).setBackgroundColor(Color.parseColor("#B1DB4E"))
        }
        // Strips four characters, the ".csv" extension, so "pay.csv" shows as "pay". Both checks
        // are case-sensitive, so "pay.CSV" keeps its full name and a transparent background.
        if (type == "csv") {
            (view2.findViewById<TextView>(R.id.text_fileName)).text = fileString.substring(0, fileString.length - 4)
            (view2.findViewById<TextView>(R.id.text_fileName)).setBackgroundColor(Color.parseColor("#79ABFF"))
        }

        return view2
    }

    /**
     * The id is simply the position, so it is not stable when the list contents change.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
