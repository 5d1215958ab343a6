/*
 * Lists the alarms stored for the current place and serves as the AlarmContract for the popup and
 * the input dialog. onCreate loads the rows into alarmList, which the adapter shares, so
 * refreshList reloads by clearing and refilling that same list. The add button offers a time alarm
 * and, unless the pay type is base pay or man-hour, a schedule alarm. Each choice opens
 * FragmentInputAlarm with an "inputMode" Bundle, and a row click opens AlarmListPopup for that
 * index. startAlarm and stopAlarm pass the work to WorkerUtil and AlarmSchedule and store the new
 * state only on success.
 */
package com.dorbeza.partpay.view.alarm

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.util.Alarm.AlarmSchedule
import com.dorbeza.partpay.util.Alarm.AlarmTime
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.WorkerUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.PAY_TYPE_BASE_PAY
import com.dorbeza.partpay.view.daypay.PAY_TYPE_MAN_HOUR

import kotlin.jvm.JvmField

/**
 * Result codes matched in startAlarm. Any other value ends in false with no message.
 */
const val NOTHING_SCHEDULE = 0
const val ALARM_SUCCESS = 1
const val ALARM_FAILED = 2

@SuppressLint("SetTextI18n", "InflateParams", "StaticFieldLeak")
class FragmentSetAlarm : Fragment(), AlarmContract {

    private lateinit var alarmDao: AlarmDao
    private lateinit var alarmSchedule: AlarmSchedule

    internal var bundle: Bundle? = null
    private var selectDialog: DialogInterface? = null
    private lateinit var alarmList: ArrayList<Alarm>
    lateinit var adapter: AdapterAlarm

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Static reference to the latest created fragment; cleared in onDestroy.
        instance = this

