/*
 * Opens and migrates the app's SQLite file "kinmuDB.db" through SQLiteOpenHelper at schema version
 * 23, and hands out one cached helper via the companion object. A new file gets its fixed tables
 * from onCreate. An older file goes through onUpgrade, which adds missing columns to the fixed
 * tables and to per-name tables whose base names are read from the info table. The helpers
 * checkColumn and checkTable swallow SQLiteException, so a missing table or failed ALTER quietly
 * skips that step rather than aborting the migration.
 */
package com.dorbeza.partpay.database

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The version 23 passed to the helper below decides the path: a file with no schema goes through
 * onCreate, and a file stored at a lower version goes through onUpgrade.
 */
@SuppressLint("StaticFieldLeak")
class DataBase(val context: Context) : SQLiteOpenHelper(context, "kinmuDB.db", null, 23) {

    /**
     * Reading writableDatabase in the initializer opens or creates the file during construction,
     * so onCreate or onUpgrade and then onOpen all run inside the constructor; close later closes
     * this same handle.
     */
    private val database: SQLiteDatabase = writableDatabase

    /**
     * Called only for a file with no schema yet; IF NOT EXISTS also turns each statement into a
     * no-op when a table of that name is already present.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.apply {
            // info holds one row per name, and getTableNames reads its name column to find the
            // per-name tables that onUpgrade patches.
            execSQL(
                """
            CREATE TABLE IF NOT EXISTS info (_id INTEGER PRIMARY KEY AUTOINCREMENT
            , name TEXT, startDay INTEGER, startPay INTEGER
            , useAlarm INTEGER, unit_price INTEGER, pay_type INTEGER
            , week_time INTEGER
            , base_month_pay INTEGER, base_time_pay REAL, base_week_time TEXT, base_year_count INTEGER, auto_base_pay INTEGER, base_decimal INTEGER
            , insure1 REAL, insure2 REAL, insure3 REAL, insure4 REAL);
        """
            )
            execSQL(
                """
            CREATE TABLE IF NOT EXISTS kinmu (_id INTEGER PRIMARY KEY AUTOINCREMENT
            , name TEXT, year INTEGER, month  INTEGER, day INTEGER, week INTEGER
            , mode INTEGER, title TEXT, color TEXT
            , startTime TEXT, endTime TEXT, workTime TEXT, timePay INTEGER, timePay_d REAL, dayPay INTEGER, dayPay_d REAL
            , edit INTEGER, reason TEXT, link TEXT);
        """
            )
            // schedule is declared with exactly the same columns as kinmu.
            execSQL(
                """
            CREATE TABLE IF NOT EXISTS schedule (_id INTEGER PRIMARY KEY AUTOINCREMENT
            , name TEXT, year INTEGER, month  INTEGER, day INTEGER, week INTEGER
            , mode INTEGER, title TEXT, color TEXT
            , startTime TEXT, endTime TEXT, workTime TEXT, timePay INTEGER, timePay_d REAL, dayPay INTEGER, dayPay_d REAL
            , edit INTEGER, reason TEXT, link TEXT);
        """
            )
            execSQL(
                """
            CREATE TABLE IF NOT EXISTS timePay (_id INTEGER PRIMARY KEY AUTOINCREMENT
            , name TEXT, mode INTEGER, title TEXT, color TEXT
            , startTime TEXT, endTime TEXT, workTime TEXT, timePay INTEGER, dayPay INTEGER
            , extend INTEGER, night INTEGER, holiday INTEGER, link TEXT);
        """
            )
            execSQL(
                """
            CREATE TABLE IF NOT EXISTS memo (_id INTEGER PRIMARY KEY AUTOINCREMENT
            , name TEXT, year INTEGER, month INTEGER, day INTEGER, week INTEGER, title TEXT, memo TEXT, important INTEGER, type INTEGER, alarm INTEGER);
        """
            )
            execSQL(
                """
            CREATE TABLE IF NOT EXISTS saying (_id INTEGER PRIMARY KEY AUTOINCREMENT, say TEXT);
        """
            )
            execSQL(
                """
            CREATE TABLE IF NOT EXISTS extra (_id INTEGER PRIMARY KEY AUTOINCREMENT
            , name TEXT, section INTEGER, title TEXT, extraPay INTEGER
            , weekTime INTEGER, timePay INTEGER, workTime TEXT
            , link1 TEXT, link2 TEXT, link3 TEXT, color TEXT);
        """
            )
            execSQL(
                """
            CREATE TABLE IF NOT EXISTS alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT
            , mode INTEGER,  name TEXT, color TEXT, time TEXT, state INTEGER, screen INTEGER, auto INTEGER, nextAlarm REAL
            , mun INTEGER, tue INTEGER, wen INTEGER, thu INTEGER, fri INTEGER, sat INTEGER, sun INTEGER, tag TEXT);
        """
            )
            // onUpgrade creates fileinfo with the same definition when it is absent, so both
            // statements must be kept identical.
            execSQL(
                """
             CREATE TABLE IF NOT EXISTS fileinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT
            , section INTEGER, parent_id INTEGER, file_type INTEGER, file_name TEXT, file_path TEXT);
            """
            )
        }
    }

    // infoテーブルに登録された名前を_id順に取得する
    private fun getTableNames(database: SQLiteDatabase): ArrayList<String> =
        ArrayList<String>().apply {
            // Any SQLiteException, such as a missing info table, is swallowed, and the list holds
            // only the names added before the failure (empty if the query itself failed).
            try {
                database.rawQuery("SELECT name FROM info ORDER BY _id", null).apply {
                    moveToFirst()
                    // Each pass reads the current row before also advances the cursor, so three
                    // rows yield three names in _id order.
                    repeat(count) { add(getString(0).also { moveToNext() }) }
                    close()
                }
            } catch (e: SQLiteException) {
            }
        }

    /**
     * Reads the table's column names and adds the column only if it is absent, so calling it
     * repeatedly is harmless. The table name, type and default are pasted raw into SQL, so the
     * default must be an SQL literal such as "0", "0.0" or "NULL". A table that does not exist
     * raises SQLiteException, which is swallowed, so that check is silently skipped.
     */
    @SuppressLint("Recycle")
    fun checkColumn(
        db: SQLiteDatabase,
        tableName: String,
        columnName: String,
        type: String,
        default: String
    ) {
        try {
            // The query is used only for its column names, and use closes the cursor before the
            // name check runs. contains compares case-sensitively; if a column exists under
            // different casing, the ALTER fails and its exception is swallowed.
            db.rawQuery("SELECT * FROM $tableName", null).use { it.columnNames }.also {
                if (!it.contains(columnName)) {
                    // Example: checkColumn(db, "memo", "alarm", "INTEGER", "0") runs "ALTER TABLE
                    // memo ADD COLUMN alarm INTEGER DEFAULT 0", and existing rows then read 0.
                    db.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName $type DEFAULT $default")
                }
            }
        } catch (e: SQLiteException) {
        }
    }


