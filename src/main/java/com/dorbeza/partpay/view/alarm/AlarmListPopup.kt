/*
 * Shows a centered popup of actions for one saved alarm and sends the user's choice back through
 * an AlarmContract. Creating the object inflates the layout, shows it at once and wires its
 * buttons, so callers only construct it. The edit button stops a running alarm, then passes the
 * alarm to contract.showInputDial in a Bundle under "alarm". The delete button asks for
 * confirmation; on yes it stops a running alarm, deletes the row through AlarmDao and asks the
 * contract to reload the list.
 */
package com.dorbeza.partpay.view.alarm

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.util.set_Class.ThemeUtil

/**
 * position is the zero-based list index. It is shown plus one and zero-padded, so index 0 gives
 * the title "알림 01" and index 11 gives "알림 12". The same index is passed back to
 * contract.stopAlarm.
 */
@SuppressLint("SetTextI18n")
class AlarmListPopup(view: View, val position: Int, val alarm: Alarm, val contract: AlarmContract) : PopupWindow(), View.OnClickListener {

    val context: Context = view.context!!
    private val dao = AlarmDao(context)

    init {
        // 레이아웃 inflate
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.popup_alarm, null)
        contentView = popupView

        // 팝업 지정
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable())

        // 팝업 보이기
        showAtLocation(view, Gravity.CENTER, 0, 0)

        // 팝업 내부
        popupView.findViewById<TextView>(R.id.text_selectDate_PA).text = "알림 ${String.format("%02d", position + 1)}"
        popupView.findViewById<TextView>(R.id.text_selectDate_PA).setPadding(300, 0, 300, 0)
        // Only the title, edit, delete and close controls of the layout stay visible; the other
        // title and both pay buttons are hidden.
        popupView.findViewById<TextView>(R.id.text_selectTitle_PA).visibility = View.GONE
        popupView.findViewById<Button>(R.id.btn_dayPay_PA).visibility = View.GONE
        popupView.findViewById<Button>(R.id.btn_extraPay_PA).visibility = View.GONE
        ThemeUtil.rectButtonLight(popupView.findViewById<Button>(R.id.btn_editSet_PA))
        popupView.findViewById<Button>(R.id.btn_editSet_PA).setOnClickListener(this)
        popupView.findViewById<Button>(R.id.btn_delList_PA).text = "알 림 삭 제"
        popupView.findViewById<Button>(R.id.btn_delList_PA).setOnClickListener(this)
        popupView.findViewById<Button>(R.id.btn_close_PA).setOnClickListener { dismiss() }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_editSet_PA -> {
                // A running alarm is stopped first, since a save from the edit dialog stores the
                // alarm with its state off.
                if (alarm.state == STATE_ON) contract.stopAlarm(position)
                val bundle = Bundle().apply {
                    // The "alarm" key makes FragmentInputAlarm load this alarm and update it on
                    // save instead of inserting a new one.
                    putParcelable("alarm", alarm)
                }
                contract.showInputDial(bundle)
                dismiss()
            }
            R.id.btn_delList_PA -> {
                AlertDialog.Builder(context)
                    .setTitle("알 림 삭 제")
                    .setMessage("알림 [${String.format("%02d", position + 1)}] 을 삭제 하시겠습니까?")
                    .setPositiveButton("삭제") { _, _ ->
                        if (alarm.state == STATE_ON) contract.stopAlarm(position)
                        dao.deleteAlarm(alarm)
                        contract.refreshList()
                    }.setNegativeButton("취소") { _, _ -> }
                    .show()
                // The popup closes as soon as the confirmation dialog appears. The dialog's delete
                // callback runs later and still uses this popup's alarm, dao and contract.
                dismiss()
            }
        }
    }
}
