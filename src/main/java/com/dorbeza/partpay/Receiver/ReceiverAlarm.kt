/*
 * Handles a fired alarm broadcast. It loads the Alarm whose id came in the intent extras, takes
 * the place name from the alarm's name, and branches on the alarm's mode. Time alarms act only on
 * days whose repeat flag is set, while schedule alarms always act and then ask AlarmSchedule to
 * register the next one. Depending on the alarm's screen and auto values, it inserts a Kinmu dated
 * today or from a stored schedule, posts a notification, and may open ActivityAlarm. The lateinit
 * fields are set at the start of onReceive and shared by every helper, so no helper may run before
 * that.
 */
package com.dorbeza.partpay.Receiver

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.model.dao.ScheduleDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.Alarm.AlarmSchedule
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.view.alarm.ALARM_ALL_SCREEN
import com.dorbeza.partpay.view.alarm.ALARM_BAR_SCREEN
import com.dorbeza.partpay.view.alarm.ActivityAlarm
import com.dorbeza.partpay.view.alarm.MODE_ALARM_SCHEDULE
import com.dorbeza.partpay.view.alarm.MODE_ALARM_TIME
import com.dorbeza.partpay.view.main.ActivityLoading

import java.util.Calendar

class ReceiverAlarm : BroadcastReceiver() {

    private lateinit var context: Context
    private lateinit var alarmDao: AlarmDao
    private lateinit var alarm: Alarm
    private lateinit var intent: Intent
    private lateinit var repository: KinmuRepository

    /**
     * dayPayTitle is assigned only after a successful insert, so buildNotificationText may read it
     * only for AUTO_KINMU_SUCCESS; reading it earlier throws because it is not yet initialized.
     */
    private lateinit var placeName: String
    private lateinit var dayPayTitle: String

    /**
     * These values only select a case in buildNotificationText; any other value gives an empty
     * title and text.
     */
    companion object {
        const val AUTO_KINMU_SUCCESS = 0
        const val AUTO_KINMU_FAILED = 1
        const val NORMAL_MESSAGE = 2
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("good", "ReceiverAlarm - onReceive() 호출됨")

        this.context = context
        this.intent = intent
        repository = KinmuRepository(context)
        alarmDao = AlarmDao(context)

        // 전달된 알람 데이터 추출
        val bundle = intent.extras
        val alarmId = bundle?.getInt("alarmId")
        // If the intent has no extras, alarmId is null and the !! throws; if the extras lack the
        // key, getInt yields 0 and that id is looked up.
        alarm = alarmDao.getAlarmById(alarmId!!)

        // The parsed name is kept both in this receiver and on KinmuUtil.placeName.
        placeName = parsePlaceName(alarm.name!!)
        KinmuUtil.placeName = placeName

        // 0: 시간 알람, 1: 일정 알람
        when (alarm.mode) {
            MODE_ALARM_TIME -> handleTimeAlarm()
            MODE_ALARM_SCHEDULE -> handleScheduleAlarm()
        }
    }

    /**
     * 알람명에서 장소명만 추출
     * 예: "00EC-20250301" → "00EC"
     */
    private fun parsePlaceName(alarmName: String): String {
        // Only the text before the first hyphen is kept, so "A-B-C" gives "A" and "-X" gives an
        // empty string.
        return if (alarmName.contains("-")) {
            alarmName.split("-")[0]
        } else {
            alarmName
        }
    }

    // Calendar.DAY_OF_WEEK 값(1=일요일)으로 바로 조회할 수 있도록 0번 칸은 비워 둔다
    private fun getRepeatDays(): IntArray {
        return intArrayOf(
            0,
            alarm.sun!!,
            alarm.mon!!,
            alarm.tue!!,
            alarm.wen!!,
            alarm.thu!!,
            alarm.fri!!,
            alarm.sat!!
        )
    }

