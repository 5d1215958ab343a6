/*
 * Backs a screen that edits one day-pay record, either as a standalone DayPay (inputMode 0 = new,
 * 1 = edit) or as a Kinmu entry tied to a calendar date (2 = new, 3 = edit). Call restoreDayPay or
 * restoreKinmu first: they set inputMode, calendar and the shared dayPay/kinmu objects and fill
 * the observable text fields the layout binds to. The time pickers, setColor and calDayPay then
 * write into dayPay and those fields. saveData validates, copies the fields into dayPay (and
 * kinmu), writes through the repository for the mode, refreshes other fragments and finishes the
 * activity. Any validation error goes out through messageLiveData instead, and the screen stays
 * open.
 */
package com.dorbeza.partpay.view.daypay.viewmodel

import android.app.Application
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import com.dorbeza.partpay.common.SingleLiveData
import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.contract.KINMU_DAYPAY_1
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.DayPayUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.view.daypay.FragmentSetDayPay
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain
import java.util.ArrayList
import java.util.Calendar

class DayPay1ViewModel(val app: Application) : AndroidViewModel(app) {

    // 액티비티 제너 객체
    lateinit var contract: ActivityContract

    // 달력 객체
    lateinit var calendar: Calendar

    // 추가수당 리스트
    private var extraPayList: ArrayList<String>? = null

    // 추가수당 총금액
    var extraPay = 0

    // DB 객체 (일급모드)
    var dayPay = DayPay()

    // DB 객체 (휴근모드)
    var kinmu = Kinmu()

    /**
     * 멤버 변수 영역
     */
    private val dayPayRepository: DayPayRepository = DayPayRepository(app)
    /**
     * Only saveKinmu (modes 2 and 3) uses this repository; saveDayPay2 uses dayPayRepository.
     */
    private val kinmuRepository: KinmuRepository = KinmuRepository(app)

    /**
     * restoreDayPay replaces this default with a date string when a calendar is passed, or with
     * the detail title in mode 1.
     */
    val titleText = ObservableField("일 급 설 정")
    val dateText = ObservableField("")
    val nameText = ObservableField("")
    /**
     * These texts are for display only; the raw "H:mm" values live in dayPay.startTime/endTime,
     * and validateInput checks those.
     */
    val startTimeText = ObservableField("00:00")
    val endTimeText = ObservableField("00:00")
    val timePayText = ObservableField("")
    /**
     * Hours and minutes are kept apart: buildDayPay joins them into dayPay.workTime and
     * restoreDayPay splits it back.
     */
    val workHourText = ObservableField("")
    val workMinText = ObservableField("")
    val dayPayText = ObservableField("")
    val totalPayText = ObservableField("")
    val memoText = ObservableField("")

    // 0:None, 1:Recode, 2:AddKinmu, 3:Recode2
    val inputMode = ObservableInt(0)

    // 자동 입력 여부
    val isAutoInput = ObservableBoolean(true)

    /**
     * 이벤트 처리 객체
     */
    // LiveData
    val extraPayLiveData = SingleLiveData<ArrayList<String>>()

    // 메시지 출력 Event
    val messageLiveData = SingleLiveData<String>()

    // 일급 추가시 - 초기화 메소드
    private fun resetInputs() {
        // Clears the stored dayPay fields as well as the texts, so validateInput reports the times
        // as missing. With hours blank and minutes "00", the work-time check also fails until new
        // values are entered.
        startTimeText.set("00:00")
        endTimeText.set("00:00")
        setWorkTimeText("", "00")
        timePayText.set("")
        dayPayText.set("")
        dayPay.startTime = null
        dayPay.endTime = null
        dayPay.workTime = null
        dayPay.timePay = null
        dayPay.dayPay = null
    }

    /**
     * 일급 / 실근무/ 휴근 설정 메소드
     */
    // 일급 추가 모드
    private fun saveDayPay2() {

        val mes = validateInput()
        if (mes == null) {
            buildDayPay()

            // saveData routes only modes 0 and 1 here: 0 inserts a new row and 1 updates the
            // existing one.
            when (inputMode.get()) {

                // 새 일급 저장
                0 -> {
                    dayPayRepository.insertDayPay(dayPay)
                }

                // 기존 일급 변경
                1 -> dayPayRepository.updateDayPay(dayPay, null, null)
            }

            KinmuUtil.resetTimePayData()

            // The fragment instance may be null, and then its list refresh is skipped.
            FragmentSetDayPay.instance?.viewModel?.setList()

            // The activity closes only after a successful write; on failure the message is posted
            // and the inputs are kept.
            contract.onFinishActivity()

        } else {

            messageLiveData.value = mes
        }
    }

