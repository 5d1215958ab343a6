/*
 * Stores and loads DayPay3 rows in two tables: one opened through quotedTable("auto"), keyed by
 * title and daypay_id, and one opened through quotedTable("autoList"), keyed by date and kinmu_id.
 * Both read methods first collect every row for the title or date. They then keep the rows tied to
 * the given id, or fall back to rows whose id is 0. The delete, insert and update methods take a
 * TABLE_DAYPAY_SET or TABLE_DAYPAY_KINMU selector to pick the table. Update deletes the original
 * rows by _id and then inserts the new list.
 */
package com.dorbeza.partpay.model.dao

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay3
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil

/**
 * Turns off the lint warning about cursors; each query method closes its cursor itself once the
 * rows are read.
 */
@SuppressLint("Recycle")
class DayPay3Dao(val db: SQLiteDatabase) {
    /**
     * Maps the current row of the date-keyed table; title and dayPayId are not passed here, so
     * they keep whatever DayPay3 gives them.
     */
    private fun readKinmuPay3(cursor: Cursor): DayPay3 {
        return DayPay3(
            cursor.getInt(cursor.getColumnIndex("_id")),
            date = cursor.getString(cursor.getColumnIndex("date")),
            startTime = cursor.getString(cursor.getColumnIndex("startTime")),
            endTime = cursor.getString(cursor.getColumnIndex("endTime")),
            reason = cursor.getString(cursor.getColumnIndex("reason")),
            multiple = cursor.getInt(cursor.getColumnIndex("multiple")),
            timePay = cursor.getInt(cursor.getColumnIndex("timePay")),
            timePay_d = cursor.getDouble(cursor.getColumnIndex("timePay_d")),
            kinmuId = cursor.getInt(cursor.getColumnIndex("kinmu_id"))
        )
    }

    /**
     * Counterpart for the title-keyed table: reads title and daypay_id in place of date and
     * kinmu_id.
     */
    private fun readDayPayPay3(cursor: Cursor): DayPay3 {
        return DayPay3(
            cursor.getInt(cursor.getColumnIndex("_id")),
            title = cursor.getString(cursor.getColumnIndex("title")),
            startTime = cursor.getString(cursor.getColumnIndex("startTime")),
            endTime = cursor.getString(cursor.getColumnIndex("endTime")),
            reason = cursor.getString(cursor.getColumnIndex("reason")),
            multiple = cursor.getInt(cursor.getColumnIndex("multiple")),
            timePay = cursor.getInt(cursor.getColumnIndex("timePay")),
            timePay_d = cursor.getDouble(cursor.getColumnIndex("timePay_d")),
            dayPayId = cursor.getInt(cursor.getColumnIndex("daypay_id"))
        )
    }

    // 설정의 단위근로 자동 설정 값 읽어오기
    fun getDayPay3Set(dayPay: DayPay): ArrayList<DayPay3> {
        val dayPay3List = ArrayList<DayPay3>()
        val readDayPay3List = ArrayList<DayPay3>()
        val query = "SELECT * FROM ${quotedTable("auto")}"
        val where = "WHERE title=? ORDER BY _id"
        val sql = "$query $where;"
        // The title is bound as a query argument; a null title throws at the !! before the query
        // runs.
        val cursor = db.rawQuery(sql, arrayOf(dayPay.title!!))
        if (cursor.count > 0) {
            if (cursor.moveToFirst()) {
                do {
                    val readDayPay3 = readDayPayPay3(cursor)
                    readDayPay3List.add(readDayPay3)
                } while (cursor.moveToNext())
            }
        }
        cursor.close()
        // Rows for this DayPay win over shared rows: with stored dayPayIds [5, 0, 0] and dayPay.id
        // 5 only the first row is returned, with id 7 the two 0 rows are returned, and with no
        // match at all the list is empty.
        val dayPay3List1 = readDayPay3List.filter { it.dayPayId == dayPay.id!! }
        val dayPay3List2: List<DayPay3> = readDayPay3List.filter { it.dayPayId == 0 }
        dayPay3List.addAll(if (dayPay3List1.isNotEmpty()) dayPay3List1 else dayPay3List2)

        return dayPay3List
    }

