/*
 * Formats Calendar dates for display and for saving, and normalises string values where the
 * literal text "null" counts the same as a missing value.
 */
package com.dorbeza.partpay.util

import com.dorbeza.partpay.util.set_Class.ClassTime

import java.util.Calendar

object DayPayUtil {
    fun getDateString(calendar: Calendar): String {
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so March is 2 and becomes 3.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val week = calendar[Calendar.DAY_OF_WEEK]
        // Builds year 년 month 월 day 일, followed by the weekday label from ClassTime in
        // parentheses.
        return "" + year + "년 " + month + "월 " + day + "일 (" + ClassTime.get_KorWeek(week) + ")"
    }

    fun getSaveDateString(calendar: Calendar): String {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Fields are not zero-padded, so month 3 and day 5 give year-3-5.
        return "" + year + "-" + month + "-" + day
    }

    fun getTimeText(timeString: String?): String {
        // This default is returned for null, "null", "00:00" or non-numeric parts.
        var text = "00:00"
        try {
            if (null != timeString && "null" != timeString && "00:00" != timeString) {
                // For example, "09:30" gives hour 9 and minute 30, which are passed to
                // ClassTime.changeTime.
                val hour = timeString.split(":")[0].toInt()
                val minute = timeString.split(":")[1].toInt()
                text = ClassTime.changeTime(hour, minute)
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return text
    }

    fun getWorkTimeText(workTime: String?): Pair<String, String> {
        var h = ""
        var m = "00"
        if (workTime != null) {
            val tt = workTime.split(":")
            // At least two parts are needed; otherwise the result is an empty hour with "00". For
            // example, "8:30" gives ("8", "30").
            if (1 < tt.size) {
                h = tt[0]
                m = tt[1]
            }
        }
        return Pair(h, m)
    }

    fun checkColor(color: String?): String {
        var col = color
        // Missing colours fall back to grey #bdbdbd.
        if (null == col || "null" == col) col = "#bdbdbd"
        return col
    }

    fun checkLink(link: String?): Boolean {
        var check = false
        if (null != link && "null" != link) check = true
        return check
    }

    fun checkReason(reason: String?): Boolean {
        var good = false
        // Unlike checkLink, an empty string is also rejected.
        if (reason != null && reason != "null" && reason.length > 0) good = true
        return good
    }
}
