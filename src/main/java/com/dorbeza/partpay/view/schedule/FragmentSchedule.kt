/*
 * Month schedule screen: a GridView of days backed by AdapterSchedule, a header with month
 * navigation, and a summary for the current pay period. The summary shows days, hours or units,
 * expected pay, tax and insurance. scheduleCal holds the shown month; navigation replaces it, and
 * refreshCalendar rebuilds the grid and summary from ScheduleDao. Tapping an empty day opens
 * FragmentInputSchedule for that day, and tapping a saved day offers deletion. In select mode,
 * empty days are collected into selectedSchedules and sent together. The static instance lets the
 * dialog refresh this screen after saving, and onScheduleInsertComplete ends select mode.
 */
package com.dorbeza.partpay.view.schedule

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.ScheduleDao
import com.dorbeza.partpay.model.vo.Schedule
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.DeviceUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTax
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.PAY_TYPE_BASE_PAY
import com.dorbeza.partpay.view.daypay.PAY_TYPE_MAN_HOUR
import com.dorbeza.partpay.view.daypay.PAY_TYPE_TIME_PAY

import java.util.Calendar

/**
 * Values of the "inputMode" bundle key read by FragmentInputSchedule; the literals 1 and 2 put by
 * showInsertDialog and openInputForSelection equal the one-day and many-day values.
 */
const val MODE_SCHEDULE_DEV = 0
const val MODE_SCHEDULE_ONE_DAY = 1
const val MODE_SCHEDULE_MANY_DAY = 2

@SuppressLint("SetTextI18n")
class FragmentSchedule : Fragment(), View.OnLongClickListener, ScheduleContract {
    /**
     * selectMode is true only between toggleSelectMode and resetSelection; in that span
     * selectedSchedules is a fresh list, and outside it the list is null.
     */
    private var selectMode = false
    private var selectedSchedules: ArrayList<Schedule>? = null
    /**
     * The shown month; adapter.setDates moves this Calendar to the first of its month on every
     * refresh.
     */
    internal lateinit var scheduleCal: Calendar
    private lateinit var scheduleDao: ScheduleDao

    /**
     * A linear scan with no early exit, so with duplicates the index of the last match is
     * returned. No match returns (false, 0), and that 0 must not be used as an index. Requires a
     * non-null list.
     */
    private fun findSchedule(year: Int, month: Int, day: Int, week: Int): Pair<Boolean, Int> {
        var found = false
        var index = 0
        selectedSchedules!!.forEachIndexed { i, schedule ->
            if (schedule.year == year && schedule.month == month && schedule.day == day && schedule.week == week) {
                found = true
                index = i
            }
        }
        return Pair(found, index)
    }

    /**
     * Sends the collected days in mode 2; the list object itself goes into the bundle.
     */
    private fun openInputForSelection() {
        if (selectedSchedules.isNullOrEmpty()) {
            showMessage("선택된 날짜가 없습니다.")
        } else {
            val dat = Bundle().apply {
                putInt("inputMode", 2)
                putParcelableArrayList("scheduleList", selectedSchedules)
            }
            showInputDial(dat)
        }
    }

    private fun createSchedule(year: Int, month: Int, day: Int, week: Int) =
        Schedule(year = year, month = month, day = day, week = week)

    /**
     * Deleting repaints the cell because getView queries the DAO for each cell, and the summary is
     * recomputed for the same period.
     */
    private fun showDeleteDialog(schedule: Schedule) {
        AlertDialog.Builder(activity)
            .setTitle("근무일정 삭제")
            .setMessage("선택한 근무일정을 삭제 하시겠습니까?")
            .setPositiveButton("확인") { _, _ ->
                scheduleDao.deleteSchedule(schedule)
                adapter.notifyDataSetChanged()
                refreshSummary()
            }
            .setNegativeButton("취소") { _, _ -> }
            .show()
    }

    /**
     * Called only in select mode, where selectedSchedules exists. A tapped day is added and
     * highlighted; tapped again, it is removed and its cell turns white. The empty-list branch
     * skips findSchedule because nothing could match.
     */
    private fun toggleSchedule(v: View, year: Int, month: Int, day: Int, week: Int) {
        val layout = v.findViewById<LinearLayout>(R.id.linearItemParent_DI)
        if (!selectedSchedules.isNullOrEmpty()) {
            val (exists, index) = findSchedule(year, month, day, week)
            if (exists) {
                selectedSchedules?.removeAt(index)
                layout.setBackgroundColor(Color.WHITE)
            } else {
                selectedSchedules?.add(createSchedule(year, month, day, week))
                ThemeUtil.rectLight(layout)
            }
        } else {
            selectedSchedules?.add(createSchedule(year, month, day, week))
            ThemeUtil.rectLight(layout)
        }
    }