    // 근무별 단위근로 설정값 읽어오기
    fun getDayPay3Kinmu(kinmu: Kinmu): ArrayList<DayPay3> {
        val dayPay3List = ArrayList<DayPay3>()
        val readDayPay3List = ArrayList<DayPay3>()
        val query = "SELECT * FROM ${quotedTable("autoList")}"
        // The date text from CalendarUtil.getKinmuDate is placed straight into the SQL as a quoted
        // literal, not bound as an argument.
        val where = "WHERE date='${CalendarUtil.getKinmuDate(kinmu)}' ORDER BY _id"
        val sql = "$query $where;"
        val cursor = db.rawQuery(sql, null)
        if (cursor.count > 0) {
            if (cursor.moveToFirst()) {
                do {
                    val readDayPay3 = readKinmuPay3(cursor)
                    readDayPay3List.add(readDayPay3)
                } while (cursor.moveToNext())
            }
        }
        cursor.close()
        // Same fallback as the set lookup: rows with this kinmu's id, else rows stored with
        // kinmu_id 0.
        val dayPay3List1 = readDayPay3List.filter { it.kinmuId == kinmu.id }
        val dayPay3List2: List<DayPay3> = readDayPay3List.filter { it.kinmuId == 0 }
        dayPay3List.addAll(if (dayPay3List1.isNotEmpty()) dayPay3List1 else dayPay3List2)

        return dayPay3List
    }

    // 설정의 단위근로 자동 설정값 삭제
    fun deleteDayPay3(table: Int, dayPay3List: List<DayPay3>): Boolean {
        Log.e("good", "deleteDayPay3 dayPay3List = $dayPay3List")
        // Ids become one comma list, so items with ids 3 and 8 give the clause "_id IN (3,8)".
        val ids = TextUtils.join(",", dayPay3List.map { it.id.toString() })

        // True only when at least one row was removed; any other selector value deletes nothing
        // and returns false.
        return when (table) {
            TABLE_DAYPAY_SET -> db.delete(quotedTable("auto"), "_id IN ($ids)", null) > 0

            TABLE_DAYPAY_KINMU -> db.delete(quotedTable("autoList"), "_id IN ($ids)", null) > 0

            else -> false
        }
    }

    // 설정의 단위근로 자동 설정값 저장
    fun insertDayPay3(table: Int, dayPay3List: List<DayPay3>) {
        // Each item is inserted as its own row; no _id is supplied, and the insert result is not
        // checked.
        dayPay3List.forEach {
            val value = ContentValues().apply {
                put("startTime", it.startTime)
                put("endTime", it.endTime)
                put("reason", it.reason)
                put("multiple", it.multiple)
                put("timePay", it.timePay)
                put("timePay_d", it.timePay_d)
            }

            // Only the selected table's key columns are added; for an unknown selector the values
            // are built but nothing is inserted.
            when (table) {
                TABLE_DAYPAY_SET -> {
                    value.put("title", it.title)
                    value.put("daypay_id", it.dayPayId)
                    db.insert(quotedTable("auto"), null, value)
                }

                TABLE_DAYPAY_KINMU -> {
                    value.put("date", it.date)
                    value.put("kinmu_id", it.kinmuId)
                    db.insert(quotedTable("autoList"), null, value)
                }
            }
        }
    }

    // 설정의 단위근로 자동 설정값 업데이트
    fun updateDayPay3(table: Int, originList: List<DayPay3>, newList: List<DayPay3>) {
        Log.e("good", "originList = $originList")
        // The old rows go first by their _id, so the new rows are inserted as fresh rows and do
        // not reuse the original ids.
        deleteDayPay3(table, originList)
        Log.e("good", "newList = $newList")
        // An empty new list leaves the call as a pure delete of the originals.
        if (newList.isNotEmpty()) insertDayPay3(table, newList)
    }

}
