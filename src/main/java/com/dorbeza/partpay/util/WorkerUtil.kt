/*
 * Schedules one-shot alarm jobs and a weekly-pay job with WorkManager, and works out when each
 * should fire. Each public start method computes an absolute fire time in milliseconds, cancels
 * pending work under the same tag, and enqueues a OneTimeWorkRequest whose initial delay is that
 * time minus now. Schedule alarms take their time from the next stored schedule found by scanning
 * forward day by day. Time alarms use a clock string or a memo date. The weekly-pay job uses a
 * weekday and clock time carried in its input Data. Shared state is the WorkManager and repository
 * held by this object, plus KinmuUtil.placeName, which is read each time worker input is built.
 */
package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorbeza.partpay.Receiver.WeekPayWorker
import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.model.dao.ScheduleDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Schedule
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.util.Alarm.AlarmWorker
import com.dorbeza.partpay.view.alarm.ALARM_FAILED
import com.dorbeza.partpay.view.alarm.ALARM_SUCCESS
import com.dorbeza.partpay.view.alarm.MODE_ALARM_MEMO
import com.dorbeza.partpay.view.alarm.NOTHING_SCHEDULE
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object WorkerUtil {
    /**
     * Both fields are built once, from BaseApplication.context, when this object is first used.
     */
    private val workManager = WorkManager.getInstance(BaseApplication.context)
    private val dayPayRepository = DayPayRepository(BaseApplication.context)

    private val oneDayMillis = 86400000L //1000ms * 60 * 60 * 24


    /* find schedule to start alarm */
    private fun findNextSchedule(alarm: Alarm): Schedule? {
        // Checks today and the next 30 days, one date per pass, and returns the first schedule
        // whose alarm moment is still ahead. Schedules with no start time are skipped; null means
        // nothing qualified in that window.
        val scheduleDao = ScheduleDao(BaseApplication.context)
        val now = Calendar.getInstance()
        for (i in 1..31) {
            val year = now.get(Calendar.YEAR)
            val month = now.get(Calendar.MONTH) + 1 //0-11 --> 1-12
            val day = now.get(Calendar.DAY_OF_MONTH)
            val schedule = scheduleDao.getScheduleWithCalendar(year, month, day)
            Log.d(
                "good",
                "checkSchedule year = $year month = $month day = $day schedule = $schedule"
            )
            schedule?.let {
                //dayPay.start_time이 없는 스케쥴(휴무 스케쥴)은 건너뜀
                if (it.dayPay!!.startTime != null) {
                    val almTime = getAlarmTimeMillis(it, alarm)
                    val nowTime = System.currentTimeMillis()
                    Log.d("good", "checkSchedule almTime = $almTime nowTime = $nowTime")
                    // A schedule for today whose alarm time has already passed is not returned, so
                    // the search moves on to later days.
                    if (nowTime < almTime)
                        return@findNextSchedule it
                }
            }
            // Advancing through the Calendar rolls month and year over correctly, so the scan can
            // cross month ends.
            now.add(Calendar.DAY_OF_MONTH, 1)
        }
        return null
    }


    private fun hasNoActiveWork(workerTag: String): Boolean {
        // get() blocks the calling thread until WorkManager answers the tag query.
        val workerInfoList = workManager.getWorkInfosByTag(workerTag).get()
        Log.d("good", "workerInfo.size = " + workerInfoList.size)
        for (workInfo in workerInfoList) {
            Log.d("good", "work = " + workInfo.id + " / " + workInfo.tags + " / " + workInfo.state)
            // Only ENQUEUED and RUNNING count as active; any other state, or an empty list, gives
            // true.
            if (workInfo.state == WorkInfo.State.ENQUEUED ||
                workInfo.state == WorkInfo.State.RUNNING
            ) {
                return false
            }
        }
        return true
    }


    private fun getAlarmTimeMillis(schedule: Schedule, alarm: Alarm): Long {
        //alarm
        val alarmMode = alarm.mon!!
        val alarmDiffTime = alarm.tue
        val alarmDiffMin = alarm.wen!!
        //work
        val timeSplit: List<String> = when (alarmMode) {
            0 -> schedule.dayPay!!.startTime!!.split(":")
            1 -> schedule.dayPay!!.endTime!!.split(":")
            else -> emptyList()
        }
        val calendar: Calendar = Calendar.getInstance()
        // This set keeps the current clock fields, so hour, minute, second and millisecond are
        // overwritten next to pin the exact moment.
        calendar.set(schedule.year!!, schedule.month!! - 1, schedule.day!!)
        calendar.set(Calendar.HOUR_OF_DAY, timeSplit[0].toInt())
        calendar.set(Calendar.MINUTE, timeSplit[1].toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // Example: start "09:00", tue 30, wen 0 gives 08:30; with wen 1 it gives 09:30. A null tue
        // means the alarm fires at the base time itself.
        if (alarmDiffTime != null) {
            calendar.add(
                Calendar.MINUTE,
                if (alarmDiffMin == 0) -alarmDiffTime else alarmDiffTime
            ) //diff_min is ahead or behind
        }
        return calendar.timeInMillis
    }


    private fun getNextTimeMillis(time: String): Long {
        val nowTime = System.currentTimeMillis()
        //alarm
        val calendar: Calendar = Calendar.getInstance()
        // Today's date is kept and only the clock time is replaced.
        calendar.set(Calendar.HOUR_OF_DAY, time.split(":")[0].toInt())
        calendar.set(Calendar.MINUTE, time.split(":")[1].toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        var almTime = calendar.timeInMillis

        // Example: at 14:30 with time "09:15", today's 09:15 has passed, so tomorrow's 09:15 is
        // returned. A time equal to now stays today.
        if (nowTime > almTime) {
            almTime += oneDayMillis
        }
        return almTime
    }


    /* memo alarm: the date in mon (year), tue (month 1-12) and wen (day), at alarm.time */
    private fun getDateTimeMillis(alarm: Alarm): Long {
        val calendar: Calendar = Calendar.getInstance()
        // Month is converted from 1-12 to Calendar's 0-11.
        calendar.set(alarm.mon!!, alarm.tue!! - 1, alarm.wen!!, alarm.time!!.split(":")[0].toInt(), alarm.time!!.split(":")[1].toInt(), 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }


    private fun findDayPayByTitle(title: String): DayPay? {
        // Only day-pay entries of the current place are searched; the first entry with an equal
        // title wins.
        val dayPaySet = dayPayRepository.getDayPaySet(KinmuUtil.placeName)
        for (dayPay in dayPaySet) {
            if (title == dayPay.title)
                return dayPay
        }
        return null
    }


    private fun buildScheduleData(alarm: Alarm, schedule: Schedule): Data {
        val tempWorkerData = Data.Builder()
        val workerInput: MutableMap<String, Any?> = LinkedHashMap()
        workerInput["kinmuName"] = KinmuUtil.placeName
        workerInput["alarmId"] = alarm.id!!
        // With auto set to 1, the worker also gets the ids of the matching day-pay entry and of
        // the schedule. If no entry matches the title, the !! throws.
        if (alarm.auto == 1) {
            val dayPay: DayPay? = findDayPayByTitle(schedule.dayPay!!.title!!)
            workerInput["dayPayId"] = dayPay!!.id!!
            workerInput["scheduleId"] = schedule.id
        }
        tempWorkerData.putAll(workerInput)
        return tempWorkerData.build()
    }


    private fun buildTimeData(alarm: Alarm): Data {
        val tempWorkerData = Data.Builder()
        val workerInput: MutableMap<String, Any?> = LinkedHashMap()
        workerInput["kinmuName"] = KinmuUtil.placeName
        workerInput["alarmId"] = alarm.id!!
        if (alarm.auto == 1) {
            // The title is the second dash-separated part of the alarm name: "x-Night" gives
            // "Night". A name without a dash makes the index throw.
            val dayPay: DayPay? = findDayPayByTitle(alarm.name!!.split("-")[1])
            workerInput["dayPayId"] = dayPay!!.id!!
        }
        tempWorkerData.putAll(workerInput)
        return tempWorkerData.build()
    }


    /* cancel worker (if completed cancel, return true, if canceled cancel, return false) */
    fun cancelWorker(tag: String): Boolean {
        Log.d("good", "cancelWorker = $tag")
        // The returned check runs right after the cancel request is issued.
        workManager.cancelAllWorkByTag(tag)
        return hasNoActiveWork(tag)
    }


    /* calculate weekPay alarmTime that setting Data(inputDay, inputTime) */
    fun getWeekPayAlarmTime(inputData: Data): Calendar {
        // The day is compared with Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
        val day: Int = inputData.getInt("weekPayInputDay", 0)
        val time = inputData.getString("weekPayInputTime")!!
        val calendar: Calendar = Calendar.getInstance()

        // Moves forward a day at a time until the weekday matches. Example: on a Wednesday (4)
        // with day 6, two days are added. If today already matches, today is kept whatever the
        // clock time.
        while (calendar.get(Calendar.DAY_OF_WEEK) != day) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        calendar.set(Calendar.HOUR_OF_DAY, time.split(":")[0].toInt())
        calendar.set(Calendar.MINUTE, time.split(":")[1].toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar
    }


    /* repeat next weekPay alarmTime (1 week later) */
    fun repeatWeekPayWorker(context: Context, inputData: Data) {
        val calendar: Calendar = getWeekPayAlarmTime(inputData)

        // getWeekPayAlarmTime yields the nearest matching weekday, possibly today, so adding 7
        // days sets the next run a week after that date.
        calendar.add(Calendar.DAY_OF_MONTH, 7)
        startWeekPayWorker(context, calendar, inputData)
    }


    /* start day_pay schedule Worker module */
    @SuppressLint("SimpleDateFormat")
    fun startScheduleWorker(alarm: Alarm): Int {
        val schedule: Schedule? = findNextSchedule(alarm)
        if (schedule != null) {
            val almTime = getAlarmTimeMillis(schedule, alarm)
            // The fire time is part of the tag, so alarms for different moments get separate tags.
            // The second tag groups all work of one alarm id so it can be cancelled together.
            val workerTag = "WORKER_SCHEDULE_$almTime"
            workManager.cancelAllWorkByTag(workerTag)
            hasNoActiveWork(workerTag)

            // findNextSchedule only returns schedules whose alarm time was still ahead, so the
            // delay here is normally positive.
            val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(AlarmWorker::class.java)
                .setInputData(buildScheduleData(alarm, schedule))
                .setInitialDelay(
                    (almTime - System.currentTimeMillis()),
                    TimeUnit.MILLISECONDS
                )
                .addTag(workerTag)
                .addTag("WORKER_SCHEDULE_ALARM_${alarm.id}")
                .build()
            workManager.enqueue(request)
            hasNoActiveWork(workerTag)
            Log.d(
                "good",
                "일정알림이 시작되었습니다. (" +
                        SimpleDateFormat("yyyy년 MM월 dd일 (E) a HH:mm:ss.SSS").format(Date(almTime)) + ")"
            )
            return if (!workManager.getWorkInfosByTag(workerTag).isCancelled) ALARM_SUCCESS else ALARM_FAILED
        } else {
            // With no schedule ahead, the schedule alarm is switched off in preferences and a
            // message is stored in place of the next alarm time.
            PreferenceUtil.useScheduleAlarm = 0
            PreferenceUtil.alarmNext = "알림 등록할 일정이 없습니다."
            return NOTHING_SCHEDULE
        }
    }


    /* start specific time Worker module */
    @SuppressLint("SimpleDateFormat")
    fun startTimeWorker(alarm: Alarm): Int {
        val workerTag: String
        // Alarms without a tag are keyed by their clock time, so two untagged alarms with the same
        // time replace each other.
        if (!alarm.tag.isNullOrEmpty()) {
            workerTag = "WORKER_TIME_" + alarm.tag!!
        } else {
            workerTag = "WORKER_TIME_" + alarm.time!!
        }
        Log.d("good", "startTimeWorker tag $workerTag")

        // Memo alarms fire at one fixed date; all other modes fire at the next occurrence of the
        // clock time.
        val almTime = if (alarm.mode == MODE_ALARM_MEMO) getDateTimeMillis(alarm) else getNextTimeMillis(alarm.time!!)
        // Cancelling first keeps at most one new request pending per tag.
        workManager.cancelAllWorkByTag(workerTag)
        hasNoActiveWork(workerTag)

        val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(AlarmWorker::class.java)
            .setInputData(buildTimeData(alarm))
            .setInitialDelay(
                (almTime - System.currentTimeMillis()),
                TimeUnit.MILLISECONDS
            )
            .addTag(workerTag)
            .build()
        workManager.enqueue(request)
        hasNoActiveWork(workerTag)
        Log.d(
            "good",
            "시간알림이 시작되었습니다. (" +
                    SimpleDateFormat("yyyy년 MM월 dd일 (E) a HH:mm:ss.SSS").format(Date(almTime)) + ")"
        )

        return if (!workManager.getWorkInfosByTag(workerTag).isCancelled) ALARM_SUCCESS else ALARM_FAILED
    }


    /* start weekPay Worker module */
    @SuppressLint("SimpleDateFormat")
    fun startWeekPayWorker(context: Context, alarmCalendar: Calendar, inputData: Data): Boolean {
        // All weekly-pay work shares one fixed tag, so starting it again replaces any pending run.
        workManager.cancelAllWorkByTag("WORKER_WEEKPAY")

        val almTime = alarmCalendar.timeInMillis
        val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WeekPayWorker::class.java)
            .setInputData(inputData)
            .setInitialDelay(
                (almTime - System.currentTimeMillis()),
                TimeUnit.MILLISECONDS
            )
            .addTag("WORKER_WEEKPAY")
            .build()
        workManager.enqueue(request)

        Log.d(
            "good",
            "주휴수당 자동등록이 시작되었습니다. (" +
                    SimpleDateFormat("yyyy년 MM월 dd일 (E) a HH:mm:ss.SSS").format(Date(almTime)) + ")"
        )
        // Stores the fire time for display in 12-hour form (hh with a), unlike the 24-hour log
        // line above.
        PreferenceUtil.weekPaySchedule = SimpleDateFormat("yyyy년 MM월 dd일 (E) a hh:mm").format(Date(almTime))

        return !workManager.getWorkInfosByTag("WORKER_WEEKPAY").isCancelled
    }
}