    // 휴근 추가/수정시 작동
    private fun saveKinmu() {

        val mes: String? = validateInput()

        if (mes == null) {

            // 유저 인풋값을 kinmu 객체에 저장
            setKinmuData()

            // 저장된 kinmu 객체를 data에 저장
            when (inputMode.get()) {

                // 휴근 #신규 추가
                2 -> kinmuRepository.insertKinmu(kinmu)

                // 휴근 수정
                3 -> kinmuRepository.updateKinmu(kinmu, null, null)
            }

            // 휴근등록후 rv 갱신하기
            FragmentKinmuMain.instance?.viewModel?.resetCalendar()

            // 합계 갱신
            FragmentKinmuList.instance?.refreshTotal()
            // Both fragments recompute their totals, and each call is skipped when that fragment's
            // instance is null.
            FragmentKinmuMain.instance?.refreshTotal()

            contract.onFinishActivity()

        } else {

            messageLiveData.value = mes
        }
    }

    // 일급객체에 ui 에서 입력한 값 세팅함
    private fun buildDayPay() {

        // The mode is overwritten on every build, including the build that setKinmuData triggers
        // for Kinmu entries.
        dayPay.mode = KINMU_DAYPAY_1

        // validateInput has already rejected a null or empty name, so the !! holds here.
        dayPay.title = nameText.get()!!

        // For example, hour "8" and minute "30" give "8:30".
        dayPay.workTime = workHourText.get().toString() + ":" + workMinText.get().toString()

        // 일급값 세팅
        val r = ClassChange.removeComma(dayPayText.get()!!).toDouble()
        // The integer part goes into dayPay and the fraction into dayPay_d; restoreDayPay adds the
        // two back together for display.
        dayPay.dayPay = r.toInt()
        dayPay.dayPay_d = ClassChange.getDecimal(r)

        // 자동 입력시 시급/실근무값 세팅
        if (isAutoInput.get()) {
            // 시급값 주입
            val d = ClassChange.removeComma(timePayText.get()!!).toDouble()
            dayPay.timePay = d.toInt()
            dayPay.timePay_d = ClassChange.getDecimal(d)

        } else {
            // In manual mode no hourly rate is stored, so restoreDayPay leaves timePayText empty
            // for this record.
            dayPay.timePay = null
            dayPay.timePay_d = null
        }

        // 신규 일급이 아닐 때 추가수당 link 값 저장
        if (inputMode.get() != 0) {
            // In mode 0 the link is left as it came in; other modes rewrite it from the current
            // extra-pay list, or clear it when there is no list.
            val list = extraPayList
            if (list != null) {
                val str = ClassChange.addString(list)
                dayPay.link = str
            } else {
                dayPay.link = null
            }
        }
    }

    /**
     * public methods
     */
    // 시간 세팅
    fun setColor(color: String?) {
        // A colour must be chosen before saving, because validateInput rejects a null color.
        dayPay.color = color
    }

    fun setStartTime(hour: Int, min: Int) {

        // The hour is not padded and the minute is; for example, 9 and 5 give "9:05". calDayPay
        // later splits this string on ":".
        val s = hour.toString() + ":" + "%02d".format(min)
        dayPay.startTime = s

        startTimeText.set(ClassTime.changeTime(hour, min))
    }

    fun setEndTime(hour: Int, min: Int) {

        val s = hour.toString() + ":" + "%02d".format(min)
        dayPay.endTime = s

        endTimeText.set(ClassTime.changeTime(hour, min))
    }

    // 추가수당 링크 분석
    private fun loadExtraPay(pay: DayPay) {

        // The link is parsed into a list, posted to observers and summed into extraPay. For
        // example, a day pay of 80000 with extras summing to 10000 shows 90000; dayPay_d is not
        // included.
        extraPayList = ClassChange.getExtraPayList(pay.link)
        extraPayLiveData.value = extraPayList
        extraPay = ClassChange.getExtraPay(extraPayLiveData.value!!)
        totalPayText.set((pay.dayPay!!.toInt() + extraPay).toString())
    }

    // 문자열을 실수타입으로 변환가능한지 검사하기
    fun checkDouble(text: String): Boolean {

        var re = false
        try {
            text.toDouble()
            re = true
        } catch (e: NumberFormatException) {
        }

        return re
    }

    // 자동/수동 모드 변경
    fun changeInputMode(isAuto: Boolean) {
        isAutoInput.set(isAuto)
        // Switching between auto and manual clears the times, rate, work time and day pay, so
        // values entered in the other mode are not saved.
        resetInputs()
    }