        AlarmTime(requireActivity())
        alarmSchedule = AlarmSchedule(requireActivity())
        alarmDao = AlarmDao(requireActivity())
        alarmList = alarmDao.getAlarm(KinmuUtil.placeName)
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_set_alarm, container, false)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_alarmAdd_FA))
        requireView().findViewById<Button>(R.id.btn_alarmAdd_FA).setOnClickListener(ButtonClick())
        requireView().findViewById<ListView>(R.id.list_alarm_FA).onItemClickListener = ListClick()

        adapter = AdapterAlarm(requireContext(), alarmList, this)
        requireView().findViewById<ListView>(R.id.list_alarm_FA).adapter = adapter
    }

    /**
     * Must refill the list in place, because the adapter holds this ArrayList; assigning a new
     * list would leave it showing the old rows.
     */
    override fun refreshList() {
        alarmList.clear()
        alarmList.addAll(alarmDao.getAlarm(KinmuUtil.placeName))
        adapter.notifyDataSetChanged()
    }

    private fun showSetDialog() {
        val custom = View.inflate(activity, R.layout.dial_select_set, null) as LinearLayout
        custom.findViewById<LinearLayout>(R.id.linear_timePay_DT).visibility = View.GONE
        custom.findViewById<LinearLayout>(R.id.linear_extraPay_DT).visibility = View.GONE
        ThemeUtil.rectButtonLight(custom.findViewById(R.id.linear_timeAlarm_DT))
        custom.findViewById<LinearLayout>(R.id.linear_timeAlarm_DT).setOnClickListener {
            val bundle = Bundle().apply {
                putInt("inputMode", MODE_ALARM_TIME)
            }
            showInputDial(bundle)
            selectDialog!!.dismiss()
        }
        // Schedule alarms are hidden for the base-pay and man-hour pay types; time alarms are
        // always offered.
        if (KinmuUtil.userData.payType == PAY_TYPE_BASE_PAY || KinmuUtil.userData.payType == PAY_TYPE_MAN_HOUR) {
            custom.findViewById<LinearLayout>(R.id.linear_scheduleAlarm_DT).visibility = View.GONE
        } else {
            ThemeUtil.rectButtonLight(custom.findViewById(R.id.linear_scheduleAlarm_DT))
            custom.findViewById<LinearLayout>(R.id.linear_scheduleAlarm_DT).setOnClickListener {
                val bundle = Bundle().apply {
                    putInt("inputMode", MODE_ALARM_SCHEDULE)
                }
                showInputDial(bundle)
                selectDialog!!.dismiss()
            }
        }
        custom.findViewById<Button>(R.id.btn_close_DT).setOnClickListener {
            selectDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(activity)
        builder.setView(custom)
        selectDialog = builder.show()
    }

    /**
     * Passing this as the contract lets the dialog's save call refreshList. The transaction is
     * added to the back stack.
     */
    override fun showInputDial(bundle: Bundle) {
        val transaction = fragmentManager!!.beginTransaction()
        transaction.addToBackStack(null)

        FragmentInputAlarm(this).apply {
            arguments = bundle
            show(transaction, "alarmInput")
        }
    }

    inner class ButtonClick : View.OnClickListener {
        @Override
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btn_alarmAdd_FA -> showSetDialog()
            }
        }
    }

    inner class ListClick : AdapterView.OnItemClickListener {
        @Override
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            openAlarmPopup(position)
        }
    }

    /**
     * position indexes alarmList directly. This matches the rows because the adapter draws from
     * the same list.
     */
    private fun openAlarmPopup(position: Int) {
        AlarmListPopup(requireView().findViewById(R.id.list_alarm_FA), position, alarmList[position], this)
    }

    /**
     * Unknown modes count as ALARM_FAILED. Only ALARM_SUCCESS marks the alarm on, copies
     * alarmSchedule.alarmTime into nextAlarm, saves the row, redraws and returns true. The other
     * codes only show a toast and return false.
     */
    override fun startAlarm(position: Int): Boolean {

        val target = alarmList[position]

        val result = when (target.mode) {
            MODE_ALARM_TIME -> WorkerUtil.startTimeWorker(target)
            MODE_ALARM_SCHEDULE -> WorkerUtil.startScheduleWorker(target)
            else -> ALARM_FAILED
        }
        Log.d("good", "startAlarm result $result")

        when (result) {
            NOTHING_SCHEDULE -> {
                showMessage("등록된 일정이 없어 알림을 시작할 수 없습니다.")
            }
            ALARM_SUCCESS -> {
                showMessage("알림이 시작되었습니다.")
                target.state = STATE_ON
                target.nextAlarm = alarmSchedule.alarmTime
                alarmDao.updateAlarm(target)
                adapter.notifyDataSetChanged()

                return true
            }
            ALARM_FAILED -> {
                showMessage("알림시작오류")
            }
        }
        return false
    }

    override fun stopAlarm(position: Int): Boolean {
        val target = alarmList[position]

        val result = when (target.mode) {
            MODE_ALARM_TIME -> {
                // Time workers are cancelled by a tag built from the stored time, which is forced
                // non-null. For example, time "7:30" gives "WORKER_TIME_7:30".
                WorkerUtil.cancelWorker("WORKER_TIME_${alarmList[position].time!!}")
            }
            // Kotlin's infix and does not short-circuit, so both releaseAlarmManager and the
            // worker cancel always run. The result is true only when both return true.
            MODE_ALARM_SCHEDULE -> alarmSchedule.releaseAlarmManager(alarmList[position]) and WorkerUtil.cancelWorker("WORKER_SCHEDULE_ALARM_${alarmList[position].id}")
            else -> false
        }

        // Only on success is the alarm marked off with no next time and saved; otherwise the
        // stored state is left as it was.
        if (result) {
            showMessage("알림이 해제되었습니다.")
            target.state = STATE_OFF
            target.nextAlarm = null
            alarmDao.updateAlarm(target)
            adapter.notifyDataSetChanged()
        }
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the fragment that instance points to clears it, so an older fragment's onDestroy
        // leaves a newer fragment's reference in place.
        if (instance === this) instance = null
    }

    private fun showMessage(message: String) {
        UserMessage.showToast(activity, message, Toast.LENGTH_SHORT)
    }

    companion object {

        @JvmField
        var instance: FragmentSetAlarm? = null
    }
}
