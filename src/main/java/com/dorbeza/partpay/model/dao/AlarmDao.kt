/*
 * Reads and writes the alarm table through one writable database handle, taken at construction and
 * shared by every method. readAlarm turns the cursor's current row into an Alarm and is the mapper
 * behind each query. The list queries scan the whole table in _id order and keep alarms whose
 * name, up to its first hyphen, equals a place name. insertAlarm and updateAlarm copy Alarm fields
 * into columns, and the sun column also serves as the memo id key for getAlarmByMemoId and
 * deleteAlarmByMemoId.
 */
package com.dorbeza.partpay.model.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.util.KinmuUtil

class AlarmDao(context: Context) {

    private val alarmDatabase: SQLiteDatabase = DataBase.getInstance(context).writableDatabase!!

    private fun readAlarm(cursor: Cursor): Alarm {

        val id = cursor.getInt(cursor.getColumnIndex("_id"))
        val name = cursor.getString(cursor.getColumnIndex("name"))
        val color = cursor.getString(cursor.getColumnIndex("color"))
        val time = cursor.getString(cursor.getColumnIndex("time"))
        val state = cursor.getInt(cursor.getColumnIndex("state"))
        val mode = cursor.getInt(cursor.getColumnIndex("mode"))
        val screen = cursor.getInt(cursor.getColumnIndex("screen"))


        val auto = cursor.getInt(cursor.getColumnIndex("auto"))
        // mon is read from the column mun, the same key insertAlarm and updateAlarm write, so all
        // three must change together.
        val mon = cursor.getInt(cursor.getColumnIndex("mun"))
        val tue = cursor.getInt(cursor.getColumnIndex("tue"))
        val wen = cursor.getInt(cursor.getColumnIndex("wen"))
        val thu = cursor.getInt(cursor.getColumnIndex("thu"))
        val fri = cursor.getInt(cursor.getColumnIndex("fri"))
        val sat = cursor.getInt(cursor.getColumnIndex("sat"))
        val sun = cursor.getInt(cursor.getColumnIndex("sun"))
        val tag = cursor.getString(cursor.getColumnIndex("tag"))

        val alarm: Alarm = Alarm(id, name, mode, color, time, state, screen, auto,
            mon = mon, tue = tue, wen = wen, thu = thu, fri = fri, sat = sat, sun = sun, tag = tag)

        // in mode 1 a tue of 0 is stored as null
        if (alarm.mode != null && alarm.mode!! == 1) {
            // Only the loaded object changes; the row still holds 0. A later updateAlarm with this
            // object writes NULL into tue, since ContentValues.put stores a null as NULL.
            if (alarm.tue != null && alarm.tue!! == 0) {
                alarm.tue = null
            }
        }
        return alarm
    }

    fun deleteAlarm(alarm: Alarm): Boolean {
        Log.d("good", "deleteAlarm alarm = $alarm")
        // Matches by _id only; returns true when a row was removed and false for an id with no
        // row.
        return alarmDatabase.delete("alarm", "_id = ?", arrayOf(alarm.id.toString())) > 0
    }

    fun deleteAlarmByMemoId(memoId: Int): Boolean {
        // Removes every alarm whose sun column equals memoId, possibly several, and returns true
        // if at least one was removed.
        return alarmDatabase.delete("alarm", "sun = ?", arrayOf(memoId.toString())) > 0
    }

    /**
     * Computed afresh on each access against KinmuUtil.placeName. For example, "Home-3" and plain
     * "Home" both match place "Home", but "Home2-1" does not. Rows with a null name are skipped.
     */
    val alarm: ArrayList<Alarm>
        get() {
            val alarmList = ArrayList<Alarm>()
            try {
                val c = alarmDatabase.rawQuery("SELECT * FROM alarm ORDER BY _id", null)
                if (c.moveToFirst()) {
                    do {
                        val name = readAlarm(c).name
                        if (name != null && name.split("-")[0] == KinmuUtil.placeName) {
                            alarmList.add(readAlarm(c))
                        }
                    } while (c.moveToNext())
                }
                c.close()
            } catch (e: SQLiteException) {
                // On SQLiteException the list keeps whatever matched before the failure and is
                // still returned.
                Log.i("good", "getTimePay() 예외 발생 = $e")
            }
            return alarmList
        }