    @SuppressLint("Recycle")
    fun checkTable(db: SQLiteDatabase, tableName: String): Boolean {
        try {
            db.rawQuery(
                "SELECT * FROM sqlite_master WHERE name = ? and type='table';",
                arrayOf(tableName)
            ).use {
                if (it.count > 0) return true
            }
        } catch (e: SQLiteException) {
        }
        return false
    }


    /**
     * Runs on every open, after onCreate or onUpgrade, so write-ahead logging is switched off for
     * each connection this helper opens.
     */
    override fun onOpen(db: SQLiteDatabase) {
        Log.i("good", "DataBase onOpen()")

        db.disableWriteAheadLogging() //オフにする
        super.onOpen(db)
    }

    @SuppressLint("Recycle")
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.i("good", "DataBase onUpgrade()")

        // The whole migration runs in one transaction. Because checkColumn and checkTable swallow
        // their own SQLiteExceptions, a single failed step does not roll back the others.
        db.beginTransactionNonExclusive()
        try {
            // Every step below only adds what is missing, so a file from any older version reaches
            // the same column set when the full list runs.
            if (newVersion > oldVersion) {
                checkColumn(db, "info", "unit_price", "INTEGER", "0")
                checkColumn(db, "info", "pay_type", "INTEGER", "0")
                checkColumn(db, "info", "week_time", "INTEGER", "0")
                checkColumn(db, "info", "base_month_pay", "INTEGER", "0")
                checkColumn(db, "info", "base_time_pay", "INTEGER", "0")
                // The literal NULL yields "DEFAULT NULL", so existing rows get no value in the new
                // column.
                checkColumn(db, "info", "base_week_time", "TEXT", "NULL")
                checkColumn(db, "info", "base_year_count", "INTEGER", "0")
                checkColumn(db, "info", "auto_base_pay", "INTEGER", "0")
                checkColumn(db, "info", "base_decimal", "INTEGER", "0")
                checkColumn(db, "info", "insure1", "REAL", "0.0")
                checkColumn(db, "info", "insure2", "REAL", "0.0")
                checkColumn(db, "info", "insure3", "REAL", "0.0")
                checkColumn(db, "info", "insure4", "REAL", "0.0")
                checkColumn(db, "extra", "color", "TEXT", "NULL")
                checkColumn(db, "kinmu", "timePay_d", "REAL", "NULL")
                checkColumn(db, "kinmu", "dayPay_d", "REAL", "NULL")
                checkColumn(db, "schedule", "timePay_d", "REAL", "NULL")
                checkColumn(db, "schedule", "dayPay_d", "REAL", "NULL")
                // 名前ごとのテーブルに不足しているカラムを追加
                getTableNames(db).apply {
                    if (!isEmpty()) {
                        forEach { name ->
                            checkColumn(db, name, "timePay_d", "REAL", "NULL")
                            checkColumn(db, name, "dayPay_d", "REAL", "NULL")
                            checkColumn(db, name, "sort", "INTEGER", "NULL")

                            checkColumn(
                                db,
                                """$name""" + "auto",
                                "timePay_d",
                                "REAL",
                                "NULL"
                            )
                            checkColumn(
                                db,
                                """$name""" + "autoList",
                                "timePay_d",
                                "REAL",
                                "NULL"
                            )
                            checkColumn(
                                db,
                                """$name""" + "self",
                                "timePay_d",
                                "REAL",
                                "NULL"
                            )
                            checkColumn(
                                db,
                                """$name""" + "selfList",
                                "timePay_d",
                                "REAL",
                                "NULL"
                            )

                            // Only the self and selfList tables also get workPay_d and type.
                            checkColumn(
                                db,
                                """$name""" + "self",
                                "workPay_d",
                                "REAL",
                                "NULL"
                            )
                            checkColumn(
                                db,
                                """$name""" + "selfList",
                                "workPay_d",
                                "REAL",
                                "NULL"
                            )

                            checkColumn(
                                db,
                                """$name""" + "self",
                                "type",
                                "INTEGER",
                                "0"
                            )
                            checkColumn(
                                db,
                                """$name""" + "selfList",
                                "type",
                                "INTEGER",
                                "0"
                            )

                            // The non-list tables (self, rest, auto) get daypay_id, while their
                            // List counterparts get kinmu_id, both defaulting to 0.
                            checkColumn(
                                db,
                                """$name""" + "self",
                                "daypay_id",
                                "INTEGER",
                                "0"
                            )
                            checkColumn(
                                db,
                                """$name""" + "selfList",
                                "kinmu_id",
                                "INTEGER",
                                "0"
                            )
                            checkColumn(
                                db,
                                """$name""" + "rest",
                                "daypay_id",
                                "INTEGER",
                                "0"
                            )
                            checkColumn(
                                db,
                                """$name""" + "restList",
                                "kinmu_id",
                                "INTEGER",
                                "0"
                            )
                            checkColumn(
                                db,
                                """$name""" + "auto",
                                "daypay_id",
                                "INTEGER",
                                "0"
                            )
                            checkColumn(
                                db,
                                """$name""" + "autoList",
                                "kinmu_id",
                                "INTEGER",
                                "0"
                            )
                        }
                    }
                }

                // When fileinfo already exists nothing is done; otherwise it is created with the
                // onCreate definition.
                if (checkTable(db, "fileinfo")) {
                } else {
                    db.execSQL(
                        """
                                 CREATE TABLE IF NOT EXISTS fileinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT
                                , section INTEGER, parent_id INTEGER, file_type INTEGER, file_name TEXT, file_path TEXT);
                                """
                    )
                }

                // These memo and alarm columns match the onCreate definitions, so upgraded and
                // fresh files end with the same columns in those tables.
                checkColumn(db, "memo", "important", "INTEGER", "0")
                checkColumn(db, "memo", "type", "INTEGER", "0")
                checkColumn(db, "memo", "alarm", "INTEGER", "0")
                checkColumn(db, "alarm", "tag", "TEXT", "NULL")
            }

            // Marking success here means endTransaction in finally commits; any exception escaping
            // earlier skips this line, and endTransaction then rolls back everything done in
            // onUpgrade.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }


    /**
     * Synchronized so concurrent close calls run one at a time: the helper's own open database is
     * closed first, then the handle taken at construction.
     */
    @Synchronized
    override fun close() {
        super.close()
        Log.i("good", "DataBase close()")
        database.close()
    }

    /**
     * The instance field is public and mutable, so other code can clear or replace the cached
     * helper.
     */
    companion object {

        //インスタンス化に関するメソッド群
        @JvmField
        var instance: DataBase? = null

        @JvmStatic
        fun getInstance(context: Context): DataBase {
            // The first call builds the helper with the given context and stores it; later calls
            // return the stored one and ignore their context argument until instance is set back
            // to null.
            return if (instance != null) {
                instance!!
            } else {
                Log.d("good", "database get new instance")
                DataBase(context).apply { instance = this }
            }
        }
    }
}
