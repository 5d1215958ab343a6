/*
 * Binds each date string of a month grid to one day cell. It parses the year, month and day, then
 * colours the cell by its grid position, weekday column, the holiday list, the pay start day and
 * today. For in-month cells it also fills the cell with the work entries that KinmuRepository
 * returns for that date. Rest entries become a text label, other pay entries a one-column grid,
 * and allowance entries plus entries parsed from a pay's link text a one-row grid. Taps on the
 * cell block send either the stored entry or the date's Calendar to kinmuMainViewModel, and long
 * taps send the date to its memo stream.
 */
package com.dorbeza.partpay.view.kinmu

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.KINMU_EXTRAPAY
import com.dorbeza.partpay.contract.KINMU_REST
import com.dorbeza.partpay.model.dao.MemoDao
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.CalendarDisplay
import com.dorbeza.partpay.util.CalendarTextSize
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.CalendarUtil.dayToday
import com.dorbeza.partpay.util.CalendarUtil.monthToday
import com.dorbeza.partpay.util.CalendarUtil.thisCalendar
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.WeatherUtil
import com.dorbeza.partpay.util.set_Class.ClassChange

import java.util.Calendar

class AdapterThisCalendar(private val mContext: Context) : BaseAdapter() {
    /**
     * Each entry needs three dash-separated numeric parts in year, month, day order; leading zeros
     * are allowed because getView strips them. Positions run seven per row, so position % 7 is the
     * column.
     */
    var dateStrings: ArrayList<String> = ArrayList()

    init {
        WeatherUtil.getInstance(mContext)
    }

    /**
     * Both listeners receive the raw date string of the tapped cell, read from dateStrings when
     * the tap happens rather than when the view was bound.
     */
    var itemClickListener: ((String) -> Unit)? = null
    var itemLongClickListener: ((String) -> Boolean)? = null
    /**
     * Height that setDisplay divides among the rows; while it stays 0 every cell gets height 0.
     */
    var parentHeigh = 0
    /**
     * Read only inside the cell-block tap handlers, so it must be assigned before the first tap or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var kinmuMainViewModel: KinmuMainViewModel
    private val kinmuRepository = KinmuRepository(mContext)
    private var memoDao = MemoDao(mContext)
    /**
     * Shared across getView calls; each call sets it in the spill check before anything reads it,
     * so no value carries over between cells.
     */
    private var showInfo = true
    internal var color: String? = null

    override fun getCount(): Int {
        return if (dateStrings.size > 0) {
            dateStrings.size
        } else {
            0
        }
    }

