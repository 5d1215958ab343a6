/*
 * Runs as a WorkManager worker that, when today is the configured weekday, adds up the work hours
 * recorded in the kinmu table for matching workdays over the past six days. If the total is at
 * least 15 hours, it inserts a weekly-allowance pay row and posts a notification. doWork first
 * loads today's date and the input data into fields. processWeekPay then collects the dates,
 * sumWorkTime queries each one, insertRecord writes the row from those same fields, and
 * showNotification reports the outcome. Finally it asks WorkerUtil to schedule the next run with
 * the same input.
 */
package com.dorbeza.partpay.Receiver

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dorbeza.partpay.R
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.WorkerUtil
import com.dorbeza.partpay.view.main.ActivityMain
import java.text.SimpleDateFormat
import java.util.Calendar

class WeekPayWorker(val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    /**
     * These fields are filled by doWork and read by processWeekPay, insertRecord and
     * showNotification, so the helpers only see valid values after doWork has assigned them.
     */
    private lateinit var db: SQLiteDatabase
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var week: Int = 0
    private var kinmuName: String? = null
    private var workDays: String? = null
    private var inputDay: Int = 0
    private var timePay: Int = 0
    private var dayPay: Int = 0

    override fun doWork(): Result {
        Log.d("good", "WeekPayWorker - doWork() 호출됨")

        // Opened first because processWeekPay and insertRecord use db.
        db = DataBase.getInstance(context).writableDatabase

        // 오늘 날짜 정보 가져오기
        val cal = Calendar.getInstance()
         year = cal.get(Calendar.YEAR)
         // Calendar months are zero-based, so 1 is added to store January as 1.
         month = cal.get(Calendar.MONTH) + 1
         day = cal.get(Calendar.DAY_OF_MONTH)
         // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the input day is compared against
         // this number.
         week = cal.get(Calendar.DAY_OF_WEEK)
        // Worker에서 넘기는 파라미터 가져오기
        kinmuName = inputData.getString("kinmuName")
        // A missing key gives 0, which never equals a DAY_OF_WEEK value, so no pay is processed
        // that run.
        inputDay = inputData.getInt("weekPayInputDay", 0)
        workDays = inputData.getString("weekPayWorkDays")
        inputData.getString("weekPayInputTime")
        timePay = inputData.getInt("weekPayTimePay", 0)

        Log.d("good", "weekpayInputDay = $inputDay / weekpayWeek = $week")
        //  오늘이 주휴수당 등록일인 경우
        if (inputDay == week) {
            this.processWeekPay(workDays!!)
        }

        KinmuUtil.setKinmuInfo()

        // 주휴수당 Worker 재설정
        WorkerUtil.repeatWeekPayWorker(context, inputData)

        // Success is returned whether or not pay was recorded.
        return Result.success()
    }

    @SuppressLint("SimpleDateFormat")
    private fun processWeekPay(workDays: String) {

        val workDaysArray = workDays.split(",")
        val weekDays = ArrayList<String>()

        // 이전 6일간 일한 기록 검색
        val c = Calendar.getInstance()
        // The date is moved back before each check, so the six dates run from yesterday to six
        // days ago and today is excluded.
        for (i in 0..5) {
            c.add(Calendar.DATE, -1)
            for (day in workDaysArray) {
                // Each workDays entry must parse as an integer DAY_OF_WEEK, and a date is added
                // once for each entry that matches it.
                if (c.get(Calendar.DAY_OF_WEEK) == day.toInt()) {
                    weekDays.add(SimpleDateFormat("yyyy-MM-dd").format(c.time))
                    Log.d("good", SimpleDateFormat("yyyy-MM-dd").format(c.time))
                }
            }
        }

        //  6일간 근무시간이 15시간 미만인 경우 주휴수당 무효
        val sumWorkTimes = this.sumWorkTime(weekDays, kinmuName)
        val total_Hour = sumWorkTimes[0]
        Log.d("good", "total_Hour = $total_Hour total_Minute = ${sumWorkTimes[1]}")

        // Only the hour sum decides, because minutes are not carried into hours. For example, 20
        // hours at a timePay of 10000 gives 20/40*8*10000 = 40000, while 40 hours or more is
        // capped at 8 hours of pay.
        if (total_Hour >= 15) {
            dayPay = when {
                total_Hour >= 40 -> timePay * 8
                else -> (total_Hour / 40.0f * 8.0f * timePay).toInt()
            }

            // DB에 주휴수당으로 급여일지 삽입
            val result = insertRecord()
            if (result) {
                this.showNotification(context, "주휴수당 자동등록 완료", "이번주 주휴수당이 일지에 등록되었습니다.")
            }
        } else {
            this.showNotification(context, "주휴수당 자동등록 실패", "이전 6일간 총 근무시간이 ${total_Hour}시간 입니다.")
        }
    }

    /**
     * The row uses today's date fields and the computed dayPay, with the name passed as a bound
     * argument. On SQLException it returns false, so no notification is shown.
     */
    private fun insertRecord(): Boolean {
        try {
            db.execSQL("INSERT INTO kinmu (name, year, month, day, week, title, dayPay, edit, reason, startTime, endTime, workTime) "
                    + "VALUES (?, $year, $month, $day, $week, '주휴수당', $dayPay, 1, '수당등록', '00:00', '00:00', '00:00');",
                    arrayOf<Any>(kinmuName.toString()))

        } catch (e: SQLException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    private fun sumWorkTime(weekDays: ArrayList<String>, kinmuName: String?): IntArray {
        var total_Hour = 0
        var total_Minute = 0
        for (eachDay in weekDays) {
            // 각각 날짜 정의
            val eachYear = eachDay.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            val eachMonth = eachDay.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            val eachDayOf = eachDay.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()[2]

            val selectQuery = "SELECT workTime FROM kinmu WHERE name = ? AND year = $eachYear AND month = $eachMonth AND day = $eachDayOf AND NOT workTime IN ('0 : 00', '00:00')"
            val cursor = db.rawQuery(selectQuery, arrayOf(kinmuName.toString()))
            // Only the first matching row for each date is read, and dates with no row or a zero
            // work time add nothing.
            cursor.moveToFirst()
            if (cursor.count > 0 ) {
                val workTime = cursor.getString(0)
                // workTime is expected as hours:minutes, so '07:30' adds 7 hours and 30 minutes.
                val work_Hour = workTime.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
                val work_Minute = workTime.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt()
                total_Hour += work_Hour
                total_Minute += work_Minute
            }
            cursor.close()
        }


        Log.d("good", "total_Hour = $total_Hour total_Minute = $total_Minute")
        return intArrayOf(total_Hour, total_Minute)
    }

    /**
     * 알림 메시지 생성 및 메시지 유형 설정
     */

    private fun showNotification(context: Context, title: String, contents: String ) {
        Log.d("good", "주휴수당 자동등록 완료 - $dayPay" + "원")

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 알림 클릭 시 앱실행
        val intent = Intent(context, ActivityMain::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // These extras tell ActivityMain that it was opened from this alert and for which
        // kinmuName.
        intent.putExtra("alarmOpen", true)
        intent.putExtra("alarmName", kinmuName)
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)

        // The built notification is posted with the fixed id 0, so a later alert replaces an
        // earlier one that is still shown.
        val mNotification : Notification?

        mNotification = NotificationCompat.Builder(context, "partpay")
                .setTicker("주휴수당 자동등록 알림")
                .setContentTitle(title)
                .setContentText(contents)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_SOUND)
                .setSmallIcon(R.drawable.ic_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_nomal))
                .setContentIntent(pendingIntent)
                .build()

        // 알림 보내기
        notificationManager.notify(0, mNotification)

    }
}
