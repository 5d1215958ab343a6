/*
 * Reads, inserts and deletes rows of the schedule table through one writable database taken from
 * the DataBase singleton, and totals a pay period into a Month. Lookups by date or range filter on
 * KinmuUtil.placeName as a bound argument, while year, month, day and id go straight into the SQL
 * text. getMonthTotal fetches one whole month, or two months split at KinmuUtil.userData.startDay,
 * then adds up pay, extra pay from links, worked time, mode 8 titles and mode 9 times.
 * insertSchedule stores a mode 9 day by summing its dayPay2List entries into the three time
 * columns, where other modes copy those columns as they are.
 */
package com.dorbeza.partpay.model.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log
import com.dorbeza.partpay.contract.KINMU_BASE_PAY
import com.dorbeza.partpay.contract.KINMU_MAN_HOUR
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Month
import com.dorbeza.partpay.model.vo.Schedule
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.TotalUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import kotlin.math.roundToLong

class ScheduleDao(val context: Context) {

    /**
     * The database is opened when the DAO is built, and every method of this instance shares it;
     * `!!` throws at construction if the helper yields null.
     */
    val db: SQLiteDatabase = DataBase.getInstance(context).writableDatabase!!

    /**
     * Returns only the first matching row; it returns null when nothing matches or when the query
     * throws SQLiteException, which is only logged.
     */
    private fun querySchedule(selection: String, selectionArgs: Array<String>? = null): Schedule? {
        var resultSchedule: Schedule? = null
        try {
            val selectQuery = "SELECT * FROM schedule WHERE $selection;"
            // selectionArgs fills the ? placeholders in order, so a selection with no ? must come
            // with no args, as getScheduleById does.
            val cursor = db.rawQuery(selectQuery, selectionArgs)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                resultSchedule = cursorToSchedule(cursor)
            }
            cursor.close()
        } catch (e: SQLiteException) {
            Log.d("good", "getScheduleWithCalendar = $e")
        }
        return resultSchedule
    }

    //  指定年月のスケジュールを日付順に取得 (selection2 で日の範囲を追加指定)
    private fun queryMonthSchedules(yearMonth: Pair<Int, Int>, selection2: String): ArrayList<Schedule> {
        val schedules = ArrayList<Schedule>()
        val year = yearMonth.first
        val month = yearMonth.second
        // selection2 is appended right after the month condition, so it must be empty or begin
        // with " AND".
        val selection1 = "name = ? AND year = $year AND month = $month $selection2"
        val selectQuery = "SELECT * FROM schedule WHERE $selection1 ORDER BY day;"
        // The place name is the only bound value and fills the single ? in selection1.
        val cursor = db.rawQuery(selectQuery, arrayOf(KinmuUtil.placeName.toString()))

        if (cursor.moveToFirst()) {
            do {
                schedules.add(cursorToSchedule(cursor))
            } while (cursor.moveToNext())
        }
        cursor.close()

        return schedules
    }

    //  1つ目の年月は startDay 以降、2つ目の年月は startDay より前の日を取得
    private fun querySchedulesForPeriod(yearMonthArr: Array<Pair<Int, Int>>): ArrayList<Schedule> {
        val schedules = ArrayList<Schedule>()
        val startDay = KinmuUtil.userData.startDay
        var index = 0
        // index pairs the first year-month with the on-or-after filter and the second with the
        // before filter; with startDay 21, the first month gives days 21 onward and the second
        // gives days 1 to 20. A third pair would index past selection2Arr and throw
        // ArrayIndexOutOfBoundsException.
        val selection2Arr = arrayOf(" AND $startDay <= day", " AND day < $startDay")
        for (yearMonth in yearMonthArr) {
            schedules.addAll(queryMonthSchedules(yearMonth, selection2Arr[index]))
            index++
        }
        return schedules
    }

    //  カーソルデータを Schedule に変換
    private fun cursorToSchedule(cursor: Cursor): Schedule {
        // Text time columns stay null when stored as NULL, but a NULL link becomes the string
        // "null", which getMonthTotal then skips because it holds no "-".
        return Schedule(
            id = cursor.getInt(cursor.getColumnIndex("_id")),
            year = cursor.getInt(cursor.getColumnIndex("year")),
            month = cursor.getInt(cursor.getColumnIndex("month")),
            day = cursor.getInt(cursor.getColumnIndex("day")),
            week = cursor.getInt(cursor.getColumnIndex("week")),
            dayPay = DayPay(
                mode = cursor.getInt(cursor.getColumnIndex("mode")),
                title = cursor.getString(cursor.getColumnIndex("title")),
                color = cursor.getString(cursor.getColumnIndex("color")),
                startTime = cursor.getString(cursor.getColumnIndex("startTime")) ?: null,
                endTime = cursor.getString(cursor.getColumnIndex("endTime")) ?: null,
                workTime = cursor.getString(cursor.getColumnIndex("workTime")) ?: null,
                timePay = cursor.getInt(cursor.getColumnIndex("timePay")),
                dayPay = cursor.getInt(cursor.getColumnIndex("dayPay")),
                link = cursor.getString(cursor.getColumnIndex("link")) ?: "null"
            ),
            edit = cursor.getInt(cursor.getColumnIndex("edit")),
            reason = cursor.getString(cursor.getColumnIndex("reason"))
        )
    }

    //  指定IDのスケジュールを取得
    fun getScheduleById(scheduleId: Int): Schedule? {
        // The id is formatted into the SQL text, so no selection args are passed.
        return querySchedule("_id = $scheduleId")
    }

    //  指定日のスケジュールを取得
    fun getScheduleWithCalendar(year: Int, month: Int, day: Int): Schedule? {
        return querySchedule(
            "name = ? AND year = $year AND month = $month AND day = $day",
            arrayOf(KinmuUtil.placeName.toString())
        )
    }

    //  単日のスケジュールをデータベースに追加
    fun insertSchedule(schedule: Schedule): Boolean {
        val values = ContentValues()
        var workTime: String?
        if (schedule.dayPay?.mode == KINMU_BASE_PAY) {
            values.put("name", KinmuUtil.placeName)
            values.put("year", schedule.year)
            values.put("month", schedule.month)
            values.put("day", schedule.day)
            values.put("week", schedule.week)
            values.put("mode", schedule.dayPay?.mode)
            values.put("title", schedule.dayPay?.title)
            values.put("color", schedule.dayPay?.color)
            //  mode 9 は dayPay2List を種別ごとに集計して時間を保存する (種別4は開始と勤務の両方に加算)
            val dayPay2List = schedule.dayPay!!.dayPay2List!!
            val startFreeTimeList = dayPay2List.filter { it.type == 1 }.toMutableList()
            val endFreeTimeList = dayPay2List.filter { it.type == 2 }.toMutableList()
            val fixTimeList = dayPay2List.filter { it.type == 3 }.toMutableList()
            val addTimeList = dayPay2List.filter { it.type == 4 }.toMutableList()
            if (addTimeList.isNotEmpty()) startFreeTimeList.addAll(addTimeList)
            // When a list is empty, no value is put for that column, so the insert does not set
            // it.
            if (startFreeTimeList.isNotEmpty()) {
                workTime = TotalUtil.getWorkTime(startFreeTimeList)
                values.put("startTime", workTime)
            }
            if (endFreeTimeList.isNotEmpty()) {
                workTime = TotalUtil.getWorkTime(endFreeTimeList)
                values.put("endTime", workTime)
            }
            if (addTimeList.isNotEmpty()) fixTimeList.addAll(addTimeList)
            if (fixTimeList.isNotEmpty()) {
                workTime = TotalUtil.getWorkTime(fixTimeList)
                values.put("workTime", workTime)
            }
            values.put("timePay", schedule.dayPay?.timePay)
            values.put("dayPay", schedule.dayPay?.dayPay)
            values.put("link", schedule.dayPay?.link)
            values.put("edit", schedule.edit)
            values.put("reason", schedule.reason)
        } else {
            values.put("name", KinmuUtil.placeName)
            values.put("year", schedule.year)
            values.put("month", schedule.month)
            values.put("day", schedule.day)
            values.put("week", schedule.week)
            values.put("mode", schedule.dayPay?.mode)
            values.put("title", schedule.dayPay?.title)
            values.put("color", schedule.dayPay?.color)
            values.put("startTime", schedule.dayPay?.startTime)
            values.put("endTime", schedule.dayPay?.endTime)
            values.put("workTime", schedule.dayPay?.workTime)
            values.put("timePay", schedule.dayPay?.timePay)
            values.put("dayPay", schedule.dayPay?.dayPay)
            values.put("link", schedule.dayPay?.link)
            values.put("edit", schedule.edit)
            values.put("reason", schedule.reason)
        }
        // SQLiteDatabase.insert returns -1 on failure, so any positive row id counts as success.
        val rowId = db.insert("schedule", null, values)
        return rowId > 0
    }

    //  単日のスケジュールをデータベースから削除
    fun deleteSchedule(schedule: Schedule): Boolean {
        Log.d("good", "deleteSchedule schedule = $schedule")
        // Matches on the row id alone; the result is true when at least one row was removed.
        val deletedRows = db.delete(
            "schedule",
            "_id" + " = ?",
            arrayOf(schedule.id.toString())
        )
        return deletedRows > 0
    }

    //  一定期間のスケジュールを取得してデータ処理する
    fun getMonthTotal(datePairArr: ArrayList<Pair<Int, Int>>): Month {
        // Any list size other than 1 or 2 leaves schedules empty, so the Month holds zero counts
        // and pay and a time of "0:00".
        val schedules = ArrayList<Schedule>()

        when (datePairArr.size) {
//  1つの場合は該当月の全日を取得
            1 -> {
                schedules.addAll(queryMonthSchedules(datePairArr[0], ""))
            }
//  2つの場合は startDay を区切りとして2か月にまたがる期間を取得
            2 -> {
                schedules.addAll(querySchedulesForPeriod(arrayOf(datePairArr[0], datePairArr[1])))
            }
//  それ以外はデータを取得しない
        }

        var iMonthHour = 0
        var iMonthMinute = 0
        var iMonthPay = 0
        var iMonthExtraPay = 0

        schedules.forEach { schedule ->
            val dayPay = schedule.dayPay!!
            iMonthPay += dayPay.dayPay!!
            val link = dayPay.link
            // Only links that contain "-" add extra pay; the "null" placeholder from
            // cursorToSchedule is skipped.
            if (!link.isNullOrEmpty() && link.contains("-")) {
                val extraPay = ClassChange.getExtraPay(link)
                iMonthExtraPay += extraPay
            }
            val workTime = dayPay.workTime
            // workTime is read as "H:MM", with hours and minutes summed separately; a part that is
            // not a number makes toInt throw NumberFormatException.
            if (!workTime.isNullOrEmpty() && workTime.contains(":")) {
                val split = dayPay.workTime!!.split(":")
                val iHour = split[0].toInt()
                val iMinute = split[1].toInt()
                iMonthHour += iHour
                iMonthMinute += iMinute
            }
        }

        // Carries whole hours out of the minute sum: 7 hours and 150 minutes become 9 hours and 30
        // minutes, so the string is "9:30". Because iMinute stays under 60, the %02d padding turns
        // 5 minutes into "9:05".
        val iMinute = iMonthMinute % 60
        iMonthHour += iMonthMinute / 60
        val strMonthTime =
            if (iMinute > 0)
                "$iMonthHour:${"%02d".format(iMinute)}"
            else
                "$iMonthHour:00"

        // mode 8 のタイトル値を合計して小数第1位に丸める
        val holidayList = schedules.filter { it.dayPay!!.mode == KINMU_MAN_HOUR }
        var holidayTotal = 0f
        holidayList.forEach {
            holidayTotal += it.dayPay!!.title!!.toFloat()
        }
        // Rounds to one decimal: titles 1.26 and 1.2 sum to 2.46, times 10 is 24.6, rounded is 25,
        // divided by 10 is 2.5.
        holidayTotal = (holidayTotal * 10).roundToLong() / 10f

        // mode 9 の開始・終了・勤務時間を合計
        val tmList = schedules.filter { it.dayPay!!.mode == KINMU_BASE_PAY }
        // Each total starts at "00:00", and ClassChange.sumTimeString adds only the values that
        // are non-null.
        var startTime = "00:00"
        var endTime = "00:00"
        var workTime = "00:00"
        tmList.forEach { schedule ->
            schedule.dayPay?.startTime?.let {startTime = ClassChange.sumTimeString(startTime, it) }
            schedule.dayPay?.endTime?.let { endTime = ClassChange.sumTimeString(endTime, it) }
            schedule.dayPay?.workTime?.let { workTime = ClassChange.sumTimeString(workTime, it) }
        }
        val free = Triple(startTime, endTime, workTime)

        // schedules.size counts every fetched day of any mode, and the sixth argument is passed as
        // 0.
        return Month(schedules.size, strMonthTime, holidayTotal.toString(), iMonthPay,  iMonthExtraPay, 0 , free)
    }
}
