/*
 * Schedules and cancels daily repeating broadcasts to ReceiverAlarm for Alarm records, using each
 * alarm's id as the PendingIntent request code. startAlarm stores the alarm in currentAlarm before
 * building the intent, because buildAlarmIntent reads it from there. Auto alarms also carry the id
 * of a DayPay found by title. Whether an alarm is registered is checked by asking for the same
 * PendingIntent with FLAG_NO_CREATE.
 */
package com.dorbeza.partpay.util.Alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import com.dorbeza.partpay.Receiver.ReceiverAlarm
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.util.KinmuUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AlarmTime(val context: Context) {

    private val dayPayRepository: DayPayRepository = DayPayRepository(context)
    private val intervalMillis: Long = 1000L*60*60*24 // 매일
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Set only by startAlarm; calling buildAlarmIntent before any startAlarm throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentAlarm: Alarm

    private fun getAlarmIntent(): Intent {
        return Intent(context, ReceiverAlarm::class.java)
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating one when no PendingIntent matches this
     * request code and intent; extras are ignored in the match.
     */
    private fun isAlarmRegistered(requestCode: Int, intent: Intent): Boolean {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_NO_CREATE
        ) != null
    }

    private fun buildAlarmIntent(): Intent {
        val alarmIntent = getAlarmIntent()
        alarmIntent.putExtra("alarmId", currentAlarm.id!!)
        if (currentAlarm.auto == 1) {
            // The title is the second hyphen-separated part of the name, e.g. "a-Lunch-b" gives
            // "Lunch"; a name without a hyphen or an unmatched title throws here.
            val dayPay = findDayPay(currentAlarm.name!!.split("-")[1])
            alarmIntent.putExtra("dayPayId", dayPay!!.id)
        }
        return alarmIntent
    }

    /**
     * Expects "HH:mm". At 21:00 with "08:30", today's 08:30 has passed, so one day is added and
     * the first trigger is tomorrow at 08:30.
     */
    private fun computeTriggerTime(time: String): Long {
        val now = System.currentTimeMillis()
        var timeMillis = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, time.split(":")[0].toInt())
            set(Calendar.MINUTE, time.split(":")[1].toInt())
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        if (now > timeMillis) {
            timeMillis += intervalMillis
        }
        return timeMillis
    }

    private fun findDayPay(title: String): DayPay? {
        // Searches only the set for the current KinmuUtil.placeName. The first title match wins,
        // and the result is null if none match.
        val dayPaySet = dayPayRepository.getDayPaySet(KinmuUtil.placeName)
        for (dayPay in dayPaySet) {
            if (dayPay.title == title) {
                return dayPay
            }
        }
        return null
    }

    fun checkAlarm(requestCode: Int): Boolean {
        val alarmIntent = getIntent()
        return isAlarmRegistered(requestCode, alarmIntent)
    }

    fun getIntent(): Intent {
        return getAlarmIntent()
    }

    fun releaseAlarm(alarm: Alarm): Boolean {
        val requestCode = alarm.id!!
        val alarmIntent = getAlarmIntent()
        // Built with the same request code and target as in startAlarm, so it matches the
        // scheduled PendingIntent whatever extras that one had.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager.cancel(pendingIntent)
        // Cancelling the PendingIntent itself is what makes the FLAG_NO_CREATE check below find
        // nothing.
        pendingIntent.cancel()
        if (!isAlarmRegistered(requestCode, alarmIntent)) {
            Log.d("good", "AlarmTime 알림이 해제되었습니다. (requestCode = $requestCode)")
            return true
        }
        return false
    }

    /**
     * 성공 : 1
     *
     * 실패 : 2
     *
     */
    @SuppressLint("SimpleDateFormat")
    fun startAlarm(alarm: Alarm): Int {
        currentAlarm = alarm
        val requestCode = alarm.id!!
        val alarmIntent = buildAlarmIntent()
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmTime = computeTriggerTime(alarm.time!!)
        // RTC_WAKEUP uses wall-clock time and wakes the device; after the first trigger it repeats
        // every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, intervalMillis, pendingIntent)

        // This looks up the PendingIntent created just above, so it reports whether that intent
        // exists, not what AlarmManager holds.
        return if (isAlarmRegistered(requestCode, alarmIntent)) {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            val dateAlarmTime = formatter.format(Date(alarmTime))

            Log.d("good", "AlarmTime 알림이 등록되었습니다. (alarmTime = $dateAlarmTime requestCode = $requestCode)")
            1
        } else {
            Log.d("good", "AlarmTime 알림이 등록되지 않았습니다. (requestCode = $requestCode)")
            2
        }
    }
}
