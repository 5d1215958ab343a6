/*
 * Reads and writes DayPay rows in a table named by KinmuUtil.placeName, or by the name passed in
 * for the two list reads. readDayPay turns stored placeholder values into nulls or defaults, so
 * every loaded DayPay comes out in the same shape. Inserted rows are appended at the end of the
 * order with sort = row count + 1. updateDayPaySort renumbers rows from their list position. Mode
 * 8 rows are written by insertManHour and counted by countManHour. updateExtraPayLink rebuilds
 * every link column from KinmuUtil.extraPayList inside one explicit transaction.
 */
package com.dorbeza.partpay.model.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log
import com.dorbeza.partpay.contract.KINMU_DAYPAY_3
import com.dorbeza.partpay.extention.toBool
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.set_Class.ClassChange

/**
 * Each table name goes through quote before it is placed in SQL.
 */
class DayPayDao(val db: SQLiteDatabase) {
    // 단위근로 개수 확인하기
    private fun countDayPays(): Int {
        // Counts every row in the current place table, of all modes; a SQLException is logged and
        // the result stays 0.
        var count = 0
        try {
            val cursor = db.rawQuery("SELECT COUNT(_id) FROM ${quote(KinmuUtil.placeName)} ", null)

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0)
            }

            cursor.close()
        } catch (e: SQLException) {
            Log.e("DayPayDao", e.message!!)
        }

        return count
    }

    /**
     * Constructor arguments are positional and must follow the DayPay field order; sort stays null
     * when the column is NULL.
     */
    private fun readDayPay(cursor: Cursor): DayPay {
        val dayPay = DayPay(
            cursor.getInt(cursor.getColumnIndex("_id")),
            cursor.getInt(cursor.getColumnIndex("mode")),
            cursor.getString(cursor.getColumnIndex("title")),
            cursor.getString(cursor.getColumnIndex("color")),
            cursor.getString(cursor.getColumnIndex("startTime")),
            cursor.getString(cursor.getColumnIndex("endTime")),
            cursor.getString(cursor.getColumnIndex("workTime")),
            cursor.getInt(cursor.getColumnIndex("timePay")),
            cursor.getDouble(cursor.getColumnIndex("timePay_d")),
            cursor.getInt(cursor.getColumnIndex("dayPay")),
            cursor.getDouble(cursor.getColumnIndex("dayPay_d")),
            cursor.getInt(cursor.getColumnIndex("extend")).toBool(),
            cursor.getInt(cursor.getColumnIndex("night")).toBool(),
            cursor.getInt(cursor.getColumnIndex("holiday")).toBool(),
            cursor.getString(cursor.getColumnIndex("link")),
            cursor.getColumnIndex("sort").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
        )

        // A missing colour, or the text "null", falls back to a fixed grey.
        if (dayPay.color == null || dayPay.color == "null") {
            dayPay.color = "#bdbdbd"
        }
        // An hourly pay of 0 is read as "not set".
        if (dayPay.timePay != null && dayPay.timePay == 0) {
            dayPay.timePay = null
        }
        if (dayPay.workTime == "null") {
            dayPay.workTime = null
        }
        // "00:00" counts as no time, so a shift stored as starting at midnight loads with a null
        // start time.
        if (dayPay.startTime == "null" || dayPay.startTime == "00:00") {
            dayPay.startTime = null
        }
        if (dayPay.endTime == "null" || dayPay.endTime == "00:00") {
            dayPay.endTime = null
        }
        // Outside KINMU_DAYPAY_3 mode a false flag becomes null, so only true survives; in that
        // mode false is kept as false.
        if (dayPay.mode != KINMU_DAYPAY_3) {
            if (!dayPay.extend!!) {
                dayPay.extend = null
            }
            if (!dayPay.night!!) {
                dayPay.night = null
            }
            if (!dayPay.holiday!!) {
                dayPay.holiday = null
            }
        }
        // Both decimal pay fields default to 0.0 when absent.
        if (dayPay.timePay_d == null) dayPay.timePay_d = 0.0
        if (dayPay.dayPay_d == null) dayPay.dayPay_d = 0.0
        return dayPay
    }

    // 공수 존재 확인
    fun countManHour(): Int {
        // The count is the cursor's row count of mode 8 rows, the mode insertManHour writes; on
        // SQLiteException it stays 0.
        var count = 0
        try {
            val query = "SELECT mode FROM ${quote(KinmuUtil.placeName)} WHERE mode = 8"
            val cursor = db.rawQuery(query, null)
            cursor.moveToFirst()
            count = cursor.count
            cursor.close()
        } catch (e: SQLiteException) {
            Log.i("good", "insertDefaltManHour 예외 발생 = $e")
        }
        return count
    }

    // 단위근로 삭제
    fun deleteDayPay(dayPay: DayPay) = db.delete(quote(KinmuUtil.placeName), "_id IN (${dayPay.id})", null) > 0

    // 단위근로 읽어오기
    fun getDayPaySet(kinmuName: String): ArrayList<DayPay> {
        // Only modes 0, 1 and 2 are listed, in sort order; a SQLException yields an empty list
        // instead of throwing.
        return try {
            val dayPayList = ArrayList<DayPay>()
            val query = "SELECT * FROM ${quote(kinmuName)} where mode IN (0,1,2) ORDER BY sort"
            val cursor = db.rawQuery(query, null)
            if (cursor.moveToFirst()) {
                do {
                    val dayPay = readDayPay(cursor)
                    dayPayList.add(dayPay)
                } while (cursor.moveToNext())
            }
            cursor.close()
            dayPayList
        } catch (e: SQLException) {
            Log.e("DayPayDao", e.message!!)
            arrayListOf()
        }
    }

    // 특정 모드만 읽어오기
    fun getDayPaySetByMode(kinmuName: String, mode: Int): ArrayList<DayPay> {
        // Unlike getDayPaySet, these rows come back in _id order, not sort order.
        return try {
            val dayPays = ArrayList<DayPay>()
            val query = "SELECT * FROM ${quote(kinmuName)} where mode=$mode ORDER BY _id"
            val cursor = db.rawQuery(query, null)
            if (cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        val dayPay = readDayPay(cursor)
                        dayPays.add(dayPay)
                    } while (cursor.moveToNext())
                }
            }
            cursor.close()
            dayPays
        } catch (e: SQLException) {
            Log.e("getManHourSet", e.message!!)
            arrayListOf()
        }
    }

    // 단위근로 저장
    fun insertDayPay(dayPay: DayPay): Int {
        // mode is written only here; updateDayPay does not change it.
        val value = ContentValues().apply {
            put("mode", dayPay.mode)
            put("title", dayPay.title)
            put("color", dayPay.color)
            put("startTime", dayPay.startTime)
            put("endTime", dayPay.endTime)
            put("workTime", dayPay.workTime)
            put("timePay", dayPay.timePay)
            put("dayPay", dayPay.dayPay)
            put("timePay_d", dayPay.timePay_d)
            put("dayPay_d", dayPay.dayPay_d)
            put("extend", dayPay.extend)
            put("night", dayPay.night)
            put("holiday", dayPay.holiday)
            put("link", dayPay.link)
            // The count is taken before the insert, so a table with 4 rows gives the new row sort
            // 5; rows of every mode are counted.
            val count = countDayPays()
            put("sort", count + 1)
        }
        // Returns the new row id as an Int; SQLiteDatabase.insert reports a failed insert as -1.
        return db.insert(quote(KinmuUtil.placeName), null, value).toInt()
    }

    // 공수 저장
    fun insertManHour(dayPays: ArrayList<DayPay>) {
        Log.i("good", "insertManHour dayPays = $dayPays")
        try {
            // The manual BEGIN/COMMIT makes the rows land together. db.insert reports its own
            // failures as -1 rather than throwing, so those failures do not reach the rollback.
            db.execSQL("BEGIN;")

            dayPays.forEach {
                val value = ContentValues().apply {
                    // Man-hour rows carry only title, colour and the two pay values, with no sort.
                    put("mode", 8)
                    put("title", it.title)
                    put("color", it.color)
                    put("timePay", it.timePay)
                    put("dayPay", it.dayPay)
                }
                db.insert(quote(KinmuUtil.placeName), null, value)
            }

            db.execSQL("COMMIT;")
        } catch (e: SQLiteException) {
            Log.i("good", "insertDefaltManHour 예외 발생 = $e")
            db.execSQL("ROLLBACK;")
        }
    }

    // 단위근로 업데이트
    fun updateDayPay(dayPay: DayPay) {
        // Every editable column is overwritten, including sort, which is written as stored even
        // when null; the row is matched by _id.
        val value = ContentValues().apply {
            put("title", dayPay.title)
            put("color", dayPay.color)
            put("startTime", dayPay.startTime)
            put("endTime", dayPay.endTime)
            put("workTime", dayPay.workTime)
            put("timePay", dayPay.timePay)
            put("timePay_d", dayPay.timePay_d)
            put("dayPay", dayPay.dayPay)
            put("dayPay_d", dayPay.dayPay_d)
            put("extend", dayPay.extend)
            put("night", dayPay.night)
            put("holiday", dayPay.holiday)
            put("link", dayPay.link)
            put("sort", dayPay.sort)
        }
        db.update(quote(KinmuUtil.placeName), value, "_id = ?", arrayOf(dayPay.id.toString()))
    }

    fun updateDayPaySort(dayPays: ArrayList<DayPay>) {
        // List position becomes the sort value: [A, B, C] are saved with sort 1, 2 and 3, and each
        // is written with a full update.
        dayPays.forEachIndexed { index, dayPay ->
            dayPay.sort = index + 1
            updateDayPay(dayPay)
        }
    }

    // 단위근로 link 업데이트
    fun updateExtraPayLink(): Boolean {
        // For each DayPay in KinmuUtil.dayPayList, collects the extra pays whose link1 to link3
        // point at its title. The collected links are written to every row with that title, all
        // inside one transaction. It returns false and rolls back on any exception.
        db.execSQL("BEGIN;")
        try {
            KinmuUtil.dayPayList.forEach { dayPay ->
                val title = dayPay.title
                val linkList = mutableListOf<String?>()

                KinmuUtil.extraPayList.forEach { extraPay ->
                    if (extraPay.link1 != null && extraPay.link1!!.contains("-") && title == extraPay.link1!!.substringBeforeLast("-")) {
                        linkList.add("${extraPay.title}-${extraPay.extraPay}-${extraPay.color}")
                    }
                    if (extraPay.link2 != null && extraPay.link2!!.contains("-") && title == extraPay.link2!!.substringBeforeLast("-")) {
                        linkList.add("${extraPay.title}-${extraPay.extraPay}-${extraPay.color}")
                    }
                    if (extraPay.link3 != null && extraPay.link3!!.contains("-") && title == extraPay.link3!!.substringBeforeLast("-")) {
                        linkList.add("${extraPay.title}-${extraPay.extraPay}-${extraPay.color}")
                    }
                }
                // With no matching extra pay the link becomes null, which is then bound as text.
                val newLink = if (linkList.size > 0) ClassChange.addString(linkList as ArrayList<String>) else null
                // Bound as text so a missing link or title is stored and matched as "null", as before
                db.execSQL(
                    "UPDATE ${quote(KinmuUtil.placeName)} SET link = ? WHERE title = ?;",
                    arrayOf<Any>("$newLink", "$title")
                )
            }
            // Reached only after every title has been updated; it returns true even if some titles
            // matched no rows.
            db.execSQL("COMMIT;")
            return true
        } catch (e: Exception) {
            Log.e("good", "updateExtraPayLink = $e")
            db.execSQL("ROLLBACK;")
            e.printStackTrace()
            return false
        }
    }
}
