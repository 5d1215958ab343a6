/*
 * Drives the work calendar screen. setDates fills the grid's date strings according to the saved
 * display mode and flips isScroll so the bound scroll view jumps to the bottom. It then has
 * setData reload the month's records and rebuild the summary texts. Month navigation first moves
 * CalendarUtil's current month and then calls setDates, so every later read sees the new month.
 * The two binding adapters in the companion object push isScroll and thisDates into the views.
 */
package com.dorbeza.partpay.view.kinmu

import android.app.Application
import android.view.View
import android.widget.ScrollView

import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

import com.dorbeza.partpay.common.ResourceString
import com.dorbeza.partpay.contract.MessageType
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.CalendarDisplay
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.ExpandableHeightGridView
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.TotalUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.view.daypay.PAY_TYPE_BASE_PAY
import com.dorbeza.partpay.view.daypay.PAY_TYPE_MAN_HOUR
import com.dorbeza.partpay.view.daypay.PAY_TYPE_TIME_PAY

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.Calendar

const val TITLE_BASEPAY = "기본급여"
const val TITLE_EXTRAPAY = "수당등록"
const val TITLE_MAEGARI = "가불등록"

class KinmuMainViewModel(application: Application) : AndroidViewModel(application) {

    private val kinmuRepository = KinmuRepository(application)

    val date = ObservableField<String>()
    val thisDates = ObservableArrayList<String>()
    val isScroll = ObservableField<Boolean>(false)
    val kinmuUiLiveData = PublishSubject.create<Any>()
    val memoUiLiveData = PublishSubject.create<Calendar>()
    val messageLiveData = PublishSubject.create<Pair<ResourceString, MessageType>>()

    val monthPay = ObservableField<String>("")
    val monthCount = ObservableField<String>("")
    val monthTime = ObservableField<String>("")
    val monthTitle = ObservableField<String>("")
    val monthBaseInfo = ObservableField<String>("")

    /**
     * Filled on each setData call from the repository; reading it before the first setDates or
     * setData call throws because it is lateinit.
     */
    lateinit var kinmuData:ArrayList<Kinmu>

    fun resetCalendar() {
        setDates()
    }

    fun setData(){

        monthTitle.set(CalendarUtil.getKinmuInfoText())
        kinmuData = kinmuRepository.getKinmuData()

        monthCount.set("근무 ${TotalUtil.getWorkCount(kinmuData)}일")
        // 알바 정보에 맞게 월급계산이 다르므로. 나누어 처리해준다.
        val payType = KinmuUtil.userData.payType
        when (payType) { // 급여설정 상태에 따라 월 급여합산방식이 바뀌므로 나누어준다.
            // Both hourly modes share this branch, and the inner test chooses time totals with day
            // pay or man-hour totals with man-hour pay. monthTime is set only here, and
            // monthBaseInfo only in the base-pay branch, so after the pay type changes the other
            // field keeps its last text.
            PAY_TYPE_TIME_PAY, PAY_TYPE_MAN_HOUR-> {
                if ( payType == PAY_TYPE_TIME_PAY) {
                    monthTime.set("시간 ${TotalUtil.getWorkTime(kinmuData)}")
                    monthPay.set("${ClassChange.getKorMoney(TotalUtil.getMonthDayPay(kinmuData))}원")
                } else {
                    monthTime.set("공수  ${TotalUtil.getMonthManhour(kinmuData)}")
                    monthPay.set("${ClassChange.getKorMoney(TotalUtil.getManHourMonthDayPay(kinmuData))}원")
                }
            }
            PAY_TYPE_BASE_PAY -> {
                monthBaseInfo.set(TotalUtil.getBaseExtraTime(kinmuData))
                monthPay.set("${ClassChange.getKorMoney(TotalUtil.getMonthDayPay(kinmuData))}원")
            }
            else -> monthPay.set("${ClassChange.getKorMoney(0)}원")
        }

    }

