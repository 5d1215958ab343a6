/*
 * Computes monthly totals of pay, man-hours, work days and work time from a list of Kinmu records.
 * Records are told apart by their reason string and by dayPay.mode, and filterWorkedRecords drops
 * ledger-style entries (advance, allowance, base pay) and rest-mode records before the per-day
 * sums. getManHourMonthDayPay and getMonthManhour first apply up to two custom unit-time rules
 * from PreferenceUtil: each rule removes its matching man-hour records from a working copy and
 * prices them in groups, and the ordinary total is then taken over what is left. Rule 1 always
 * runs before rule 2, so rule 2 only sees records that rule 1 did not take.
 */
package com.dorbeza.partpay.util

import android.util.Log
import com.dorbeza.partpay.contract.KINMU_BASE_PAY
import com.dorbeza.partpay.contract.KINMU_MAN_HOUR
import com.dorbeza.partpay.contract.KINMU_REST
import com.dorbeza.partpay.model.vo.DayPay2
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.set_Class.ClassChange
import java.util.Calendar
import kotlin.math.roundToInt
import kotlin.math.roundToLong

object TotalUtil {

    /***
     * 기본급여 합계
     */
    fun getBasePay(kinmuData: ArrayList<Kinmu>): Int{
        // Every record with this reason must have a non-null dayPay and dayPay.dayPay, or the sum
        // throws. An empty match gives 0.
        val dayPayTotal = kinmuData.filter { it.reason == "기본급여" }.
        map { it.dayPay!!.dayPay!! }.takeIf { it.isNotEmpty() }?.sum() ?: 0
        return dayPayTotal
    }

    /***
     * 수당등록
     */
    fun getExtraPay(kinmuData: ArrayList<Kinmu>): Int{
        val baseExtraPay = kinmuData.filter { it.reason == "수당등록" }.
        map { it.dayPay!!.dayPay!! }.takeIf { it.isNotEmpty() }?.sum() ?: 0
        return baseExtraPay
    }

    /***
     * 가불등록
     */
    fun getMaegari(kinmuData: ArrayList<Kinmu>): Int{
        val total = kinmuData.filter { it.reason == "가불등록" }.
        map { it.dayPay!!.dayPay!! }.takeIf { it.isNotEmpty() }?.sum() ?: 0
        return total
    }

    /***
     * 수당등록연결
     */
    fun sumExtraPayLink(kinmuData: ArrayList<Kinmu>): Int {
        // Only worked records whose link is non-empty and contains "-" count. Each such link is
        // turned into an amount by ClassChange.getExtraPay, and the amounts are added from 0.
        val totalPay: Int = filterWorkedRecords(kinmuData).filter {
            it.dayPay?.link.isNullOrEmpty().not()
        }.takeIf { it.isNotEmpty() }
            ?.map {
                it.dayPay?.link
            }?.filter {
                it!!.contains("-")
            }?.map {
                ClassChange.getExtraPay(it!!)
            }?.fold(0) { acc, i -> acc + i } ?: 0

        return totalPay
    }

    /***
     * 휴 수당 * 기본시급
     */
    fun getRest(kinmuData: ArrayList<Kinmu>): Int {
        // Unlike filterWorkedRecords, this filter dereferences dayPay on every record, so one
        // record with a null dayPay throws here.
        val restTotal = kinmuData.filter { it.dayPay!!.mode == KINMU_REST }.
        map { it.dayPay!!.dayPay!! }.takeIf { it.isNotEmpty() }?.sum() ?: 0
        return restTotal
    }
    
    /***
     * 수당 연병 등록된 것
     */
    fun getBaseExtraTime(kinmuData: ArrayList<Kinmu>, type: Int): String{
        // Types 1 and 3 also collect type-4 entries, while type 2 takes only its own. For example,
        // type=1 keeps DayPay2 items of type 1 or 4, and type=2 keeps only type 2.
        val is2 = type == 1 || type == 3
        val baseExtraTime = collectDayPay2List(kinmuData).filter {
            //타입 1, 3은 타입 4도 함께 더한다
            if (is2) {
                it.type == type || it.type == 4
            } else {
                it.type == type
            }
        }.takeIf { it.isNotEmpty() }
            ?.map {
                // The time strings are folded pairwise with ClassChange.sumTimeString. No matching
                // entries gives "".
                it.workTime
            }?.reduce { acc, s ->
                ClassChange.sumTimeString(acc!!, s!!)
            }?: ""
        return baseExtraTime
    }

