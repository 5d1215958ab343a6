/*
 * Manages work places. Each place has a row in info, seven tables of its own named by the place
 * name plus a suffix, and rows in shared tables that carry the name in a name column. Creating,
 * renaming and deleting a place each run between explicit BEGIN and COMMIT statements, with a
 * ROLLBACK on SQLiteException, so a failure in any statement leaves the whole set of tables and
 * rows as it was. Reads of info fall back to empty or default results when nothing matches or the
 * query fails. Table and column names pass through quote because SQL parameters cannot bind
 * identifiers.
 */
package com.dorbeza.partpay.model.dao

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.model.vo.Info
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.other.UserMessage
import java.util.ArrayList

/**
 * Wraps an identifier in double quotes and doubles any quote inside it, so SQLite reads the whole
 * text as one name. For example, my"shop becomes "my""shop".
 */
internal fun quote(identifier: String): String =
    "\"" + identifier.replace("\"", "\"\"") + "\""

/** The current place's table with the given suffix ("rest", "self", ...), quoted. */
internal fun quotedTable(suffix: String): String = quote(KinmuUtil.placeName + suffix)

class PlaceDao(context : Context) {

    private val database = DataBase.getInstance(context).readableDatabase

    // Gives callers the same handle this class uses, so their statements run on the same
    // connection.
    fun getDb():SQLiteDatabase{
        return database
    }

    // 근무지 전체 삭제
    fun deletePlace(name : String , context: Context) : Boolean {

        // Opens the transaction that the COMMIT or ROLLBACK below closes. First the place's rows
        // are removed from five shared tables, then its seven tables are dropped.
        database.execSQL("BEGIN;")

        return try {
            database.execSQL("DELETE FROM kinmu WHERE name = ?;", arrayOf<Any?>(name))
            database.execSQL("DELETE FROM schedule WHERE name = ?;", arrayOf<Any?>(name))
            database.execSQL("DELETE FROM info WHERE name = ?;", arrayOf<Any?>(name))
            database.execSQL("DELETE FROM extra WHERE name = ?;", arrayOf<Any?>(name))
            database.execSQL("DELETE FROM memo WHERE name = ?;", arrayOf<Any?>(name))
            // DROP TABLE has no IF EXISTS here, so a missing table throws. That sends control to
            // ROLLBACK, which restores the deleted rows, and the method returns false.
            database.execSQL("DROP TABLE ${quote(name)};")
            database.execSQL("DROP TABLE ${quote("${name}self")};")
            database.execSQL("DROP TABLE ${quote("${name}selfList")};")
            database.execSQL("DROP TABLE ${quote("${name}rest")};")
            database.execSQL("DROP TABLE ${quote("${name}restList")};")
            database.execSQL("DROP TABLE ${quote("${name}auto")};")
            database.execSQL("DROP TABLE ${quote("${name}autoList")};")
            database.execSQL("COMMIT;")

            // The success toast appears only after COMMIT has gone through.
            UserMessage.showToast(context, "근무지 [$name] 가 삭제되었습니다.", 0)
            true

        } catch (e: SQLiteException) {
            database.execSQL("ROLLBACK;")
            Log.i("good", "예외 발생 = $e")
            UserMessage.showToast(context, "오류! 근무지가 삭제되지 않았습니다.", 0)
            false
        }
    }

