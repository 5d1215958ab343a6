package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.model.dao.PlaceDao
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.ExtraPay
import com.dorbeza.partpay.model.vo.Info
import com.dorbeza.partpay.model.vo.Memo
import com.dorbeza.partpay.model.vo.Month
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.repository.ExtraPayRepository
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.view.daypay.PAY_TYPE_BASE_PAY
import com.dorbeza.partpay.view.daypay.PAY_TYPE_MAN_HOUR
import com.dorbeza.partpay.view.daypay.PAY_TYPE_TIME_PAY
import com.dorbeza.partpay.view.daypay.adapter.AdapterBasePay
import com.dorbeza.partpay.view.daypay.adapter.AdapterDayPay
import com.dorbeza.partpay.view.daypay.adapter.AdapterManHour
import com.dorbeza.partpay.view.extrapay.AdapterExtraPay
import com.dorbeza.partpay.view.memo.AdapterMemo
import com.dorbeza.partpay.view.month.AdapterMonthPay
import com.dorbeza.partpay.view.schedule.AdapterSchedule
import java.util.Calendar
import kotlin.math.roundToInt

@SuppressLint("StaticFieldLeak")
object KinmuUtil {
    // context
    var context : Context = BaseApplication.context

    init {
        // Runs before placeDao exists and before setKinmuInfo, because object initializers execute
        // top to bottom.
        AlarmUtil.getInstance(context)
    }

    // DB
    private val placeDao = PlaceDao(context)
    // Adapter
    @JvmField
    var scheduleAdapter : AdapterSchedule? = null
    @JvmField
    var dayPayAdapter : AdapterDayPay? = null
    @JvmField
    var basePayAdapter : AdapterBasePay? = null
    @JvmField
    var manHourAdapter : AdapterManHour? = null
    @JvmField
    var monthPayAdapter : AdapterMonthPay? = null
    @JvmField
    var memoAdapter : AdapterMemo? = null
    @JvmField
    var extraPayAdapter : AdapterExtraPay? = null
    // userData
    @JvmField
    var useTax = false //세금 on/off
    @JvmField
    var useWeather = false //날씨 on/off
    @JvmField
    var useScheduleAlarm = false //알람 기능 설정 on/off
    // 사용자 저장 장소이름 (기본값 = 첫번째 입력된 장소)
    @JvmField
    var placeName: String = ""
    // 사용자 장소 데이터
    var userData: Info = Info()
    // 장소 타입과 필요한 리스트가 다르므로 각각의 리스트 변수가 필요함
    @JvmField
    var dayPayList: ArrayList<DayPay> = ArrayList()
    @JvmField
    var basePayList: ArrayList<DayPay> = ArrayList()
    @JvmField
    var manHourList: ArrayList<DayPay> = ArrayList()
    @JvmField
    var extraPayList: ArrayList<ExtraPay> = ArrayList()
    @JvmField
    var monthPayData: ArrayList<Month> = ArrayList()
    @JvmField
    var memoData: ArrayList<Memo> = ArrayList()
    /**
     * Captured once when the object loads and never refreshed. The month is 1-based:
     * Calendar.MONTH counts from 0, so January gives 1.
     */
    var year : Int = Calendar.getInstance().get(Calendar.YEAR)// 현재 년도
    var month : Int = Calendar.getInstance().get(Calendar.MONTH)+1 // 현재 월


    init {
        // Must come after every property initializer, since it writes placeName, userData and
        // useTax.
        setKinmuInfo()
    }

    /**
     * Takes the saved preference, or else the first stored place, which it writes back to
     * preferences. It returns "" when no places exist.
     */
    private fun initPlaceName(): String {
        placeName = PreferenceUtil.placeName // 내 근무지 가져오기
        if (placeName.length == 0) {
            val nameList = placeDao.getPlaceAll()
            if (nameList.size > 0) {
                placeName = nameList[0] //근무지 첫번째라도 가져오기
                PreferenceUtil.placeName = placeName
            }
        }
        return placeName
    }

    //한달 연봉액
    fun getYearPay(): Int {
        // For example, baseTimePay 10000 and baseYearCount 2 give 10000*8*2 = 160000.
        return (userData.baseTimePay * 8.0 * userData.baseYearCount).roundToInt()
    }

    //일당, 주급여액
    fun getBaseDayPay(timePay: String): Double {
        val timePay = ClassChange.removeComma(timePay).toDouble()
        return timePay * 8.0
    }

