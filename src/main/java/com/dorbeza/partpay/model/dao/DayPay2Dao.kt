/*
 * Keeps DayPay2 entries in two tables picked by an integer: 0 for a table keyed by title and
 * linked through daypay_id, and 1 for a list table keyed by date and linked through kinmu_id. Both
 * readers load all rows for a title or date, then keep rows linked to the given DayPay or Kinmu
 * id. Only when none are linked do they fall back to rows with link 0. updateDayPay2 replaces a
 * set in two separate steps: it deletes the old rows by _id, then inserts the new ones.
 */
package com.dorbeza.partpay.model.dao

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay2
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil

@SuppressLint("Recycle")
class DayPay2Dao(private val dayPay2Database: SQLiteDatabase) {

    /**
     * Builds an IN list from the ids; for example, ids 4, 7 and 9 give "_id IN (4,7,9)". Returns
     * true if any row was deleted, and a table value other than 0 or 1 deletes nothing and returns
     * false.
     */
    fun deleteDayPay2(table: Int, dayPay2List: List<DayPay2>): Boolean {
        Log.e("good", "deleteDayPay2 dayPay2List = $dayPay2List")

        // num is a read-only List held in a var, so each += builds a new list; the presized
        // capacity applies only to the first, empty one.
        var num: List<String> = ArrayList(dayPay2List.size)
        for (dayPay2 in dayPay2List) {
            num+=dayPay2.id.toString()
        }
        val strList = num.toTypedArray()
        val nums = TextUtils.join(",", strList)

        return when (table) {
            0 -> dayPay2Database.delete(
                quotedTable("self"),
                "_id IN (" + nums + ")",
                null
            ) > 0
            1 -> dayPay2Database.delete(
                quotedTable("selfList"),
                "_id IN (" + nums + ")",
                null
            ) > 0
            else -> false
        }
    }

    /**
     * For the list table: fills date and kinmuId, leaving title and dayPayId at DayPay2's
     * defaults.
     */
    private fun readDayPay2(cursor: Cursor): DayPay2 {
        return DayPay2(
            cursor.getInt(cursor.getColumnIndex("_id")),
            date = cursor.getString(cursor.getColumnIndex("date")),
            timePay = cursor.getInt(cursor.getColumnIndex("timePay")),
            timePay_d = cursor.getDouble(cursor.getColumnIndex("timePay_d")),
            workTime = cursor.getString(cursor.getColumnIndex("workTime")),
            workPay = cursor.getInt(cursor.getColumnIndex("workPay")),
            workPay_d = cursor.getDouble(cursor.getColumnIndex("workPay_d")),
            type = cursor.getInt(cursor.getColumnIndex("type")),
            kinmuId = cursor.getInt(cursor.getColumnIndex("kinmu_id"))
        )
    }

    /**
     * For the title table: the title column is passed as the second constructor argument and
     * daypay_id as dayPayId; date and kinmuId are not read.
     */
    private fun readDayPay2WithTitle(cursor: Cursor): DayPay2 {
        return DayPay2(
            cursor.getInt(cursor.getColumnIndex("_id")),
            cursor.getString(cursor.getColumnIndex("title")),
            timePay = cursor.getInt(cursor.getColumnIndex("timePay")),
            timePay_d = cursor.getDouble(cursor.getColumnIndex("timePay_d")),
            workTime = cursor.getString(cursor.getColumnIndex("workTime")),
            workPay = cursor.getInt(cursor.getColumnIndex("workPay")),
            workPay_d = cursor.getDouble(cursor.getColumnIndex("workPay_d")),
            type = cursor.getInt(cursor.getColumnIndex("type")),
            dayPayId = cursor.getInt(cursor.getColumnIndex("daypay_id"))
        )
    }

    /**
     * For example, rows for the date with kinmu_id 5, 0 and 0 give the single row for a Kinmu with
     * id 5, but the two 0 rows for a Kinmu with id 8.
     */
    fun getDayPay2Kinmu(kinmu: Kinmu): ArrayList<DayPay2> {
        val dayPay2List = ArrayList<DayPay2>()
        val allDayPay2List = ArrayList<DayPay2>()
        val sql = "SELECT * FROM " + quotedTable("selfList") + " " +
                "WHERE " + "date" + "='" + CalendarUtil.getKinmuDate(kinmu) + "' ORDER BY _id;"
        val c = getDb().rawQuery(sql, null)
            .takeIf { it.count > 0 || run { it.close(); false } }
        c?.let {
            if (c.moveToFirst()) {
                do {
                    allDayPay2List.add(readDayPay2(c))
                } while (c.moveToNext())
            }
            c.close()
        }

        var specifiedList = allDayPay2List
            .filter { it.kinmuId == kinmu.id }
            .takeIf { it.isNotEmpty() }
        if (specifiedList == null) {
            specifiedList = allDayPay2List
                .filter { it.kinmuId == 0 }
        }

        dayPay2List.addAll(specifiedList)
        return dayPay2List
    }

    fun getDayPay2Set(dayPay: DayPay): ArrayList<DayPay2> {
        val dayPay2List = ArrayList<DayPay2>()
        val allDayPay2List = ArrayList<DayPay2>()

        // Both dayPay.title and dayPay.id must be non-null, or the !! operators throw
        // NullPointerException.
        val title = dayPay.title!!
        val sql = "SELECT * FROM " + quotedTable("self") + " " +
                "WHERE " + "title" + "=? ORDER BY _id;"

        val c = getDb().rawQuery(sql, arrayOf(title))
        if (c.moveToFirst()) {
            do {
                allDayPay2List.add(readDayPay2WithTitle(c))
            } while (c.moveToNext())
        }
        c.close()

        var specifiedList = allDayPay2List
            .filter { it.dayPayId == dayPay.id!! }
            .takeIf { it.isNotEmpty() }
        if (specifiedList == null) {
            specifiedList = allDayPay2List
                .filter { it.dayPayId == 0 }
        }

        dayPay2List.addAll(specifiedList)

        return dayPay2List
    }

    fun getDb(): SQLiteDatabase {
        return dayPay2Database
    }

    /**
     * Columns shared by both tables are put first. Table 0 then adds title and daypay_id, table 1
     * adds date and kinmu_id, and any other value inserts nothing. Insert results, including -1
     * failures, are dropped.
     */
    fun insertDayPay2(table: Int, dayPay2List: List<DayPay2>) {
        dayPay2List.forEach {
            val values = ContentValues()
            values.put("timePay", it.timePay)
            values.put("timePay_d", it.timePay_d)
            values.put("workTime", it.workTime)
            values.put("workPay", it.workPay)
            values.put("workPay_d", it.workPay_d)
            values.put("type", it.type)

            when (table) {
                0 -> {
                    values.put("title", it.title)
                    values.put("daypay_id", it.dayPayId)
                    getDb().insert(quotedTable("self"), null, values)
                }
                1 -> {
                    values.put("date", it.date)
                    values.put("kinmu_id", it.kinmuId)
                    getDb().insert(quotedTable("selfList"), null, values)
                }
            }
        }
    }

    /**
     * The delete runs even when newList is empty, which simply clears the set. Kept entries come
     * back with new _ids because inserts never set one.
     */
    fun updateDayPay2(table: Int, originList: List<DayPay2>, newList: List<DayPay2>) {
        Log.e("good", "originList = $originList")
        deleteDayPay2(table, originList)
        Log.e("good", "newList = $newList")
        if (newList.isNotEmpty()) insertDayPay2(table, newList)
    }
}
