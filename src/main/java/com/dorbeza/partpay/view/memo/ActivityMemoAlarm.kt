/*
 * Lets the user pick a date and time for an Alarm and returns it to the caller. onCreate takes the
 * Alarm passed in under the "alarm" extra, or builds a new one set to today and the current time,
 * and then fills the two buttons. The date and time dialogs write their picks straight into the
 * shared alarm field and refresh the matching button. Saving hands that same object back under the
 * "alarm" key with RESULT_OK, while closing finishes without setting a result.
 */
package com.dorbeza.partpay.view.memo

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.view.alarm.ALARM_BAR_SCREEN
import com.dorbeza.partpay.view.alarm.MODE_ALARM_MEMO
import java.text.SimpleDateFormat
import java.util.Date

class ActivityMemoAlarm : AppCompatActivity(), View.OnClickListener {

    /**
     * Set in onCreate before any button can act, and every handler reads and changes this one
     * object.
     */
    private lateinit var alarm : Alarm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_memo_alarm)

        val alarmDao = AlarmDao(this)

        // An existing alarm comes in under the same key that finishWithResult writes, so a saved
        // result can be passed back here for editing.
        if(intent.hasExtra("alarm")) alarm = intent.getParcelableExtra("alarm")!!
        else {
            // 初アラームは設定＆入力日時をセット
            alarm = Alarm().apply {
                mode = intent.getIntExtra("inputMode", MODE_ALARM_MEMO)
                screen = ALARM_BAR_SCREEN
                // mon, tue and wen hold the year, a 1-based month and the day, as the date button
                // text shows.
                mon = CalendarUtil.yearToday
                tue = CalendarUtil.monthToday
                wen = CalendarUtil.dayToday
                val formatter = SimpleDateFormat("HH:mm")
                // Stored as zero-padded "HH:mm", for example "09:05", while times picked later are
                // written without hour padding.
                time = formatter.format(Date(System.currentTimeMillis()))
            }
        }

        updateButtons()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // 終了ボタン
            R.id.btn_close_ma -> finish()
            // 各ボタン処理
            // 保存ボタン
            R.id.btn_save_ma -> finishWithResult(RESULT_OK)
            // 年月日ボタン
            R.id.btn_alarm_date_ma -> showSelectDate()
            // 時間ボタン
            R.id.btn_alarm_time_ma -> showTimePicker()

            else -> {}
        }
    }

    private fun finishWithResult(resultCode: Int) {
        val resultIntent = Intent().apply {
            putExtra("alarm", alarm)
        }
        setResult(resultCode, resultIntent)
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun updateButtons() {
        // 年月日の表示
        val dateButton : Button = findViewById(R.id.btn_alarm_date_ma)
        dateButton.text = "${alarm.mon}년 ${alarm.tue}월 ${alarm.wen}일"

        // 時間の表示
        val timeButton : Button = findViewById(R.id.btn_alarm_time_ma)
        timeButton.text = ClassTime.changeTime(alarm.time)
    }

    @SuppressLint("SetTextI18n")
    fun showSelectDate(){
        val datePickerDialog = DatePickerDialog(
            this, datePickerListener, alarm.mon!!, alarm.tue!!.minus(1), alarm.wen!! )
        datePickerDialog.show()
    }
    private val datePickerListener =
        DatePickerDialog.OnDateSetListener { view, year, month, day ->
            alarm.mon = year
            alarm.tue = month.plus(1)
            alarm.wen = day
            val dateButton : Button = findViewById(R.id.btn_alarm_date_ma)
            dateButton.text = "${alarm.mon}년 ${alarm.tue}월 ${alarm.wen}일"
        }

    @SuppressLint("SimpleDateFormat")
    private fun showTimePicker() {
        // 現在の時刻を取得
        val formatter = SimpleDateFormat("HH:mm")
        // The picker opens at the alarm's time if one is set, else at the current time, in 12-hour mode.
        val dateTime = formatter.format(Date(System.currentTimeMillis()))
        var hour = dateTime.split(":")[0].toInt()
        var minute = dateTime.split(":")[1].toInt()

        // alarmで指定された時刻の処理分け
        if (alarm.time != null) {
            // Expects "hour:minute" text, and both the "HH:mm" set in onCreate and the "H:mm" set
            // by updateTimeFromPicker split into two integer parts.
            val alarmTime = alarm.time!!.split(":")
            val alarmHour = alarmTime[0].toInt()
            val alarmMinute = alarmTime[1].toInt()
            hour = alarmHour
            minute = alarmMinute
        }

        // TimePickerDialogを表示
        val timePickerDialog = TimePickerDialog(
            this,
            { _, hour, minute -> updateTimeFromPicker(hour, minute) },
            hour, minute,
            false
        )
        timePickerDialog.show()
    }

    private fun updateTimeFromPicker(hourOfDay: Int, minute: Int) {
        // Only the minute is padded, so 9 h 5 min becomes "9:05" and 21 h 5 min becomes "21:05".
        // The picker reports a 0–23 hour even in 12-hour mode.
        val minuteDisplay = String.format("%02d", minute)
        alarm.time = "${hourOfDay}:${minuteDisplay}"
        val timeButton : Button = findViewById(R.id.btn_alarm_time_ma)
        timeButton.text = ClassTime.changeTime(alarm.time)
    }
}