    private fun handleTimeAlarm() {
        Log.d("good", "ReceiverAlarm - receiveTime() 호출됨")

        val now = Calendar.getInstance()

        // On a Wednesday DAY_OF_WEEK is 4, so index 4 (alarm.wen) is checked; 0 ends the call with
        // no notification and no registration.
        if (getRepeatDays()[now.get(Calendar.DAY_OF_WEEK)] == 0) {
            return
        }

        // In the bar case, auto registration posts its own success or failure notification in
        // place of the plain one. In the full-screen case, the activity opens whether or not auto
        // registration ran. Other screen values do nothing.
        when (alarm.screen) {
            ALARM_BAR_SCREEN -> {
                if (alarm.auto == 1) {
                    registerTimeKinmu()
                } else {
                    showNotification(buildNotificationText(NORMAL_MESSAGE))
                }
            }
            ALARM_ALL_SCREEN -> {
                if (alarm.auto == 1) registerTimeKinmu()
                PreferenceUtil.placeName = placeName
                context.startActivity(
                    Intent(context, ActivityAlarm::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }

    private fun handleScheduleAlarm() {
        Log.d("good", "ReceiverAlarm - receiveSchedule() 호출됨")

        when (alarm.screen) {
            ALARM_BAR_SCREEN -> {
                if (alarm.auto == 1) {
                    registerScheduleKinmu()
                } else {
                    showNotification(buildNotificationText(NORMAL_MESSAGE))
                }
            }
            ALARM_ALL_SCREEN -> {
                if (alarm.auto == 1) registerScheduleKinmu()
                PreferenceUtil.placeName = placeName
                context.startActivity(
                    Intent(context, ActivityAlarm::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }

        // This runs after either screen branch, and also when the screen value matches neither, so
        // the next schedule alarm is set up every time a schedule alarm fires.
        registerSchedule()
    }

    /**
     * 시간 알람 자동 근무 등록
     */
    private fun registerTimeKinmu() {
        val now = Calendar.getInstance()
        // A missing dayPayId key yields 0, which matches only a saved DayPay whose id is 0;
        // otherwise the failure notification is shown.
        val dayPayId = intent.extras!!.getInt("dayPayId")
        val dayPay = findDayPay(dayPayId)

        if (dayPay != null) {
            val kinmu = Kinmu().apply {
                name = placeName
                year = now.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based, so March (2) is stored as 3.
                month = now.get(Calendar.MONTH) + 1
                day = now.get(Calendar.DAY_OF_MONTH)
                week = now.get(Calendar.DAY_OF_WEEK)
                this.dayPay = dayPay
            }
            // The Boolean result of insertKinmu chooses between the success and failure
            // notifications. The title must be set before the text is built, because the success
            // text reads it.
            if (repository.insertKinmu(kinmu)) {
                dayPayTitle = dayPay.title!!
                showNotification(buildNotificationText(AUTO_KINMU_SUCCESS))
                Log.d("good", "inputDayPay 자동근무등록성공 kinmuName = $placeName / title = $dayPayTitle")
            } else {
                showNotification(buildNotificationText(AUTO_KINMU_FAILED))
                Log.d("good", "inputDayPay 자동근무등록실패")
            }
        } else {
            showNotification(buildNotificationText(AUTO_KINMU_FAILED))
        }
    }

    /**
     * 일정 알람 자동 근무 등록
     */
    private fun registerScheduleKinmu() {
        val sdao = ScheduleDao(context)
        val bundle = intent.extras!!
        // Like the time path, a missing schedule or day pay shows the failure notification.
        val schedule = sdao.getScheduleById(bundle.getInt("scheduleId"))
        val dayPay = findDayPay(bundle.getInt("dayPayId"))
        if (schedule == null || dayPay == null) {
            showNotification(buildNotificationText(AUTO_KINMU_FAILED))
            return
        }

        val kinmu = Kinmu().apply {
            name = placeName
            // The date comes from the stored schedule, not from the day the alarm fires.
            year = schedule.year
            month = schedule.month
            day = schedule.day
            week = schedule.week
            this.dayPay = dayPay
        }
        if (repository.insertKinmu(kinmu)) {
            dayPayTitle = dayPay.title!!
            showNotification(buildNotificationText(AUTO_KINMU_SUCCESS))
            Log.d("good", "inputSchedule 자동근무등록성공 kinmuName = $placeName / title = $dayPayTitle")
        } else {
            showNotification(buildNotificationText(AUTO_KINMU_FAILED))
            Log.d("good", "inputSchedule 자동근무등록실패")
        }
    }

    /**
     * 등록된 DayPay 중에서 dayPayId 와 일치하는 것을 찾아서 반환
     */
    private fun findDayPay(dayPayId: Int): DayPay? {
        val payRepo = DayPayRepository(context)
        // Only DayPay entries saved under the current place name are searched.
        val savedPayList = payRepo.getDayPaySet(placeName)
        var matchedDayPay: DayPay? = null

        // The loop does not stop at the first match, so if ids repeat the last match wins; with no
        // match the result stays null.
        for (aPay in savedPayList) {
            val id = aPay.id
            if (id != null && dayPayId == id) {
                matchedDayPay = aPay
            }
        }
        return matchedDayPay
    }

    private fun registerSchedule() {
        val alarmSchedule = AlarmSchedule(context)
        // Return code 1 means the schedule alarm was registered, 2 means it was not, and 0 means
        // there was no schedule to register. Any other value is not logged.
        when (alarmSchedule.startAlarm(alarm)) {
            1 -> Log.e("good", "일정알림이 등록되었습니다.")
            2 -> Log.e("good", "일정알림이 등록되지 않았습니다.")
            0 -> Log.e("good", "checkNextSchedule 등록할 일정이 없습니다.")
        }
    }

    private fun buildNotificationText(messageType: Int): Pair<String, String> {
        // The auto-registration title is the default. NORMAL_MESSAGE replaces it, and an unknown
        // type blanks it while leaving the text empty.
        var contentTitle = "자동근무등록알림"
        var contentText = ""

        when (messageType) {
            AUTO_KINMU_SUCCESS -> {
                // The leading mark is removed only for display; placeName itself is not changed.
                val stripped = stripLeadingMark(placeName)
                contentText = ("근무지 : [" + stripped + "] 일급 : [" + dayPayTitle
                        + "] 근무등록완료!\n누르면 근무일지가 실행됩니다.")
            }
            AUTO_KINMU_FAILED -> {
                contentText = "근무등록하려는 근무지 또는 일급설정이 없습니다.\n누르면 근무일지가 실행됩니다."
            }
            NORMAL_MESSAGE -> {
                contentTitle = "근무등록알림"
                contentText = "누르면 근무일지가 실행됩니다."
            }
            else -> {
                contentTitle = ""
            }
        }
        return Pair(contentTitle, contentText)
    }

    private fun stripLeadingMark(name: String): String {
        // Only the first character is checked, and at most one mark is removed: "ォAB" becomes
        // "AB", while "AォB" is unchanged.
        val sb = StringBuffer(name)
        if (sb[0] == 'ォ') {
            sb.deleteCharAt(0)
        }
        return sb.toString()
    }

    private fun showNotification(message: Pair<String, String>) {
        // The place name is written to PreferenceUtil on every notification, as is done before
        // starting ActivityAlarm.
        PreferenceUtil.placeName = placeName
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val (contentTitle, contentText) = message
        val notification = Notification.Builder(context)
            .setTicker("근무일지 알림!")
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setSmallIcon(R.drawable.ic_small)
            .setLargeIcon(
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_nomal)
            )
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, ActivityLoading::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    0
                )
            )
            .build()
        // The fixed id 0 means each new notification replaces any earlier one from this receiver
        // that is still showing.
        nm.notify(0, notification)
    }
}