    // set 장소가 없을때 근무지 불러오기 , 근무지(placeName) 정보 불러오기
    fun setKinmuInfo() {
        placeName = initPlaceName()
        Log.d("good", "KinmuUtil - setKinmuInfo kinmuName = " + placeName)
        //근무지 설정 여부
        try {
            // With no place name, userData and useTax keep their previous values.
            if (placeName.isNotEmpty()) {
                userData = placeDao.getPlaceData(placeName)
                Log.d("good", "KinmuUtil - setKinmuInfo userData = " + userData)
                //근무지 설정값 설정
                useTax = PreferenceUtil.enableTax == 1 //세금 on/off 사용여부
                Log.d(
                    "good",
                    "KinmuUtil - setKinmuInfo placeName = $placeName | userData = $userData"
                )
            }
        } catch (e: KotlinNullPointerException) {
            // Only KotlinNullPointerException is caught; any other DAO exception propagates to the
            // caller.
            e.printStackTrace()
            //근무지 없음.
            val nameList = placeDao.getPlaceAll()
            Log.d("good", "KinmuUtil - setKinmuInfo nameList = " + nameList)
            if (nameList.size > 0) {
                placeName = nameList[0] //근무지 첫번째라도 가져오기
                PreferenceUtil.placeName = placeName
                // Retries with the first stored name; with no stored places it stops, and
                // placeName stays as initPlaceName left it.
                setKinmuInfo()
            }
        }
    }

    fun resetMemoData(){

    }

    // 스케줄 어댑터 변경
    fun resetScheduleData(){
        // Cloning gives the adapter its own Calendar, so later moves of mainCalendar do not shift
        // it.
        val threeRecentCalendar = CalendarUtil.mainCalendar.clone() as java.util.Calendar
        scheduleAdapter = AdapterSchedule(context, threeRecentCalendar)
    }

    // 시급 리스트 변경
    fun resetTimePayData() {
        // Filtered by the current placeName, so call it again after the place changes.
        dayPayList = DayPayRepository(context).getDayPaySet(placeName)
        dayPayAdapter = AdapterDayPay(context, dayPayList)
        Log.d("good", "resetTimePayData dayPayList = " + dayPayList.size)
    }

    // 기본급 리스트 변경
    fun resetBasePayData() {
        basePayList = DayPayRepository(context).getBasePaySet(placeName)
        basePayAdapter = AdapterBasePay(context, basePayList)
        Log.d("good", "resetBasePayData basePayList = " + basePayList.size)
    }

    // 공수 리스트 변경
    fun resetManHourData(){
        manHourList = DayPayRepository(context).getManHourSet(placeName)
        manHourAdapter = AdapterManHour(context, manHourList)
        Log.d("good", "resetManHourData manHourList = " + manHourList.size)
    }

    // 추가 수당 리스트 변경
    fun resetExtraPayData() {
        // Unlike the other lists, this one is not filtered by placeName.
        extraPayList = ExtraPayRepository(context).getExtraPaySet()
        extraPayAdapter = AdapterExtraPay(context, extraPayList)
        Log.d("good", "resetExtraPayData extraPayList = " + extraPayList.size)
    }

    // 근무지 정보 변경
    fun resetPlaceInfo(){
        userData = placeDao.getPlaceData(placeName)
        Log.d("good", "KinmuUtil - resetKinmuInfo userData = " + userData)
    }

    // 페이 리스트 변경
    fun setPayList() {
        resetTimePayData()
        resetBasePayData()
        resetManHourData()
        resetExtraPayData()
    }

    fun getDayPaySize() : Int{
        // Returns the size of the list that matches the place's pay type, or 0 for any other
        // payType.
        return when(userData.payType){
            PAY_TYPE_TIME_PAY -> dayPayList.size
            PAY_TYPE_BASE_PAY -> basePayList.size
            PAY_TYPE_MAN_HOUR -> manHourList.size

            else -> 0
        }
    }

    // 근무지 변경 (insert 후에도 사용)
    fun insertKinmuName(kinmuNameN: String): Boolean {
        Log.d("good", "kinmuNameNew $kinmuNameN")
        // The stored name always carries this prefix, which getDisplayName strips for display.
        val kinmuNameNew = "\u30a9" + kinmuNameN

        //db check
        if (placeDao.insertPlace(kinmuNameNew)) {
            placeName = kinmuNameNew
            PreferenceUtil.placeName = placeName //근무지 이름 기록
            resetPlaceInfo()
            return true
        }
        return false
    }

    //화면표시 근무지 이름
    fun getDisplayName(): String {
        val shortName: String
        try {
            val kinmuName = StringBuffer(placeName)
            // An empty placeName throws IndexOutOfBoundsException here, which is caught, and "" is
            // returned.
            if (kinmuName[0] == '\u30a9') {
                kinmuName.deleteCharAt(0)
            }
            shortName = kinmuName.toString()
            return shortName
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return ""
    }
}