    // 추가수당 항목 삭제
    fun delExtraPayLink(index: Int) {
        // The index is a position in extraPayList, the same list that is then posted to observers.
        extraPayList?.removeAt(index)
        extraPayLiveData.value = extraPayList
    }

    // (UI->객체) 저장된 근무시간 텍스트를 객체에 구분해서 주입
    private fun setWorkTimeText(h: String, m: String) {
        workHourText.set(h)
        workMinText.set(m)
    }

    /**
     * 변수 유효성 검사
     */
    private fun validateInput(): String? {

        // Only the first failing check's message is returned, in this order: name, colour, then
        // (auto mode only) start time, end time and rate, then work time, day pay, the number of
        // dots, and whether the value is numeric.
        if (nameText.get().isNullOrEmpty()) {
            return "이름을 입력하세요."
        } else if (dayPay.color == null) {
            return "색상을 선택하세요."
        } else if (isAutoInput.get()) {
            if (dayPay.startTime == null) {
                return "출근시간을 입력하세요"
            } else if (dayPay.endTime == null) {
                return "퇴근시간을 입력하세요"
            } else if (timePayText.get().isNullOrEmpty()) {
                return "시급을 입력하세요"
            }
        }

        // Manual mode skips the time and rate checks, but it still needs work hours, minutes and a
        // day pay.
        if (workHourText.get().isNullOrEmpty() || workMinText.get().isNullOrEmpty()) {
            return "근무시간을 입력하세요"
        } else if (dayPayText.get().isNullOrEmpty()) {
            return "일급을 입력하세요"
        } else if (dayPayText.get()!!.contains(".")) {
            val tempStr = dayPayText.get()!!
            // "1.5" splits into 2 parts and passes; "1.2.3" splits into 3 and is rejected.
            if (tempStr.split(".").size > 2) {
                return "일급에 소수점이 한개 이상입니다."
            }
        }

        if (!checkDouble(ClassChange.removeComma(dayPayText.get()!!))) {
            return "일급을 입력하세요"
        }

        return null
    }

    // 데이터 저장
    fun saveData() {
        Log.d("good", "saveDayPay()")

        // Modes 0/1 save a DayPay and 2/3 save a Kinmu; any other value, such as the 4 that
        // restoreKinmu checks for, saves nothing.
        when (inputMode.get()) {

            0, 1 -> {
                saveDayPay2()
            }

            2, 3 -> {
                saveKinmu()
            }
        }
    }

    // 유저 인풋값을 kinmu 객체에 저장
    private fun setKinmuData() {

        // kinmu.dayPay is later pointed at this same built object, so both records share one
        // DayPay.
        buildDayPay()

        // 날짜 세팅
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based; for example, January is 0 and is stored as 1.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DATE)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        val week = calendar.get(Calendar.DAY_OF_WEEK)
        kinmu.year = year
        kinmu.month = month
        kinmu.day = day
        kinmu.week = week

        // 일급객체를 kinmu 소속으로 세팅
        kinmu.dayPay = dayPay

        // 휴근 여부
        kinmu.edit = 1

