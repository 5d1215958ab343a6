/*
 * Reads and writes rows of the memo table. Each read and each insert is limited to the place named
 * by KinmuUtil.placeName. Queries go through rawQuery and cursorToMemo to build Memo objects,
 * while insert, update and delete use the framework helpers and key rows by _id. A caught
 * SQLiteException gives an empty list, a default Memo or false instead of reaching the caller.
 * Each instance takes its database handle once from the DataBase singleton.
 */
package com.dorbeza.partpay.model.dao

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.extention.toBool
import com.dorbeza.partpay.model.vo.Memo
import com.dorbeza.partpay.util.KinmuUtil
import java.util.ArrayList

class MemoDao(context: Context) {
    /**
     * This one handle serves both the queries and the insert, update and delete calls below.
     */
    private val database = DataBase.getInstance(context).readableDatabase
    /**
     * Builds a Memo from the cursor's current row, looking up each column by name, so the column
     * order of SELECT * does not matter. The important and alarm columns hold integers and are
     * converted with toBool.
     */
    private fun cursorToMemo(cursor: Cursor): Memo {
        return Memo(
            cursor.getInt(cursor.getColumnIndex("_id")),
            cursor.getInt(cursor.getColumnIndex("year")),
            cursor.getInt(cursor.getColumnIndex("month")),
            cursor.getInt(cursor.getColumnIndex("day")),
            cursor.getInt(cursor.getColumnIndex("week")),
            cursor.getString(cursor.getColumnIndex("title")),
            cursor.getString(cursor.getColumnIndex("memo")),
            cursor.getInt(cursor.getColumnIndex("important")).toBool(),
            cursor.getInt(cursor.getColumnIndex("type")),
            cursor.getInt(cursor.getColumnIndex("alarm")).toBool())
    }

    /**
     * Returns true when at least one memo exists for the given date and the current place. The
     * date parts arrive as strings and are bound as parameters.
     */
    fun checkCalenderMemo(year: String, month: String, date: String): Boolean {
        var count = false
        var c: Cursor? = null
        try {
            val where =
                "year = ? AND month = ? AND day = ? AND name= ?"
            c = database.rawQuery("SELECT COUNT(_id) FROM memo WHERE $where ORDER BY day",
                arrayOf(year, month, date, KinmuUtil.placeName))
            // COUNT returns exactly one row even when nothing matches, so moving to the first row
            // and reading column 0 always yields the count. For example, no memos gives 0, so the
            // method returns false.
            c.moveToFirst()
            count = c.getInt(0) > 0
            c.close()
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } finally {
            c?.close()
        }
        return count
    }


    /**
     * Matches on _id alone, not on the place name. Returns false when no row had that id.
     */
    fun deleteMemo(memo: Memo): Boolean {
        return database.delete(
            "memo", "_id = ?", arrayOf(memo.id.toString())) > 0
    }

    @SuppressLint("Range")
    fun getMemoByDate(year: Int, month: Int, day: Int): ArrayList<Memo> {
        val list = arrayListOf<Memo>()
        val where = "year = $year AND month = $month AND day = $day AND name = ?"

        try {
            val c = database.rawQuery("SELECT * FROM memo WHERE $where ORDER BY day",
                arrayOf(KinmuUtil.placeName))
            c.moveToFirst()
            // A do-while runs its body once before testing, so this count check keeps cursorToMemo
            // from reading an empty cursor.
            if (c.count > 0) {
                do {
                    list.add(cursorToMemo(c))
                } while (c.moveToNext())
                c.close()
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        return list
    }
    @SuppressLint("Range", "Recycle")
    fun getMemoById(id: Int): Memo {
        var memo = Memo()
        val where = "_id = $id AND name = ?"
        try {
            val c = database.rawQuery("SELECT * FROM memo WHERE $where", arrayOf(KinmuUtil.placeName))
            c.moveToFirst()
            if (c.count > 0) {
                do {
                    memo = cursorToMemo(c)
                } while (c.moveToNext())
                c.close()
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        return memo
    }

    /**
     * Returns all memos of a month for the current place, ordered by day. Here the result of
     * moveToFirst also serves as the empty check. A failure is caught without logging, so the
     * caller gets whatever was collected before it, possibly an empty list.
     */
    fun getMemoByMonth(year: Int, month: Int): ArrayList<Memo> {
        val list = arrayListOf<Memo>()
        val where = "year = $year AND month = $month AND name= ?"
        try {
            val c = database.rawQuery("SELECT * FROM memo WHERE $where ORDER BY day",
                arrayOf(KinmuUtil.placeName))
            if (c.moveToFirst()) {
                do {
                    list.add(cursorToMemo(c))
                } while (c.moveToNext())
            }
            c.close()
        } catch (e: SQLiteException) {
        }
        return list
    }

    /**
     * Stamps the row with the current place name so the name-filtered reads above can find it.
     * Returns the new row id, or -1, which SQLiteDatabase.insert reports on failure.
     */
    fun insertMemo(memo: Memo): Long {
        val newRowId: Long
        val values = ContentValues()
        values.put("name", KinmuUtil.placeName)
        values.put("year", memo.year)
        values.put("month", memo.month)
        values.put("day", memo.day)
        values.put("week", memo.week)
        values.put("title", memo.title)
        values.put("memo", memo.memo)
        values.put("important", memo.important)
        values.put("type", memo.type)
        values.put("alarm", memo.alarm)
        newRowId = database.insert("memo", null, values)
        return newRowId
    }

    /**
     * Writes every field except name, so the memo keeps the place it was created under. Matches on
     * _id alone and returns true when at least one row changed.
     */
    fun updateMemo(memo: Memo): Boolean {
        val values = ContentValues()
        values.put("year", memo.year)
        values.put("month", memo.month)
        values.put("day", memo.day)
        values.put("week", memo.week)
        values.put("title", memo.title)
        values.put("memo", memo.memo)
        values.put("important", memo.important)
        values.put("type", memo.type)
        values.put("alarm", memo.alarm)

        return database.update(
            "memo", values, "_id = ?", arrayOf(memo.id.toString())) > 0
    }
}