    /**
     * Builds a label such as "연 <t1> 휴 <t3>" from the per-type totals, leaving out any type whose
     * total is empty. If all three are empty, the result is "".
     */
    fun getBaseExtraTime(kinmuData: ArrayList<Kinmu>): String {
        var baseExtraTime1 = getBaseExtraTime(kinmuData,1)
        var baseExtraTime2 = getBaseExtraTime(kinmuData,2)
        var baseExtraTime3 = getBaseExtraTime(kinmuData,3)
        return mutableListOf<String>().run {
            if(baseExtraTime1.isNotEmpty()) add("연 $baseExtraTime1")
            if(baseExtraTime2.isNotEmpty()) add("야 $baseExtraTime2")
            if(baseExtraTime3.isNotEmpty()) add("휴 $baseExtraTime3")
        joinToString(" ")
        }
    }

    /***
     * 근무 기록의 일급 모두 더하기
     */
    private fun sumDayPayWithDouble(kinmuData: ArrayList<Kinmu>): Int {
        // Each record adds its integer dayPay and its fractional dayPay_d as a Double, and
        // rounding happens once on the grand total. For example, 10000+0.4 and 5000+0.3 give
        // 15000.7, which rounds to 15001.
        val dayPayTotal = filterWorkedRecords(kinmuData).takeIf { it.isNotEmpty() }
            ?.map { it.dayPay!!.dayPay!!.toDouble() + it.dayPay!!.dayPay_d!! }
            ?.reduce { acc, d -> acc + d }?.roundToInt() ?: 0
        return dayPayTotal
    }

    /***
     * 사유가 같은 기록의 일급 모두 더하기
     */
    private fun sumPayByReason(kinmuData: ArrayList<Kinmu>, targetReason: String): Int {
        // Same pattern as getBasePay, but for any reason string. Matching records need a non-null
        // dayPay.dayPay.
        val dayPayTotal = kinmuData.filter {
            it.reason == targetReason
        }.takeIf { it.isNotEmpty() }
            ?.map { it.dayPay!!.dayPay!! }
            ?.sum() ?: 0
        return dayPayTotal
    }

    /***
     * 연장 내용들을 리스트 형태로 LIst로 가져온다.
     */
    private fun collectDayPay2List(kinmuData: ArrayList<Kinmu>): List<DayPay2> {
        // Only base-pay-mode records contribute, and each one must carry a non-null dayPay2List or
        // flatMap throws.
        val dayPayList = kinmuData.filter {
            it.dayPay!!.mode == KINMU_BASE_PAY
        }.map {
            it.dayPay?.dayPay2List
        }.flatMap { list -> list!! }
        return dayPayList
    }



    /***
     * 한 달 급여 합계
     */
    fun getMonthDayPay(kinmuData: ArrayList<Kinmu>): Int {
        // Each component is added as returned, with no sign change. Records with the 가불등록 reason
        // are counted by getMaegari and left out by sumDayPayWithDouble, so the two do not count
        // the same record twice.
        val monthDayPay = getBasePay(kinmuData) + //기본급여
                sumDayPayWithDouble(kinmuData) + //근무 기록 일급
                getExtraPay(kinmuData) + //수당등록
                sumExtraPayLink(kinmuData) + // 수당등록분 연결된 분 총합
                getMaegari(kinmuData)+ //가불금액
                getRest(kinmuData) //휴수당
        return monthDayPay
    }


    /***
     * 단위시간 수정
     */
    fun getManHourMonthDayPay(kinmuData: ArrayList<Kinmu>): Int {
        //단위시간 설정이 없다면
        if(PreferenceUtil.customSumManHour_1 ==""
            && PreferenceUtil.customSumManHour_2 =="") {
            // The custom path is taken if either setting is not exactly "", including when a
            // setting is null.
            return getMonthDayPay(kinmuData)
        }

        var monthDayPay: Int = 0
        // Works on a copy because takeCustomDayPay calls removeAll on the list it gets, so the
        // caller's list stays unchanged.
        var kinmuData2 = ArrayList<Kinmu>()
        kinmuData2.addAll(kinmuData)
        if(!PreferenceUtil.customSumManHour_1.isNullOrEmpty()) {
            Log.d("good","PreferenceUtil.customSumManHour_1 ${PreferenceUtil.customSumManHour_1}")
            // A rule is "title,groupSize,multiplier". For example, with rule "4,3,10", seven
            // records of title 4 and dayPay 5000, and unitPrice 1000: 7/3=2 groups give
            // 1000*10*2=20000, and the 7%3=1 leftover record adds 5000, for 25000.
            val dayPayResult = takeCustomDayPay(kinmuData2, PreferenceUtil.customSumManHour_1!!)
            kinmuData2 = dayPayResult.first
            monthDayPay += dayPayResult.second
        }
        if(!PreferenceUtil.customSumManHour_2.isNullOrEmpty()) {
            Log.d("good","PreferenceUtil.customSumManHour_2 ${PreferenceUtil.customSumManHour_2}")
            val dayPayResult = takeCustomDayPay(kinmuData2, PreferenceUtil.customSumManHour_2!!)
            kinmuData2 = dayPayResult.first
            monthDayPay += dayPayResult.second
        }
        // Records not taken by either rule are priced by the ordinary monthly sum, which is added
        // on top.
        monthDayPay+=getMonthDayPay(ArrayList(kinmuData2))
        Log.d("good","dayPayTotal3 $monthDayPay")
        return monthDayPay
    }