    /**
     * Returns the date string; a position outside dateStrings throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Any {
        var str: Any? = dateStrings[position]
        return str!!
    }


    override fun getItemId(position: Int): Long {
        return 0

    }

    /**
     * Builds one cell in a fixed order: reset, spill check, colours, entry grids, tap handlers,
     * then height. Later steps may overwrite colours set by earlier ones.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val dateDetail = dateStrings[position]
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A recycled view still carries the previous date's colours, visibility and listeners,
        // which is why every one of them is reset or set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_day_main, parent, false)
        }

        // A part like "05" becomes "5", so the later comparisons with Int.toString() values match.
        val tempGioDaysDateSplit =
            dateDetail.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val gioDayYear = tempGioDaysDateSplit[0].replaceFirst("^0*".toRegex(), "")
        val gioDayMonth = tempGioDaysDateSplit[1].replaceFirst("^0*".toRegex(), "")
        val gioDay = tempGioDaysDateSplit[2].replaceFirst("^0*".toRegex(), "")


        convertView!!.findViewById<LinearLayout>(R.id.linear_daycellback_ID)
            .setOnClickListener { view ->
                itemClickListener?.invoke(dateStrings[position])
            }
        convertView.findViewById<LinearLayout>(R.id.linear_daycellback_ID)
            .setOnLongClickListener { view ->
                itemLongClickListener?.let { it(dateStrings[position]) }!!
            }
        // Clears state left by a recycled view: transparent backgrounds, black day text, and the
        // memo and weather views hidden.
        convertView.findViewById<LinearLayout>(R.id.linear_daycell_ID).setBackgroundColor(0)
        convertView.findViewById<TextView>(R.id.text_day_ID).setBackgroundColor(0)
        convertView.findViewById<TextView>(R.id.text_day_ID).setTextColor(Color.BLACK)


        convertView.findViewById<TextView>(R.id.text_day_ID).setText(gioDay)
        convertView.findViewById<LinearLayout>(R.id.linear_title_ID).setBackgroundColor(0)
        convertView.findViewById<LinearLayout>(R.id.linear_title_ID).setVisibility(View.VISIBLE)



        convertView.findViewById<TextView>(R.id.text_memo_ID).setVisibility(View.GONE)
        val hint_weather: ImageView = convertView.findViewById(R.id.image_weather)
        hint_weather.setVisibility(View.GONE)

        // Leading spill: a day above 1 sitting before position thisCalendar[DAY_OF_WEEK]. For
        // example, with a DAY_OF_WEEK of 4, a cell at position 2 showing 30 is greyed and gets no
        // entry data.
        if (gioDay.toInt() > 1 && position < thisCalendar[Calendar.DAY_OF_WEEK]) { // 시작
            convertView.findViewById<TextView>(R.id.text_day_ID).setTextColor(Color.GRAY)
            convertView.findViewById<LinearLayout>(R.id.linear_daycell_ID)
                .setBackgroundColor(Color.parseColor("#EAEAEA"))
            convertView.findViewById<TextView>(R.id.text_day_ID).setClickable(false)
            convertView.findViewById<TextView>(R.id.text_day_ID).setFocusable(false)
            showInfo = false
        } else if (gioDay.toInt() < 7 && position > dateStrings.size - 7) { // 마지막
            convertView.findViewById<TextView>(R.id.text_day_ID).setTextColor(Color.GRAY)
            convertView.findViewById<LinearLayout>(R.id.linear_daycell_ID)
                .setBackgroundColor(Color.parseColor("#EAEAEA"))
            convertView.findViewById<TextView>(R.id.text_day_ID).setClickable(false)
            convertView.findViewById<TextView>(R.id.text_day_ID).setFocusable(false)
            showInfo = false
        } else {
            showInfo = true
        }

        // Greys out any month other than thisCalendar's, but leaves showInfo alone, so such a cell
        // can still show entries if it passed the spill check.
        if (gioDayMonth.toInt() != thisCalendar[Calendar.MONTH] + 1) {
            convertView.findViewById<LinearLayout>(R.id.linear_daycell_ID)
                .setBackgroundColor(Color.parseColor("#EAEAEA"))
            convertView.findViewById<TextView>(R.id.text_day_ID).setClickable(false)
            convertView.findViewById<TextView>(R.id.text_day_ID).setFocusable(false)
        }

        // Matched on day number only, so the highlight also appears on a greyed spill cell with
        // the same day.
        val startDay = KinmuUtil.userData.startDay
        if (gioDay.toInt() == startDay) {
            convertView.findViewById<TextView>(R.id.text_day_ID)
                .setBackgroundColor(Color.parseColor("#99E000"))
        }

        // Column 0 is red and column 6 blue even on spill cells. Black is applied only when
        // showInfo is set, so other spill cells keep their gray text.
        if (position % 7 == 0) {
            convertView.findViewById<TextView>(R.id.text_day_ID).setTextColor(Color.RED)
        } else if (position % 7 == 6) {
            convertView.findViewById<TextView>(R.id.text_day_ID).setTextColor(Color.BLUE)
        } else if (showInfo) {
            convertView.findViewById<TextView>(R.id.text_day_ID).setTextColor(Color.BLACK)
        }

        // The do-while checks i from 0 through limit inclusive. With three holidays (limit 2) it
        // compares indexes 0, 1 and 2, then exits when 2 < 2 fails. A match turns the text red
        // over any weekday colour.
        var i = 0
        val limit = ClassChange.holiday.size - 1
        if (limit >= 0) {
            do {
                if (dateStrings[position] == ClassChange.holiday[i]) {
                    convertView.findViewById<TextView>(R.id.text_day_ID).setTextColor(Color.RED)
                }
            } while (i++ < limit)
        }
        // Year, month and day are compared. This background is set after the start-day one, so today's
        // colour wins when both match.
        if (gioDayYear == CalendarUtil.yearToday.toString() && gioDayMonth == monthToday.toString() && gioDay == dayToday.toString()) {
            convertView.findViewById<TextView>(R.id.text_day_ID)
                .setBackgroundColor(Color.parseColor("#FFE400"))
            val hint_weather: ImageView = convertView.findViewById(R.id.image_weather)
            hint_weather.setVisibility(View.GONE)
        }


        // Only cells that passed the spill check query the repository, so spill cells cost no
        // database reads.
        if (showInfo) {

            val kinmuList = kinmuRepository.getKinmusByDate(
                gioDayYear.toInt(),
                gioDayMonth.toInt(),
                gioDay.toInt()
            )!!

            // Only the first rest entry's title is shown, even when several exist.
            val kinmuOtherList = kinmuList.filter { it.dayPay?.mode == KINMU_REST }

            if (kinmuOtherList.isNotEmpty()) {
                convertView.findViewById<TextView>(R.id.text_other_ID)
                    .setVisibility(View.VISIBLE)
                convertView.findViewById<TextView>(R.id.text_other_ID)
                    .setText(kinmuOtherList.get(0).dayPay?.title)
                // Any calendarTextSize value other than the two listed keeps the 10 dip default.
                var size = 10.0f
                when (PreferenceUtil.calendarTextSize) {
                    CalendarTextSize.TEXT_SMALL.value -> size = 10.0f
                    CalendarTextSize.TEXT_BIG.value -> size = 13.0f
                }
                convertView.findViewById<TextView>(R.id.text_other_ID)
                    .setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
            } else {
                convertView.findViewById<TextView>(R.id.text_other_ID).setVisibility(View.GONE)
            }



            // Entries with these reasons, and rest entries, are kept out of the day-pay grid.
            // Entries with reason "수당등록" appear in the extra-pay row instead (see kinmuExtraPay).
            var reason_exceps = arrayOf("가불등록", "수당등록", "기본급여", "상여금", "연차수당")
            val kinmuDayPay = kinmuList.filter { !reason_exceps.contains(it.reason) }.filter {

                it.dayPay?.mode != KINMU_REST
            }

            val grid_daypay: GridView = convertView.findViewById(R.id.grid_daypay_ID)
            convertView.findViewById<GridView>(R.id.grid_daypay_ID).setVisibility(View.VISIBLE)
            convertView.findViewById<GridView>(R.id.grid_daypay_ID).setNumColumns(1)

            val adapterCalInfo = AdapterCalendarInfo(convertView.context, kinmuDayPay.toMutableList(), true)
            grid_daypay.adapter = adapterCalInfo
            // Forwards a tap on a pay row to onDayPayItemClick, passing this cell's view.
            convertView.findViewById<GridView>(R.id.grid_daypay_ID)
                .setOnItemClickListener { parent: AdapterView<*>?, v: View?, position: Int, id: Long ->
                    onDayPayItemClick(convertView!!,parent, v, position, id)
                }


            val kinmuExtraPay = kinmuList.filter { it.reason.equals("수당등록") }
                .toMutableList()

            // Keeps entries whose link text is non-null, not empty, not the literal "null", and
            // contains "-", since parseKinmu needs at least a title and a pay separated by "-".
            val kinmuPatten = kinmuList.filter { it.dayPay?.link != null }
                .filter { !it.dayPay?.link.equals("") }
                .filter { !it.dayPay?.link.equals("null") }
                .filter { it.dayPay?.link!!.contains("-") }

            // A link holds one "title-pay[-color]" item or several joined by "/". Each item
            // becomes one extra-pay entry, added after the allowance entries already in the list.
            kinmuPatten.forEach { kinmu ->
                val LINKs = kinmu.dayPay?.link
                if (LINKs!!.contains("/")) {
                    val LINKSs = LINKs.split("/")

                    LINKSs.forEach {

                        kinmuExtraPay.add(
                            parseKinmu(it)
                        )
                    }
                } else {
                    kinmuExtraPay.add(
                        parseKinmu(LINKs)
                    )
                }
            }

            val grid_extrapay: GridView = convertView.findViewById(R.id.grid_extrapay_ID)
            convertView.findViewById<GridView>(R.id.grid_extrapay_ID).setVisibility(View.VISIBLE)
            // One column per entry puts the whole list in a single row; an empty list gives zero
            // columns.
            convertView.findViewById<GridView>(R.id.grid_extrapay_ID)
                .setNumColumns(kinmuExtraPay.size)

            val adapterExHint = AdapterCalendarInfo(convertView.context, kinmuExtraPay, false)

            grid_extrapay.adapter = adapterExHint

            convertView.findViewById<GridView>(R.id.grid_extrapay_ID).setEnabled(false)
            convertView.findViewById<GridView>(R.id.grid_extrapay_ID)
                .setOnItemClickListener { parent: AdapterView<*>?, v: View?, position: Int, id: Long ->
                    onExtraPayItemClick(convertView!!,parent, v, position, id)
                }

            // Arguments are the zero-stripped strings, not the integers used for the repository.
            if (memoDao!!.checkCalenderMemo(gioDayYear, gioDayMonth, gioDay)) {
                convertView.findViewById<TextView>(R.id.text_memo_ID).setVisibility(View.VISIBLE)
            }
        } else {
            // Spill cells hide every entry view, because a recycled view may still show the
            // previous date's entries.
            convertView.findViewById<TextView>(R.id.text_other_ID).setVisibility(View.GONE)
            convertView.findViewById<GridView>(R.id.grid_daypay_ID).setVisibility(View.GONE)
            convertView.findViewById<GridView>(R.id.grid_extrapay_ID).setVisibility(View.GONE)
            convertView.findViewById<TextView>(R.id.text_memo_ID).setVisibility(View.GONE)
        }


        // Re-splits the stored date string through CalendarUtil rather than reusing the parsed
        // strings, so the values come from dateStrings at tap time.
        convertView.findViewById<LinearLayout>(R.id.linear_block_ID).setOnClickListener { view ->
            val (gioDayYear1, gioDayMonth1, gioDay1) = CalendarUtil.getSplitDate(dateStrings[position])

            val kinmuCount = kinmuRepository.getKinmuCountByDate(
                gioDayYear1,
                gioDayMonth1,
                gioDay1
            )

            // With no stored entry the view model gets a Calendar for the date; otherwise it gets
            // the entry that getKinmuByDate returns.
            if (kinmuCount == 0) { //등록된 근무 데이터가 없으면
                if (PreferenceUtil.userInfo == 0) {
                    kinmuMainViewModel.kinmuUiLiveData.onNext(CalendarUtil.getCalendar(dateStrings[position]))
                } else {
                    kinmuMainViewModel.kinmuUiLiveData.onNext(CalendarUtil.getCalendar(dateStrings[position]))
                }
            } else {
                kinmuMainViewModel.kinmuUiLiveData.onNext(
                    kinmuRepository.getKinmuByDate(
                        gioDayYear1,
                        gioDayMonth1,
                        gioDay1
                    )!!
                )
            }}

        // Returns true to consume the long press after sending the date's Calendar to
        // memoUiLiveData.
        convertView.findViewById<LinearLayout>(R.id.linear_block_ID)
            .setOnLongClickListener { view ->

                kinmuMainViewModel.memoUiLiveData.onNext(CalendarUtil.getCalendar(dateStrings[position]))
                true
            }

        // Runs last, after all content is bound, so the height is applied to the final view that
        // is returned.
        setDisplay(convertView)
        return convertView
    }

    /**
     * Turns a "title-pay[-color]" item into a Kinmu whose DayPay is marked KINMU_EXTRAPAY. The pay
     * part must parse as an Int.
     */
    private fun parseKinmu(LINKS: String): Kinmu {//0:title/1:pay/2:color
        val LINK = LINKS.split("-")
        val kinmuinfo = Kinmu()
        val dayPay = DayPay()
        dayPay.mode = KINMU_EXTRAPAY
        dayPay.title = LINK[0]
        // "Bonus-5000-#ff0000" gives title Bonus, pay 5000 and colour #ff0000. "Bonus-5000" falls
        // back to "#eaeaea".
        if (LINK.size == 3) dayPay.color = LINK[2] else dayPay.color = "#eaeaea"
        dayPay.dayPay = LINK[1].toInt()
        kinmuinfo.dayPay = dayPay

        return kinmuinfo
    }

