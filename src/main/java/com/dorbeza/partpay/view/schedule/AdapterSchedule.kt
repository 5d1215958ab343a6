/*
 * Fills a seven-column month grid. Each cell is built from a "year-month-day" entry in
 * dayStringList and coloured by column, the holiday list, position outside the month, today and
 * the user's start day. It is labelled with the schedule title that ScheduleDao returns for that
 * day. setDates must run before the grid asks for views: init calls it once, and the owner calls
 * it again on each month change, then calls notifyDataSetChanged to redraw. parentHeigh is set
 * from outside and divided among the grid's rows so the cells fill the container.
 */
package com.dorbeza.partpay.view.schedule

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.ScheduleDao
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.set_Class.ClassChange

import kotlinx.android.synthetic.main.item_day_schedule.view.*

import java.util.Calendar

class AdapterSchedule(
        context: Context,
        private val month : Calendar
) : BaseAdapter() {
    /**
     * Entries of the current grid, read by getCount, getItem and getView, and by the owner's click
     * handler to map a position back to a date.
     */
    lateinit var dayStringList : Array<String>
    /**
     * DAY_OF_WEEK of the first of the month (1..7 in Calendar's numbering), used to decide which
     * leading positions belong to the previous month.
     */
    private var firstWeekDay = 0
    /**
     * Pixel height shared by all rows; it stays 0 until the owner sets it, and until then every
     * cell is 0 high.
     */
    var parentHeigh = 0

    private val scheduleDao = ScheduleDao(context)

    internal var inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        setDates(month)
    }

    // Only the height is applied; the size arguments are not used.
    private fun setCellHeight(view: View, height: Int, day: Float, title: Float, padding: Float) {
        view.linear_scheduleDay_SD.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height
        )
    }

    private fun applyCellHeight(view: View) {
        // Rows are entries divided by 7, rounded up: 35 entries give 5 rows and 36 give 5 + 1 = 6.
        // Each cell gets parentHeigh divided by that count, truncated to an integer.
        setCellHeight(view, parentHeigh / (dayStringList.size / 7 + (if (dayStringList.size % 7 > 0) 1 else 0)), 14F, 10F, 8F)
    }

    override fun getCount(): Int {
        return dayStringList.size
    }

    override fun getItem(position: Int): Any {
        return dayStringList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled views still carry the colours and text of another day, so the lines below reset
        // them before this day's styling is applied.
        val view = convertView ?: inflater.inflate(R.layout.item_day_schedule, null)

        val splitDate = dayStringList[position].split("-").toTypedArray()
        val year = splitDate[0].toInt()
        val month = splitDate[1].toInt()
        val day = splitDate[2].toInt()
        // Rebuilt from the parsed integers, so a part such as "03" becomes "3"; this form is what
        // gets compared with ClassChange.holiday entries.
        val date = "$year-$month-$day"

        view.linear_scheduleDay_SD.setBackgroundColor(Color.WHITE)
        view.text_Day_SD.setBackgroundColor(0)
        view.text_Day_SD.text = ""
        view.text_Title_SD.text = ""
        view.text_Title_SD.setBackgroundColor(0)

        view.text_Day_SD.text = day.toString()
        view.text_Day_SD.setTextColor(Color.BLACK)

        // Column 0 gets red text and column 6 gets blue text; the other columns get black.
        val dayColumn = position % 7

        if (dayColumn == 0) {
            view.text_Day_SD.setTextColor(Color.RED)
        } else if (dayColumn == 6) {
            view.text_Day_SD.setTextColor(Color.BLUE)
        } else {
            view.text_Day_SD.setTextColor(Color.BLACK)
        }

        for (Count in ClassChange.holiday) {
            if (date == Count) view.text_Day_SD.setBackgroundColor(Color.parseColor("#FF9090"))
        }

        // Leading cells before firstWeekDay with a day above 1 are days of the previous month, and
        // cells past position 28 with a day below 7 are days of the next month. Both get grey
        // colours, and their day text is made non-clickable.
        if ((day > 1) && (position < firstWeekDay)) {
            view.text_Day_SD.setTextColor(Color.GRAY)
            view.text_Title_SD.setBackgroundColor(Color.parseColor("#EAEAEA"))
            view.text_Day_SD.setBackgroundColor(Color.parseColor("#EAEAEA"))
            view.linear_scheduleDay_SD.setBackgroundColor(Color.parseColor("#EAEAEA"))
            view.text_Day_SD.isClickable = false
            view.text_Day_SD.isFocusable = false
        } else if (day < 7 && position > 28) {
            view.text_Day_SD.setTextColor(Color.GRAY)
            view.text_Title_SD.setBackgroundColor(Color.parseColor("#EAEAEA"))
            view.text_Day_SD.setBackgroundColor(Color.parseColor("#EAEAEA"))
            view.linear_scheduleDay_SD.setBackgroundColor(Color.parseColor("#EAEAEA"))
            view.text_Day_SD.isClickable = false
            view.text_Day_SD.isFocusable = false
        }

        val yearToday = Calendar.getInstance()[Calendar.YEAR]
        val monthToday = CalendarUtil.monthToday
        val dayToday = CalendarUtil.dayToday

        // Background writes are ordered so later ones win: holiday, then outside-month grey, then
        // today, then start day. Year, month and day are compared here.
        if (year == yearToday && month == monthToday && day == dayToday) {
            view.text_Day_SD.setBackgroundColor(Color.YELLOW)
        }
        // The start-day match uses the month of the Calendar given to the constructor
        // (Calendar.MONTH is zero-based, hence +1), not the month of dayStringList, and it ignores
        // the year.
        if (day == KinmuUtil.userData.startDay && month == this.month[Calendar.MONTH] + 1) {
            view.text_Day_SD.setBackgroundColor(Color.parseColor("#86E57F"))
        }

        // One DAO lookup runs per drawn cell; a null result leaves the title blank from the reset
        // above.
        scheduleDao.getScheduleWithCalendar(year, month, day)?.let {
            view.text_Title_SD.text = it.dayPay!!.title
            val titleColor = it.dayPay!!.color

            // A stored colour equal to the text "null" means no colour was chosen, so gray is used
            // instead of parsing it.
            if (titleColor != "null") {
                view.text_Title_SD.setBackgroundColor(Color.parseColor(titleColor))
            } else {
                view.text_Title_SD.setBackgroundColor(Color.GRAY)
            }

        }


        // The height is reapplied on every bind, so a changed parentHeigh also reaches recycled
        // cells.
        applyCellHeight(view)
        return view
    }



    /**
     * Replaces the grid entries for the given month. The order matters: getDates receives the
     * Calendar as passed, and only then is that same object moved to day 1 to read its weekday,
     * which leaves the caller's Calendar on the first of its month.
     */
    fun setDates(month: Calendar) {
        dayStringList = CalendarUtil.getDates(month)
        month[Calendar.DAY_OF_MONTH] = 1
        firstWeekDay = month[Calendar.DAY_OF_WEEK]
    }
}