    private fun resetSelection() {
        // selectMode is cleared before refreshCalendar below; otherwise refreshCalendar would call
        // back into resetSelection.
        selectMode = false
        requireView().findViewById<Button>(R.id.btn_selectStart_FS).text = "간 편 등 록 날 짜 선 택"
        requireView().findViewById<Button>(R.id.btn_selectStart_FS).setBackgroundColor(Color.parseColor("#86E57F"))
        requireView().findViewById<LinearLayout>(R.id.linear_scheduleCal_FS)
            .setBackgroundColor(Color.WHITE)
        selectedSchedules = null
        refreshCalendar()
        requireView().findViewById<Button>(R.id.btn_selectFinish_FS).visibility = View.GONE
    }

    private fun showInsertDialog(year: Int, month: Int, day: Int, week: Int) {
        val dat = Bundle().apply {
            putInt("inputMode", 1)
            putParcelable("schedule", createSchedule(year, month, day, week))
        }
        showInputDial(dat)
    }

    inner class BtnClick: View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id){
                R.id.btn_selectStart_FS -> toggleSelectMode()
                R.id.btn_selectFinish_FS -> openInputForSelection()
                R.id.btn_prevMonth_FS -> moveToPrevMonth()
                R.id.btn_nextMonth_FS -> moveToNextMonth()
            }
        }
    }

    inner class DayClick: AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, v: View, position: Int, id: Long) {
            // Maps the grid position back through the adapter's list to year, month and day;
            // get_Week takes a zero-based month, hence month - 1.
            val date = adapter.dayStringList[position].split("-")
            val year = date[0].toInt()
            val month = date[1].toInt()
            val day = date[2].toInt()
            val week = ClassTime.get_Week(year, month - 1, day)
            // Only the month number is compared with the shown month, so the grey cells of
            // neighbouring months are refused.
            if (scheduleCal.get(Calendar.MONTH) + 1 != month) {
                showMessage("지난달 또는 다음달 날짜의 등록은 해당 달력으로 이동 후 등록하세요.")
                return
            }
            val schedule = scheduleDao.getScheduleWithCalendar(year, month, day)
            val isAlreadyRegistered = schedule != null
            // A saved day is deleted outside select mode and refused inside it. An empty day is
            // toggled into the selection in select mode, or otherwise opened in the single-day
            // dialog.
            when {
                isAlreadyRegistered -> {
                    if (!selectMode) showDeleteDialog(schedule!!)
                    else showMessage("이미 등록된 날짜는 선택할 수 없습니다.")
                }

                else -> {
                    if (selectMode) toggleSchedule(v, year, month, day, week)
                    else showInsertDialog(year, month, day, week)
                }

            }
        }
    }

    private fun moveToNextMonth() {
        scheduleCal = ClassTime.get_nextMonth(scheduleCal)
        refreshCalendar()
    }

    /**
     * Invoked by the dialog after a many-day insert; it clears the selection and redraws.
     */
    override fun onScheduleInsertComplete() {
        resetSelection()
    }

    private fun moveToPrevMonth() {
        scheduleCal = ClassTime.get_prevMonth(scheduleCal)
        refreshCalendar()
    }

    /**
     * Tax is taken on the given total. When enableInsure is 1, the four insurance amounts are
     * summed only for the enabled flags and also subtracted. Example: if getTax gave 33,000 on
     * 1,000,000 and only items 0 and 2 are enabled at 45,000 and 35,000, insurance shows 80,000
     * and after-tax shows 887,000.
     */
    private fun updateTaxInfo(total: Int) {
        val taxAmount = ClassTax.getTax(total)
        requireView().findViewById<TextView>(R.id.text_expectTax_DE).text =
            "${ClassChange.getKorMoney(taxAmount)} 원"
        val afterTax = total - taxAmount
        if (PreferenceUtil.enableInsure == 1) {
            val insures = ClassTax.fourInsurance(total)
            val insureTotal = (if (PreferenceUtil.enableInsure1) insures[0] else 0) +
                    (if (PreferenceUtil.enableInsure2) insures[1] else 0) +
                    (if (PreferenceUtil.enableInsure3) insures[2] else 0) +
                    (if (PreferenceUtil.enableInsure4) insures[3] else 0)
            requireView().findViewById<TextView>(R.id.text_insure_DE).text =
                "${ClassChange.getKorMoney(insureTotal)} 원"
            requireView().findViewById<TextView>(R.id.text_afterTax_DE).text =
                "${ClassChange.getKorMoney(afterTax - insureTotal)} 원"
        } else {
            requireView().findViewById<TextView>(R.id.text_afterTax_DE).text =
                "${ClassChange.getKorMoney(afterTax)} 원"
        }
        requireView().findViewById<LinearLayout>(R.id.linear_tax_DE).visibility = View.VISIBLE
    }

    /**
     * Builds the (year, month) pairs the DAO totals over, and writes the period's start and end
     * labels as a side effect. It works on a clone, so adding a month leaves scheduleCal
     * unchanged. A start day other than 1 yields two pairs: shown month 12 with start day 25 gives
     * (Y, 12) and (Y + 1, 1), because Calendar.add rolls the year. Start day 1 yields one pair
     * ending on the month's actual last day, for example 29 for February of a leap year.
     */
    private fun getSelectedPeriods(): ArrayList<Pair<Int, Int>> {
        val tempCal = scheduleCal.clone() as Calendar
        val periods = ArrayList<Pair<Int, Int>>()
        val isMonthlyCycle = KinmuUtil.userData.startDay != 1

        if (isMonthlyCycle) {
            // 기준일이 1일이 아닌 경우: 이번 달 기준일부터 다음 달 기준일까지
            val currentPeriod = getYearMonth(tempCal)
            periods.add(Pair(currentPeriod.first, currentPeriod.second))
            requireView().findViewById<TextView>(R.id.text_startDate_DE).text =
                "${currentPeriod.first}년 ${currentPeriod.second}월 ${KinmuUtil.userData.startDay}일"

            tempCal.add(Calendar.MONTH, 1)
            val nextPeriod = getYearMonth(tempCal)
            periods.add(Pair(nextPeriod.first, nextPeriod.second))
            requireView().findViewById<TextView>(R.id.text_endDate_DE).text =
                "${nextPeriod.first}년 ${nextPeriod.second}월 ${KinmuUtil.userData.startDay}일"
        } else {
            // 기준일이 1일인 경우: 이번 달 1일부터 말일까지
            val currentPeriod = getYearMonth(tempCal)
            periods.add(Pair(currentPeriod.first, currentPeriod.second))
            requireView().findViewById<TextView>(R.id.text_startDate_DE).text =
                "${currentPeriod.first}년 ${currentPeriod.second}월 ${KinmuUtil.userData.startDay}일"
            requireView().findViewById<TextView>(R.id.text_endDate_DE).text =
                "${currentPeriod.first}년 ${currentPeriod.second}월 ${tempCal.getActualMaximum(
                    Calendar.DAY_OF_MONTH)}일"
        }
        return periods
    }


    /**
     * Calendar months are zero-based, so +1 gives 1..12, the numbering used in the date strings
     * and schedules.
     */
    private fun getYearMonth(cal: Calendar) = Pair(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)


    /**
     * The day count is always written to data1 first; base-pay mode then overwrites data1 with the
     * fixed monthly pay. Pay types other than the three listed leave the second field and the
     * expected pay untouched.
     */
    private fun refreshSummary() {
        val total = scheduleDao.getMonthTotal(getSelectedPeriods())
        requireView().findViewById<TextView>(R.id.text_custom_data1_DE).text = "${total.count}일"

        when (KinmuUtil.userData.payType) {
            PAY_TYPE_TIME_PAY -> {
                requireView().findViewById<TextView>(R.id.text_custom_title2_DE).text = "시간"
                requireView().findViewById<TextView>(R.id.text_custom_data2_DE).text = total.monthTime
                requireView().findViewById<TextView>(R.id.text_expectPay_DE).text =
                    ClassChange.getKorMoney(total.monthPay + total.extraPay) + " 원"
            }

            PAY_TYPE_MAN_HOUR -> {
                requireView().findViewById<TextView>(R.id.text_custom_title2_DE).text = "공수"
                requireView().findViewById<TextView>(R.id.text_custom_data2_DE).text = total.manHour
                requireView().findViewById<TextView>(R.id.text_expectPay_DE).text =
                    ClassChange.getKorMoney(total.monthPay + total.extraPay) + " 원"
            }

            PAY_TYPE_BASE_PAY -> {

                // A missing baseTriple shows "00:00" in all three fields.
                requireView().findViewById<TextView>(R.id.text_extend_FS).text =
                    total.baseTriple?.first ?: "00:00"
                requireView().findViewById<TextView>(R.id.text_night_FS).text =
                    total.baseTriple?.second ?: "00:00"
                requireView().findViewById<TextView>(R.id.text_holiday_FS).text =
                    total.baseTriple?.third ?: "00:00"

                requireView().findViewById<TextView>(R.id.text_custom_title1_DE).text = "기본급여"
                requireView().findViewById<TextView>(R.id.text_custom_data1_DE).text =
                    ClassChange.getKorMoney(KinmuUtil.userData.baseMonthPay) + " 원"

                requireView().findViewById<TextView>(R.id.text_custom_title2_DE).text = "수당합계"
                requireView().findViewById<TextView>(R.id.text_custom_data2_DE).text =
                    ClassChange.getKorMoney(total.monthPay + total.extraPay) + " 원"

                requireView().findViewById<TextView>(R.id.text_expectPay_DE).text =
                    ClassChange.getKorMoney(KinmuUtil.userData.baseMonthPay + total.monthPay + total.extraPay) + " 원"
            }
        }

        // The taxable amount is monthPay plus extraPay only, so in base-pay mode the base monthly
        // pay is not included.
        if (PreferenceUtil.enableTax == 1) {
            updateTaxInfo(total.monthPay + total.extraPay)
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_tax_DE).visibility = View.GONE
        }
    }

    /**
     * Entering select mode starts a new empty list and shows the finish button; pressing again
     * leaves through resetSelection, which discards the selection.
     */
    private fun toggleSelectMode() {
        if (!selectMode) {
            selectMode = true
            requireView().findViewById<Button>(R.id.btn_selectStart_FS).text = "취 소"
            requireView().findViewById<Button>(R.id.btn_selectStart_FS).setBackgroundColor(Color.parseColor("#FF9090"))
            requireView().findViewById<LinearLayout>(R.id.linear_scheduleCal_FS)
                .setBackgroundColor(Color.parseColor("#BDFF12"))
            UserMessage.showToast(
                activity,
                "날짜선택 후 완료버튼을 누르세요.",
                Toast.LENGTH_SHORT,
            )
            selectedSchedules = ArrayList()
            requireView().findViewById<Button>(R.id.btn_selectFinish_FS).visibility = View.VISIBLE
        } else {
            resetSelection()
        }
    }

    /**
     * Checks the cached preset list in KinmuUtil for the user's pay type; an empty list or an
     * unknown type shows a notice instead of the dialog.
     */
    private fun showInputDial(bundle: Bundle) {
        val payListSize = when (KinmuUtil.userData.payType) {
            PAY_TYPE_TIME_PAY -> KinmuUtil.dayPayList.size
            PAY_TYPE_MAN_HOUR -> KinmuUtil.manHourList.size
            PAY_TYPE_BASE_PAY -> KinmuUtil.basePayList.size
            else -> 0
        }

        if (payListSize > 0) {
            val fm = fragmentManager
            val ft = fm!!.beginTransaction()
            // Any dialog already under the "auto" tag is removed in the same transaction, so only
            // one is shown.
            val prev = fm.findFragmentByTag("auto")
            if (prev != null) ft.remove(prev)
            ft.addToBackStack(null)
            // 부모 프래그먼트(this) 전달: 콜백으로 추가 완료 처리 수신
            FragmentInputSchedule(this).apply { arguments = bundle }.show(ft, "auto")
        } else {
            UserMessage.showTitleMessageDialog(
                context,
                "알림",
                "등록된 일급 설정이 없습니다.",
            )
        }
    }

    companion object {
        /**
         * The live screen that FragmentInputSchedule refreshes; it is set in onCreate.
         */
        var instance: FragmentSchedule? = null
    }

    private fun showMessage(message: String) {
        UserMessage.showToast(
            activity,
            message,
            Toast.LENGTH_SHORT,
        )
    }

    private lateinit var adapter: AdapterSchedule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        val currentYear = CalendarUtil.yearToday
        val currentMonth = CalendarUtil.monthToday
        // A clone, so navigating on this screen leaves CalendarUtil.mainCalendar untouched.
        scheduleCal = (CalendarUtil.mainCalendar.clone() as Calendar)
        // A shared adapter in KinmuUtil is reused. Otherwise a new one is built on scheduleCal,
        // which becomes its reference month for the start-day highlight.
        adapter = KinmuUtil.scheduleAdapter
            ?: AdapterSchedule(requireActivity(), scheduleCal)
        scheduleDao = ScheduleDao(requireActivity())
    }

    override fun onDestroy() {
        // Cleared only if it still points here, so a newer instance created before this one is
        // destroyed stays reachable.
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_schdule, container, false)
    }

    fun onHideKeyboard() {
        val imm = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // hideSoftInputFromWindow needs a window token, taken here from the focused view.
        val view = requireActivity().currentFocus!!

        imm.hideSoftInputFromWindow(
            view.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the DAO each time the screen returns, for example after the dialog closes.
        refreshCalendar()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_prevMonth_FS))
        requireView().findViewById<Button>(R.id.btn_prevMonth_FS).setOnClickListener(BtnClick())
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_nextMonth_FS))
        requireView().findViewById<Button>(R.id.btn_nextMonth_FS).setOnClickListener(BtnClick())
        requireView().findViewById<Button>(R.id.btn_selectStart_FS).setOnClickListener(BtnClick())
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_selectFinish_FS))
        requireView().findViewById<Button>(R.id.btn_selectFinish_FS).setOnClickListener(BtnClick())
        requireView().findViewById<Button>(R.id.btn_selectFinish_FS).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_alarmInfo_FS).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.text_alarmTime_FS).setBackgroundColor(Color.parseColor("#ffffffff"))
        requireView().findViewById<TextView>(R.id.text_alarmTime_FS).text = "알림설정을 사용중이지 않습니다."

        if (PreferenceUtil.enableTax == 1) requireView().findViewById<LinearLayout>(R.id.linear_tax_DE).visibility =
            View.VISIBLE

        if (KinmuUtil.userData.payType != PAY_TYPE_BASE_PAY)
            requireView().findViewById<LinearLayout>(R.id.linear_base_pay_FS).visibility = View.GONE

        val linearScheduleCal = requireView().findViewById<LinearLayout>(R.id.linear_scheduleCal_FS)

        // Grid rows need the container's measured height, which is known only after layout. The
        // listener keeps firing until that height is positive, then removes itself.
        linearScheduleCal.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {

                if (linearScheduleCal.height > 0) {
                    linearScheduleCal.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }

                // Example: a 1200 px container minus a 60 px weekday header minus 3.5 dp (7 px at
                // density 2) gives 1133 px, so with 5 rows each cell is 226 px.
                adapter.parentHeigh =
                    linearScheduleCal.height - requireView().findViewById<LinearLayout>(R.id.linear_week_FS).height -
                    DeviceUtil(requireActivity()).dpToPx(3.5f)  // 여분 차감
                // The adapter is attached only here, after parentHeigh is set, so even the first
                // getView has a height.
                requireView().findViewById<GridView>(R.id.grid_Schedule_FS).adapter = adapter
                requireView().findViewById<GridView>(R.id.grid_Schedule_FS).onItemClickListener =
                    DayClick()
                Handler(Looper.getMainLooper()).postDelayed(
                    { // 색상 강제 변경
                        this@FragmentSchedule.view?.findViewById<GridView>(R.id.grid_Schedule_FS)
                            ?.setBackgroundColor(Color.parseColor("#bdbdbd"))
                    }, 100
                )
            }
        })
        // Runs at once, before the layout callback; the grey set 100 ms after layout then replaces
        // this white.
        requireView().findViewById<GridView>(R.id.grid_Schedule_FS).setBackgroundColor(Color.WHITE)
    }


    override fun onLongClick(v: View): Boolean {
        return true
    }

    fun refreshCalendar() {
        // Any open selection is dropped before a redraw; resetSelection comes back here with
        // selectMode already false.
        if (selectMode) resetSelection()
        val month =
            scheduleCal.get(Calendar.YEAR).toString() + "년 " + (scheduleCal.get(Calendar.MONTH) + 1)
                .toString() + "월 근무일정"
        requireView().findViewById<TextView>(R.id.text_monthInfo_FS).text =
            month
        // Rebuilds the grid entries for scheduleCal before notifying, then recomputes the summary.
        adapter.setDates(scheduleCal)
        adapter.notifyDataSetChanged()
        refreshSummary()
    }
}
