/*
 * Keeps one AlarmManager broadcast to ReceiverAlarm pointed at the nearest upcoming work schedule
 * for a given Alarm. startAlarm copies the alarm's mon, tue and wen values into fields and then
 * runs findNextSchedule. That method scans today and the next 30 days through ScheduleDao and
 * leaves the first schedule whose computed alarm time is still ahead in the schedule field.
 * registerAlarm turns that schedule into a time and a PendingIntent keyed by the alarm id. Because
 * alarm and schedule are shared fields, registerAlarm and createAlarmIntent depend on startAlarm
 * having run first, and the outcome is written to PreferenceUtil.
 */
package com.dorbeza.partpay.util.Alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.dorbeza.partpay.Receiver.ReceiverAlarm
import com.dorbeza.partpay.model.dao.ScheduleDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Schedule
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AlarmSchedule(val context: Context) {

    private val scheduleDao = ScheduleDao(context)
    private val dayPayRepository = DayPayRepository(context)

    /**
     * Set only by startAlarm; being lateinit, reading it before that call throws.
     */
    private lateinit var alarm: Alarm
    /**
     * Output of findNextSchedule: the chosen schedule, or null when none in range qualifies.
     */
    private var schedule: Schedule? = null

    /**
     * Epoch milliseconds of the last time handed to AlarmManager by registerAlarm; it stays 0
     * until one is registered.
     */
    var alarmTime: Long = 0

    /**
     * Overwritten from the Alarm in startAlarm. In calculateAlarmTime, monFlag picks start or end
     * time, tueFlag is a minute offset and wenFlag its direction.
     */
    private var monFlag: Int? = 0
    private var tueFlag: Int? = 0
    private var wenFlag: Int? = 0

    // 기존 알람 확인
    private fun isAlarmRegistered(requestCode: Int, intent: Intent): Boolean {
        // FLAG_NO_CREATE returns an existing PendingIntent or null without creating one. Extras
        // take no part in Intent matching, so the extras-free getIntent() still finds one built
        // from createAlarmIntent under the same request code.
        val almIntent = PendingIntent.getBroadcast(context, requestCode, getIntent(), PendingIntent.FLAG_NO_CREATE)
        return almIntent != null
    }

    // '30일' 중 가장 가까운 날짜 & 계산된 알람 시간이 현재 시간 이후 날짜 탐색
    private fun findNextSchedule() {
        val calendar = Calendar.getInstance()
        val maxDays = 30  // '30일' 후까지 체크

        // The loop makes 31 passes: today and the 30 following days. A schedule is kept only if
        // its alarm time is after now; at 23:00, a schedule today starting 22:00 with no offset is
        // passed over and the next day is checked.
        for (count in 1..(maxDays + 1)) {
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            schedule = scheduleDao.getScheduleWithCalendar(year, month, day)

            Log.d("good", "checkSchedule year = $year month = $month day = $day schedule = $schedule")
            if (schedule != null) {
                // Schedules whose dayPay has no startTime are skipped.
                if (schedule!!.dayPay!!.startTime != null) {
                    val almTime = calculateAlarmTime(
                        schedule!!, monFlag, tueFlag, wenFlag
                    )
                    val nowTime = System.currentTimeMillis()
                    Log.d("good", "checkSchedule almTime = $almTime nowTime = $nowTime")
                    // Returning here leaves the found schedule in the field for registerAlarm.
                    if (nowTime < almTime) return
                }
            }
            // 다음 날짜로 이동
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Reached only when no day qualified; the last lookup may still have set schedule, so it
        // is cleared.
        schedule = null
    }

    fun getIntent(): Intent {
        return Intent(context, ReceiverAlarm::class.java)
    }

    // 알람 수신용 Intent 생성
    private fun createAlarmIntent(): Intent {
        val intent = Intent(context, ReceiverAlarm::class.java)
        intent.putExtra("alarmId", alarm.id!!)

        if (alarm.auto != null && alarm.auto == 1) {
            // dayPay 알람 전용
            val scheduleCopy = schedule!!
            val dayPayTitle = scheduleCopy.dayPay!!.title
            val dayPay = findDayPayByTitle(dayPayTitle!!) // DayPay 객체 할당

            // scheduleCopy refers to the same object as the schedule field, so this replaces that
            // schedule's dayPay with the repository entry before its id is read.
            scheduleCopy.dayPay = dayPay // Schedule 객체에 DayPay 객체 할당

            intent.putExtra("scheduleId", scheduleCopy.id)
            intent.putExtra("dayPayId", scheduleCopy.dayPay!!.id)
        }
        return intent
    }

    // title 과 동일한 DayPay 찾기
    private fun findDayPayByTitle(title: String): DayPay {
        val thisSet = KinmuUtil.placeName
        val setDayPays = dayPayRepository.getDayPaySet(thisSet)

        // The !! throws if no DayPay in the set for KinmuUtil.placeName has this title.
        return setDayPays.find { thisTitle ->
            title == thisTitle.title
        }!!
    }

    // 알람 시간 계산
    private fun calculateAlarmTime(
        schedule: Schedule,
        monFlag: Int?,
        tueFlag: Int?,
        wenFlag: Int?
    ): Long {

        // monFlag 0 reads startTime and 1 reads endTime, each split at ':' into hour and minute;
        // "09:30" gives 9 and 30.
        val dayPayTime = when (monFlag) {
            0 -> schedule.dayPay!!.startTime!!.split(":")
            1 -> schedule.dayPay!!.endTime!!.split(":")
            else -> emptyList()
        }

        // Schedule months are 1-based while Calendar's are 0-based, hence month - 1. The minute
        // offset can cross midnight through add: start "00:05" with tueFlag 10 and wenFlag 0 gives
        // 23:55 on the previous day.
        val calendar = Calendar.getInstance().apply {
            set(schedule.year!!, schedule.month!! - 1, schedule.day!!)
            set(Calendar.HOUR_OF_DAY, dayPayTime[0].toInt())
            set(Calendar.MINUTE, dayPayTime[1].toInt())
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)

            // wenFlag 가 0 이면 tueFlag 분 만큼 앞당기고, 아니면 늦춘다
            if (tueFlag != null) {
                if (wenFlag != null && wenFlag == 0) {
                    add(Calendar.MINUTE, -tueFlag)
                } else {
                    add(Calendar.MINUTE, tueFlag)
                }
            }
        }
        return calendar.timeInMillis
    }


    // AlarmManager 설정
   @SuppressLint("SimpleDateFormat")
    private fun registerAlarm(): Boolean {
        val id = alarm.id!!
        alarmTime = calculateAlarmTime(schedule!!, monFlag, tueFlag, wenFlag)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Using the alarm id as request code means FLAG_UPDATE_CURRENT reuses this alarm's
        // existing PendingIntent with the new extras, and set replaces any earlier alarm scheduled
        // with it.
        val almIntent = PendingIntent.getBroadcast(context, id, createAlarmIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, almIntent)

        // Verified by a FLAG_NO_CREATE lookup; on success the formatted time becomes
        // PreferenceUtil.alarmNext.
        if (checkAlarm(id)) {
            val strAlarmNext =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(alarmTime))
            PreferenceUtil.alarmNext = strAlarmNext
            Log.d(
                "good",
                "AlarmSchedule 알림이 등록되었습니다. (alarmTime = $strAlarmNext requestCode = $id)"
            )
            return true
        } else {
            Log.e("good", "AlarmSchedule 알림이 등록되지 않았습니다. (requestCode = $id)")
            return false
        }
    }

    // 기존알람 확인
    fun checkAlarm(requestCode: Int): Boolean {
        return isAlarmRegistered(requestCode, getIntent())
    }

    // 기존알람 해제
    fun releaseAlarmManager(alarm: Alarm): Boolean {
        val id = alarm.id!!
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // An equal Intent under the same request code returns the registered PendingIntent, or
        // creates one if none exists, so cancel always has a target.
        val almIntent = PendingIntent.getBroadcast(context, id, getIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(almIntent)
        // Cancelling the PendingIntent itself is what makes the later FLAG_NO_CREATE lookup return
        // null; cancelling only the alarm would leave checkAlarm true.
        almIntent.cancel()
        if (!checkAlarm(id)) {
            Log.d("good", "AlarmSchedule 알림이 해제되었습니다. (requestCode = $id)")
            return true
        }
        return false
    }

    // 얼람재설정
    fun startAlarm(alarm: Alarm): Int {
        // mon and wen must be non-null (the !! throws); a null tue skips the offset.
        this.alarm = alarm
        monFlag = alarm.mon!!
        tueFlag = alarm.tue
        wenFlag = alarm.wen!!
        findNextSchedule() // 가장 가까운 일정 찾기
        // 예정된 근무가 없으면 일정 알람 사용을 해제한다.
        if (schedule == null) {
            // With no schedule in the 31 days, the schedule alarm setting is switched off and a
            // message is stored in alarmNext in place of a time.
            PreferenceUtil.useScheduleAlarm = 0
            PreferenceUtil.alarmNext = "알림 등록할 일정이 없습니다."
            return 0 // "알림 등록할 일정이 없습니다."
        }
        // 예정된 근무가 있으면 알람을 등록한다.
        if (registerAlarm()) return 1 // "알림이 등록되었습니다."
        // 1 means registered; 2 means the lookup after set found nothing.
        return 2 // "알림이 등록되지 않았습니다."
    }


}
