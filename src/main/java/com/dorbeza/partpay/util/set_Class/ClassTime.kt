/*
 * Converts times and dates for schedule screens, with no shared state. It turns 24-hour "HH:mm"
 * strings or hour/minute pairs into AM/PM labels, maps weekday numbers to Korean day names, and
 * steps a Calendar one month forward or back. It also turns a Schedule's start or end time into
 * epoch milliseconds with an optional minute offset. The Calendar-based methods start from the
 * current instant and overwrite only the fields they need.
 */
package com.dorbeza.partpay.util.set_Class

import com.dorbeza.partpay.model.vo.Schedule
import java.text.SimpleDateFormat
import java.util.Calendar

object ClassTime {
    fun changeAmPm(time: String): String? {
        var amPmCal = "00:00"
        try {
            val startWorkQ = time.split(":".toRegex(), limit = 0).toTypedArray()
            val hour = startWorkQ[0].toInt()
            val min = startWorkQ[1]
            // Hours above 12 drop by 12 and are zero-padded, so "14:05" becomes "P 02:05". A
            // non-numeric hour leaves the "00:00" default.
            amPmCal = if (12 < hour) {
                if ((hour - 12) < 10) "P 0${(hour - 12)}:$min" else "P ${(hour - 12)}:$min"
            } else if (hour == 0) {
                "A 12:$min"
            } else if(hour == 12) {
                "P 12:$min"
            } else {
                if (hour < 10) "A 0${hour}:$min" else "A $hour:$min"
            }
        } catch (e: NumberFormatException) {
        }
        return amPmCal
    }

    fun changeTime(workHour: Int, workMin: Int): String {
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = workHour
        cal[Calendar.MINUTE] = workMin
        // The "a" pattern prints the default locale's AM/PM marker, and hh gives 01–12.
        return SimpleDateFormat("a hh:mm").format(cal.timeInMillis)
    }

    fun get_KorWeek(week: Int): String {
        // Index 0 is empty so Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 index directly.
        val dayOfWeek = arrayOf("", "일", "월", "화", "수", "목", "금", "토")
        return dayOfWeek[week]
    }

    fun get_Week(year: Int, month: Int, day: Int): Int {
        val cal = Calendar.getInstance()
        cal[Calendar.YEAR] = year
        // month is 0-based here, as Calendar expects.
        cal[Calendar.MONTH] = month
        cal[Calendar.DAY_OF_MONTH] = day
        return cal[Calendar.DAY_OF_WEEK]
    }


    fun get_nextMonth(next_Cal: Calendar): Calendar {
        // At the last month this jumps to day 1 of the next year's first month. Otherwise add
        // keeps the day, clamped to the new month's length. The passed Calendar is changed and
        // returned.
        if (next_Cal[Calendar.MONTH] == next_Cal.getActualMaximum(Calendar.MONTH)) {
            next_Cal.set(
                next_Cal[Calendar.YEAR] + 1,
                next_Cal.getActualMinimum(Calendar.MONTH),
                1
            )
        } else next_Cal.add(Calendar.MONTH, 1)
        return next_Cal
    }

    fun get_prevMonth(prev_Cal: Calendar): Calendar {
        // Mirrors get_nextMonth: the first month goes to day 1 of the previous year's last month.
        if (prev_Cal[Calendar.MONTH] == prev_Cal.getActualMinimum(Calendar.MONTH)) {
            prev_Cal.set(
                prev_Cal[Calendar.YEAR] - 1,
                prev_Cal.getActualMaximum(Calendar.MONTH),
                1
            )
        } else prev_Cal.add(Calendar.MONTH, -1)
        return prev_Cal
    }

    fun get_timeMillis(
        schedule: Schedule, stratEnd: Int,
        changeTime: Int, beforeAfter: Int
    ): Long {
        val time = schedule.dayPay!!
        val startT: String? = time.startTime
        val endT: String? = time.endTime
        // A stratEnd of 0 picks startTime, and any other value picks endTime.
        val timeSplit = if (stratEnd == 0) {
            startT!!.split(":".toRegex(), limit = 0).toTypedArray()
        } else {
            endT!!.split(":".toRegex(), limit = 0).toTypedArray()
        }
        val cal = Calendar.getInstance()
        // schedule.month is 1-based, so it is shifted to Calendar's 0-based month.
        cal.set(schedule.year!!, schedule.month!! - 1, schedule.day!!)
        cal[Calendar.HOUR_OF_DAY] = timeSplit[0].toInt()
        cal[Calendar.MINUTE] = timeSplit[1].toInt()
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        // A beforeAfter of 0 moves earlier: 09:00 with changeTime 30 gives 08:30. A changeTime of
        // zero or less keeps the exact time.
        if (changeTime > 0) cal.add(Calendar.MINUTE, if (beforeAfter == 0) -changeTime else changeTime)
        return cal.timeInMillis
    }

    fun splitTime(dateString: String): Pair<String, String> {

        val hour: String
        val min: String
        val timeSplit = dateString.split(":".toRegex(), limit = 0).toTypedArray()
        hour = timeSplit[0]
        min = timeSplit[1]

        return Pair(hour, min)
    }

    fun changeTime(workTime: String?): String {
        var amPmTime = ""
        // A null value or one without a colon returns an empty string.
        if (workTime != null && workTime.contains(":")) {
            val timeSplit = workTime.split(":".toRegex(), limit = 0).toTypedArray()
            val hour = Integer.parseInt(timeSplit[0])
            val min = Integer.parseInt(timeSplit[1])
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = hour
            cal[Calendar.MINUTE] = min
            amPmTime = SimpleDateFormat("a hh:mm").format(cal.timeInMillis)
        }
        return amPmTime
    }

    // Formats a 24-hour time as "Am"/"Pm" + 12-hour value, minutes zero-padded
    fun changeAmPm(hour: Int, min: Int): String {
        // The hour is not padded, so (13, 5) gives "Pm1:05".
        return (if (12 < hour) "Pm" + (hour - 12) + ":"
                else if (hour == 0) "Am12:"
                else if (hour == 12) "Pm12:"
                else "Am$hour:") +
                (if (min < 10) "0$min" else "$min")
    }
}
