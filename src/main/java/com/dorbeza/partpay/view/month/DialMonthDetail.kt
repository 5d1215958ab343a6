/*
 * Dialog that lists the Kinmu records behind one month-detail row, with the title taken from the
 * first record's dayPay. onCreate picks the list adapter from the listItem preference and sends
 * item taps to openKinmuDetail. openKinmuDetail opens the activity that matches the tapped
 * record's dayPay mode and passes it the record, input_mode 4 and the record's calendar date.
 * kinmuData must not be empty, since the title reads index 0.
 */
package com.dorbeza.partpay.view.month

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.view.daypay.ActivityBasePay
import com.dorbeza.partpay.view.daypay.ActivityDayPay1
import com.dorbeza.partpay.view.daypay.ActivityDayPay2
import com.dorbeza.partpay.view.daypay.ActivityDayPay3
import com.dorbeza.partpay.view.kinmu.AdapterKinmuList1
import com.dorbeza.partpay.view.kinmu.AdapterKinmuList2
import com.dorbeza.partpay.view.theme.LIST_ONE_LINE
import com.dorbeza.partpay.view.theme.LIST_TWO_LINE_1
import com.dorbeza.partpay.view.theme.LIST_TWO_LINE_2

class DialMonthDetail(context: Context, val kinmuData: List<Kinmu>) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dial_month_detail)

        findViewById<TextView>(R.id.text_title_MDI).text = kinmuData[0].dayPay?.title

        // LIST_ONE_LINE and LIST_TWO_LINE_1 share AdapterKinmuList1 and differ only in its boolean
        // argument; any other preference value leaves the list without an adapter, so it shows
        // nothing.
        findViewById<ListView>(R.id.list_month_detail_MDI).adapter =
            when(PreferenceUtil.listItem){
            LIST_ONE_LINE ->{
                AdapterKinmuList1(kinmuData, context, true)
            }
            LIST_TWO_LINE_1 ->{
                AdapterKinmuList1(kinmuData, context, false)
            }
            LIST_TWO_LINE_2 ->{
                AdapterKinmuList2(kinmuData, context)
            }
            else -> null
        }
        findViewById<ListView>(R.id.list_month_detail_MDI).onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->
            openKinmuDetail(parent, v, position, id)
        }
        findViewById<Button>(R.id.btn_close_MDI).setOnClickListener { v ->
            closeDialog(v)
        }

        // Called after setContentView so the dialog spans the screen width and sizes its height to
        // its content.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    /**
     * The clicked view is not used; the button only dismisses the dialog.
     */
    private fun closeDialog(view: View?) {
        dismiss()
    }

    private fun openKinmuDetail(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        var intent: Intent? = null
        // Modes 0, 1, 2 and 9 each map to one activity; any other mode or a null dayPay leaves
        // intent null, so the tap does nothing.
        when (kinmuData[position].dayPay?.mode) {
            0 -> {
                intent = Intent(context, ActivityDayPay1::class.java)
            }
            1 -> {
                intent = Intent(context, ActivityDayPay2::class.java)
            }
            2 -> {
                intent = Intent(context, ActivityDayPay3::class.java)
            }
            9 -> {
                intent = Intent(context, ActivityBasePay::class.java)
            }
        }

        if (intent != null) {
            // 詳細表示モード
            intent.putExtra("input_mode", 4)

            // 選択した何かの要素を渡す
            intent.putExtra("data", kinmuData[position] as Parcelable)
            intent.putExtra("input_date", CalendarUtil.getKinmuCalendar(kinmuData[position]))
            context.startActivity(intent)
        }
    }
}
