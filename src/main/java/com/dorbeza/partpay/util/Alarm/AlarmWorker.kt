/*
 * Runs as a WorkManager job when a stored alarm fires: it loads the alarm by the id in the input
 * data and acts on it according to its mode. Time alarms act only if today's weekday is enabled.
 * Schedule alarms always act and then queue the next schedule. Memo alarms clear the memo's alarm
 * flag, delete the alarm row and post one notification. Depending on the screen and auto fields,
 * an alarm posts a notification or opens ActivityAlarm, and with auto set it first records a Kinmu
 * from the day pay named in the input data.
 */
package com.dorbeza.partpay.util.Alarm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.model.dao.MemoDao
import com.dorbeza.partpay.model.dao.ScheduleDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.WorkerUtil
import com.dorbeza.partpay.view.alarm.ALARM_ALL_SCREEN
import com.dorbeza.partpay.view.alarm.ALARM_BAR_SCREEN
import com.dorbeza.partpay.view.alarm.ActivityAlarm
import com.dorbeza.partpay.view.alarm.MODE_ALARM_MEMO
import com.dorbeza.partpay.view.alarm.MODE_ALARM_SCHEDULE
import com.dorbeza.partpay.view.alarm.MODE_ALARM_TIME
import com.dorbeza.partpay.view.alarm.STATE_ON
import com.dorbeza.partpay.view.main.ActivityMain

import java.util.Calendar

/**
 * Flags that buildNotificationMessage uses to pick a title and body; the two AUTO_KINMU values
 * report the outcome of an automatic record.
 */
const val AUTO_KINMU_SUCCESS = 0
const val AUTO_KINMU_FAILED = 1
const val NORMAL_MESSAGE = 2
const val MEMO_MESSAGE = 3

/**
 * The fields are filled in doWork and by the record methods, so the helpers below work only after
 * doWork has loaded alarm and placeName.
 */
