/*
 * Binds a list of Rest entries into rows for an AdapterView, reusing row views when the framework
 * passes one back. Each row shows its 1-based index, the entry's time passed through
 * ClassTime.changeTime, its duration and a remove button that hands the row position to
 * DayPay3ViewModel.delRestTime. The isEdit flag decides whether that button is shown.
 */
package com.dorbeza.partpay.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Rest
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.viewmodel.DayPay3ViewModel

class AdapterRest(context: Context, item: List<Rest>, viewModel: DayPay3ViewModel, isEdit: Boolean) : BaseAdapter() {

    var context: Context
    var item: List<Rest>
    var isEdit: Boolean
    var viewModel: DayPay3ViewModel

    internal var inflater: LayoutInflater
    internal var timePay: Int = 0

    init {
        this.context = context
        this.item = item
        this.isEdit = isEdit
        this.viewModel = viewModel
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int = item.size

    override fun getItem(position: Int): Any = item[position]

    /**
     * Ids are just positions, so after a deletion the same id points at a different Rest.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, converView: View?, parent: ViewGroup): View {
        var convertView = converView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_rest, parent, false)
        }

        var time = item[position].time
        var duration = item[position].duration

        // Pads the 1-based index to two digits: position 0 shows "01", position 11 shows "12";
        // from position 99 on it grows to three digits.
        convertView!!.findViewById<TextView>(R.id.text_restTitle_LR).text = "%02d".format(position + 1)
        convertView.findViewById<TextView>(R.id.text_restTime_LR).text = ClassTime.changeTime(time)
        convertView.findViewById<TextView>(R.id.text_restMIn_LR).text = duration.toString() + ""

        ThemeUtil.rectButtonLight(convertView.findViewById<Button>(R.id.btn_remove_LR))
        // Visibility is set in both cases because a reused row keeps whatever visibility it had
        // before.
        if (!isEdit) {
            convertView.findViewById<Button>(R.id.btn_remove_LR).visibility = View.GONE
        } else if (isEdit) {
            convertView.findViewById<Button>(R.id.btn_remove_LR).visibility = View.VISIBLE
        }
        // The listener is set again on every bind so the captured position is this row's, not the
        // one a reused view last showed.
        convertView.findViewById<Button>(R.id.btn_remove_LR).setOnClickListener { viewModel.delRestTime(position) }
        return convertView
    }
}
