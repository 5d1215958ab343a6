/*
 * Stores and reads work-day records in the SQLite table "kinmu" and turns them into pay totals.
 * Every query except getKinmusByMonth binds KinmuUtil.placeName to the "name" column at call time,
 * so only rows for the current place are affected. Rows are written by addKinmuExtra and
 * insertKinmu, changed by updateKinmu and removed by deleteKinmu. Every read goes through
 * cursorToKinmu, which clears placeholder values and can reset the mode from the stored reason.
 * getMonthKinmu uses the two getKinmu overloads to gather a pay period and adds up its totals.
 */
package com.dorbeza.partpay.model.dao

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log
import com.dorbeza.partpay.contract.KINMU_ADDPAY
import com.dorbeza.partpay.contract.KINMU_EXTRAPAY
import com.dorbeza.partpay.contract.KINMU_MAEGARI
import com.dorbeza.partpay.contract.KINMU_STARTPAY
import com.dorbeza.partpay.contract.KINMU_YEARPAY
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.model.vo.Month
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import java.util.Calendar

class KinmuDao(context: Context) {

    /**
     * One connection from the DataBase singleton is shared by every method here, for writes as
     * well as reads.
     */
    private val database: SQLiteDatabase =
        DataBase.getInstance(context).readableDatabase!!


    // Add

    fun addKinmuExtra(dayPay: Int, title: String, reason: String, inputToday: Boolean = false): Boolean {

        // The result only shows whether an SQLiteException was thrown; the row id returned by
        // insert is not checked.
        var success = true

        database.beginTransaction()

        try {

            val values = ContentValues().apply {

                // Year and month always come from today's values, while day and week come from
                // today or from startCalendar, depending on inputToday.
                put("name", KinmuUtil.placeName)
                put("year", CalendarUtil.yearToday)
                put("month", CalendarUtil.monthToday)

                if (inputToday) {
                    put("day", CalendarUtil.dayToday)
                    put("week", CalendarUtil.weekToday)
                } else {
                    put("day", CalendarUtil.startCalendar[Calendar.DAY_OF_MONTH])
                    put("week", CalendarUtil.startCalendar[Calendar.DAY_OF_WEEK])
                }

                put("title", title)
                put("dayPay", dayPay)
                // Rows added here are stored with edit set to 1, and the given reason and title
                // are saved without changes.
                put("edit", 1)
                put("reason", reason)
            }

            database!!.insert("kinmu", null, values)

            database!!.setTransactionSuccessful()

        } catch (e: SQLiteException) {
            Log.d("good", "addKinmuExtra - ${e.message}")
            success = false
        } finally {
            database!!.endTransaction()
        }

        return success
    }

    fun addKinmuExtra(dayPay: Int, title: String, reason: String, calendar: Calendar): Boolean {

        var success = true

        database.beginTransaction()

        try {

            val values = ContentValues().apply {

                put("name", KinmuUtil.placeName)
                put("year", calendar[Calendar.YEAR])
                // Calendar.MONTH counts from zero, so one is added to match the 1-based months
                // used in queries; a calendar set to March reads 2 and stores 3.
                put("month", calendar[Calendar.MONTH] + 1)
                put("day", calendar[Calendar.DAY_OF_MONTH])
                put("week", calendar[Calendar.DAY_OF_WEEK])

                put("title", title)
                put("dayPay", dayPay)
                put("edit", 1)
                put("reason", reason)
            }

            database.insert("kinmu", null, values)

            database.setTransactionSuccessful()

        } catch (e: SQLiteException) {
            Log.d("good", "addKinmuExtra - ${e.message}")
            success = false
        } finally {
            database.endTransaction()
        }

        return success
    }


    // Delete

    fun deleteKinmu(kinmu: Kinmu): Boolean {

        // Deletes by primary key alone, without the place filter used elsewhere.
        val where = "_id IN (${kinmu.id})"

        val deleteRowNum = database!!.delete(
            "kinmu",
            where,
            null
        )

        // True when at least one row was removed; an id that is not in the table gives 0 rows and
        // false.
        return deleteRowNum > 0
    }


