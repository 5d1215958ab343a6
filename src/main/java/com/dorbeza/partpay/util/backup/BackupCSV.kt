/*
 * Exports the kinmu table as comma-separated text on a background thread. run calls ready_to_Data,
 * which reads every row ordered by year, month and day into the shared kinmuArray as one line
 * each. Only if that returns true does run wait two seconds and call writeCsv, which writes those
 * lines to kinmuData/fileName under the external storage root. The lines sit in companion state,
 * so ready_to_Data must run before writeCsv. The handler, if given, gets what = 1 after the write.
 */
package com.dorbeza.partpay.util.backup

import android.content.Context
import android.database.Cursor
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log

import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.util.set_Class.ClassTime

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

class BackupCSV(private val fileName: String, private val handler: Handler?) : Thread() {
    @Throws(IOException::class)
    private fun writeCsv() {
        Log.d("good", "백업 시작")
        val message = Message()
        sd = Environment.getExternalStorageDirectory() //외장메모리 최상위 경로
        data = Environment.getDataDirectory() //(내장메모리)annroid 디렉토리 최상위 경로

        //외장메모리 모바일앱 이름의 최상위 폴더 저장하기 위한 절대경로
        Log.d("good", "백업 저장경로 = " + Environment.getExternalStorageDirectory().absolutePath)
        // mkdir creates only this last folder; if it cannot be made, FileWriter throws, and the
        // catch below sends no handler message.
        copyDir = File(sd, "/kinmuData")
        if (!copyDir!!.exists()) {
            copyDir!!.mkdir()
        }
        val copyFile = File(copyDir, fileName)
        if (copyFile.exists()) copyFile.delete()
        val newFile = File(copyDir, fileName)
        try {
            val fw = FileWriter(newFile)
            val bufWriter = BufferedWriter(fw)
            try {
            var i = 0
            while (i < kinmuArray!!.size) {
                bufWriter.write(kinmuArray!![i])
                bufWriter.newLine()
                i++
            }
            } finally {
                bufWriter.close()
                fw.close()
            }
            // Both branches send what = 1; only the success branch carries the file name in obj.
            if (newFile.exists()) {//파일이 생성되면 실행하게됨.
                Log.d("good", "백업 성공")
                message.what = 1
                message.obj = fileName
                handler?.sendMessage(message)
            } else {
                handler?.sendEmptyMessage(1)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun run() {
        if (ready_to_Data()) {            // DB데이터 있는지 먼저 확인 후 CSV 작업시작함

            try {
                // The pause comes after the rows are read, so changes made during it are not in
                // the file; an interrupt here skips the write.
                sleep(2000)
                writeCsv()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        val context: Context = BaseApplication.context
        var sd: File? = null
        var data: File? = null
        var copyDir: File? = null
        var kinmuArray: ArrayList<String>? = null
        fun ready_to_Data(): Boolean {
            kinmuArray = ArrayList()
            try {
                val db1 = DataBase.getInstance(context).writableDatabase
                val cursor: Cursor = db1.rawQuery("SELECT * FROM kinmu ORDER BY year, month, day;", null)
                try {
                if (cursor.moveToFirst()) {
                    val dayPay = cursor.getColumnIndex("dayPay")
                    val timePay = cursor.getColumnIndex("timePay")
                    val startTime = cursor.getColumnIndex("startTime")
                    val endTime = cursor.getColumnIndex("endTime")
                    val workTime = cursor.getColumnIndex("workTime")
                    val year = cursor.getColumnIndex("year")
                    val month = cursor.getColumnIndex("month")
                    val day = cursor.getColumnIndex("day")
                    val week = cursor.getColumnIndex("week")
                    val edit = cursor.getColumnIndex("edit")
                    val reason = cursor.getColumnIndex("reason")
                    val title = cursor.getColumnIndex("title")
                    do {
                        val y2 = cursor.getInt(year)
                        val m2 = cursor.getInt(month)
                        val d2 = cursor.getInt(day)
                        val w2 = cursor.getInt(week)
                        // Week index 1 gives "일" and 7 gives "토", while 0 gives an empty label; an
                        // index above 7 throws, which the catch below turns into false.
                        val week_String = arrayOf("", "일", "월", "화", "수", "목", "금", "토")
                        val title_String = if (cursor.isNull(title)) "" else cursor.getString(title)
                        val start_String: String? = if (cursor.isNull(startTime)) null else cursor.getString(startTime)
                        // A start or end time that is null or "00:00" becomes an empty cell; other
                        // values go through ClassTime.changeAmPm.
                        val start_fill = if (start_String != null && start_String != "00:00") ClassTime.changeAmPm(start_String) else ""
                        val end_String: String? = if (cursor.isNull(endTime)) null else cursor.getString(endTime)
                        val end_fill = if (end_String != null && end_String != "00:00") ClassTime.changeAmPm(end_String) else ""
                        val work_String = cursor.getString(workTime)
                        // A work time of "00:00" or "0 : 00" becomes empty, and so does a pay of
                        // 0; timePay 0 with dayPay 80000 gives the cells "" and "80000".
                        val work_String_Filter = if (work_String != null && (work_String == "00:00" || work_String == "0 : 00")) "" else work_String
                        val time_String = cursor.getInt(timePay).toString()
                        val time_String_Filter = time_String.takeIf { it != "0" } ?: ""
                        val day_String = cursor.getInt(dayPay).toString()
                        val day_String_Filter = day_String.takeIf { it != "0" } ?: ""
                        val edit_String = arrayOf("", "수정됨")
                        var edit_flag2: Int
                        // A null edit counts as 0 and gives an empty cell, and 1 gives "수정됨"; any
                        // other value throws and ends the read with false.
                        edit_flag2 = if (cursor.isNull(edit)) 0 else cursor.getInt(edit)
                        val reason_String = if (cursor.isNull(reason)) "" else cursor.getString(reason)
                        // Nine cells per line: date with weekday, title, start, end, work time,
                        // timePay, dayPay, edit mark, reason.
                        kinmuArray!!.add(
                                y2.toString() + "년 " + m2 + "월 " + d2 + "일 (" + week_String[w2] + ")" + "," + title_String + "," + start_fill + "," + end_fill + "," + work_String_Filter + "," + time_String_Filter + "," + day_String_Filter + "," + edit_String[edit_flag2] + "," + reason_String)
                    } while (cursor.moveToNext())
                }
                // An empty table gives count 0 and an empty list, so this still returns true and
                // writeCsv writes an empty file.
                if (cursor.count == kinmuArray!!.size) return true
                } finally {
                    cursor.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("good", "예외발생!!$e")
            }
            return false
        }
    }
}
