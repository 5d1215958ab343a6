/*
 * Splits one shift described by a DayPay into timed spans and prices each one. getTimeList and
 * applyRestTimes build an ordered list of boundary points (start, each whole hour, rest edges with
 * mode 1, end), sharing timeList, inRestPeriod and restCalendar. getDayPay3List walks adjacent
 * points and treats a pair of rest points as an unpaid break. It gives other spans a multiplier
 * index from the holiday, night and overtime flags, prices them with calculateSegmentPay and
 * records them in dayPay3List. createDayPay3List runs the two in that order; all state sits in
 * this singleton and each call overwrites it.
 */
package com.dorbeza.partpay.util.other

import android.util.Log
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay3
import com.dorbeza.partpay.model.vo.Rest
import com.dorbeza.partpay.util.set_Class.ClassChange
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object AutoDayPay {
    private const val TAG = "good"

    /**
     * Boundary points built by getTimeList and extended by applyRestTimes; replaced by a new list
     * on each getTimeList call, which returns this same list.
     */
    private var timeList : ArrayList<AutoPay>? = null

    var dayPay = DayPay()

    /**
     * Segments of the current getDayPay3List call; cleared when it starts and returned without
     * copying, so a later call empties a list a caller may still hold.
     */
    private val dayPay3List = arrayListOf<DayPay3>()

    // 휴식 설정
    private var inRestPeriod = false

    // 휴식시간(start-end) 추출
    private var restCalendar : Calendar? = null

    /**
     * Counts iterations of the whole-hour loop in getTimeList; reset to 0 before that loop.
     */
    private var loopCount = 0

    /**
     * timePay keeps the pay truncated toward zero by toInt, so 1666.67 becomes 1666, while
     * timePay_d is built from the full value.
     */
    private fun addDayPay3(tc:String, ts:String, te:String, re:String, mul:Int, pay:Double) {
        Log.d(TAG,"$tc start = $ts | end = $te | mul = $mul | re = $re | pay = $pay")
        val tempDayPay3 = DayPay3(startTime = ts, endTime = te, reason = re, multiple = mul, timePay = pay.toInt(), timePay_d = ClassChange.getDecimal(pay))
        dayPay3List.add(tempDayPay3)
    }

    /**
     * Today's date at the given hour and minute with seconds cleared; the defaults give midnight,
     * which getDayPay3List uses as the zero point of its worked-time counter.
     */
    private fun createTimeCalendar(hour : Int = 0 , min : Int = 0) : Calendar {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, min)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * ts and te are "HH:mm" and parse to the same date, so a negative difference means the span
     * crosses midnight and gets a day added: 23:30 to 00:30 is -1380 + 1440 = 60 minutes.
     */
    private fun calculateSegmentPay(ts: String, te: String, timePayD: Double, mul: Int): Double {
        val sdf = SimpleDateFormat("HH:mm", Locale.KOREA)
        var diffMinutes = (sdf.parse(te)!!.time - sdf.parse(ts)!!.time) / (1000 * 60)
        if (diffMinutes < 0) diffMinutes += 24 * 60 // 다음 날로 넘어갈 경우 처리

        // Index 0 to 3 maps to 1x, 1.5x, 2x and 2.5x; getDayPay3List raises mul to at most 3.
        // Example: rate 10000, mul 2, 30 minutes gives 20000 / 60 * 30 = 10000.
        val timeD: Double = if (mul > 0) {
            (timePayD * arrayOf(1.0, 1.5, 2.0, 2.5)[mul]) / 60
        } else {
            timePayD / 60
        }
        return timeD * diffMinutes
    }

    /**
     * For each rest whose start hour equals hour, appends the rest start and end with mode 1, then
     * the end again with mode 0 so work resumes there: 12:30 for 45 minutes adds 12:30 (1), 13:15
     * (1), 13:15 (0). Entries with a null time or no colon are skipped; a matched entry needs a
     * non-null duration.
     */
    private fun applyRestTimes(restList: List<Rest>, hour : Int) {
        var restIndex = 0

        while (restIndex <= restList.size - 1) {
            // 휴식시간 넣기
            val time = restList[restIndex].time
            if (time != null) {
                val parts = time.split(":")
                if (1 < parts.size) {
                    val restStartTime = parts[0].toInt()
                    val restStartMin = parts[1].toInt()
                    if (hour == restStartTime) {
                        restCalendar = Calendar.getInstance()
                        restCalendar!!.apply {
                            set(Calendar.HOUR_OF_DAY, restStartTime)
                            set(Calendar.MINUTE, restStartMin)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                        timeList!!.add(AutoPay(1, time))
                        Log.d(TAG, "inputRestTime 휴식시간-시작 = $time")

                        restCalendar?.add(Calendar.MINUTE, restList[restIndex].duration!!)
                        val tempRestHour = restCalendar!![Calendar.HOUR_OF_DAY]
                        val tempRestMin = restCalendar!![Calendar.MINUTE]
                        val newTempRestHour = "%02d".format(tempRestHour)
                        val newTempRestMin = "%02d".format(tempRestMin)
                        val tempEndRestTime = "$newTempRestHour:$newTempRestMin"
                        // restCalendar now holds the rest end; getTimeList compares its hour to
                        // decide when hour marks resume.
                        inRestPeriod = true
                        timeList!!.add(
                            AutoPay(
                                1,
                                tempEndRestTime
                            )
                        )
                        Log.d(TAG, "inputRestTime 휴식시간-끝 = $tempEndRestTime")
                        timeList!!.add(AutoPay(0, tempEndRestTime))
                        Log.d(TAG, "inputRestTime 저장-2 = $tempEndRestTime")
                    }
                }
            }
            restIndex++
        }
    }

    /**
     * Joins with "+", so [휴일, 야근] becomes "휴일+야근"; an empty list gives an empty string.
     */
    private fun joinReasons(reasons: ArrayList<String>): String {
        var re = ""
        reasons.forEachIndexed { i, s ->
            var tempRe = s
            if (i != 0) tempRe = "+$tempRe"
            re += tempRe
        }
        Log.d(TAG, "re = $re")
        return re
    }

    /**
     * The points must be built first, since getDayPay3List prices only the pairs getTimeList
     * produced.
     */
    fun createDayPay3List(dayPay: DayPay): Triple<ArrayList<DayPay3>, String, Double> {
        val tempArrayList = getTimeList(dayPay)
        return getDayPay3List(tempArrayList, dayPay)
    }

    /**
     * n points give n - 1 candidate spans. The Triple holds the segments, total worked time
     * excluding rests as "H:MM", and summed pay.
     */
    fun getDayPay3List(workTimeList: ArrayList<AutoPay>, dayPay: DayPay): Triple<ArrayList<DayPay3>, String, Double> {
        dayPay3List.clear()
        var myPay = 0.0
        // 초기 시작시간설정
        var workTime = createTimeCalendar()

        for (count in workTimeList.indices) {
            if (count + 1 <= workTimeList.size - 1) {
                // from and to time setting
                val re = arrayListOf<String>()
                val reSeg = arrayListOf<String>()
                val ts = workTimeList[count].timeMode
                val strTs = workTimeList[count].nowTime.split(":")
                val strTsHour = strTs[0].toInt()
                val strTsMin = strTs[1].toInt()
                val newTs = ClassChange.insertZeroTime(strTsHour, strTsMin)

                val te = workTimeList[count + 1].timeMode
                val strTe = workTimeList[count + 1].nowTime.split(":")
                val strTeHour = strTe[0].toInt()
                val strTeMin = strTe[1].toInt()
                val newTe = ClassChange.insertZeroTime(strTeHour, strTeMin)
                // Drops zero-length joins from getTimeList, such as a rest end with mode 1
                // followed by the same time with mode 0.
                if (newTs != newTe) {
                    // Only a pair of rest points is a break; a mode 0 point next to a rest point,
                    // as from an hour mark to a rest start, is work.
                    if (ts == 1 && te == 1) {
                        re.add("휴식")
                        addDayPay3("ADD-rest", newTs, newTe, joinReasons(re), 0, 0.0)
                    } else {
                        // 근무계산 최종 에서 초과근무시작시간 찾기 위함
                        val tempWorkTime = createTimeCalendar(strTsHour, strTsMin)
                        val tempResultTime = createTimeCalendar(strTeHour, strTeMin)
                        // Wrapped into 0 to 1439, so 23:00 to 00:00 gives (-1380 + 1440) % 1440 =
                        // 60. workTime adds only worked minutes from midnight, so its hour and
                        // minute read as total time worked at the span end.
                        val time = (((tempResultTime.timeInMillis - tempWorkTime.timeInMillis) / 60000).toInt() + 24 * 60) % (24 * 60)
                        workTime.add(Calendar.MINUTE, time)
                        val resultHour = workTime[Calendar.HOUR_OF_DAY]
                        val resultMin = workTime[Calendar.MINUTE]
                        Log.d(TAG, "workTime = ${resultHour}:${ClassChange.insertZero(resultMin)}")
                        var iSta = 0 // 1배 배수부터
                        var iTime = dayPay.timePay_d!!

                        // Holiday sets the base index to 1 (1.5x); night and overtime each add one
                        // step on top.
                        if (dayPay.holiday!!) {
                            iSta = 1
                            re.add("휴일")
                            reSeg.add("휴일")
                        }
                        if (dayPay.night!!) {
                            // Night is judged only by the span's start hour, 22 through 5; the
                            // listed hours are distinct, so at most one step is added.
                            for (x in arrayOf(22, 23, 0, 1, 2, 3, 4, 5)) {
                                if (strTsHour == x) {
                                    iSta++
                                    re.add("야근")
                                    reSeg.add("야근")
                                }
                            }
                        }
                        if (dayPay.extend!!) {
                            if (ts == 0 || te == 0) {
                                // A span ending between 8:01 and 8:59 of worked time straddles the
                                // eight-hour mark, so the reason goes to reSeg alone and the span
                                // is split below; one ending at 9:00 or later is overtime
                                // throughout.
                                if (resultHour == 8 && resultMin > 0) {
                                    iSta++
                                    reSeg.add("연장")
                                }
                                if (resultHour > 8) {
                                    iSta++
                                    re.add("연장")
                                    reSeg.add("연장")
                                }
                            }
                        }
                        // 8시간 경계를 넘는 구간은 연장 전/후로 나누어 계산
                        if (dayPay.extend!! && 8 == resultHour && resultMin > 0) {
                            // The split falls resultMin minutes before the segment end. For
                            // 14:00 to 15:00 reaching 8:20, that is 14:40: 40 minutes at iSta - 1,
                            // then 20 at iSta. iSta is at least 1 here.
                            val splitTime = (tempResultTime.clone() as Calendar).apply { add(Calendar.MINUTE, -minOf(resultMin, time)) }

                            // If the span is shorter than resultMin, the split lands on its start
                            // and the first entry covers zero minutes and pays 0.
                            val newTe1 = ClassChange.insertZeroTime(splitTime[Calendar.HOUR_OF_DAY], splitTime[Calendar.MINUTE])
                            val pay1 = calculateSegmentPay(newTs, newTe1, iTime, iSta - 1)
                            addDayPay3("ADD-1", newTs, newTe1, joinReasons(re), iSta - 1, pay1)

                            val pay2 = calculateSegmentPay(newTe1, newTe, iTime, iSta)
                            addDayPay3("ADD-2", newTe1, newTe, joinReasons(reSeg), iSta, pay2)
                            myPay += pay1 + pay2
                        } else {
                            val pay3 = calculateSegmentPay(newTs, newTe, iTime, iSta)
                            addDayPay3("ADD-3", newTs, newTe, joinReasons(re), iSta, pay3)
                            myPay += pay3
                        }
                    }
                }
            }
        }

        // Total worked time with the hour unpadded, such as 8:30 after eight and a half worked
        // hours.
        val endTime = "${workTime[Calendar.HOUR_OF_DAY]}:${ClassChange.insertZero(workTime[Calendar.MINUTE])}"

        return Triple(dayPay3List, endTime, myPay)
    }

    /**
     * Only hours are compared through cal and resultCalendar, so their minute fields keep the
     * current time. Resets timeList and inRestPeriod but keeps restCalendar from the previous
     * call.
     */
    fun getTimeList(dayPay: DayPay): ArrayList<AutoPay> {
        timeList = arrayListOf()
        inRestPeriod = false
        val cal = Calendar.getInstance()
        val startTime = dayPay.startTime!!
        val startTimeSta = startTime.split(":")
        var tempHour = startTimeSta[0].toInt()
        cal.apply {
            set(Calendar.HOUR_OF_DAY, tempHour)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val startMin = startTimeSta[1].toInt()
        // Re-padded so "9:5" becomes "09:05", matching the hour marks.
        val newHour = "%02d".format(tempHour)
        val newMin = "%02d".format(startMin)
        val newStartTime = "$newHour:$newMin"
        val resultCalendar = Calendar.getInstance()
        var endTime = dayPay.endTime!!
        val endTimeSta = endTime.split(":")
        val endHour = endTimeSta[0].toInt()
        resultCalendar[Calendar.HOUR_OF_DAY] = endHour
        resultCalendar[Calendar.SECOND] = 0
        resultCalendar[Calendar.MILLISECOND] = 0
        val endMin = endTimeSta[1].toInt()
        val newHour2 = "%02d".format(endHour)
        val newEndMin = "%02d".format(endMin)
        endTime = "$newHour2:$newEndMin"
        timeList!!.add(
            AutoPay(
                0,
                newStartTime
            )
        ) // 시작시간 넣기
        Log.d(TAG, "getTimeList 근무시작 = $newStartTime")
        // 근무시작시간 계산 맨처음 +1 계산해주는것 항시생각
        cal.add(Calendar.HOUR_OF_DAY, 1)
        loopCount = 0
        // cal starts one hour past the start, which was already added with its minutes. The loop
        // stops when cal reaches the end hour and wraps at midnight, so 22:00 to 02:00 adds 23, 0,
        // 1.
        // A shift that ends later in its start hour has no whole hour inside it.
        val endsInStartHour = endHour == tempHour && endMin > startMin
        while (!endsInStartHour && cal[Calendar.HOUR_OF_DAY] != resultCalendar[Calendar.HOUR_OF_DAY]) {
            // 시작 시간 넣기
            val tHour =
                cal[Calendar.HOUR_OF_DAY] // 시작시간에서 +1된시간기준으로
            val newHour = "%02d".format(tHour)
            // While a rest is open, marks wait for the hour after the one holding the rest end: a
            // rest ending 13:15 suppresses 13:00 and lets 14:00 through, since (14 + 23) % 24 =
            // 13.
            if (inRestPeriod) {
                if (restCalendar!![Calendar.HOUR_OF_DAY] == (tHour + 23) % 24) {
                    timeList?.add(AutoPay(0, "$newHour:00"))
                    Log.d(TAG, "getTimeList 저장-1 = $newHour:00")
                    inRestPeriod = false
                }
            } else {
                timeList?.add(AutoPay(0, "$newHour:00"))
                Log.d(TAG, "getTimeList 저장-1 = $newHour:00")
            }

            // 휴식시간 넣기
            dayPay.restList?.let { applyRestTimes(it, tHour) }
            loopCount++
            cal.add(Calendar.HOUR_OF_DAY, 1)
        }
        // 퇴근시간 넣기
        if (endMin != 0 && !endsInStartHour && !(inRestPeriod && restCalendar!![Calendar.HOUR_OF_DAY] == cal[Calendar.HOUR_OF_DAY])) {
            timeList!!.add(
                AutoPay(
                    0,
                    "${cal[Calendar.HOUR_OF_DAY]}:00"
                )
            )
            val minHour = "%02d".format(cal[Calendar.HOUR_OF_DAY])
            Log.d(TAG, "getTimeList 저장-3 = $minHour:00")
        }

        timeList!!.add(AutoPay(0, endTime)) // 퇴근 넣기
        Log.d(TAG, "getTimeList 근무종료 = $endTime")
        val realWorkTime = timeList!!.size
        Log.d(TAG, "getTimeList workTimeList size = $realWorkTime")
        return timeList!!
    }
}
