/*
 * Binds alarm rows for a list view and lets each row's ON/OFF button hand the toggle to an
 * AlarmContract. Each Alarm carries a mode: time alarms show a label, a time and seven weekday
 * marks, while schedule alarms reuse the mon, tue and wen fields as an anchor, an offset in
 * minutes and a before/after choice. Every bind resets visibility, colours and texts first, since
 * convertView may come from a row of the other mode or state.
 */
package com.dorbeza.partpay.view.alarm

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
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.util.set_Class.ThemeUtil

//분류속성
public const val ALARM_TIME = 0
/**
 * Values of Alarm.mode; for any other value getView shows neither the time nor the schedule
 * section.
 */
public const val ALARM_SCHEDULE = 1

//STATE 상태 속성
public const val STATE_OFF = 0
/**
 * Values of Alarm.state; they set the button's first look and decide which contract call a click
 * makes.
 */
public const val STATE_ON = 1

/**
 * alarmList is read by position on every bind, so the positions handed to the contract index this
 * same list.
 */
class AdapterAlarm(context: Context, alarmList: ArrayList<Alarm>, contract: AlarmContract): BaseAdapter() {

    internal var context:Context = context
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)as LayoutInflater
    private var alarmList = alarmList
    private var alarmContract = contract

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Reuses the recycled row when one is given; otherwise inflates without attaching, since
        // the list attaches the returned view itself.
        var view = convertView ?: inflater.inflate(R.layout.item_list_alalrm, parent, false)
        val mode = alarmList[position].mode
        val name = alarmList[position].name
        val color = alarmList[position].color
        var time = alarmList[position].time

        val state = alarmList[position].state

        // Both sections start hidden so a recycled row never keeps the other mode's section
        // visible.
        view.findViewById<LinearLayout>(R.id.linear_time_ILA).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_schedule_ILA).visibility = View.GONE

        val text_num = view.findViewById<TextView>(R.id.text_num_ILA)
        val s = position +1
        // The row number is one-based and zero-padded: position 4 shows "05", while position 99
        // shows "100".
        var str = String.format("%02d", s)
        text_num.text = str

        if (mode == ALARM_TIME) {
            view.findViewById<LinearLayout>(R.id.linear_time_ILA).visibility = View.VISIBLE

            val text_name = view.findViewById<TextView>(R.id.text_name_ILA)
            text_name.visibility = View.GONE
            // name must contain a '-', and the part after the first '-' is the label: "a-Cafe"
            // shows "Cafe", a second part of "not" keeps the label hidden, and with no '-'
            // arr_name[1] throws.
            val arr_name = name!!.split("-")
            val strName = arr_name[1]

            if (strName != "not"){
                text_name.visibility = View.VISIBLE
                text_name.text = strName
                // color must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
                // IllegalArgumentException.
                text_name.setBackgroundColor(Color.parseColor(color))
            }

            val text_time = view.findViewById<TextView>(R.id.text_time_ILA)
            text_time.text = ClassTime.changeTime(time)

            // All seven days start in the theme colour and the checks below grey out each day
            // whose flag is 0, so a recycled row never keeps another alarm's day colours.
            val text_mun = view.findViewById<TextView>(R.id.text_mun_ILA)
            text_mun.setTextColor(Color.parseColor(ThemeUtil.themeColor))
            val text_tue = view.findViewById<TextView>(R.id.text_tue_ILA)
            text_tue.setTextColor(Color.parseColor(ThemeUtil.themeColor))
            val text_wen = view.findViewById<TextView>(R.id.text_wen_ILA)
            text_wen.setTextColor(Color.parseColor(ThemeUtil.themeColor))
            val text_thu = view.findViewById<TextView>(R.id.text_thu_ILA)
            text_thu.setTextColor(Color.parseColor(ThemeUtil.themeColor))
            val text_fri = view.findViewById<TextView>(R.id.text_fri_ILA)
            text_fri.setTextColor(Color.parseColor(ThemeUtil.themeColor))
            val text_sat = view.findViewById<TextView>(R.id.text_sat_ILA)
            text_sat.setTextColor(Color.parseColor(ThemeUtil.themeColor))
            val text_sun = view.findViewById<TextView>(R.id.text_sun_ILA)
            text_sun.setTextColor(Color.parseColor(ThemeUtil.themeColor))

            val mon = alarmList[position].mon
            val tue = alarmList[position].tue
            val wen = alarmList[position].wen
            val thu = alarmList[position].thu
            val fri = alarmList[position].fri
            val sat = alarmList[position].sat
            val sun = alarmList[position].sun

            if (mon == 0){
                text_mun.setTextColor(Color.parseColor("#EAEAEA"))
            }
            if (tue == 0){
                text_tue.setTextColor(Color.parseColor("#EAEAEA"))
            }
            if (wen == 0){
                text_wen.setTextColor(Color.parseColor("#EAEAEA"))
            }
            if (thu == 0){
                text_thu.setTextColor(Color.parseColor("#EAEAEA"))
            }
            if (fri == 0){
                text_fri.setTextColor(Color.parseColor("#EAEAEA"))
            }
            if (sat == 0){
                text_sat.setTextColor(Color.parseColor("#EAEAEA"))
            }
            if (sun == 0){
                text_sun.setTextColor(Color.parseColor("#EAEAEA"))
            }

        } else if (mode == ALARM_SCHEDULE){
            view.findViewById<LinearLayout>(R.id.linear_schedule_ILA).visibility = View.VISIBLE
            // name must be non-empty because get(0) throws on an empty buffer; a leading 'ォ' is
            // dropped before display.
            var buffer = StringBuffer(name!!)
            if (buffer.get(0) == 'ォ') {
                buffer.deleteCharAt(0)
            }

            val text_name = view.findViewById<TextView>(R.id.text_kinmuName_ILA)
            text_name.text = buffer
            text_name.setBackgroundColor(Color.parseColor(ThemeUtil.themeColor))

            val text_startTime = view.findViewById<TextView>(R.id.text_startTime_ILA)
            // Both labels are rewritten on each bind because the branch below may have appended an
            // offset to either one in a recycled row.
            text_startTime.text = "출근시간"
            text_startTime.setTextColor(Color.parseColor(ThemeUtil.themeColor))
            val text_endTime = view.findViewById<TextView>(R.id.text_endTime_ILA)
            text_endTime.text = "퇴근시간"
            text_endTime.setTextColor(Color.parseColor(ThemeUtil.themeColor))

            val mon = alarmList[position].mon
            val tue = alarmList[position].tue
            val wen = alarmList[position].wen

            // mon picks the anchor: 1 ties the alarm to clock-out and greys clock-in, 0 does the
            // reverse. tue is the offset in minutes and wen 0 means before, 1 after; e.g. mon=1,
            // tue=10, wen=0 shows "퇴근시간 10분 전", ten minutes before clock-out. Any other wen leaves
            // the plain label.
            if (mon == 1){
                text_startTime.setTextColor(Color.parseColor("#EAEAEA"))
                if (tue != null){
                    when (wen) {
                        0 -> text_endTime.text = "퇴근시간 " + tue + "분 전"
                        1 -> text_endTime.text = "퇴근시간 " + tue + "분 후"
                    }
                }
            } else if (mon == 0){
                text_endTime.setTextColor(Color.parseColor("#EAEAEA"))
                if (tue != null){
                    when (wen) {
                        0 -> text_startTime.text = "출근시간 " + tue + "분 전"
                        1 -> text_startTime.text = "출근시간 " + tue + "분 후"
                    }
                }
            }
        }


        //버튼 ON,OFF 설정
        val text_state = view.findViewById<TextView>(R.id.text_state_ILA)

        // The button starts as grey OFF and turns green ON only for STATE_ON, so any other state
        // value shows OFF.
        text_state.setBackgroundColor(Color.parseColor("#EAEAEA"))
        text_state.setText("OFF")

        if (state == STATE_ON){
            text_state.setBackgroundColor(Color.parseColor("#86E57F"))
            text_state.setText("ON")
        }

        // The branch follows the state read when this row was bound, and the button changes only
        // when the contract call returns true.
        text_state.setOnClickListener {
            when (state){
                STATE_OFF -> {
                    if (alarmContract.startAlarm(position) == true){
                    text_state.setText("ON")
                    text_state.setBackgroundColor(Color.parseColor("#86E57F"))
                    }
                }
                STATE_ON -> {
                    if (alarmContract.stopAlarm(position) == true){
                        text_state.setText("OFF")
                        text_state.setBackgroundColor(Color.parseColor("#EAEAEA"))
                    }
                }
            }
        }


        return view
    }

    /**
     * getItem and getItemId index the list directly, and the id is simply the position.
     */
    override fun getItem(position: Int): Any {
        return alarmList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return alarmList.size
    }


}
