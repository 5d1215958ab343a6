/*
 * Holds the calendar state shared by the app's calendar screens as one object. thisCalendar is the
 * shown month, prevCalendar is one month behind it, and kinmuCalendar is the work month shifted by
 * KinmuUtil.userData.startDay. mainCalendar and the today fields are captured once at init and are
 * never refreshed by resetCalendar. getDates turns a month into a Sunday-first grid of yyyy-MM-dd
 * strings. The string helpers parse and build dash-separated year-month-day text with 1-based
 * months. setNextMonth, setPrevMonth and resetCalendar move or rebuild the three display calendars
 * together.
 */
package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.util.Log

import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.set_Class.ClassTime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object CalendarUtil {

    /**
     * Fixed at first access to the object. Nothing here reassigns it.
     */
    @JvmField
    var mainCalendar: Calendar = Calendar.getInstance() // 현재날짜 저장

    @JvmField
    var thisCalendar: Calendar = Calendar.getInstance()
    @JvmField
    var prevCalendar: Calendar = Calendar.getInstance().apply {
        add(Calendar.MONTH, -1)
    }
    @JvmField
    var kinmuCalendar: Calendar = Calendar.getInstance() //근무월
    /**
     * Today's date with its day replaced by startDay, set in setStartCalendar.
     */
    @JvmField
    var startCalendar: Calendar = Calendar.getInstance() //근무월 시작일
    @JvmField
    var yearToday = 0
    @JvmField
    var monthToday = 0
    @JvmField
    var dayToday = 0
    @JvmField
    var weekToday = 0

    /**
     * A 12-hour pattern with an AM/PM marker, exposed through getFormat.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd aa hh:mm:ss")

    /**
     * setToday must run first because setKinmuCalendar compares against dayToday.
     */
    init {
        setToday()
        setKinmuCalendar()
        setStartCalendar()
    }

    /** 마지막 근무月 날짜 **/
    private fun getEndKinmuDate() : Pair<Int, Int>{
        // Returns the year and the 1-based month after kinmuCalendar. For December 2023 the first
        // branch sets January 1, 2024 and returns (2024, 1). Otherwise add clamps the day, so
        // January 31 becomes a February date.
        val endKinmuCalendar = kinmuCalendar.clone() as Calendar
        //매달 시작일(선택일)부터 다음달 시작일까지까지 => 마지막 근무月
        if(endKinmuCalendar.get(Calendar.MONTH) == endKinmuCalendar.getActualMaximum(Calendar.MONTH)){
            endKinmuCalendar.set(endKinmuCalendar.get(Calendar.YEAR)+1, endKinmuCalendar.getActualMinimum(Calendar.MONTH), 1 ) // 12월 이면 년도+1
        } else{
            endKinmuCalendar.add(Calendar.MONTH, 1)
        }
        val endKinmuYear = endKinmuCalendar.get(Calendar.YEAR)
        val endKinmuMonth = endKinmuCalendar.get(Calendar.MONTH)+1
        Log.e("good", "getEndKinmuDate $endKinmuYear // $endKinmuMonth")
        return Pair(endKinmuYear, endKinmuMonth)
    }

    /** 전월 말일 구하기 **/
    private fun getPrevMonthLastDay(pCalendar: Calendar, prevCalendar: Calendar) : Int{
        // Moves the caller's prevCalendar back one month and returns that month's length. For a
        // January date it jumps to December 1 of the previous year. Callers pass a calendar
        // already set to day 1, so setting MONTH cannot roll past a short month. For March 2024 it
        // returns 29.
        if(pCalendar.get(Calendar.MONTH) == pCalendar.getActualMinimum(Calendar.MONTH)){
            prevCalendar.set(pCalendar.get(Calendar.YEAR)-1, pCalendar.getActualMaximum(Calendar.MONTH), 1 ) // 1월 이면 년도-1
        } else{
            prevCalendar.set(Calendar.MONTH, pCalendar.get(Calendar.MONTH)-1)
        }
        return prevCalendar.getActualMaximum(Calendar.DATE)
    }

    /** 근무 시작 년월 가져오기 **/
    private fun getKinmuYearMonth() : Pair<Int, Int>{
        val startKinmuYear = kinmuCalendar.get(Calendar.YEAR)
        val startKinmuMonth= kinmuCalendar.get(Calendar.MONTH)+1
        return Pair(startKinmuYear, startKinmuMonth)
    }

    /** yyyy,m,dd 나누기 **/
    @JvmStatic
    fun changeDates(calendar: Calendar) : Triple<Int, Int, Int>{
        // The month here stays 0-based, unlike the other helpers, which return 1-based months.
        val tempYear = calendar.get(Calendar.YEAR)
        val tempMonth = calendar.get(Calendar.MONTH)
        val tempDate = calendar.get(Calendar.DATE)
        return Triple(tempYear, tempMonth, tempDate)
    }

    /** 달력 표시 날짜 count **/
    private fun getWeekCount(pCalendar: Calendar): Int {
        var weekCount = 0

        val tempCalendar = pCalendar.clone() as Calendar
        tempCalendar.set(Calendar.DATE, 1)
        val firstMonthWeek = tempCalendar.get(Calendar.DAY_OF_WEEK)
        val maxDay = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        tempCalendar.set(Calendar.DATE, tempCalendar.getActualMaximum(Calendar.DATE))

        if (tempCalendar[Calendar.DAY_OF_WEEK] == 1) weekCount += 1  // 마지막주가 일요일 인경우 포함

        val firstWeek = 7 - (firstMonthWeek - 1)
        val secondWeek = (maxDay - firstWeek) / 7
        weekCount += secondWeek
        if (secondWeek % 7 > 0) weekCount += 1
        if (secondWeek * 7 + firstWeek + 1 < maxDay) weekCount += 1

        return weekCount
    }

    private fun setToday() {
        yearToday = mainCalendar.get(Calendar.YEAR)
        // Stored 1-based, unlike Calendar.MONTH.
        monthToday = mainCalendar.get(Calendar.MONTH) + 1
        dayToday = mainCalendar.get(Calendar.DATE)
        weekToday = mainCalendar.get(Calendar.DAY_OF_WEEK)
        Log.d("good", "CalendarUtil setMainCalendar() 오늘날짜 - ${yearToday}년${monthToday}월${dayToday}일(${ClassTime.get_KorWeek(weekToday)})")
    }

    /** 선택 날짜가 현재 날짜 이전인지 **/
    fun dateCheck(dateString : String) : Boolean{
        val tempDates = getSplitDate(dateString)
        val tempCalendar = Calendar.getInstance().apply {
            set(tempDates.first, tempDates.second-1, tempDates.third)
        }
        return when {
            tempCalendar.timeInMillis < mainCalendar.timeInMillis -> {
                true // 기존날짜
            }
            yearToday == tempDates.first && monthToday == tempDates.second && dayToday == tempDates.third ->{
                true //오늘날짜
            }
            else -> {
                false // 선택날짜
            }
        }
    }

    /**
     * The month in the string is 1-based and is converted to 0-based. The time of day is the
     * current one.
     */
    fun getCalendar(dateString: String): Calendar {
        val temp = getSplitDate(dateString)
        val calendar = Calendar.getInstance().apply {
            set(temp.first, temp.second-1, temp.third)
        }
        return calendar
    }

    /** 요일 (int) **/
    fun getDateWeek(dateString : String) : Int{
        val tempDates = getSplitDate(dateString)
        val tempCalendar = Calendar.getInstance().apply {
            set(tempDates.first, tempDates.second-1, tempDates.third)
        }
        // 1 is Sunday, through 7 for Saturday.
        return tempCalendar.get(Calendar.DAY_OF_WEEK)
    }

    /** 날짜 배열 추출 **/
    @SuppressLint("SimpleDateFormat")
    fun getDates(month: Calendar): Array<String> {
        var resultArr: Array<String> = emptyArray()
        var i = 0
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        val weekCount: Int = getWeekCount(month)
        month.set(Calendar.DATE, 1)
        val tempCalendar = month.clone() as Calendar //전월 날쩌 계산용

        /** 전월 마지막 날짜정보 구하기 **/
        val firstMonthWeek = month.get(Calendar.DAY_OF_WEEK)
        val nCount = weekCount * 7
        val prevLastDay = getPrevMonthLastDay(month, tempCalendar)
        val fromDay = prevLastDay - (firstMonthWeek - 1)

        tempCalendar.set(Calendar.DATE, fromDay + 1)
        if(nCount > 0){
            do {
                i++
                val tempDateString = simpleDateFormat.format(tempCalendar.time)
                tempCalendar.add(Calendar.DATE, 1)
                resultArr += tempDateString
            } while (i < nCount)
        }
        return resultArr
    }

    @SuppressLint("SimpleDateFormat")
    fun getInsertDate(calendar: Calendar): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val tempDate = simpleDateFormat.format(calendar.time)
        return tempDate
    }

    /**
     * Accepts padded and unpadded parts such as 2024-3-5. A non-number throws
     * NumberFormatException, and fewer than three parts throws an index error.
     */
    fun getSplitDate(dateString : String) : Triple<Int, Int, Int>{
        val tempDate = dateString.split("-")
        val temp_YYYY = tempDate[0].toInt()
        val temp_MM = tempDate[1].toInt()
        val temp_DD = tempDate[2].toInt()
        return Triple(temp_YYYY, temp_MM, temp_DD)
    }

    /**
     * The month in Kinmu is 1-based. A null year, month or day throws at !!.
     */
    fun getKinmuCalendar(kinmu : Kinmu): Calendar {
        val kinmuCalendar = Calendar.getInstance()
        kinmuCalendar.set(kinmu.year!!, kinmu.month!!-1, kinmu.day!!)
        return kinmuCalendar
    }
    /**
     * The result is unpadded, for example 2024-3-5, which getSplitDate reads back.
     */
    fun getKinmuDate(kinmu : Kinmu): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(kinmu.year)
            .append("-")
            .append(kinmu.month)
            .append("-")
            .append(kinmu.day)
        return stringBuilder.toString()
    }


    fun getKinmuInfoText() = (kinmuCalendar.get(Calendar.MONTH) + 1).toString()+"월"
    fun getKinmuMonth() = kinmuCalendar.get(Calendar.MONTH) + 1
    fun getKinmuYear() = kinmuCalendar.get(Calendar.YEAR)
    fun getTodayInfoText() = yearToday.toString() + "년 " + monthToday + "월 " + dayToday + "일 (" + ClassTime.get_KorWeek(weekToday) + ")"

    @SuppressLint("SetTextI18n")
    fun getStartEndString() : String{
        val today = CalendarUtil.dayToday
        val startDatse = KinmuUtil.userData.startDay
        val calendar = Calendar.getInstance()
        if(KinmuUtil.userData.startDay == 1){
            calendar.set(Calendar.DATE, 1)
        } else{
            if(today < startDatse){
                calendar.add(Calendar.MONTH, -1)
            }
            calendar.set(Calendar.DATE, startDatse)
        }

        val startYear = calendar.get(Calendar.YEAR)
        val startMonth = calendar.get(Calendar.MONTH)+1
        val startday = calendar.get(Calendar.DATE)

        val endYear: Int
        val endMonth: Int
        var endDate: Int
        if(KinmuUtil.userData.startDay == 1){
            endYear = calendar.get(Calendar.YEAR)
            endMonth = calendar.get(Calendar.MONTH)
            endDate = calendar.getActualMaximum(Calendar.DATE)
        } else{
            calendar.add(Calendar.MONTH, 1)
            endYear = calendar.get(Calendar.YEAR)
            endMonth = calendar.get(Calendar.MONTH)
            calendar.add(Calendar.DATE, -1)
            endDate = calendar.get(Calendar.DATE)
        }

        val stringBuilder = StringBuilder()
        stringBuilder
            .append("시작일 ")
            .append(startYear)
            .append("년 ")
            .append(startMonth)
            .append("월 ")
            .append(startday)
            .append("일 → ")
            .append("종료일 ")
            .append(endYear)
            .append("년 ")
            .append(endMonth+1)
            .append("월 ")
            .append(endDate)
            .append("일")

        return stringBuilder.toString()
    }
    /**
     * Both reset the day of their calendar to 1 through getDates.
     */
    fun getThisDates()  = getDates(thisCalendar)
    fun getPrevDates()  = getDates(prevCalendar)

    /** 근무월 표시시 달력 사용할 Pair 배열 return **/
    fun getKinmuStartEndArr() : Array<Pair<Int,Int>>{
        if(KinmuUtil.userData.startDay != 1) return arrayOf(getKinmuYearMonth(), getEndKinmuDate())
        else return arrayOf(getKinmuYearMonth())
    }
    fun getMonthInfoText() = thisCalendar.get(Calendar.YEAR).toString() + "년 " + (thisCalendar.get(Calendar.MONTH) + 1) + "월"

    fun getFormat() = dateFormat

    /**
     * month is 0-based, as in Calendar.MONTH. The day is kept, limited to the month's length.
     */
    fun setMonthDate(year : Int, month : Int){
        val day = kinmuCalendar.get(Calendar.DATE)
        // Setting day 1 before the month avoids a rollover. Then a day of 31 with February 2023
        // becomes 28.
        kinmuCalendar.set(year, month, 1)
        kinmuCalendar.set(Calendar.DATE, minOf(day, kinmuCalendar.getActualMaximum(Calendar.DATE)))
    }

    /**
     * mainCalendar, the today fields and startCalendar are left unchanged. setKinmuCalendar still
     * compares against the dayToday set at init.
     */
    fun resetCalendar(){
        thisCalendar = Calendar.getInstance()
        prevCalendar = Calendar.getInstance().apply {
            add(Calendar.MONTH, -1)
        }
        kinmuCalendar = Calendar.getInstance() //근무월
        setKinmuCalendar()
    }

    /**
     * add clamps the day, so January 31 becomes February 28 or 29.
     */
    fun setNextMonth(){
        thisCalendar.add(Calendar.MONTH, 1)
        prevCalendar.add(Calendar.MONTH, 1)
        kinmuCalendar.add(Calendar.MONTH, 1)
    }

    fun setPrevMonth(){
        thisCalendar.add(Calendar.MONTH, -1)
        prevCalendar.add(Calendar.MONTH, -1)
        kinmuCalendar.add(Calendar.MONTH, -1)
    }

    /**
     * Each call moves back another month while the condition holds, so it relies on a fresh
     * kinmuCalendar, as at init and in resetCalendar. With today on the 10th and startDay 25, the
     * work month is the previous month.
     */
    fun setKinmuCalendar(){
        if(dayToday < KinmuUtil.userData.startDay){
            kinmuCalendar.add(Calendar.MONTH, -1)
        }
    }

    fun setStartCalendar(){
        startCalendar.set(Calendar.DATE, KinmuUtil.userData.startDay)
        Log.d("good", "CalendarUtil resetCalendar startCalendar = ${dateFormat.format(Date(startCalendar.timeInMillis))}")
    }

}