        // 메모 세팅
        when (inputMode.get()) {

            2, 3 -> {

                // 메모값 세팅
                if (!memoText.get().isNullOrEmpty()) {
                    // A non-empty memo always replaces the reason. In mode 3, an empty memo clears
                    // the reason only when checkReason accepts it, which is the same check
                    // restoreKinmu used to load it into memoText.
                    kinmu.reason = memoText.get()
                } else if (inputMode.get() == 3 && DayPayUtil.checkReason(kinmu.reason)) {
                    kinmu.reason = null
                }
            }
        }
    }

    // 저장된 근무 시간 설정값으로 일당 계산 및 출력
    fun calDayPay() {

        val workStartTime = dayPay.startTime
        val workEndTime = dayPay.endTime

        // Both clock times are needed; otherwise a message is posted and nothing changes.
        if (workStartTime != null && workEndTime != null) {

            // 출근, 퇴근시간 getString()
            val temp1 = workStartTime.split(":")

            val workStartHour = temp1[0].toInt()
            val workStartMinute = temp1[1].toInt()

            val temp2 = workEndTime.split(":")

            val workEndHour = temp2[0].toInt()
            val workEndMinute = temp2[1].toInt()

            // 시급 겟
            if (!timePayText.get().isNullOrEmpty()) {

                // 키보드 숨김
                contract.onHideKeyboard()

                val d: Double = ClassChange.removeComma(timePayText.get()!!).toDouble()

                // 퇴근 시간
                val calendar = Calendar.getInstance() // 초기화

                // Starting from today's calendar, the end time is set and the start hours and
                // minutes are subtracted. Only hour-of-day and minute are read back, so the
                // duration wraps at 24 hours.
                calendar.set(Calendar.HOUR_OF_DAY, temp2[0].toInt())

                // 밤12시부터 새벽 00:59분 퇴근 시간 오류 해결
                if (workEndHour == 0) calendar.add(Calendar.DAY_OF_MONTH, 1)

                calendar.set(Calendar.MINUTE, workEndMinute)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                // 근무 시간
                calendar.add(Calendar.HOUR_OF_DAY, -workStartHour) // 근무시간 시간세팅
                // Worked example: end 18:00 minus 9 h gives 9:00, minus 15 min gives 8:45, so 8 h
                // 45 m. A start of 22:00 and an end of 1:30 give 3 h 30 m.
                calendar.add(Calendar.MINUTE, -workStartMinute) // 근무시간 분세팅

                // "근무시트 출력"
                val hour = calendar[Calendar.HOUR_OF_DAY] // 근무시간 시간
                val minute = calendar[Calendar.MINUTE] // 근무시간 분

                // 근무시트값 세팅 hour, minute
                setWorkTimeText(hour.toString(), ClassChange.insertZero(minute))

                // 일당
                val Total = hour.toDouble() * d + d / 60.0 * minute.toDouble()
                // Rate times hours plus rate/60 times minutes; for example, 10000 for 8 h 45 m
                // gives 80000 + 7500 = 87500.
                dayPayText.set(ClassChange.getKorMoney(Total))

                // totalPayText is updated only when there are extras, and it shows the Double as
                // text, for example "97500.0".
                if (extraPay > 0) {
                    totalPayText.set((Total + extraPay).toString())
                }

            } else {
                messageLiveData.value = "시급이 입력되지 않았습니다."
            }

        } else {
            messageLiveData.value = "출퇴근시간이 설정되지 않았습니다."
        }
    }

    // 인텐트로 전달된 데이터 처리-신규 일급 추가
    fun restoreDayPay(inputMode: Int, calendar: Calendar?, dayPay: DayPay) {

        // 일급 모드 변경
        this.inputMode.set(inputMode)

        // 일급 추가
        if (calendar != null) {

            // This is the only place calendar is assigned. A Kinmu save reads it in setKinmuData,
            // so modes 2 and 3 need a calendar passed here.
            this.calendar = calendar
            val name = DayPayUtil.getDateString(calendar)
            titleText.set(name)

        } else {

            // 제목 변경
            if (inputMode == 1) {
                titleText.set("일 급 상 세")
            }
        }

        // 받은 데이터를 멤버 객체에 저장
        if (dayPay.startTime == null && dayPay.endTime == null) {

            // A record with neither time set is treated as a manual entry; otherwise isAutoInput
            // keeps its current value, true by default.
            isAutoInput.set(false)
        }

        // From here on, the setters and buildDayPay modify the passed object in place.
        this.dayPay = dayPay

        nameText.set(dayPay.title)
        startTimeText.set(DayPayUtil.getTimeText(dayPay.startTime))
        endTimeText.set(DayPayUtil.getTimeText(dayPay.endTime))

        if (dayPay.timePay != null) {
            // When timePay is set, timePay_d must also be non-null; the displayed rate is their
            // sum.
            timePayText.set(ClassChange.getKorMoney(dayPay.timePay!!.toDouble() + dayPay.timePay_d!!))
        }

        if (dayPay.workTime != null) {
            // For example, "8:30" fills the hour with "8" and the minute with "30".
            val workTimeArr = dayPay.workTime!!.split(":")
            setWorkTimeText(workTimeArr[0], workTimeArr[1])
        }

        // Every restored record must have both dayPay and dayPay_d non-null.
        dayPayText.set(ClassChange.getKorMoney(dayPay.dayPay!!.toDouble() + dayPay.dayPay_d!!))

        // 일급 모드에서도 추가수당 적용
        if (!dayPay.link.isNullOrEmpty()) {
            // Without a link, extraPayList stays null and extraPay stays 0.
            loadExtraPay(dayPay)
        }
    }

    // 인텐트로 전달된 데이터 처리
    fun restoreKinmu(inputMode: Int, calendar: Calendar?, kinmu: Kinmu) {

        // This is set before restoreDayPay, so the later setKinmuData writes into this same Kinmu.
        this.kinmu = kinmu

        this.restoreDayPay(inputMode, calendar, kinmu.dayPay!!)

        // 기존 휴근 내용 받아옴
        if (inputMode == 3 || inputMode == 4) {
            // The memo is filled only in modes 3 or 4, and only when checkReason accepts the
            // stored reason.
            if (DayPayUtil.checkReason(kinmu.reason)) {
                memoText.set(kinmu.reason)
            }
        }
    }
}