    fun setDates() {
        // Cleared first so each call rebuilds the grid from scratch; if the saved display value
        // matches neither mode, the grid stays empty.
        thisDates.clear()
        val isDisplayType = PreferenceUtil.calendarDisplay
        if (isDisplayType == CalendarDisplay.THIS_MONTH.value) {
            thisDates.addAll(CalendarUtil.getThisDates())
        } else if (isDisplayType == CalendarDisplay.PREV_THIS_MONTH.value) {
            val prevDates = CalendarUtil.getPrevDates()
            thisDates.addAll(prevDates)
            val resetDates = CalendarUtil.getThisDates()
            // The previous-month list may already end with the week row that holds this month's
            // first grid date. In that case the first seven entries (one week) are dropped so the
            // row is not shown twice. For example, if the previous dates end with a row containing
            // resetDates[0], only resetDates[7] onward are appended.
            if (prevDates.indexOf(resetDates[0]) != -1) {
                thisDates.addAll(resetDates.copyOfRange(7, resetDates.size))
            } else {
                thisDates.addAll(resetDates)
            }
        }
        // ObservableField only notifies when the new value differs, so flipping the flag makes the
        // scroll binding rerun on every rebuild; the value itself carries no meaning.
        isScroll.set(!isScroll.get()!!)
        setData()
        // Runs last, so it replaces any text set before the rebuild, including the today text that
        // setToday sets.
        date.set(CalendarUtil.getMonthInfoText())
    }

    /**
     * Order matters: CalendarUtil's month must change before setDates reads it, and refreshTotal
     * runs only after the reload. The list fragment is reloaded when startDay is 1, and otherwise
     * only when the display mode is not THIS_MONTH.
     */
    fun setNextMonth() {
        CalendarUtil.setNextMonth()
        setDates()
        FragmentKinmuMain.instance?.refreshTotal()

        if (KinmuUtil.userData.startDay == 1) { // 시작일이 1일인 알바의 경우.. 항상 리스트 표시되는 월을 바꾸도록 한다.
            FragmentKinmuList.instance?.listViewModel?.setKinmuData()
        } else {
            if (PreferenceUtil.calendarDisplay != CalendarDisplay.THIS_MONTH.value) {
                FragmentKinmuList.instance?.listViewModel?.setKinmuData()
            }
        }
    }

    /**
     * Same steps as setNextMonth, moving one month back, with the same reload order and list rule.
     */
    fun setPrevMonth() {
        CalendarUtil.setPrevMonth()
        setDates()
        FragmentKinmuMain.instance?.refreshTotal()

        if (KinmuUtil.userData.startDay == 1) {
            FragmentKinmuList.instance?.listViewModel?.setKinmuData()
        } else {
            if (PreferenceUtil.calendarDisplay != CalendarDisplay.THIS_MONTH.value) {
                FragmentKinmuList.instance?.listViewModel?.setKinmuData()
            }
        }
    }

    fun setToday() {
        CalendarUtil.resetCalendar()
        date.set(CalendarUtil.getTodayInfoText())
        resetCalendar()
    }

    companion object {

        private fun scrollToBottom(scrollView: ScrollView) {
            scrollView.fullScroll(View.FOCUS_DOWN)
        }

        @JvmStatic
        @BindingAdapter("bind:scroll")
        fun setBindScroll(scrollView: ScrollView, isScroll: ObservableField<Boolean>) {
            scrollView.post { scrollToBottom(scrollView) }
        }

        @JvmStatic
        @BindingAdapter("bind:thisMonth")
        fun setBindThisMonth(gridView: ExpandableHeightGridView, dateStrings: ObservableArrayList<String>) {
            // The adapter is created once per grid and then reused; later calls only swap in the
            // new list and notify it.
            var thisAdapter = gridView.adapter as? AdapterThisCalendar
            if ( thisAdapter == null ) {
                thisAdapter = AdapterThisCalendar(gridView.context)
                gridView.adapter = thisAdapter
            }
            thisAdapter.dateStrings = dateStrings
            thisAdapter.notifyDataSetChanged()
        }
    }
}
