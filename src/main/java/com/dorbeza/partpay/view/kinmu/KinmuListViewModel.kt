/*
 * Loads the work records for the period CalendarUtil currently points at and turns them into
 * observable display strings and LiveData events for a monthly work log. Month navigation moves
 * CalendarUtil first, then calls setKinmuData, which posts the list and runs updatePayInfo to fill
 * the fields for the user's pay type. When the list-bottom preference is on, updateTaxInfo
 * subtracts tax and the chosen insurance amounts. monthDayPay and maegariPay hold the last loaded
 * totals, which showTax sends later, and navigation may also refresh the main fragment through
 * FragmentKinmuMain.instance.
 */
package com.dorbeza.partpay.view.kinmu

import android.app.Application
import android.util.Log

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

import com.dorbeza.partpay.common.SingleLiveData
import com.dorbeza.partpay.extention.toBool
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.CalendarDisplay
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.TotalUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTax

import java.text.DecimalFormat

class KinmuListViewModel(app : Application) : AndroidViewModel(app) {
    private val repository : KinmuRepository = KinmuRepository(app)
    /**
     * Groups thousands, so 1234567 formats as "1,234,567".
     */
    val commas : DecimalFormat = DecimalFormat("#,###")

    // 년 월을 설정하고 그 해당 기간의 근무기록을 불러온다
    fun setMonthData(year : Int, month : Int) {
        // setKinmuData takes no period argument, so the calendar must be moved before it runs.
        CalendarUtil.setMonthDate(year, month)
        setKinmuData()
    }

    // 다음달 달력 보여준다
    fun setNextMonth() {
        CalendarUtil.setNextMonth()
        setKinmuData()

        // The main fragment's dates and total are refreshed when the start day is 1 or the display
        // setting is not THIS_MONTH; otherwise only this list is reloaded.
        if (KinmuUtil.userData.getStartDay() == 1) {
            FragmentKinmuMain.instance?.viewModel?.setDates()
            FragmentKinmuMain.instance?.refreshTotal()
        } else if (PreferenceUtil.calendarDisplay != CalendarDisplay.THIS_MONTH.value) {
            FragmentKinmuMain.instance?.viewModel?.setDates()
            FragmentKinmuMain.instance?.refreshTotal()
        }
    }

    // 이전달 달력 보여준다
    fun setPrevMonth() {
        CalendarUtil.setPrevMonth()
        setKinmuData()

        // Same refresh rule as setNextMonth.
        if (KinmuUtil.userData.getStartDay() == 1) {
            FragmentKinmuMain.instance?.viewModel?.setDates()
            FragmentKinmuMain.instance?.refreshTotal()
        } else if (PreferenceUtil.calendarDisplay != CalendarDisplay.THIS_MONTH.value) {
            FragmentKinmuMain.instance?.viewModel?.setDates()
            FragmentKinmuMain.instance?.refreshTotal()
        }
    }

    // 오늘 날짜로 달력을 되돌린다
    fun resetMonth() {
        CalendarUtil.resetCalendar()
        setKinmuData()
        // Unlike month stepping, a reset always refreshes the main fragment.
        FragmentKinmuMain.instance?.viewModel?.setDates()
        FragmentKinmuMain.instance?.refreshTotal()
    }

    /**
     * SingleLiveData fields carry the loaded list, tax request and clicked record to observers.
     */
    val monthLiveData = SingleLiveData<ArrayList<Kinmu>>()
    val taxLiveData = SingleLiveData<Pair<Int, Int>>()
    val kinmuLiveData = SingleLiveData<Kinmu>()

    /**
     * Set from the daily total, but replaced with the man-hour total when the pay type is 1.
     */
    private var monthDayPay : Int = 0
    var maegariPay : Int = 0

    val monthPay = ObservableField("")
    val monthCount = ObservableField("")
    val timeTitle = ObservableField("")
    val countTitle = ObservableField("")
    val monthTime = ObservableField("")
    val monthTitle = ObservableField("")
    val extendTime = ObservableField("")
    val nightTime = ObservableField("")
    val holidayTime = ObservableField("")
    val payTax = ObservableField("")
    val payInsure = ObservableField("")
    val exceptTaxPay = ObservableField("")

    // 급여 형태에 따른 표시 데이터
    val isShowtimeInfo = ObservableBoolean(false)
    val isShowManhour = ObservableBoolean(false)
    val weekDayManhour = ObservableField("")
    val weekEndManhour = ObservableField("")

    // 설정된 기록정보를 가져온다
    fun setKinmuData() {
        val d = repository.getKinmuData()
        monthLiveData.postValue(d)
        updatePayInfo(d)

        monthTitle.set(CalendarUtil.getKinmuInfoText() + " 근무일지")
    }

