/*
 * Backs the pay-settings screen. It writes the chosen pay type, start day, unit price and year
 * count through PlaceDao, reloads the shared KinmuUtil state with resetPlaceInfo, then pushes
 * display strings into the observable fields and DayPay rows into listData. Reads of
 * KinmuUtil.userData must come after resetPlaceInfo, or they show the values from before the
 * write. Input errors go out through messageLiveData, and kinmu fragments are refreshed through
 * their static instances when those exist.
 */
package com.dorbeza.partpay.view.daypay

import android.app.Application
import android.util.Log

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

import com.dorbeza.partpay.common.SingleLiveData
import com.dorbeza.partpay.model.dao.KinmuDao
import com.dorbeza.partpay.model.dao.PlaceDao
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.repository.ExtraPayRepository
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain

//[MVVM] VIEW - ViewModel
class SetDayPayViewModel (app: Application) : AndroidViewModel(app) {

    val app = app

    /**
     * Rows shown by the list; both setList overloads clear it before adding.
     */
    val listData = ObservableArrayList<DayPay>()
    private val dayPayRepository = DayPayRepository(app)
    private val exPayRepository = ExtraPayRepository(app)

    private val placeDao = PlaceDao(app)
    private val kinmuDao = KinmuDao(app)

    /**
     * Holds the rows from the last setList() load. deleteDayPay indexes into this list rather than
     * listData, and the setList(ArrayList) overload leaves it unchanged.
     */
    lateinit var dayPayList : ArrayList<DayPay>

    /**
     * Carries the error texts posted by setUnitPrice and setYearCount so the view can show them.
     */
    val messageLiveData = SingleLiveData<String>()

    val startDay = ObservableField<String>("")
    val startEnd = ObservableField<String>("")
    val payType = ObservableField<String>("")
    val listType = ObservableField<String>("")
    val startPay = ObservableField<String>("")
    val yearPay = ObservableField<String>("")
    val baseInfo1 = ObservableField<String>("")
    val baseInfo2 = ObservableField<String>("")
    val baseInfo3 = ObservableField<String>("")
    val unitPrice = ObservableField<String>("")

    /**
     * resetPlaceInfo must run first so that setList and setPayType read the newly stored payType.
     * After that, any live kinmu fragments recompute their totals.
     */
    private fun refreshDisplay() {
        Log.d("good", "refreshDisplay")
        KinmuUtil.resetPlaceInfo()
        setList()
        setPayType()
        if(FragmentKinmuMain.instance != null) FragmentKinmuMain.instance!!.refreshTotal()
        if(FragmentKinmuList.instance != null) FragmentKinmuList.instance!!.refreshTotal()
    }

    private fun updateBaseInfo() {

        baseInfo1.set("시급 " + ClassChange.getKorMoney(KinmuUtil.userData.baseTimePay))
        // Example: a baseTimePay of 10000 passes 80000 (baseTimePay times 8) to getKorMoney.
        baseInfo2.set("일급 " + ClassChange.getKorMoney(KinmuUtil.userData.baseTimePay*8f))
        baseInfo3.set("연차일수 " + KinmuUtil.userData.baseYearCount)
    }

    fun addBasePay(){
        // Adds an extra entry of baseMonthPay. resetCalender is set first, so the flag is already
        // true when refreshScreen runs.
        kinmuDao.addKinmuExtra(KinmuUtil.userData.baseMonthPay,"기본급여","기본급여")
        if(FragmentKinmuList.instance != null) FragmentKinmuList.instance!!.resetCalender = true
        // Both the flag and refreshScreen are skipped when FragmentKinmuList.instance is null.
        FragmentKinmuList.instance?.refreshScreen()
    }

    fun addYearPay(){
        // Follows the same sequence as addBasePay, but takes the amount from KinmuUtil.getYearPay.
        kinmuDao.addKinmuExtra(KinmuUtil.getYearPay(),"연차수당","연차수당")
        if(FragmentKinmuList.instance != null) FragmentKinmuList.instance!!.resetCalender = true
        FragmentKinmuList.instance?.refreshScreen()
    }

    /**
     * position must be an index into dayPayList as loaded by the last setList() call.
     */
    fun deleteDayPay(position : Int){
        dayPayRepository.deleteDayPay(dayPayList[position])
        setList()
    }

