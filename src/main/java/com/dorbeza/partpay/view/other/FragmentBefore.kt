/*
 * Shows a one-month calendar grid of earlier dates, with forward navigation stopped at the current
 * month. onCreate records today's date and opens the database. onResume and every button press
 * build a new AdapterCalendarBefore over moveCalendar. That adapter fills the fragment's shared
 * dayString list with one yyyy-MM-dd string per cell and draws each cell, marking weekends,
 * padding days, today, holidays, the start day and any saved kinmu entry. CalendarClick reads
 * dayString by grid position, so it relies on the adapter currently attached to the grid.
 */
package com.dorbeza.partpay.view.other

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.main.ActivityMain

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("SetTextI18n")
class FragmentBefore : Fragment() {

    /**
     * Set to the hosting activity in onCreate and used there to open the database.
     */
    internal var context: Context? = null
    internal var moveCount = 0
    /**
     * Snapshot taken when onCreate ran; BeforeBtnClick uses it as the limit for forward moves and
     * as the target when the month text is tapped.
     */
    internal lateinit var beforeCalendar: Calendar

    lateinit var beforeCalendarAdapter: AdapterCalendarBefore
    /**
     * Today's year, month and day, captured once in onCreate; setMonthText and CalendarClick
     * compare against them.
     */
    internal var year = 0
    internal var month = 0
    internal var day = 0
    /**
     * One date string per grid position; every new AdapterCalendarBefore replaces this list in its
     * init, so CalendarClick reads the list of the adapter built last.
     */
    lateinit var dayString: MutableList<String>
    private lateinit var database: SQLiteDatabase

    /**
     * The month on screen. The adapter keeps this same object rather than a copy and sets its day
     * to 1.
     */
    internal lateinit var moveCalendar: Calendar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("good", "================================================================")
        Log.d("good", "============= Fragment_Before onCreate() 호출됨 ================")

        context = activity
        moveCount = 0
        this.beforeCalendar = Calendar.getInstance()
        moveCalendar = beforeCalendar.clone() as Calendar
        this.year = this.beforeCalendar.get(Calendar.YEAR)
        // Stored 1-based, unlike Calendar.MONTH, so CalendarClick subtracts one again when it
        // builds its keys.
        this.month = this.beforeCalendar.get(Calendar.MONTH) + 1
        this.day = this.beforeCalendar.get(Calendar.DAY_OF_MONTH)

        Log.d("good", "beforeCalendar = " + year + "년 " + month + "월")

        // This writable database is the one every adapter's getView queries.
        database = DataBase.getInstance(context!!).writableDatabase
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view:View = inflater.inflate(R.layout.frag_before, container, false)

        // 달력에서 날짜셀을 클릭하는 리스너
        view.findViewById<GridView>(R.id.grid_ThisMonth_FB).onItemClickListener = CalendarClick()

        // 버튼을 클릭하는 리스터너
        view.findViewById<TextView>(R.id.text_month_FB).setOnClickListener(BeforeBtnClick())

        ThemeUtil.rectButtonLight(view.findViewById(R.id.btn_prevMonth_FB))
        view.findViewById<Button>(R.id.btn_prevMonth_FB).setOnClickListener(BeforeBtnClick())
        ThemeUtil.rectButtonLight(view.findViewById(R.id.btn_nextMonth_FB))
        view.findViewById<Button>(R.id.btn_nextMonth_FB).setOnClickListener(BeforeBtnClick())