    /***
     * 사용자 지정 시간 빼오기
     */
    private fun takeCustomDayPay(kinmuData: ArrayList<Kinmu>, data: String):Pair<ArrayList<Kinmu>,Int> {
        val splitData = data.split(",")
        var dayPayTotal = 0
        val partTime = kinmuData.filter {
            it.dayPay!!.mode == KINMU_MAN_HOUR
        }.takeIf { it.isNotEmpty() }
            ?.filter {
                // The title and the rule's first field are both parsed as numbers. A non-numeric
                // value in either throws NumberFormatException.
                it.dayPay!!.title!!.toDouble() == splitData[0].toDouble()
            }
        if(partTime!=null){
            // Mutates the passed list and returns that same list as the first element of the Pair.
            kinmuData.removeAll(partTime)
            if(partTime.size>0){
                // Integer division counts the full groups. A group size of 0 throws
                // ArithmeticException.
                val payTime = partTime.size / splitData[1].toInt()
                if (payTime>0){
                    dayPayTotal += (KinmuUtil.userData.unitPrice * splitData[2].toDouble() * payTime).toInt() +
                            (partTime.size % splitData[1].toInt()*partTime[0].dayPay!!.dayPay!!)
                }else{
                    // When there are fewer records than one group, each record is priced at the
                    // first matched record's dayPay.
                    dayPayTotal += (partTime.size % splitData[1].toInt()*partTime[0].dayPay!!.dayPay!!)
                }
                Log.d("good","dayPayTotal $dayPayTotal")
            }

        }
        return Pair(kinmuData,dayPayTotal)
    }

    /**
     * 주간 평일, 주말 시간
     */
    fun getManHourWeek(kinmuData: ArrayList<Kinmu>): Pair<Float, Float> {
        val week = kinmuData.filter {
            it.dayPay!!.mode == KINMU_MAN_HOUR
        }

        // Records whose week is 1 or 7 go to the second total. Every other week value goes to the
        // first.
        val weekDay = week.filter { it.week!=1 && it.week!=7}
        val weekEnd = week.filter { it.week==1 || it.week==7}
        return Pair(getManhourSum(ArrayList(weekDay)),getManhourSum(ArrayList(weekEnd)))
    }

    fun getManhourSum(kinmuData: ArrayList<Kinmu>): Float {
        val week = kinmuData.filter {
            it.dayPay!!.mode == KINMU_MAN_HOUR
        }

        // Sums the numeric titles of man-hour records and returns them as a Float. An empty list
        // gives 0.0f.
        val monthManhour = week.takeIf { it.isNotEmpty() }
            ?.map { it.dayPay!!.title!!.toDouble() }
            ?.reduce { acc, d -> acc + d }?.let {
                (it * 10).roundToLong()
                it.toFloat()
            } ?: 0.0f

        return monthManhour
    }

    /**
     * 단위시간 수정
     */
    fun getMonthManhour(kinmuData: ArrayList<Kinmu>): Float {
        // Mirrors getManHourMonthDayPay, but counts hours instead of pay, with the same rule order
        // and the same working copy.
        if(PreferenceUtil.customSumManHour_1 ==""
            && PreferenceUtil.customSumManHour_2 =="") {
            return getManhourSum(kinmuData)
        }
        var totalMnaHour = 0.0f
        var kinmuData2 = ArrayList<Kinmu>()
        kinmuData2.addAll(kinmuData)
        if(!PreferenceUtil.customSumManHour_1.isNullOrEmpty()) {
            val res1= takeCustomManHour(kinmuData2,PreferenceUtil.customSumManHour_1!!)
            kinmuData2 = res1.first
            totalMnaHour+=res1.second
        }

        if(!PreferenceUtil.customSumManHour_2.isNullOrEmpty()){
            val res1= takeCustomManHour(kinmuData2,PreferenceUtil.customSumManHour_2!!)
            kinmuData2 = res1.first
            totalMnaHour+=res1.second
        }
        //나머지 시간 더하기
        totalMnaHour += getManhourSum(ArrayList(kinmuData2))
        Log.d("good","totalMnaHour3 $totalMnaHour")
        return totalMnaHour
    }