    // Get
    @SuppressLint("Range")
    private fun cursorToKinmu(cursor: Cursor): Kinmu {
        // Columns are found by name; @SuppressLint("Range") silences the lint warning that
        // getColumnIndex can return -1.
        val dayPay = DayPay(

            mode = cursor.getInt(cursor.getColumnIndex("mode"))
            , title = cursor.getString(cursor.getColumnIndex("title"))
            , color = cursor.getString(cursor.getColumnIndex("color"))
            , startTime = cursor.getString(cursor.getColumnIndex("startTime"))
            , endTime = cursor.getString(cursor.getColumnIndex("endTime"))
            , workTime = cursor.getString(cursor.getColumnIndex("workTime"))
            , timePay = cursor.getInt(cursor.getColumnIndex("timePay"))
            , timePay_d = cursor.getDouble(cursor.getColumnIndex("timePay_d"))
            , dayPay = cursor.getInt(cursor.getColumnIndex("dayPay"))
            , dayPay_d = cursor.getDouble(cursor.getColumnIndex("dayPay_d"))
            , link = cursor.getString(cursor.getColumnIndex("link"))

        )

        val kinmu = Kinmu(
            cursor.getInt(cursor.getColumnIndex("_id"))
            , cursor.getString(cursor.getColumnIndex("name"))
            , cursor.getInt(cursor.getColumnIndex("year"))
            , cursor.getInt(cursor.getColumnIndex("month"))
            , cursor.getInt(cursor.getColumnIndex("day"))
            , cursor.getInt(cursor.getColumnIndex("week"))


            , dayPay //DayPay 객체 삽입

            , cursor.getInt(cursor.getColumnIndex("edit"))
            , cursor.getString(cursor.getColumnIndex("reason"))
        )

        val startTime = kinmu.dayPay?.startTime
        val endTime = kinmu.dayPay?.endTime
        val workTime = kinmu.dayPay?.workTime
        val link = kinmu.dayPay?.link
        val reason = kinmu.reason

        // Empty text, the literal text "null" and "00:00" all become null for the three time
        // fields, so "00:00" reads as no time while "09:00" is kept.
        if (startTime.isNullOrEmpty() || startTime == "null" || startTime == "00:00") kinmu.dayPay?.startTime = null
        if (endTime.isNullOrEmpty() || endTime == "null" || endTime == "00:00") kinmu.dayPay?.endTime = null
        if (workTime.isNullOrEmpty() || workTime == "null" || workTime == "00:00") kinmu.dayPay?.workTime = null
        // Link and reason are cleared only for empty text or "null"; they have no "00:00" case.
        if (link.isNullOrEmpty() || link == "null") kinmu.dayPay?.link = null
        if (reason.isNullOrEmpty() || reason == "null") kinmu.reason = null

        // The reason was captured before the normalisation above, so it is compared as stored. For
        // these five reasons the stored mode is replaced by the mode listed. Any other
        // reason, including none, keeps the mode from the row.
        if (reason != null) {
            when {
                reason == "상여금" -> kinmu.dayPay?.mode = KINMU_ADDPAY
                reason == "가불등록" -> kinmu.dayPay?.mode = KINMU_MAEGARI
                reason == "기본급여" -> kinmu.dayPay?.mode = KINMU_STARTPAY
                reason == "수당등록" -> kinmu.dayPay?.mode = KINMU_EXTRAPAY
                reason == "연차수당" -> kinmu.dayPay?.mode = KINMU_YEARPAY
            }
        }


        return kinmu
    }

    fun getKinmuByDate(year: Int, month: Int, day: Int): Kinmu? {

        // Every matching row is read and each one replaces the previous one, so the last row the
        // cursor returns wins; if no row matches, the result is null.
        var kinmu: Kinmu? = null

        val where = "name = ? AND year = $year AND month = $month AND day = $day"
        val query = "SELECT * FROM kinmu WHERE $where"

        val cursor = database!!.rawQuery(query, arrayOf(KinmuUtil.placeName.toString()))

        if (cursor.moveToFirst()) {

            do {
                kinmu = cursorToKinmu(cursor)
            } while (cursor.moveToNext())
        }
        cursor.close()

        return kinmu
    }

    /**
     * Returns every matching row for that date, in cursor order, or an empty list when none match.
     */
    fun getKinmusByDate(year: Int, month: Int, day: Int): List<Kinmu> {

        val kinmuList: MutableList<Kinmu> = mutableListOf()

        val where = "name = ? AND year = $year AND month = $month AND day = $day"
        val query = "SELECT * FROM kinmu WHERE $where"

        val cursor = database!!.rawQuery(query, arrayOf(KinmuUtil.placeName.toString()))

        if (cursor.moveToFirst()) {

            do {
                kinmuList.add(
                    cursorToKinmu(cursor)
                )

            } while (cursor.moveToNext())
        }
        cursor.close()

        return kinmuList
    }