    /**
     * Picks the cell height from the calendarDisplay preference; any other value leaves the height
     * at 0.
     */
    fun setDisplay(view: View) {
        var cellHight = 0
        var textSize_big = 0.0f
        var textSize_small = 0.0f
        var titleTextSize = 8.0f
        when (PreferenceUtil.calendarDisplay) {
            CalendarDisplay.THIS_MONTH.value -> {
                // Rows are the ceiling of size / 7. With parentHeigh 1200, 35 cells give 5 rows of
                // 240, and 36 cells give 6 rows of 200.
                cellHight =
                    parentHeigh / (dateStrings.size / 7 + if (dateStrings.size % 7 > 0) 1 else 0)
                textSize_big = 14.0f;
                textSize_small = 10.0f
            }

            CalendarDisplay.PREV_THIS_MONTH.value -> {
                // Always six rows, whatever the number of cells.
                cellHight = parentHeigh / 6;
                textSize_big = 14.0f;
                textSize_small = 10.0f
            }

        }
        applyCellHeight(view, cellHight, textSize_big, textSize_small, titleTextSize)
    }

    /**
     * Gives both the tap area and the cell block full width and the computed height, using
     * FrameLayout parameters.
     */
    private fun applyCellHeight(
        view: View,
        cellHight: Int,
        textSizeBig: Float,
        textSizeSmall: Float,
        titleTextSize: Float
    ) {
        val frameLayoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHight)
        view.findViewById<LinearLayout>(R.id.linear_daycellback_ID)
            .setLayoutParams(frameLayoutParams)
        view.findViewById<LinearLayout>(R.id.linear_block_ID)
            .setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHight))
    }

    companion object {
        /**
         * Re-dispatches a pay-row tap as a click on the view four parent levels above the tapped
         * item. Which view that is depends on the nesting in item_day_main and
         * AdapterCalendarInfo's item layout.
         */
        private fun onDayPayItemClick(
            convertView: View,
            parent: AdapterView<*>?,
            v: View?,
            position: Int,
            id: Long
        ) {
            Log.d("good", "grid_daypay_ID.onItemClickListener")
            val cellView = v!!.parent.parent.parent.parent as View
            cellView.performClick()
        }

        /**
         * Re-dispatches the tap as a click on this cell's linear_daycell_ID, found through the
         * cell view captured when the listener was set.
         */
        private fun onExtraPayItemClick(
            convertView: View,
            parent: AdapterView<*>?,
            v: View?,
            position: Int,
            id: Long
        ) {
            Log.d("good", "grid_extrapay_ID.onItemClickListener")
            convertView.findViewById<LinearLayout>(R.id.linear_daycell_ID).performClick()
        }

    }
}