    /**
     * Precondition: the id must exist. With no matching row, or when the query throws
     * SQLiteException, alarm stays null and the !! below throws NullPointerException.
     */
    fun getAlarmById(alarmId: Int): Alarm {
        Log.i("good", "getAlarmById alarmId = $alarmId")
        var alarm: Alarm? = null
        try {
            val c = alarmDatabase.rawQuery("SELECT * FROM alarm WHERE _id = $alarmId;", null)
            if (c.moveToFirst()) {
                alarm = readAlarm(c)
            }
            c.close()
        } catch (e: SQLiteException) {
            Log.i("good", "getTimePay() 예외 발생 = $e")
        }
        return alarm!!
    }

    /**
     * Takes the first row the query yields whose sun equals memoId; without ORDER BY, SQLite
     * decides which of several matches comes first. Returns null when nothing matches or on
     * SQLiteException.
     */
    fun getAlarmByMemoId(memoId: Int): Alarm? {
        Log.i("good", "getAlarmByMemoId memoId = $memoId")
        var alarm: Alarm? = null
        try {
            val c = alarmDatabase.rawQuery("SELECT * FROM alarm WHERE sun = $memoId;", null)
            if (c.moveToFirst()) {
                alarm = readAlarm(c)
            }
            c.close()
        } catch (e: SQLiteException) {
            Log.i("good", "getTimePay() 예외 발생 = $e")
        }
        return alarm
    }

    fun getDb(): SQLiteDatabase {
        return alarmDatabase
    }

    /**
     * _id is omitted so SQLite assigns it; the result is the new row id, or -1 when the insert
     * fails.
     */
    fun insertAlarm(alarm: Alarm): Long {
        val values = ContentValues()
        values.put("name", alarm.name)
        values.put("mode", alarm.mode)
        values.put("color", alarm.color)
        values.put("time", alarm.time)
        values.put("state", alarm.state)
        values.put("screen", alarm.screen)

        values.put("auto", alarm.auto)
        values.put("nextAlarm", alarm.nextAlarm)
        values.put("mun", alarm.mon)
        values.put("tue", alarm.tue)
        values.put("wen", alarm.wen)
        values.put("thu", alarm.thu)
        values.put("fri", alarm.fri)
        values.put("sat", alarm.sat)
        values.put("sun", alarm.sun)
        values.put("tag", alarm.tag)
        return alarmDatabase.insert("alarm", null, values)
    }

    /**
     * Writes every column insertAlarm writes except mode, so this method never changes a stored
     * mode. The row is matched by alarm.id, and the count of updated rows is ignored.
     */
    fun updateAlarm(alarm: Alarm) {
        val values = ContentValues()
        values.put("name", alarm.name)
        values.put("color", alarm.color)
        values.put("time", alarm.time)
        values.put("state", alarm.state)
        values.put("screen", alarm.screen)
        values.put("auto", alarm.auto)
        values.put("nextAlarm", alarm.nextAlarm)
        values.put("mun", alarm.mon)
        values.put("tue", alarm.tue)
        values.put("wen", alarm.wen)
        values.put("thu", alarm.thu)
        values.put("fri", alarm.fri)
        values.put("sat", alarm.sat)
        values.put("sun", alarm.sun)
        values.put("tag", alarm.tag)
        alarmDatabase.update("alarm", values, "_id = ?", arrayOf(alarm.id.toString()))
    }

    /**
     * Same filter as the alarm property, but for a given place. A null name is skipped there too.
     */
    fun getAlarm(placeName: String ): ArrayList<Alarm>{
        val alarmList = ArrayList<Alarm>()
        try {
            val c = alarmDatabase.rawQuery("SELECT * FROM alarm ORDER BY _id", null)
            if (c.moveToFirst()) {
                do {
                    if (readAlarm(c).name?.split("-")?.get(0) == placeName) {
                        alarmList.add(readAlarm(c))
                    }
                } while (c.moveToNext())
            }
            c.close()
        } catch (e: SQLiteException) {
            Log.i("good", "getTimePay() 예외 발생 = $e")
        }
        return alarmList
    }
}