    fun getKinmuCountByDate(year: Int, month: Int, day: Int): Int {
        var count = 0

        // 검색할 조건을 추가합니다.
        val where = "name = ? AND year = $year AND month = $month AND day = $day " +
                "AND title NOT IN ('가불등록', '수당등록', '기본급여', '상여금', '연차수당')"

        // 검색 쿼리를 생성합니다.
        val query = "SELECT COUNT(*) FROM kinmu WHERE $where"

        // 검색 쿼리를 실행하고 결과를 반환합니다.
        val cursor = database!!.rawQuery(query, arrayOf(KinmuUtil.placeName.toString()))

        // 결과가 있으면 카운트를 반환합니다.
        if (cursor.moveToFirst()) {
            // COUNT(*) always returns one row, so count is 0 when nothing matches.
            count = cursor.getInt(0)
            Log.d("good", "getKinmuCountByDate \uac80\uc0c9\ud55c \ub0a0\uc9dc = $year-$month-$day = $count")
        }

        // 커서를 닫습니다.
        cursor?.close()

        return count
    }


    /**
     * Unlike the other reads, this one filters by the placeName argument and not by
     * KinmuUtil.placeName.
     */
    fun getKinmusByMonth(placeName: String, year: Int, month: Int): List<Kinmu> {

        Log.d("good", "${placeName} ${year} ${month}")
        val kinmuList: MutableList<Kinmu> = mutableListOf()

        val cursor: Cursor

        // Year 0 together with month 0 returns all rows for the place; if only one of them is 0,
        // that 0 is still used as a filter value.
        if ((year == 0) && (month == 0)) {

            val where = "name = ?"
            val query = "SELECT * FROM kinmu WHERE $where"

            cursor = database!!.rawQuery(query, arrayOf(placeName))

        } else {
            val where = "name = ? AND year = $year AND month = $month"
            val query = "SELECT * FROM kinmu WHERE $where"

            cursor = database!!.rawQuery(query, arrayOf(placeName))
        }


        if (cursor.moveToFirst()) {

            do {
                kinmuList.add(
                    cursorToKinmu(cursor)
                )

            } while (cursor.moveToNext())
        }
        cursor.close()

        return kinmuList
    }

    fun getMonthKinmu(datePairArr: ArrayList<Pair<Int, Int>>): Month {
        var kinmuListTemp = mutableListOf<Kinmu>()
        // One pair reads a single whole month; two pairs read a pay period split across two
        // months; any other size leaves the list empty and all totals 0.
        when (datePairArr.size) {

            1 -> kinmuListTemp.addAll(getKinmu(datePairArr[0], ""))
            2 -> kinmuListTemp.addAll(getKinmu(datePairArr.toTypedArray()))
        }
        var totalPay = 0
        var extraPay = 0
        var advancePay = 0

        for (kinmu in kinmuListTemp) {

            // Fails if a row has no DayPay; rows from cursorToKinmu always get one.
            val dayPay = kinmu.dayPay?.dayPay!!
            val reason = kinmu.reason

            // Rows with the advance or allowance reason go only into their own total and skip
            // totalPay.
            if (reason != null && reason.isNotEmpty()) {
                if (reason == "가불등록") {
                    advancePay += dayPay
                    continue
                }
                if (reason == "수당등록") {
                    extraPay += dayPay
                    continue
                }
            }

            val link = kinmu.dayPay?.link
            if (link != null && link.isNotEmpty()) {
                // A link that contains "-" adds ClassChange.getExtraPay(link) to extraPay, and the
                // row's dayPay still counts toward totalPay.
                if (link.contains("-")) extraPay += ClassChange.getExtraPay(link)
            }

            totalPay += dayPay
        }
        // The advance total is negated; for example, a normal row of 50000 and an advance row of
        // 10000 give totalPay 50000 and advancePay -10000.
        return Month(0, "", "", totalPay, extraPay, advancePay * -1, null)
    }

    fun getKinmu(datePair: Array<Pair<Int, Int>>): ArrayList<Kinmu> {
        val kinmuList: ArrayList<Kinmu> = arrayListOf()

        // With startDay 25 and pairs for months m and m+1, the first pair keeps days 25 and later
        // of m and the second keeps days 1 to 24 of m+1.
        val startDay = KinmuUtil.userData.startDay
        val startMonth = arrayOf(" AND $startDay <= day", " AND day < $startDay")
        var monthCount = 0

        for (date_temp in datePair) {
            kinmuList.addAll(
                getKinmu(
                    date_temp,
                    startMonth[monthCount]
                )
            )

            // startMonth has two entries, so a third pair would index past its end and throw.
            monthCount++
        }

        return kinmuList
    }