    fun setList() {

        listData.clear()

        // The stored pay type picks the loader for KinmuUtil.placeName. Any other value keeps the
        // previously loaded dayPayList.
        dayPayList = when(KinmuUtil.userData.payType) {
            PAY_TYPE_TIME_PAY -> dayPayRepository.getDayPaySet(KinmuUtil.placeName)
            PAY_TYPE_MAN_HOUR -> dayPayRepository.getManHourSet(KinmuUtil.placeName)
            PAY_TYPE_BASE_PAY -> dayPayRepository.getBasePaySet(KinmuUtil.placeName)
            else -> {
                dayPayList
            }
        }

        listData.addAll(dayPayList)
    }

    fun setList(dayPayList: ArrayList<DayPay>) {
        listData.clear()
        listData.addAll(dayPayList)
    }

    /**
     * Stores the type under the key pay_type, then redraws everything through refreshDisplay.
     */
    fun setPayType(type : Int){
        placeDao.updatePlaceInfo("pay_type", type)
        refreshDisplay()
    }

    fun setStartDay(input : String) {

        // Empty input becomes day 1: "" stores 1 and "25" stores 25. Non-numeric text makes toInt
        // throw NumberFormatException, which is not caught here.
        val newDay = if(input.isEmpty()) 1 else input.toInt()
        placeDao.updatePlaceInfo("startDay",newDay)
        KinmuUtil.resetPlaceInfo()

        startDay.set("매월 " + KinmuUtil.userData.startDay)

        // Rebuilds the calendar from the reloaded start day before the list fragment is told to
        // refresh.
        CalendarUtil.setKinmuCalendar()

        // FragmentKinmuList.instance must be non-null here, because !! throws otherwise.
        FragmentKinmuList.instance!!.resetCalender = true
        FragmentKinmuList.instance!!.refreshScreen()
        // setStartEnd replaces the text set above with the suffixed form and updates the period
        // string.
        setStartEnd()
    }

    fun setStartEnd() {
        startDay.set("매월 " + KinmuUtil.userData.startDay + " 일")
        startEnd.set(CalendarUtil.getStartEndString())
    }

    fun setUnitPrice(input : String) {

        // Example: "12000" stores 12000 as unit_price, shows getKorMoney(12000), inserts default
        // man-hour rows and reloads the list. "12a" and "" only post a message.
        if(input.isNotEmpty()){
            try {
                val price = input.toInt()
                placeDao.updatePlaceInfo("unit_price",price)
                KinmuUtil.resetPlaceInfo()

                unitPrice.set(ClassChange.getKorMoney(price))
                // Runs after resetPlaceInfo, so KinmuUtil already holds the new price when the
                // man-hour rows are inserted and reloaded.
                dayPayRepository.insertDefaultManHour()
                KinmuUtil.resetManHourData()

                setList()

            }catch (e : NumberFormatException){
                messageLiveData.setValue("숫자만 입력하세요.")
            }
        }else{
            messageLiveData.setValue("단가가 입력되지 않았습니다.")
        }
    }

    fun setYearCount(input : String) {

        if(input.isNotEmpty()){

            try {
                // Only base_year_count is written. yearPay is then recomputed from the reloaded
                // data through KinmuUtil.getYearPay.
                val yearCount = input.toInt()
                placeDao.updatePlaceInfo("base_year_count",yearCount)
                KinmuUtil.resetPlaceInfo()

                baseInfo3.set("연차일수 " + KinmuUtil.userData.baseYearCount)

                yearPay.set(ClassChange.getKorMoney(KinmuUtil.getYearPay()))
            }catch (e : NumberFormatException){
                messageLiveData.setValue("숫자만 입력하세요.")
            }

        }else{
            messageLiveData.setValue("기본급여가 입력되지 않았습니다.")
        }
    }

    fun setPayType(){

        // There is no else branch, so a payType outside the three constants leaves every field as
        // it was. Only the base-pay branch fills startPay, yearPay and the baseInfo fields.
        when(KinmuUtil.userData.payType){
            PAY_TYPE_TIME_PAY-> {
                payType.set("시급")
                listType.set("일 급 설 정")
            }
            PAY_TYPE_MAN_HOUR-> {
                payType.set("공수")
                listType.set("공 수 설 정")
                unitPrice.set(ClassChange.getKorMoney(KinmuUtil.userData.unitPrice))
            }

            PAY_TYPE_BASE_PAY-> {
                payType.set("기본급")
                listType.set("기 본 급 설 정")
                startPay.set(ClassChange.getKorMoney(KinmuUtil.userData.baseMonthPay))
                yearPay.set(ClassChange.getKorMoney(KinmuUtil.getYearPay()))
                updateBaseInfo()
            }
        }
    }


}