        return view
    }

    override fun onResume() {
        super.onResume()
        Log.d("good", "================================================================")
        Log.d("good", "============= Fragment_Before onResume() 호출됨 ================")
        // Without a live ActivityMain the fragment restarts it as a new task, clearing the current
        // one, and returns before the grid is touched.
        if (ActivityMain.instance == null) {
            val intent = Intent(activity, ActivityMain::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            return
        }
        // The adapter is rebuilt on every resume, so entries saved elsewhere show up when the user
        // returns.
        setupGrid()
        setMonthText()
    }

    private fun setupGrid() {
        // 어댑터 생성

        beforeCalendarAdapter = AdapterCalendarBefore(activity!!, moveCalendar)
        // 어댑터 연결 (화면에 그리드 뷰 나타냄)
        requireView().findViewById<GridView>(R.id.grid_ThisMonth_FB).adapter = beforeCalendarAdapter
    }


    fun setMonthText() {
        requireView().findViewById<TextView>(R.id.text_month_FB).text = moveCalendar.get(Calendar.YEAR).toString() + "년 " +(moveCalendar.get(Calendar.MONTH) + 1).toString() + "월"
        // The month text looks active only while today's month is shown; any other month gets a
        // gray background.
        if (year == moveCalendar.get(Calendar.YEAR) && month == moveCalendar.get(Calendar.MONTH) + 1) {
            ThemeUtil.button_rect_ON(requireView().findViewById(R.id.text_month_FB))
        } else requireView().findViewById<TextView>(R.id.text_month_FB).setBackgroundColor(android.graphics.Color.parseColor("#bdbdbd"))
    }

    /**
     * Checks a tapped cell against the shown month and today and answers dates that cannot be
     * entered here with a toast.
     */
    inner class CalendarClick : AdapterView.OnItemClickListener {

        private var clickedYear = 0
        private var clickedMonth = 0
        private var clickedDay = 0
        private var moveYear = 0
        private var moveMonth = 0
        private var beforeKey = 0
        private var clickedKey = 0
        private var moveKey = 0

        override fun onItemClick(praent: AdapterView<*>, view: View, position: Int, l_position: Long) {
            // The tapped date is taken from dayString at the same position, so this list must
            // belong to the adapter on the grid.
            val clickedDate = dayString[position]
            val array = clickedDate.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            clickedYear = array[0].toInt()
            clickedMonth = array[1].toInt()
            clickedDay = array[2].toInt()
            val clickedCalendar = Calendar.getInstance()
            clickedCalendar.set(clickedYear, clickedMonth - 1, clickedDay)

            // 클릭한 날짜의 요일을 확인
            val dayOfWeek = clickedCalendar.get(Calendar.DAY_OF_WEEK)
            moveYear = moveCalendar.get(Calendar.YEAR)
            moveMonth = moveCalendar.get(Calendar.MONTH)

            // All three keys are year followed by a zero-based two-digit month, so they compare
            // directly: today in November 2021 gives 202110.
            beforeKey = Integer.parseInt(year.toString() + String.format("%02d", month - 1))
            clickedKey = Integer.parseInt(clickedYear.toString() + String.format("%02d", clickedMonth - 1))
            moveKey = Integer.parseInt(moveYear.toString() + String.format("%02d", moveMonth))

            // 달력의 앞뒤달 날짜 클릭시 메시지를 보여줍니다.
            if (clickedKey != moveKey) {
                UserMessage.showToast(null,"이전달 또는 다음달 날짜는 달력이동 후 등록하세요.", Toast.LENGTH_SHORT)
                return
            } else if(clickedKey == beforeKey){
                // Within today's month, today and later days are refused; the second test only
                // fires for days after today, because equality is caught first.
                if (clickedDay == day) {
                    UserMessage.showToast(null,"당일은 메인화면에서 등록하세요.", Toast.LENGTH_SHORT)
                } else if(clickedDay >= day) {
                    UserMessage.showToast(null, "미래의 날짜는 등록할 수 없습니다.", Toast.LENGTH_SHORT)
                }
                return
            }
        }
    }

    inner class BeforeBtnClick : View.OnClickListener {
        override fun onClick(v: View) {
            // 월 텍스트와 이전달/다음달 버튼 클릭 처리
            when (v.id) {
                // Tapping the month text jumps back to today's month.
                R.id.text_month_FB -> {
                    moveCount = 0
                    moveCalendar = beforeCalendar.clone() as Calendar
                }
                // From January this goes to December of the previous year, otherwise the month is
                // decremented. The adapter left moveCalendar on day 1, so stepping back never
                // overflows, as it could from a 31st into a 30-day month.
                R.id.btn_prevMonth_FB -> if (moveCalendar.get(Calendar.MONTH) == moveCalendar.getActualMinimum(Calendar.MONTH)) {
                    moveCalendar.set(moveCalendar.get(Calendar.YEAR) - 1, moveCalendar.getActualMaximum(Calendar.MONTH), 1)
                } else {
                    // 월 업데이트
                    moveCalendar.set(Calendar.MONTH, moveCalendar.get(Calendar.MONTH) - 1)
                }
                // Moving forward is refused while the current month is shown; from December it
                // wraps to January of the next year.
                R.id.btn_nextMonth_FB -> if (moveCalendar.get(Calendar.MONTH) == beforeCalendar.get(Calendar.MONTH) && moveCalendar.get(Calendar.YEAR) == beforeCalendar.get(Calendar.YEAR)) {
                    UserMessage.showToast(null,"전일등록에서는 미래의 달력으로 이동할 수 없습니다.", Toast.LENGTH_SHORT)
                } else if (moveCalendar.get(Calendar.MONTH) == moveCalendar.getActualMaximum(Calendar.MONTH)) {
                    moveCalendar.set(moveCalendar.get(Calendar.YEAR) + 1, moveCalendar.getActualMinimum(Calendar.MONTH), 1)
                } else {
                    moveCalendar.set(Calendar.MONTH, moveCalendar.get(Calendar.MONTH) + 1)
                }
                else -> {}
            }
            // The grid is rebuilt after every click, even a refused one; this also puts a freshly
            // cloned moveCalendar back on day 1.
            beforeCalendarAdapter = AdapterCalendarBefore(activity!!, moveCalendar)
            requireView().findViewById<GridView>(R.id.grid_ThisMonth_FB).adapter = beforeCalendarAdapter

            setMonthText()

        }
    }


    // 어댑터 작성
    @SuppressLint("SimpleDateFormat")
    inner class AdapterCalendarBefore(mContext: Context, thisMonth: Calendar) : BaseAdapter() {
        /**
         * The passed-in Calendar itself, so setting its day to 1 in init also changes the
         * fragment's moveCalendar.
         */
        private val displayMonth: Calendar
        private val context: Context
        private val selectedDate: Calendar
        private var dateFormat: DateFormat
        private lateinit var prevMonth: Calendar
        private lateinit var prevMonthLastSet: Calendar
        var pref: SharedPreferences? = null
        /**
         * DAY_OF_WEEK of the 1st, Sunday 1 to Saturday 7; it also equals the number of cells up to
         * and including the 1st.
         */
        private var firstWeekday = 0 // 그 달의 1일의 요일

        private var weekCount = 0 // 달력 그리드의 주수
        private var leadingBlanks = 0 // 달력 첫 칸 바로 전의 지난달 날짜
        private var cellCount = 0 // 달력 그리드의 총 셀 수(빈칸 + 날짜)
        private lateinit var itemValue: String
        var startDay = 0
        private var dayList: ArrayList<String>? = null



        /**
         * dayString is replaced and dateFormat created before buildDayList runs, since
         * buildDayList needs both.
         */
        init {
            Log.d("good", " ")
            Log.d("good", "================================================================")
            Log.d("good", "==================== AdapterCalendarBefore ====================")
            Log.d("good", "================================================================")
            context = mContext

            // 선언된 변수 초기화
            selectedDate = thisMonth.clone() as Calendar
            this.displayMonth = thisMonth
            selectedDate.set(Calendar.DAY_OF_MONTH, 1)
            this.displayMonth.set(Calendar.DAY_OF_MONTH, 1)
            // ArrayList 사용을 위한 객체 생성
            dayString = ArrayList()
            dayList = ArrayList()
            dateFormat = SimpleDateFormat("yyyy-MM-dd")
            buildDayList()

            Log.d("good", "AdapterCalendarBefore 달력설정  = " + thisMonth.get(Calendar.YEAR) + "년 " + (thisMonth.get(Calendar.MONTH) + 1) + "월")
        }

        // 지난달의 마지막 날짜 계산
        private fun computePrevMonthMaxDay(): Int {
            // prevMonth is a day-1 copy of displayMonth, so moving it back a month never rolls
            // over; from January it goes to December of the previous year. getActualMaximum(DATE)
            // then gives that month's length, e.g. 31 for October.
            if (displayMonth.get(Calendar.MONTH) == displayMonth.getActualMinimum(Calendar.MONTH)) {
                prevMonth.set(displayMonth.get(Calendar.YEAR) - 1, displayMonth.getActualMaximum(Calendar.MONTH), 1)
            } else {
                prevMonth.set(Calendar.MONTH, displayMonth.get(Calendar.MONTH) - 1)
            }

            val lastDayOfMonth = prevMonth.getActualMaximum(Calendar.DATE)

            return lastDayOfMonth
        }

        /**
         * Both lists are cleared first, so the grid is rebuilt from nothing each time this runs.
         */
        private fun buildDayList() {
            dayList!!.clear()
            dayString.clear()
            prevMonth = displayMonth.clone() as Calendar
            firstWeekday = displayMonth.get(Calendar.DAY_OF_WEEK)
            // Rows needed for the month as the calendar counts weeks; November 2021 with
            // Sunday-first weeks needs 5, giving 35 cells.
            weekCount = displayMonth.getActualMaximum(Calendar.WEEK_OF_MONTH)
            cellCount = weekCount * 7

            // 달력이 시작되기 직전의 지난달 날짜 계산
            leadingBlanks = computePrevMonthMaxDay() - (firstWeekday - 1)
            // For November 2021 the 1st is a Monday, so firstWeekday is 2 and leadingBlanks is 31
            // - 1 = 30; the first cell is October 31 and the 35 cells end on December 4. When the
            // 1st is a Sunday the day is set to the previous month's length plus one, which the
            // lenient Calendar rolls to the 1st, so no padding comes first.
            prevMonthLastSet = prevMonth.clone() as Calendar
            prevMonthLastSet.set(Calendar.DAY_OF_MONTH, leadingBlanks + 1)

            // Each cell formats the running date, then advances one day, giving consecutive dates
            // across the whole grid.
            for (i in 1..cellCount) {
                itemValue = dateFormat.format(prevMonthLastSet.time)
                prevMonthLastSet.add(Calendar.DATE, 1)
                dayString.add(itemValue)
            }
        }

        override fun getCount(): Int {
            return dayString.size
        }

        override fun getItem(position: Int): Any {
            return dayString[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val itemDay = dateFormat.format(selectedDate.time)
            var view = convertView

            if (null == view) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_day_before, null)
            }

            // 배경색을 투명으로 초기화
            view!!.findViewById<LinearLayout>(R.id.linear_daycell_ID).setBackgroundColor(Color.TRANSPARENT)
            // GridView hands back recycled cells that still carry the previous date's colors and
            // title, so every background and the title label are reset before drawing.
            view!!.findViewById<TextView>(R.id.text_day_ID).setBackgroundColor(Color.TRANSPARENT)
            view!!.findViewById<TextView>(R.id.text_dayPayTitle_ID).setBackgroundColor(Color.parseColor("#FFE08C"))
            view!!.findViewById<TextView>(R.id.text_dayPayTitle_ID).visibility = View.INVISIBLE

            // item_day_before.xml 과 데이터를 서로 연결짓기

            // 양식 : 2021-11-05
            val lvItem = dayString[position]
            val escapeDatas = lvItem.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() // ["2021", "11", "05"]
            // Leading zeros are stripped, so 05 becomes 5, for the cell text, the integer tests
            // and the string matches below.
            val OLMonth = escapeDatas[1].replaceFirst("^0*".toRegex(), "")
            val OLDay = escapeDatas[2].replaceFirst("^0*".toRegex(), "")


            val tvday = view.findViewById<TextView>(R.id.text_day_ID)
            tvday.text = OLDay

            // 검정색으로 초기화
            tvday.setTextColor(Color.BLACK)
            // 일요일 빨간색, 토요일 파란색
            when (position % 7) {
                // Column 0 is Sunday and column 6 Saturday, because buildDayList starts each grid
                // firstWeekday - 1 days before the 1st.
                0 -> tvday.setTextColor(Color.RED)
                6 -> tvday.setTextColor(Color.BLUE)
                else -> tvday.setTextColor(Color.BLACK)
            }

            // 지난달과 다음달의 날짜는 회색으로 비활성화 한다.
            if (OLDay.toInt() > 1 && position < firstWeekday) {
                // Leading padding cells hold late days of the previous month, all above 1; the 1st
                // sits at position firstWeekday - 1 and is excluded by OLDay > 1. For November
                // 2021 only position 0, October 31, turns gray.
                tvday.setTextColor(Color.GRAY)
                tvday.setBackgroundColor(Color.parseColor("#EAEAEA"))
                view!!.findViewById<LinearLayout>(R.id.linear_daycell_ID).setBackgroundColor(Color.parseColor("#EAEAEA"))
                tvday.isClickable = false
                tvday.isFocusable = false
            } else if (OLDay.toInt() < 7 && position > 28) {
                // The shown month's days 1 to 6 always lie in the first row, so a day below 7
                // after position 28 can only be next month, e.g. December 1 to 4 at positions 31
                // to 34.
                tvday.setTextColor(Color.GRAY)
                tvday.setBackgroundColor(Color.parseColor("#EAEAEA"))
                view!!.findViewById<LinearLayout>(R.id.linear_daycell_ID).setBackgroundColor(Color.parseColor("#EAEAEA"))
                tvday.isClickable = false
                tvday.isFocusable = false
            }

            /* -------------------------------------------------------
              오늘 날짜에  배경 표시
             ---------------------------------------------------------*/
            if (escapeDatas[0] == Calendar.getInstance().get(Calendar.YEAR).toString() && OLMonth == CalendarUtil.monthToday.toString() && OLDay == CalendarUtil.dayToday.toString()) {
                // Matches the current year and the unpadded month and day against
                // CalendarUtil.monthToday and dayToday as text.
                tvday.setBackgroundColor(Color.YELLOW)
            }

            // 공휴일 배경 표시
            for (y in 0 until ClassChange.holiday.size) {
                // Holidays match only when stored in the same zero-padded yyyy-MM-dd form; coming
                // after the today check, a holiday background replaces the yellow.
                if (dayString[position] == ClassChange.holiday[y]) {
                    view!!.findViewById<TextView>(R.id.text_day_ID).setBackgroundColor(Color.parseColor("#FF9090")) // 빨간색
                }
            }

            // 시작일은 초록색으로 표시
            if (OLDay.toInt() == KinmuUtil.userData.startDay && OLMonth.toInt() == displayMonth.get(Calendar.MONTH) + 1) {
                // Only the shown month's start day turns green, since adjacent-month cells fail
                // the month test; this overrides the weekend or gray text color.
                tvday.setTextColor(Color.GREEN)
            }

            try {
                // The query always uses the shown month's year and month with this cell's day
                // number, so a padding cell asks about the shown month's day of the same number.
                // Rows whose workTime is either zero form are excluded, and only the first row is
                // read. The name is bound as a parameter.
                val cVisible = database.rawQuery(
                    "SELECT year, month, day, title, color FROM kinmu " +
                            "WHERE name = ? " +
                            "AND year = "  + displayMonth.get(Calendar.YEAR) + " " +
                            "AND month = " + (displayMonth.get(Calendar.MONTH) + 1) + " " +
                            "AND day = "   + OLDay + " " +
                            "AND NOT workTime IN ('0 : 00', '00:00')", arrayOf(KinmuUtil.getDisplayName().toString()))
                if (cVisible.count > 0){
                    cVisible.moveToFirst()
                    val localDate = "${cVisible.getInt(0)}-${"%02d".format(cVisible.getInt(1))}-${"%02d".format(cVisible.getInt(2))}"
                    // Rebuilding the date from the row and comparing it with the cell keeps
                    // padding cells empty: cell 2021-12-01 queries November 1, gets 2021-11-01,
                    // and does not match.
                    if (dayString[position] == localDate) {
                        view!!.findViewById<TextView>(R.id.text_dayPayTitle_ID).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.text_dayPayTitle_ID).text = cVisible.getString(3)
                        // A row without a color gets a gray label; otherwise the stored string is
                        // parsed as a color such as #RRGGBB.
                        if (cVisible.getString(4) == null){
                            view!!.findViewById<TextView>(R.id.text_dayPayTitle_ID).setBackgroundColor(Color.GRAY)
                        } else {
                            view!!.findViewById<TextView>(R.id.text_dayPayTitle_ID).setBackgroundColor(Color.parseColor(cVisible.getString(4)))
                        }
                    }
                }
                cVisible.close()
            } catch (e: SQLiteException) {
                // A SQLiteException is only logged, and the view is still returned.
                Log.d("good","Adapter_Calendar_Before - getView() 오류! \n$e")
            }

            return view
        }

    }
}