    // 근무지 전체 가져오기 getPlaceAll()
    fun getPlaceAll() : ArrayList<String> {
        // Collects place names in _id order from info.
        val list = arrayListOf<String>()
        try {
            val c = database.rawQuery("SELECT name FROM info ORDER BY _id", null)
            c.moveToFirst()
            // The loop runs c.count times, so an empty table gives the empty range 1..0, and
            // nothing is read.
            for (i in 1 .. c.count) {
                list.add(c.getString(0))
                c.moveToNext()
            }
            c.close()
        } catch (e : SQLiteException) { }
        return list
    }
    // 현재 근무지의 startDay, startPay 가져오기
    @SuppressLint("Range")
    fun getPlaceByName() : IntArray {
        // Returns [startDay, startPay] for the current place, or an empty array when that place
        // has no info row. Callers must check the size before indexing.
        var list = intArrayOf()
        try {
            val c = database.rawQuery("SELECT startDay, startPay FROM info where name = ?", arrayOf(KinmuUtil.placeName))
            if (c.moveToFirst()) {
                val startDay = c.getInt(0)
                val startPay = c.getInt(1)
                list += startDay
                list += startPay
            }
            c.close()

        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        return list
    }

    fun getPlaceCount() : Int {
        var count = 0
        try {
            // count(*) always returns one row. The method returns 0 only if the query throws.
            val c = database.rawQuery("SELECT count(*) FROM info;", null)
            c.moveToFirst()
            count = c.getInt(0)
            c.close()
        } catch (e: SQLiteException) { }
        return count
    }
    //근무지에 대한 정보 가져오기
    @SuppressLint("Range")
    fun getPlaceData(kinmuName: String) : Info {
        Log.d("good", "getPlaceData kinmuName = $kinmuName")
        // Starts from a default Info, so an unknown name or a failed query returns defaults rather
        // than null.
        var userData : Info = Info()
        try {
            // The order of columns in this SELECT sets the indexes read below. Adding or
            // reordering a column means shifting every index after it.
            val c = database.rawQuery("SELECT startDay, startPay," +
                    " unit_price, pay_type, week_time," +
                    " base_month_pay, base_time_pay, base_week_time, base_year_count," +
                    " auto_base_pay, base_decimal," +
                    " insure1, insure2, insure3, insure4 " +
                    "FROM info where name = ?", arrayOf(kinmuName))
            if (c.moveToFirst()) {
                userData.startDay = c.getInt(0)
                userData.startPay = c.getInt(1)
                userData.unitPrice = c.getInt(2)
                userData.payType = c.getInt(3)
                userData.weekTime = c.getInt(4)
                userData.baseMonthPay = c.getInt(5)
                // Each column is read with the getter matching its Info field: baseTimePay as a
                // double, baseWeekTime as a string, and insure1 to insure4 as floats.
                userData.baseTimePay = c.getDouble(6)
                userData.baseWeekTime = c.getString(7)
                userData.baseYearCount = c.getInt(8)
                userData.autoBasePay = c.getInt(9)
                userData.baseDecimal = c.getInt(10)
                userData.insure1 = c.getFloat(11)
                userData.insure2 = c.getFloat(12)
                userData.insure3 = c.getFloat(13)
                userData.insure4 = c.getFloat(14)
                Log.d("good", "getPlaceData userData = $userData")
            }
            c.close()
        } catch (e: SQLiteException) {
            e.printStackTrace()
            Log.d("good", "getPlaceData userData = ${e.printStackTrace()}")
        }
        return userData
    }

    // 근무지 추가하기
     fun insertPlace(name: String): Boolean {
        var result = false
        // The info row and all seven tables are created together or not at all.
        database.execSQL("BEGIN;")
        try {
            // The info row is inserted first with startDay 1 and useAlarm 0. If it fails, no table
            // is created.
            database.execSQL("INSERT INTO info(name, startDay, useAlarm)VALUES (?, 1, 0);", arrayOf<Any?>(name))
            // With IF NOT EXISTS, a table left over under the same name is reused with its
            // existing rows instead of causing an error.
            database.execSQL("CREATE TABLE IF NOT EXISTS ${quote(name)} (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, workTime TEXT, timePay INTEGER, timePay_d REAL, dayPay INTEGER, dayPay_d REAL, startTime TEXT, endTime TEXT, color TEXT, mode INTEGER, extend INTEGER, night INTEGER, holiday INTEGER, link TEXT, sort INTEGER);")
            database.execSQL("CREATE TABLE IF NOT EXISTS ${quote("${name}self")} (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, title TEXT, timePay INTEGER, timePay_d REAL, workTime TEXT, workPay INTEGER, workPay_d REAL, daypay_id INTEGER);")
            database.execSQL("CREATE TABLE IF NOT EXISTS ${quote("${name}selfList")} (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,date TEXT, timePay INTEGER, timePay_d REAL, workTime TEXT, workPay INTEGER, workPay_d REAL, kinmu_id INTEGER);")
            database.execSQL("CREATE TABLE IF NOT EXISTS ${quote("${name}auto")} (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, startTime TEXT, endTime TEXT, reason TEXT, multiple INTEGER, timePay INTEGER, timePay_d REAL, daypay_id INTEGER);")
            database.execSQL("CREATE TABLE IF NOT EXISTS ${quote("${name}autoList")} (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, startTime TEXT, endTime TEXT, reason TEXT, multiple INTEGER, timePay INTEGER, timePay_d REAL, kinmu_id INTEGER);")
            database.execSQL("CREATE TABLE IF NOT EXISTS ${quote("${name}rest")} (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, setTime TEXT, setDuration INTEGER, daypay_id INTEGER);")
            database.execSQL("CREATE TABLE IF NOT EXISTS ${quote("${name}restList")} (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, setTime TEXT, setDuration INTEGER, extend INTEGER, night INTEGER, holiday INTEGER, kinmu_id INTEGER);")
            database.execSQL("COMMIT;")

            Log.i("good", "DB_Name - name_ADD() kinmuName $name")
            result = true
        } catch(e: SQLiteException) {
            Log.i("good", "예외발생 name_ADD() = $e")
            database.execSQL("ROLLBACK;")
        }
        return result
    }

    fun updatePlace(nowName: String, newName: String): Boolean {
        // Renames the seven tables first, then rewrites the name in the shared tables, all inside
        // one transaction.
        var result = false; database.execSQL("BEGIN;")
        try {
            // ALTER TABLE RENAME throws if the target name already exists. That rolls back every
            // rename made so far.
            database.execSQL("ALTER TABLE ${quote(nowName)} RENAME TO ${quote(newName)};")
            database.execSQL("ALTER TABLE ${quote("${nowName}self")} RENAME TO ${quote("${newName}self")};")
            database.execSQL("ALTER TABLE ${quote("${nowName}selfList")} RENAME TO ${quote("${newName}selfList")};")
            database.execSQL("ALTER TABLE ${quote("${nowName}rest")} RENAME TO ${quote("${newName}rest")};")
            database.execSQL("ALTER TABLE ${quote("${nowName}restList")} RENAME TO ${quote("${newName}restList")};")
            database.execSQL("ALTER TABLE ${quote("${nowName}auto")} RENAME TO ${quote("${newName}auto")};")
            database.execSQL("ALTER TABLE ${quote("${nowName}autoList")} RENAME TO ${quote("${newName}autoList")};")

            database.execSQL("UPDATE info SET name = ? WHERE name = ?;", arrayOf<Any?>(newName, nowName))
            database.execSQL("UPDATE kinmu SET name = ? WHERE name = ?;", arrayOf<Any?>(newName, nowName))
            database.execSQL("UPDATE extra SET name = ? WHERE name = ?;", arrayOf<Any?>(newName, nowName))
            database.execSQL("UPDATE schedule SET name = ? WHERE name = ?;", arrayOf<Any?>(newName, nowName))
            database.execSQL("UPDATE memo SET name = ? WHERE name = ?;", arrayOf<Any?>(newName, nowName))
            // Alarm rows are stored under both the plain name and the name with a "-not" suffix.
            // For example, renaming A to B turns "A-not" into "B-not" and "A" into "B".
            database.execSQL("UPDATE alarm SET name = ? WHERE name = ?;", arrayOf<Any?>("$newName-not", "$nowName-not"))
            database.execSQL("UPDATE alarm SET name = ? WHERE name = ?;", arrayOf<Any?>(newName, nowName))
            database.execSQL("COMMIT")
            result = true
        } catch (e: SQLiteException) {
            Log.i("good", "예외 발생 changeName() = $e")
            database.execSQL("ROLLBACK;")
        }
        return result
    }

    @SuppressLint("Range")
    fun updatePlaceInfo(columnName: String, value: Int) {
        database.execSQL("UPDATE info SET ${quote(columnName)} = ? WHERE name = ?;", arrayOf<Any?>(value, KinmuUtil.placeName))
    }


    // Same as the Int overload, but binds a Double value.
    fun updatePlaceInfo(columnName: String, value: Double) {
        database.execSQL("UPDATE info SET ${quote(columnName)} = ? WHERE name = ?;", arrayOf<Any?>(value, KinmuUtil.placeName))
    }

    // Same as the Int overload, but binds a String value.
    fun updatePlaceInfo(columnName: String, value: String) {
        database.execSQL("UPDATE info SET ${quote(columnName)} = ? WHERE name = ?;", arrayOf<Any?>(value, KinmuUtil.placeName))
    }

}
