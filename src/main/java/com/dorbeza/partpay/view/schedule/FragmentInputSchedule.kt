/*
 * Dialog that lists the workplace's pay presets for the user's pay type and, when one is tapped,
 * stores it on the schedule or schedules passed in its arguments. onCreate reads "inputMode" and
 * then, for mode 1, one parcelable "schedule" or, for mode 2, a "scheduleList". onViewCreated
 * loads the preset list and hands that same list to the list adapter, so a tapped position indexes
 * both. Saving inserts through ScheduleDao, notifies the contract in mode 2, refreshes the live
 * FragmentSchedule through its static instance, resets KinmuUtil's schedule data and closes the
 * dialog.
 */
package com.dorbeza.partpay.view.schedule

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.fragment.app.DialogFragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.ScheduleDao
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Schedule
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.view.daypay.PAY_TYPE_BASE_PAY
import com.dorbeza.partpay.view.daypay.PAY_TYPE_MAN_HOUR
import com.dorbeza.partpay.view.daypay.PAY_TYPE_TIME_PAY
import com.dorbeza.partpay.view.daypay.adapter.AdapterBasePay
import com.dorbeza.partpay.view.daypay.adapter.AdapterDayPay
import com.dorbeza.partpay.view.daypay.adapter.AdapterManHour

import kotlinx.android.synthetic.main.frag_schedule_auto.*

@SuppressLint("SetTextI18n", "ValidFragment")
class FragmentInputSchedule : DialogFragment, View.OnClickListener,
    AdapterView.OnItemClickListener {
    // Overwritten in onCreate from the arguments; Bundle.getInt yields 0, the developer mode, when
    // the key is absent.
    private var inputMode = 1
    private lateinit var schedule: Schedule
    private lateinit var scheduleDao: ScheduleDao
    private lateinit var dayPayRepository: DayPayRepository
    private lateinit var contract: ScheduleContract
    private lateinit var scheduleList: ArrayList<Schedule>
    private lateinit var dayPayList: List<DayPay>

    // contract is set only here; saving in MODE_SCHEDULE_MANY_DAY reads it only when it was set.
    constructor(contract: ScheduleContract) : this() {
        this.contract = contract
    }

    // The framework recreates fragments through this no-argument constructor, so a recreated
    // dialog has no contract.
    constructor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_NoActionBar)

        // Arguments are required: the !! calls throw if the dialog is shown without a bundle or
        // without the item or list its mode expects.
        val activity = activity!!
        dayPayRepository = DayPayRepository(activity)
        scheduleDao = ScheduleDao(activity)
        val data = arguments!!

        inputMode = data.getInt("inputMode")

        when(inputMode) {
            // Mode 0 reads neither key, so schedule and scheduleList stay uninitialized and only
            // selectPayItem is reached.
            MODE_SCHEDULE_ONE_DAY -> schedule = data.getParcelable("schedule")!!
            MODE_SCHEDULE_MANY_DAY -> scheduleList = data.getParcelableArrayList("scheduleList")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.frag_schedule_auto, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The dialog window exists by onResume, so it can be stretched to full width here.
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Modes 1 and 2 hide the date and week rows, leaving the preset list.
        when(inputMode) {
            0 -> {
                text_title_SE.text = "근 무 등 록  -  개발자 전용"
            }
            1 -> {
                text_title_SE.text = "일 정 등 록"
                linear_setDate_SE.visibility = View.GONE
                linear_setWeek_SE.visibility = View.GONE
            }
            2 -> {
                text_title_SE.text = "간 편 등 록"
                linear_setDate_SE.visibility = View.GONE
                linear_setWeek_SE.visibility = View.GONE
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btn_startDay_SE.setOnClickListener(this)
        btn_endDay_SE.setOnClickListener(this)
        btn_cancel_SE.setOnClickListener(this)
        list_timePay_SE.onItemClickListener = this

        // The preset source follows the pay type, and an unknown type falls back to the hourly
        // list. The adapter choice below mirrors the same branches, so list rows and dayPayList
        // stay aligned.
        dayPayList = when(KinmuUtil.userData.payType) {
            PAY_TYPE_TIME_PAY -> dayPayRepository.getDayPaySet(KinmuUtil.placeName)
            PAY_TYPE_MAN_HOUR -> dayPayRepository.getManHourSet(KinmuUtil.placeName)
            PAY_TYPE_BASE_PAY -> dayPayRepository.getBasePaySet(KinmuUtil.placeName)
            else -> dayPayRepository.getDayPaySet(KinmuUtil.placeName)
        }

        list_timePay_SE.adapter = when(KinmuUtil.userData.payType) {
            PAY_TYPE_TIME_PAY -> AdapterDayPay(activity!!, dayPayList as ArrayList<DayPay>)
            PAY_TYPE_MAN_HOUR -> AdapterManHour(activity!!, dayPayList as ArrayList<DayPay>)
            PAY_TYPE_BASE_PAY -> AdapterBasePay(activity!!, dayPayList as ArrayList<DayPay>)
            else -> AdapterDayPay(activity!!, dayPayList as ArrayList<DayPay>)
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.btn_cancel_SE -> dismiss()
        }
    }

    // position indexes dayPayList directly, which holds because the adapter was given that same
    // list.
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, l: Long) {
        when(inputMode) {
            MODE_SCHEDULE_DEV -> selectPayItem(position)
            MODE_SCHEDULE_ONE_DAY -> saveSelectedDayPay(position)
            MODE_SCHEDULE_MANY_DAY -> saveSelectedDayPay(position)
        }
    }

    private fun selectPayItem(i: Int) {
    }

    private fun saveSelectedDayPay(i: Int) {
        when(inputMode) {
            MODE_SCHEDULE_ONE_DAY -> {
                schedule.dayPay = dayPayList[i]
                scheduleDao.insertSchedule(schedule)
            }
            MODE_SCHEDULE_MANY_DAY -> {
                // Every selected day gets the same preset, and each day is inserted in its own DAO
                // call.
                for (schedule in scheduleList) {
                    schedule.dayPay = dayPayList[i]
                    scheduleDao.insertSchedule(schedule)
                }
                // Only the many-day path calls back; the opener's onScheduleInsertComplete ends
                // its selection mode.
                if (::contract.isInitialized) contract.onScheduleInsertComplete()
            }
        }
        // Runs in both modes after the insert, so the grid and summary re-read the new rows; a
        // null instance skips the redraw.
        FragmentSchedule.instance?.refreshCalendar()
        KinmuUtil.resetScheduleData()
        dismiss()
    }

}