class AlarmWorker(val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    private var alarmDao = AlarmDao(context)
    private var kinmuRepository = KinmuRepository(context)
    /**
     * lateinit: every helper reads it, so it must be assigned from the DAO before any of them
     * runs.
     */
    private lateinit var alarm : Alarm
    /**
     * Set only after a successful insert; the success message reads it, so it must be assigned
     * before that message is built.
     */
    private lateinit var dayPayTitle: String
    private lateinit var placeName: String

    override fun doWork(): Result {
        Log.d("good", "AlarmTimeWorker - doWork() 호출됨")

        // A missing alarmId falls back to 0, and that id is still looked up.
        val alarmId: Int = inputData.getInt("alarmId", 0)
        alarm = alarmDao.getAlarmById(alarmId)
        Log.d("good", "AlarmTimeWorker - doWork() alarm $alarm")
        // Non-null asserted: an alarm without a name throws here, and the job fails before any
        // branch runs.
        val name = alarm.name!!
        placeName = extractPlaceName(name)
        // The place name is also shared through KinmuUtil as static state, besides being kept in
        // this worker.
        KinmuUtil.placeName = placeName  //★업무장소 설정하기

        // mode: 0 = 시간 알림, 1 = 일정 알림, 2 = 메모 알림
        when (alarm.mode){
            MODE_ALARM_TIME -> { receiveTime2(); if (alarm.state == STATE_ON) WorkerUtil.startTimeWorker(alarm) } // a switched-on time alarm queues its next day
            MODE_ALARM_SCHEDULE -> receiveSchedule2()
            MODE_ALARM_MEMO -> {
                val memoDao = MemoDao(context)
                // In memo mode the sun field holds the memo id rather than a weekday flag.
                val memo = memoDao.getMemoById(alarm.sun!!)
                memo.alarm = false
                memoDao.updateMemo(memo)

                // Only the stored row is deleted; the memo alarm is shown this one time, on its date.
                alarmDao.deleteAlarm(alarm)
                showNotification(buildNotificationMessage(MEMO_MESSAGE))
            }
        }

        // Success is returned whatever the branches did, including failed inserts, so WorkManager
        // does not retry.
        return Result.success()
    }

    private fun receiveTime2() {
        Log.d("good", "AlarmTimeWorker - receiveTime() 호출됨")
        val calendar = Calendar.getInstance()
        val days = getAlarmDays()
        // DAY_OF_WEEK runs from 1 to 7, matching the padded array; on a Wednesday week is 4, and
        // days[4] is the wen value.
        val week = calendar.get(Calendar.DAY_OF_WEEK)
        // Any non-zero flag enables today; with 0 nothing is shown or recorded, though the requeue
        // in doWork still happens.
        if (days[week] != 0) {

            // screen: 0 = 알림 표시, 1 = 알람 화면 표시
            when (alarm.screen){
                ALARM_BAR_SCREEN -> {
                    when (alarm.auto){
                        // auto 1 records a Kinmu, and its result notification takes the place of
                        // the plain reminder.
                        1 -> {

                            recordKinmuFromDayPay()
                        }
                        else -> {
                            when (alarm.mode){
                                MODE_ALARM_TIME -> showNotification(buildNotificationMessage(NORMAL_MESSAGE))
                                MODE_ALARM_MEMO -> showNotification(buildNotificationMessage(MEMO_MESSAGE))
                            }
                        }
                    }
                }
                ALARM_ALL_SCREEN -> {
                    when (alarm.auto){
                        1 -> recordKinmuFromDayPay()
                    }
                    // Written to PreferenceUtil before the full-screen activity starts; any
                    // automatic Kinmu is inserted before the launch.
                    PreferenceUtil.placeName = placeName
                    // NEW_TASK is required because a worker's context is not an Activity.
                    val intent = Intent(context, ActivityAlarm::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }

    private fun receiveSchedule2() {
        Log.d("good", "AlarmTimeWorker - receiveSchedule() 호출됨")

        // Unlike time alarms there is no weekday check here; the schedule itself decides when this
        // runs.
        when (alarm.screen){
            ALARM_BAR_SCREEN -> {
                when (alarm.auto){
                    1 -> recordKinmuFromSchedule()
                    else -> showNotification(buildNotificationMessage(NORMAL_MESSAGE))
                }
            }
            ALARM_ALL_SCREEN -> {
                when (alarm.auto){
                    1 -> recordKinmuFromSchedule()
                }
                PreferenceUtil.placeName = placeName
                val intent = Intent(context, ActivityAlarm::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
        // Called after either screen path, so the next schedule alarm is queued even when
        // recording failed.
        registerNextSchedule()
    }

    private fun showNotification(message: Pair<String, String>) {
        // The place name is written to PreferenceUtil on every notification, as well as before the
        // alarm screen opens.
        PreferenceUtil.placeName = placeName
        val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val title = message.first
        val body = message.second

        val notification = NotificationCompat.Builder(context, "partpay")         //(2)context, channelID
                    .setTicker("근무일지 알림!")                                                  //(3)상태바에 나타나는 텍스트
                    .setContentTitle(title)                                                   //알림제목
                    .setContentText(body)                                           //알림내용
                    .setAutoCancel(true)                                                     //사용자가 클릭시 알림 자동소멸
                    .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)  //(2)기본 기능 설정 : 소리, 진동 설정
                    .setSmallIcon(R.drawable.ic_small)                                //(4)상태바 안의 아이콘
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_nomal))//(5) 안드로이드 기기의 알림모드에 따라 설정 될 아이콘
                    .setContentIntent(PendingIntent.getActivity(context, 0,          //(7)사용자가 클릭시 작동할 내용
                        Intent(context, ActivityMain::class.java)  //(8)새로운 Activity
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 0))
                    .build()                                                            //.build()로 설정한 것을 대입한다.
        // Id 0 is reused for every notification, so a new one replaces the previous one rather
        // than stacking.
        notificationManager.notify(0, notification)                         //(1)NotificationManager
    }

    /**
     * Drops the first character only when it equals the mark; other names come back unchanged.
     */
    private fun removeLeadingMark(placeName: String): String {
        val sb: StringBuffer = StringBuffer(placeName)
        if (sb[0] == '\u30a9') {
            sb.deleteCharAt(0)
        }
        return sb.toString()
    }

    /**
     * Loads every day pay for the current place name and scans them all, so if ids repeat the last
     * match wins; null means no day pay with that id exists for this place.
     */
    private fun findDayPayById(dayPayId: Int): DayPay? {
        val repository = DayPayRepository(context)
        val dayPaySet: List<DayPay> = repository.getDayPaySet(placeName)
        var find: DayPay? = null
        for (i in dayPaySet) {
            if (dayPayId == i.id) find = i
        }
        return find
    }

    /**
     * Keeps the text before the first dash: "Cafe-2" gives "Cafe", and a name without a dash is
     * returned whole.
     */
    private fun extractPlaceName(name: String): String {
        return if (name.contains("-")) name.split("-")[0] else name
    }

    // Calendar.DAY_OF_WEEK(1=일요일 ... 7=토요일)로 바로 조회할 수 있도록 0번은 비워 둔다
    private fun getAlarmDays()
    :IntArray{
        // Index 0 is padding; every day field is non-null asserted.
        return intArrayOf(0,
            alarm.sun!!, alarm.mon!!, alarm.tue!!, alarm.wen!!, alarm.thu!!, alarm.fri!!, alarm.sat!!)
    }

    private fun recordKinmuFromDayPay() {
        val calendar = Calendar.getInstance()
        // The day pay id comes from the worker input and defaults to 0.
        val dayPayId = inputData.getInt("dayPayId", 0)
        val source = findDayPayById(dayPayId)
        if (source != null) {
            val kinmu = Kinmu()

            kinmu.name = placeName
            kinmu.year = calendar.get(Calendar.YEAR)
            // Calendar months are zero-based, so March (2) is stored as 3.
            kinmu.month = calendar.get(Calendar.MONTH) + 1
            kinmu.day = calendar.get(Calendar.DAY_OF_MONTH)
            kinmu.week = calendar.get(Calendar.DAY_OF_WEEK)
            kinmu.dayPay = source

            val result = kinmuRepository.insertKinmu(kinmu)
            if (result){
                // Assigned before the success message is built, because that message reads it.
                dayPayTitle = source.title!!

                val message: Pair<String, String> = buildNotificationMessage(AUTO_KINMU_SUCCESS)
                showNotification(message)
                Log.d("good", "inputDayPay " + "자동근무등록성공" +
                        " kinmuName = " + placeName + " / title = " + dayPayTitle)
            } else {
                val message: Pair<String, String> = buildNotificationMessage(AUTO_KINMU_FAILED)
                showNotification(message)
                Log.d("good", "inputDayPay " + "자동근무등록실패")
            }

        } else {
            // Finding no day pay for this place and id gives the same failure notice as a rejected
            // insert.
            val message: Pair<String, String> = buildNotificationMessage(AUTO_KINMU_FAILED)
            showNotification(message)
        }
    }

    private fun recordKinmuFromSchedule() {
        val scheduleId = inputData.getInt("scheduleId", 0)
        val scheduleDao = ScheduleDao(context)
        // Like the day-pay path, a missing schedule or day pay posts the failure notification.
        val schedule = scheduleDao.getScheduleById(scheduleId)
        val dayPayId = inputData.getInt("dayPayId", 0)
        val dayPay = findDayPayById(dayPayId)
        if (schedule == null || dayPay == null) {
            showNotification(buildNotificationMessage(AUTO_KINMU_FAILED))
            return
        }

        val kinmu = Kinmu()
        kinmu.name = placeName
        // The date comes from the schedule record, not from the current day as in the day-pay
        // path.
        kinmu.year = schedule.year
        kinmu.month = schedule.month
        kinmu.day = schedule.day
        kinmu.week = schedule.week
        kinmu.dayPay = dayPay

        val result = kinmuRepository.insertKinmu(kinmu)
        if (result) {
            dayPayTitle = dayPay.title!!
            val message: Pair<String, String> = buildNotificationMessage(AUTO_KINMU_SUCCESS)
            showNotification(message)
            Log.d("good", "inputSchedule 자동근무등록성공"
                    + " kinmuName = " + placeName + " / title = " + dayPayTitle)
        } else {
            val message: Pair<String, String> = buildNotificationMessage(AUTO_KINMU_FAILED)
            showNotification(message)
            Log.d("good", "inputSchedule 자동근무등록실패")
        }
    }

    private fun registerNextSchedule(){
        val alarmSchedule = AlarmSchedule(context)
        val result = alarmSchedule.startAlarm(alarm)
        // The result code is only logged and does not change the worker result.
        when(result){
            0 -> Log.e("good", "checkNextSchedule 등록할 일정이 없습니다.")
            1 -> Log.e("good", "일정알림이 등록되었습니다.")
            2 -> Log.e("good", "일정알림이 등록되지 않았습니다.")
        }
    }

    private fun buildNotificationMessage(flag: Int): Pair<String, String> {
        var title = ""
        var body = ""
        when (flag) {
            AUTO_KINMU_SUCCESS -> {
                title = "자동근무등록알림"
                // The mark is stripped only for display; the stored Kinmu keeps the full place
                // name.
                val name = removeLeadingMark(placeName)
                body = "근무지 : [" + name +
                        "] 일급 : [" + dayPayTitle + "] 근무등록완료!\n" + "누르면 근무일지가 실행됩니다."
            }
            AUTO_KINMU_FAILED -> {
                title = "자동근무등록알림"
                body = "근무등록하려는 근무지 또는 일급설정이 없습니다.\n누르면 근무일지가 실행됩니다."
            }
            NORMAL_MESSAGE -> {
                title = "근무등록알림"
                body = "누르면 근무일지가 실행됩니다."
            }
            MEMO_MESSAGE -> {
                title = "메모알림"
                // For memo alarms the color field carries the notification body.
                body = alarm.color!!
            }
        }
        return Pair(title, body)
    }

}