    fun getKinmu(dates: Pair<Int, Int>, whereAdd: String) : ArrayList<Kinmu> {

        val kinmuList: ArrayList<Kinmu> = arrayListOf()

        val year = dates.first
        val month = dates.second
        var cursor: Cursor? = null

        try {

            // whereAdd is added to the SQL as text; an empty string reads the whole month.
            val where =
                "name = ? AND year = $year AND month = $month $whereAdd"

            // Ordering by day keeps the rows of each month in date order, and getKinmu(Array)
            // joins the months in the order of the pairs.
            val query = "SELECT * FROM kinmu WHERE $where ORDER BY day;"

            cursor = database!!.rawQuery(query, arrayOf(KinmuUtil.placeName.toString()))

            if (cursor.moveToFirst()) {
                do {
                    kinmuList.add(cursorToKinmu(cursor))
                } while (cursor.moveToNext())
            }


        } finally {
            // Closing in finally releases the cursor even if cursorToKinmu throws; such an
            // exception still reaches the caller, because there is no catch.
            cursor?.close()
        }

        return kinmuList
    }

    fun getKinmuCountByYear(year: Int): Int {

        var kinmuCount = 0

        try {
            val query =
                "SELECT COUNT(_id) FROM kinmu WHERE name = ? AND year = $year;"
            val cursor = database!!.rawQuery(query, arrayOf(KinmuUtil.placeName.toString()))

            // COUNT always returns one row; an SQLiteException leaves kinmuCount at 0.
            cursor.moveToFirst()

            kinmuCount = cursor.getInt(0)

            cursor.close()

        } catch (e: SQLiteException) {

            e.printStackTrace()

            Log.d("good", "getKinmuCountByYear = $Unit")

        }

        return kinmuCount
    }

    /**
     * Copies every column, including the values from DayPay, and uses the current place name, not
     * any name stored on the Kinmu.
     */
    fun insertKinmu(kinmu: Kinmu): Int {

        var kinmuId: Int = 0

        database!!.beginTransaction()

        try {

            val values = ContentValues().apply {
                put("name", KinmuUtil.placeName)
                put("year", kinmu.year)
                put("month", kinmu.month)
                put("day", kinmu.day)
                put("week", kinmu.week)

                put("mode", kinmu.dayPay?.mode)
                put("title", kinmu.dayPay?.title)
                put("color", kinmu.dayPay?.color)
                put("startTime", kinmu.dayPay?.startTime)
                put("endTime", kinmu.dayPay?.endTime)
                put("workTime", kinmu.dayPay?.workTime)
                put("timePay", kinmu.dayPay?.timePay)
                put("dayPay", kinmu.dayPay?.dayPay)
                put("timePay_d", kinmu.dayPay?.timePay_d)
                put("dayPay_d", kinmu.dayPay?.dayPay_d)
                put("link", kinmu.dayPay?.link)

                put("edit", kinmu.edit)
                put("reason", kinmu.reason)
            }

            // Returns the new row id as an Int; insert gives -1 when it fails without throwing,
            // and a caught SQLiteException sets 0.
            kinmuId = database!!.insert("kinmu", null, values).toInt()

            database!!.setTransactionSuccessful()

        } catch (e: SQLiteException) {

            Log.d("good", "addKinmuExtra - ${e.message}")
            kinmuId = 0

        } finally {

            database!!.endTransaction()

        }

        return kinmuId
    }


    // 업데이트
    fun updateKinmu(kinmu: Kinmu): Unit {

        // Only pay, time, reason and edit are written; name, date, mode, title, color and link
        // keep their stored values.
        val contentValues = ContentValues().apply {
            put("timePay", kinmu.dayPay?.timePay)
            put("dayPay", kinmu.dayPay?.dayPay)
            put("timePay_d", kinmu.dayPay?.timePay_d)
            put("dayPay_d", kinmu.dayPay?.dayPay_d)

            put("startTime", kinmu.dayPay?.startTime)
            put("endTime", kinmu.dayPay?.endTime)
            put("workTime", kinmu.dayPay?.workTime)

            put("reason", kinmu.reason)
            put("edit", kinmu.edit)
        }

        // Matches on the id alone; the number of rows changed is not returned, so an id with no
        // row fails without any sign.
        database!!.update("kinmu", contentValues, "_id = ?", arrayOf(kinmu.id.toString()))
    }

    // getters
    fun getDb(): SQLiteDatabase {
        // Hands out the same shared connection, so anything done through it shares this DAO's
        // transactions and state.
        return database
    }
}