    // 해당 되는 기간의 정보를 표시한다
    private fun updatePayInfo(list : ArrayList<Kinmu>) {
        monthDayPay = TotalUtil.getMonthDayPay(list)
        TotalUtil.getExtraPay(list)
        TotalUtil.sumExtraPayLink(list)

        maegariPay = TotalUtil.getMaegari(list)

        countTitle.set("근무일수")
        monthCount.set("${TotalUtil.getWorkCount(list)}일")

        // Pay type 2 shows the extra-time block and type 1 the man-hour block; type 0 shows
        // neither.
        isShowtimeInfo.set(KinmuUtil.userData.getPayType() == 2)
        isShowManhour.set(KinmuUtil.userData.getPayType() == 1)

        when(KinmuUtil.userData.getPayType()) {
            0 -> {
                timeTitle.set("근무시간")
                monthTime.set(TotalUtil.getWorkTime(list))
            }
            1 -> {
                timeTitle.set("공수합계")
                val manhour = TotalUtil.getManHourWeek(list)
                weekDayManhour.set("${manhour.first}")
                weekEndManhour.set("${manhour.second}")
                monthTime.set("${TotalUtil.getMonthManhour(list)}")
                // For man-hour pay, the shown pay and the tax base come from the man-hour
                // calculation.
                monthDayPay = TotalUtil.getManHourMonthDayPay(list)
            }
            2 -> {
                // For pay type 2 the count and time slots are reused to show base pay and
                // allowance totals.
                countTitle.set("기본급여")
                monthCount.set("${ClassChange.getKorMoney(TotalUtil.getBasePay(list))} 원")

                timeTitle.set("수당합계")
                monthTime.set("${ClassChange.getKorMoney(TotalUtil.getTotalBaseExtraPay(list))} 원")

                extendTime.set(TotalUtil.getBaseExtraTime(list, 1).toString().ifEmpty { "" })
                nightTime.set(TotalUtil.getBaseExtraTime(list, 2).toString().ifEmpty { "" })
                holidayTime.set(TotalUtil.getBaseExtraTime(list, 3).toString().ifEmpty { "" })
            }
        }

        monthPay.set("${ClassChange.getKorMoney(monthDayPay)}원")

        // Example: pay 2,000,000 and maegari 300,000 give tax on 1,700,000, and updateTaxInfo then
        // subtracts -300,000, so the shown net is 1,700,000 minus tax and insurance plus 300,000.
        if (PreferenceUtil.enableListBottom.toBool()) updateTaxInfo(monthDayPay - maegariPay, -maegariPay)
    }

    // 아이템 클릭 작업
    fun itemClick(position : Int) {
        // Throws when no list has been posted yet or the position is out of range.
        kinmuLiveData.value = monthLiveData.value!![position]
    }

    // 세금에 대한 작업
    fun showTax() {
        // 만일 세금항목 체크되면 세금액 보여준다
        if (PreferenceUtil.enableTax == 1) {
            // Sends the raw totals, not the maegari-adjusted amount used for the bottom summary.
            taxLiveData.value = Pair(monthDayPay, maegariPay)
        }
    }

    // 세금 관련 항목 업데이트
    private fun updateTaxInfo(monthPay : Int, maegariPay : Int) {
        Log.d("good", "setTax monthPay = $monthPay")

        // Tax is computed on the amount passed in, which already has maegari removed.
        val tax = ClassTax.getTax(monthPay)
        Log.d("good", "setTax tax = $tax")
        var resultMonthPay = monthPay - tax
        payTax.set("${commas.format(tax)}원")

        // Insurance reads 0 unless the insurance setting is enabled below.
        payInsure.set("0원")

        // 4대보험도 설정했을 경우 보험액도 월급에서 빼준다
        if (PreferenceUtil.enableInsure == 1) {
            val fourInsure = ClassTax.fourInsurance(monthPay)
            var insurePay = 0
            // Each of the four flags adds the matching element, indexes 0 to 3, of the
            // fourInsurance result.
            insurePay += if (PreferenceUtil.enableInsure1) fourInsure[0] else 0
            insurePay += if (PreferenceUtil.enableInsure2) fourInsure[1] else 0
            insurePay += if (PreferenceUtil.enableInsure3) fourInsure[2] else 0
            insurePay += if (PreferenceUtil.enableInsure4) fourInsure[3] else 0
            payInsure.set("${commas.format(insurePay)}원")

            Log.d("good", "setTax insurePay = $insurePay")
            resultMonthPay = resultMonthPay - insurePay
        }

        Log.d("good", "setTax resultMonthPay = $resultMonthPay")
        // Subtracting the maegariPay parameter, which is negative when called from updatePayInfo,
        // adds maegari back to the net.
        exceptTaxPay.set("${commas.format(resultMonthPay - maegariPay)}원")
    }
}