    /***
     * 사용자 지정 시간 빼오기
     */
    private fun takeCustomManHour(kinmuData: ArrayList<Kinmu>, data: String):Pair<ArrayList<Kinmu>,Float> {
        val splitData = data.split(",")
        var totalMnaHour = 0.0
        val partTime = kinmuData.filter {
            it.dayPay!!.mode == KINMU_MAN_HOUR
        }.takeIf { it.isNotEmpty() }
            ?.filter {
                it.dayPay!!.title!!.toDouble() == splitData[0].toDouble()
            }
        if(partTime!=null){
            kinmuData.removeAll(partTime)
            if(partTime.size>0){
                // Full groups count as the multiplier in hours, and leftover records count as
                // their title. With rule "4,3,10" and seven records: 10*2 + 1*4 = 24.
                val manHourPay = partTime.size / splitData[1].toInt()
                if (manHourPay>0){
                    totalMnaHour += (splitData[2].toDouble() * manHourPay + (partTime.size % splitData[1].toInt()*splitData[0].toFloat()))
                }else{
                    totalMnaHour += (partTime.size % splitData[1].toInt()*splitData[0].toFloat())
                }
                Log.d("good","totalMnaHour $totalMnaHour")
            }

        }
        return Pair(kinmuData,totalMnaHour.toFloat())
    }

    /***
     * 총 근무일
     */
    fun getWorkCount(kinmuData: ArrayList<Kinmu>): Int {
        // Counts distinct year/month/day keys, so several records on the same day count as one
        // work day.
        val workTimeCount = filterWorkedRecords(kinmuData).takeIf { it.isNotEmpty() }
            ?.map { "${it.year}/${it.month}/${it.day}" }?.distinct()?.size ?: 0
        return workTimeCount

    }

    /***
     * 근무 기록만 걸러내기 (가불, 수당, 기본급여, mode 3 제외)
     */
    private fun filterWorkedRecords(kinmuData: ArrayList<Kinmu>) : List<Kinmu> {
        val withoutDontKinmu = kinmuData.filter {
            val kinmu = it
            val reason = kinmu.reason
            val alreadyRegered = reason == "가불등록"
            val baseExtraPay = reason == "수당등록"
            val pay = reason == "기본급여"
            // A null dayPay passes this check, so such a record is kept as worked.
            val isNotMode3 = kinmu.dayPay?.mode != KINMU_REST
            !alreadyRegered && !baseExtraPay && !pay && isNotMode3
        }
        return withoutDontKinmu
    }

    /***
     * 누적 근무시간
     */
    fun getWorkTime(arr: List<DayPay2>): String {
        // The accumulator starts at midnight of the current day. Only HOUR_OF_DAY and MINUTE are
        // read back, so the total wraps past 24 hours. For example, 20:30 + 5:45 gives "2:15".
        val result = Calendar.getInstance()
        result.set(Calendar.HOUR_OF_DAY,0)
        result.set(Calendar.MINUTE,0)
        result.set(Calendar.SECOND,0)
        result.set(Calendar.MILLISECOND,0)
        arr.forEach{
            // Each workTime must be "H:M" with integer parts, or split/toInt throws.
            val hour = it.workTime!!.split(":")[0].toInt()
            val min = it.workTime!!.split(":")[1].toInt()
            result.add(Calendar.HOUR_OF_DAY, hour)
            result.add(Calendar.MINUTE,min)
        }
        // Minutes are zero-padded to two digits, while hours are not padded.
        return result.get(Calendar.HOUR_OF_DAY).toString() + ":" + String.format("%02d", result.get(Calendar.MINUTE))
    }

    /***
     * 누적 근무시간
     */
    fun getWorkTime(kinmuData: ArrayList<Kinmu>): String {
        // Only worked records with a workTime containing ":" are summed, using
        // ClassChange.sumTimeString. With none, the result is "00:00".
        val workTime = filterWorkedRecords(kinmuData).filter {
            it.dayPay?.workTime.isNullOrEmpty().not()
        }.takeIf { it.isNotEmpty() }
            ?.map {
                it.dayPay?.workTime
            }?.filter { it!!.contains(":") }?.takeIf { it.isNotEmpty() }?.reduce { acc, s ->
                ClassChange.sumTimeString(acc!!, s!!)
            } ?: "00:00"
        return workTime
    }

    fun getTotalBaseExtraPay(kinmuData: ArrayList<Kinmu>): Int {
        // Adds the pay of records with reason 수당등록 and 연차수당 to the workPay of every DayPay2 in
        // base-pay records. Each workPay must be non-null.
        val baseTotal = sumPayByReason(kinmuData,"수당등록") + //수당등록
                sumPayByReason(kinmuData,"연차수당") + //연차수당등록
                (collectDayPay2List(kinmuData).map {
                    it.workPay!!
                }.takeIf { it.isNotEmpty() }?.reduce { acc, i -> acc + i }?:0) //연병으로 등록된 내용들
        return baseTotal
    }
}
