/*
 * Finds the next work schedule, up to 30 days ahead, whose alarm moment has not yet passed, and
 * arms one RTC_WAKEUP broadcast to ReceiverAlarm for it. Control enters through startAlarm, which
 * stores the Alarm and its mon, tue and wen values. findNextSchedule then fills the schedule
 * field, and registerAlarm computes the time, builds the PendingIntent and checks that it exists.
 * releaseAlarmManager undoes a registration by request code. The lateinit alarm and nullable
 * schedule are shared between these calls, so startAlarm must precede the private steps.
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

class AlarmScheduleWorker(val context: Context) {

    private val scheduleDao = ScheduleDao(context)
    private val dayPayRepository = DayPayRepository(context)

    /**
     * Assigned in startAlarm; any access before that throws.
     */
    private lateinit var alarm: Alarm
    /**
     * Holds the schedule picked by findNextSchedule, or null.
     */
    private var schedule: Schedule? = null

    /**
     * Time in epoch milliseconds most recently passed to AlarmManager.set; 0 before any
     * registration.
     */
    var alarmTime: Long = 0

    /**
     * Replaced in startAlarm; calculateAlarmTime uses monFlag to choose start or end, tueFlag as
     * minutes to shift, and wenFlag to choose earlier or later.
     */
    private var monFlag: Int? = 0
    private var tueFlag: Int? = 0
    private var wenFlag: Int? = 0

    // 기존 알람 확인
    private fun isAlarmRegistered(requestCode: Int, intent: Intent): Boolean {
        // The lookup only checks for an existing PendingIntent and creates none. Because extras
        // are ignored when Intents are compared, the plain getIntent() matches one that was
        // created with extras.
        val almIntent = PendingIntent.getBroadcast(context, requestCode, getIntent(), PendingIntent.FLAG_NO_CREATE)
        return almIntent != null
    }

    // '30일' 중 가장 가까운 날짜 & 계산된 알람 시간이 현재 시간 이후 날짜 탐색
    private fun findNextSchedule() {
        val calendar = Calendar.getInstance()
        val maxDays = 30  // '30일' 후까지 체크

        // The range 1..31 covers today plus 30 days. A day qualifies only when its computed time
        // is later than now; at 18:00, a schedule today ending at 17:00 with monFlag 1 and no
        // offset is passed over.
        for (count in 1..(maxDays + 1)) {
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            schedule = scheduleDao.getScheduleWithCalendar(year, month, day)

            Log.d("good", "checkSchedule year = $year month = $month day = $day schedule = $schedule")
            if (schedule != null) {
                // A dayPay with null startTime is skipped here, even when monFlag would use
                // endTime.
                if (schedule!!.dayPay!!.startTime != null) {
                    val almTime = calculateAlarmTime(
                        schedule!!, monFlag, tueFlag, wenFlag
                    )
                    val nowTime = System.currentTimeMillis()
                    Log.d("good", "checkSchedule almTime = $almTime nowTime = $nowTime")
                    // The qualifying schedule stays in the field for registerAlarm to use.
                    if (nowTime < almTime) return
                }
            }
            // 다음 날짜로 이동
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Clears whatever the final day's lookup stored, so callers see null when nothing
        // qualified.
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

            // This changes the schedule field too, since scheduleCopy is the same reference; the
            // id put in the Intent comes from the repository's DayPay.
            scheduleCopy.dayPay = dayPay // Schedule 객체에 DayPay 객체 할당

            intent.putExtra("scheduleId", scheduleCopy.id)
            intent.putExtra("dayPayId", scheduleCopy.dayPay!!.id)
        }
        return intent
    }

    // title 과 동일한 DayPay 찾기
    private fun findDayPayByTitle(title: String): DayPay {
        val thisPlaceName = KinmuUtil.placeName
        val setDayPays = dayPayRepository.getDayPaySet(thisPlaceName)

        // Matches by title within the set for KinmuUtil.placeName; the !! throws when there is no
        // match.
        return setDayPays.find { thisTitle ->
            title == thisTitle.title
        }!!
    }


    private fun calculateAlarmTime(
        schedule: Schedule,
        monFlag: Int?,
        tueFlag: Int?,
        wenFlag: Int?
    ): Long {
        // The chosen time string is split at ':'; index 0 becomes the hour and index 1 the minute,
        // so "18:45" gives 18 and 45.
        val dayPayTime = when (monFlag) {
            0 -> schedule.dayPay!!.startTime!!.split(":")
            1 -> schedule.dayPay!!.endTime!!.split(":")
            else -> emptyList()
        }

        // Seconds and milliseconds are zeroed so the time falls on the minute. With start "08:00",
        // tueFlag 30 and wenFlag 0 the result is 07:30; any other non-null wenFlag gives 08:30.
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
        val requestCode = alarm.id!!
        alarmTime = calculateAlarmTime(schedule!!, monFlag, tueFlag, wenFlag)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The request code is the alarm id, so FLAG_UPDATE_CURRENT updates this alarm's existing
        // PendingIntent extras rather than adding a second one, and set overrides its earlier
        // trigger.
        val alarmIntent = PendingIntent.getBroadcast(context, requestCode, createAlarmIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent)

        // Success is confirmed by a FLAG_NO_CREATE lookup; only then is the formatted time saved
        // to PreferenceUtil.alarmNext.
        if (checkAlarm(requestCode)) {
            val strAlarmNext =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(alarmTime))
            PreferenceUtil.alarmNext = strAlarmNext
            Log.d(
                "good",
                "AlarmSchedule 알림이 등록되었습니다. (alarmTime = $strAlarmNext requestCode = $requestCode)"
            )
            return true
        } else {
            Log.e("good", "AlarmSchedule 알림이 등록되지 않았습니다. (requestCode = $requestCode)")
            return false
        }
    }

    // 기존알람 확인
    fun checkAlarm(requestCode: Int): Boolean {
        return isAlarmRegistered(requestCode, getIntent())
    }

    // 기존알람 해제
    fun releaseAlarmManager(alarm: Alarm): Boolean {
        val requestCode = alarm.id!!
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Returns the matching PendingIntent, or creates one when none exists, so cancel can run
        // either way.
        val alarmIntent = PendingIntent.getBroadcast(context, requestCode, getIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(alarmIntent)
        // The PendingIntent has to be cancelled as well as the alarm, otherwise checkAlarm would
        // still find it.
        alarmIntent.cancel()
        if (!checkAlarm(requestCode)) {
            Log.d("good", "AlarmSchedule 알림이 해제되었습니다. (requestCode = $requestCode)")
            return true
        }
        // false means a PendingIntent for this request code can still be found.
        return false
    }

    // 알람재설정
    fun startAlarm(alarm: Alarm): Int {
        // The !! on mon and wen throws when either is null; a null tue leaves the time unshifted.
        this.alarm = alarm
        monFlag = alarm.mon!!
        tueFlag = alarm.tue
        wenFlag = alarm.wen!!
        findNextSchedule() // 가장 가까운 일정 찾기
        // 예정된 근무가 없으면 일정 알람 사용을 해제한다.
        if (schedule == null) {
            // With no schedule found, schedule alarms are turned off and alarmNext holds a message
            // instead of a date.
            PreferenceUtil.useScheduleAlarm = 0
            PreferenceUtil.alarmNext = "알림 등록할 일정이 없습니다."
            return 0 // "알림 등록할 일정이 없습니다."
        }
        // 예정된 근무가 있으면 알람을 등록한다.
        if (registerAlarm()) return 1 // "알림이 등록되었습니다."
        // Return codes: 0 means no schedule, 1 means registered, 2 means the lookup after set
        // failed.
        return 2 // "알림이 등록되지 않았습니다."
    }


}
