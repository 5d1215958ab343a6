/*
 * Reads and writes rest periods in two SQLite tables chosen by an integer code: 0 for the day-pay
 * "rest" table and 1 for the kinmu "restList" table. Each query loads every row matching a date or
 * title, maps each row to a Rest through one of two readers, then keeps only the rows tied to the
 * given owner id. When no row matches that owner, it keeps the rows with owner id 0 instead.
 * updateRest replaces rather than edits: it deletes the original rows by _id and then inserts the
 * new list.
 */
package com.dorbeza.partpay.model.dao

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import com.dorbeza.partpay.extention.toBool
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.model.vo.Rest
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil

// table: 0 = "rest" (day pay rests), 1 = "restList" (kinmu rests)
@SuppressLint("Recycle")
class RestDao (
    private val database: SQLiteDatabase
) {
    /**
     * Maps a "restList" row; title and dayPayId are not read, so they keep the defaults Rest gives
     * them.
     */
    private fun readKinmuRest(cursor: Cursor): Rest
    {
        return Rest (
            id       = cursor.getInt(cursor.getColumnIndex("_id")),
            date     = cursor.getString(cursor.getColumnIndex("date")),
            time     = cursor.getString(cursor.getColumnIndex("setTime")),
            duration = cursor.getInt(cursor.getColumnIndex("setDuration")),
            extend   = cursor.getInt(cursor.getColumnIndex("extend")).toBool(),
            night    = cursor.getInt(cursor.getColumnIndex("night")).toBool(),
            holiday  = cursor.getInt(cursor.getColumnIndex("holiday")).toBool(),
            kinmuId  = cursor.getInt(cursor.getColumnIndex("kinmu_id"))
        )
    }

    /**
     * Maps a "rest" row; date, extend, night, holiday and kinmuId are left to the Rest defaults.
     */
    private fun readDayPayRest(cursor: Cursor): Rest
    {
        return Rest (
            id       = cursor.getInt(cursor.getColumnIndex("_id")),
            title    = cursor.getString(cursor.getColumnIndex("title")),
            time     = cursor.getString(cursor.getColumnIndex("setTime")),
            duration = cursor.getInt(cursor.getColumnIndex("setDuration")),
            dayPayId = cursor.getInt(cursor.getColumnIndex("daypay_id"))

        )
    }
    /**
     * Exposes the same connection that every query in this class uses.
     */
    val db : SQLiteDatabase
        get() = database

    /**
     * Deletes the rows whose _id appears in restList, joining the ids into a clause such as "_id
     * IN (3,8)". Returns true only when at least one row was removed, and false for any table code
     * other than 0 or 1.
     */
    fun deleteRest(table: Int, restList: List<Rest>) : Boolean {
        Log.e("good", "deleteRest restList = $restList")
        val restIds = restList.map{ "${it.id}" }
        val restIdStr : String = TextUtils.join(",",restIds)
        return when (table) {
            0 -> database.delete(quotedTable("rest"),"_id IN ($restIdStr)",null) > 0
            1 -> database.delete(quotedTable("restList"),"_id IN ($restIdStr)",null) > 0
            else -> false
        }

    }
    fun getRestKinmu(kinmu: Kinmu): ArrayList<Rest> {
        val restList = ArrayList<Rest>()
        val selectAll = "SELECT * FROM ${quotedTable("restList")}"
        // Selects by date only, so rests of every kinmu on that day are loaded before the id
        // filter below.
        val prefixWhere = "WHERE date='${CalendarUtil.getKinmuDate(kinmu)}' ORDER BY _id"
        val query = "$selectAll $prefixWhere;"
        // use closes the cursor, and an empty result skips the read loop and leaves the list
        // empty.
        db.rawQuery(query, null).use { cursor -> cursor.takeIf { it.count > 0 }?.apply {
            if (this.moveToFirst()) {
                do {
                    val rest = readKinmuRest(this)
                    restList.add(rest)
                } while (this.moveToNext())
            }
        } }
        // rests of this kinmu, else the shared ones (kinmu_id 0)
        return ArrayList(restList.filter { it.kinmuId == kinmu.id }.ifEmpty {
            // For example, with rows holding kinmu_id 5 and 0, kinmu id 5 returns only the 5 rows,
            // while kinmu id 7 returns the 0 rows.
            restList.filter { it.kinmuId == 0 }
        })
    }


    fun getRestSet (dayPay: DayPay): ArrayList<Rest> {
        val restList = ArrayList<Rest>()
        val selectAll = "SELECT * FROM ${quotedTable("rest")}"
        // The title is bound as a query argument; a null title, or a null dayPay.id below, throws
        // before any list is returned.
        val title = dayPay.title!!
        val prefixWhere = "WHERE title=? ORDER BY _id"
        val query = "$selectAll $prefixWhere;"
        db.rawQuery(query, arrayOf(title)).use { cursor -> cursor.takeIf { it.count > 0 }?.apply {
            if (this.moveToFirst()) {
                do {
                    val rest = readDayPayRest(this)
                    restList.add(rest)
                } while (this.moveToNext())
            }
        } }
        // rests of this day pay, else the shared ones (daypay_id 0)
        return ArrayList(restList.filter { it.dayPayId == dayPay.id!! }.ifEmpty {
            // If no row matches dayPay.id, the rows with daypay_id 0 are returned, or an empty
            // list when there are none.
            restList.filter { it.dayPayId == 0 }
        })
    }

    /**
     * Each rest becomes one insert with no _id put, so the table assigns it; a table code other
     * than 0 or 1 inserts nothing.
     */
    fun insertRest(table: Int, restList: List<Rest>) {
        Log.e("good", "insertRest  restList = $restList")
        when(table) {
            0 -> {
                for (rest in restList) {
                    val values = ContentValues().apply {
                        put("title",rest.title)
                        put("setTime",rest.time)
                        put("setDuration",rest.duration)
                        put("daypay_id",rest.dayPayId)
                    }
                    database.insert(quotedTable("rest"), null, values)
                }
            }
            1 -> {
                for (rest in restList) {
                    val values = ContentValues().apply {
                        put("date", rest.date)
                        put("setTime", rest.time)
                        put("setDuration", rest.duration)
                        // The flags are stored through Boolean puts and read back by readKinmuRest
                        // as ints passed through toBool.
                        put("extend", rest.extend)
                        put("night", rest.night)
                        put("holiday", rest.holiday)
                        put("kinmu_id", rest.kinmuId)
                    }
                    database.insert(quotedTable("restList"), null, values)
                }
            }
        }


    }

    /**
     * Originals are removed by their _id before newList is inserted with fresh ids, so ids from
     * originList no longer exist afterwards. Deletion still runs when newList is empty, which
     * clears the set.
     */
    fun updateRest(table: Int,originList:List<Rest>,newList:List<Rest>)
    {
        Log.e("good", "originList = $originList")
        deleteRest(table,originList)
        Log.e("good", "newList = $newList")
        if ( newList.isNotEmpty() )
            insertRest(table,newList)
    }
}
