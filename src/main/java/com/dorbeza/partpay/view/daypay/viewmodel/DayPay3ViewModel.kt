/*
 * Holds the state of a screen that builds a day-pay record in mode KINMU_DAYPAY_3 from start and
 * end times, an hourly rate, rest breaks and extend/night/holiday flags, and saves it either as a
 * DayPay or inside a Kinmu. getDayPayAuto turns those inputs into DayPay3 rows through AutoDayPay.
 * editDayPay3 and delDayPay3 change single rows, and calculatePay then totals the pay and work
 * time again from the rows. The restore methods fill the fields from an existing record and keep
 * copies of its rows and rests, which the update calls later receive. contract must be set before
 * computing or saving, and inputMode picks both the repository and insert or update.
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
import com.dorbeza.partpay.contract.KINMU_DAYPAY_3
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay3
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.model.vo.Rest
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.DayPayUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.other.AutoDayPay
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.view.daypay.FragmentSetDayPay
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain

import java.util.Calendar

class DayPay3ViewModel(
    val app: Application
) : AndroidViewModel(app) {

    /**
     * Must be assigned before getDayPayAuto, saveDayPay or saveKinmu run, because each calls it;
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var contract: ActivityContract

    private val dayPayRepository: DayPayRepository = DayPayRepository(app)
    private val kinmuRepository: KinmuRepository = KinmuRepository(app)

    /** 0: dayPay insert, 1: dayPay update, 2: kinmu insert, 3: kinmu update */
    val inputMode = ObservableInt(0)

    /**
     * Stays null until updateExtraPayTexts parses dayPay.link during a restore; prepareSaveData
     * turns it back into the link string.
     */
    private var extraPayList: ArrayList<String>? = null

    /**
     * Working record that the setters and getDayPayAuto fill; restoreDayPay replaces it with the
     * record being edited.
     */
    var dayPay = DayPay()
    var kinmu = Kinmu()

    /**
     * Date of the record; prepareSaveData falls back to the current time when it is null and
     * stores that back here.
     */
    var calendar: Calendar? = null

    /** view dataBinding */
    val dateText = ObservableField("")
    val titleText = ObservableField("일 급 설 정")
    val nameText = ObservableField("")
    val startTimeText = ObservableField("00:00")
    val endTimeText = ObservableField("00:00")
    val timePayText = ObservableField("")
    val extendCheck = ObservableBoolean(false)
    val nightCheck = ObservableBoolean(false)
    val holidayCheck = ObservableBoolean(false)
    val restTimeText = ObservableField("시작시간")
    val setDurationText = ObservableField("")
    val workTimeText = ObservableField("")
    val dayPayText = ObservableField("")
    val extraPay = ObservableField(0)
    val extraPayText = ObservableField("")
    val totalPayText = ObservableField("")
    val memoText = ObservableField("")

    /** 업데이트 용 (삭제 할 데이터 처리용) */
    private var savedDayPay3List: MutableList<DayPay3> = mutableListOf()

    /**
     * Rows that are shown and saved: getDayPayAuto replaces the list, while restoreDayPay appends
     * to it rather than replacing it.
     */
    var dayPay3ListNew: MutableList<DayPay3> = mutableListOf()

    /**
     * Copy of the rests as loaded, passed to the update calls together with the current restList.
     */
    private var savedRestList: MutableList<Rest> = mutableListOf()
    private var restList: MutableList<Rest> = mutableListOf()

    /** rest start time waiting to be added ("H:mm") */
    private var pendingRestTime = ""

    /** observe */
    val dayPay3LiveData = SingleLiveData<List<DayPay3>>()
    val restLiveData = SingleLiveData<List<Rest>>()
    val extraPayLiveData = SingleLiveData<ArrayList<String>>()
    val messageLiveData = SingleLiveData<String>()


    fun setColor(color: String?) {
        dayPay.color = color
    }

    fun setStartTime(hour: Int, min: Int) {
        // Stored as unpadded hour and two-digit minute, e.g. 9, 5 -> "9:05"; calculatePay splits
        // rows in this form on ':'. The display text is formatted separately by ClassTime.
        dayPay.startTime = "$hour:${"%02d".format(min)}"
        startTimeText.set(ClassTime.changeTime(hour, min))
    }

    fun setEndTime(hour: Int, min: Int) {
        dayPay.endTime = "$hour:${"%02d".format(min)}"
        endTimeText.set(ClassTime.changeTime(hour, min))
    }

    fun setRestTime(hour: Int, min: Int) {
        // Held here until addRestTime pairs it with a duration.
        pendingRestTime = "$hour:${"%02d".format(min)}"
        restTimeText.set(ClassTime.changeTime(hour, min))
    }

    /**
     * Needs both a pending start time and a duration text; on success it appends the rest,
     * publishes the same list instance and clears both inputs. Otherwise it only posts a message.
     */
    fun addRestTime() {
        if (pendingRestTime.isNotEmpty()) {
            val time = setDurationText.get()
            if (!time.isNullOrEmpty()) {
                restList.add(Rest(time = pendingRestTime, duration = time.toInt()))
                restLiveData.value = restList
                restTimeText.set("시작시간")
                setDurationText.set("")
                pendingRestTime = ""
            } else {
                messageLiveData.value = "휴식시간(분)을 입력하세요"
            }
        } else {
            messageLiveData.value = "휴식시작시간을 설정하세요"
        }
    }

    /**
     * Changes only the rest list; pay and rows stay as they are until getDayPayAuto runs again.
     */
    fun delRestTime(position: Int) {
        restList.removeAt(position)
        restLiveData.value = restList
    }

    fun getDayPayAuto() {
        // Flow: check the rate and the times, build the time slices from the times and rests,
        // price them with the rate and flags, then store the rows and totals and refresh the
        // texts.
        contract.onHideKeyboard()

        // The comma-free text, e.g. "9,860" -> "9860", is used for every later parse.
        val timePay = ClassChange.removeComma(timePayText.get()!!)
        if (timePay.isEmpty()) {
            messageLiveData.value = "시급이 입력되지 않았습니다."
            return
        }

        if (dayPay.startTime.isNullOrEmpty() || dayPay.endTime.isNullOrEmpty()) {
            messageLiveData.value = "출퇴근시간이 설정되지 않았습니다"
            return
        }

        // The first call takes only the times and rests. The second takes the rate and flags and
        // returns a Triple of rows, a work-time string and the pay as a Double.
        val timeList = AutoDayPay.getTimeList(
            DayPay(
                startTime = dayPay.startTime!!,
                endTime = dayPay.endTime!!,
                restList = restList
            )
        )

        val dayPay3ListResult = AutoDayPay.getDayPay3List(
            timeList,
            DayPay(
                timePay_d = timePay.toDouble(),
                extend = extendCheck.get(),
                night = nightCheck.get(),
                holiday = holidayCheck.get()
            )
        )

        dayPay3ListNew = dayPay3ListResult.first.toMutableList()

        // The rate is split into an integer part (e.g. "9860.5" -> 9860) and timePay_d from
        // getDecimal; restoreDayPay shows timePay + timePay_d as one rate.
        dayPay.timePay = ClassChange.removeComma(timePay).toDouble().toInt()
        dayPay.timePay_d = ClassChange.getDecimal(timePay.toDouble())
        dayPay.workTime = dayPay3ListResult.second
        // toInt truncates, e.g. 78880.75 -> 78880; the fraction is kept in dayPay_d.
        dayPay.dayPay = dayPay3ListResult.third.toInt()
        dayPay.dayPay_d = ClassChange.getDecimal(dayPay3ListResult.third)
        dayPay.dayPay3List = dayPay3ListNew

        dayPay3LiveData.value = dayPay3ListNew

        updateSummaryTexts()
    }

    /**
     * Recalculates from the rows instead of running AutoDayPay again, so manual row edits are
     * kept.
     */
    fun editDayPay3(position: Int, dayPay3: DayPay3) {
        dayPay3ListNew[position] = dayPay3
        dayPay3LiveData.value = dayPay3ListNew
        calculatePay()
    }

    fun delDayPay3(position: Int) {
        dayPay3ListNew.removeAt(position)
        dayPay3LiveData.value = dayPay3ListNew
        calculatePay()
    }

    /**
     * With a null list, the ?. calls skip the removal and the total update; the total needs
     * dayPay.dayPay to be set.
     */
    fun delExtraPayLink(index: Int) {
        extraPayList?.removeAt(index)
        extraPayLiveData.value = extraPayList
        extraPayList?.let {
            extraPay.set(ClassChange.getExtraPay(it))
            extraPayText.set("${ClassChange.getKorMoney(extraPay.get()!!)} 원")
            totalPayText.set("${ClassChange.getKorMoney(dayPay.dayPay!! + extraPay.get()!!)} 원")
        }
    }

    /**
     * Sums pay and minutes over all rows, in contrast to getDayPayAuto, which derives them from
     * the raw times.
     */
    private fun calculatePay() {

        var kihon: Double
        var dayPayResult = 0.0
        // Midnight today is the accumulator: minutes are added to it and read back as hour and
        // minute, e.g. rows 9:00-12:00 and 13:00-18:00 -> 180 + 300 -> "8:00".
        val workTimeCal = Calendar.getInstance()

        workTimeCal.set(Calendar.HOUR_OF_DAY, 0)
        workTimeCal.set(Calendar.MINUTE, 0)
        workTimeCal.set(Calendar.SECOND, 0)
        workTimeCal.set(Calendar.MILLISECOND, 0)

        for (item in dayPay3ListNew) {
            // Rows whose reason is "휴식" count toward neither the minutes nor the pay.
            if (item.reason != "휴식") {
                val startTime = item.startTime!!.split(":")
                val startTimeTemp = Calendar.getInstance()
                startTimeTemp.set(Calendar.HOUR_OF_DAY, startTime[0].toInt())
                startTimeTemp.set(Calendar.MINUTE, startTime[1].toInt())
                startTimeTemp.set(Calendar.SECOND, 0)
                startTimeTemp.set(Calendar.MILLISECOND, 0)

                val endTime = item.endTime!!.split(":")
                val endTimeTemp = Calendar.getInstance()
                endTimeTemp.set(Calendar.HOUR_OF_DAY, endTime[0].toInt())
                endTimeTemp.set(Calendar.MINUTE, endTime[1].toInt())
                endTimeTemp.set(Calendar.SECOND, 0)
                endTimeTemp.set(Calendar.MILLISECOND, 0)

                // Both times sit on today's date, so the difference is plain minutes, e.g. 9:00 to
                // 12:30 -> 210.
                val times = (endTimeTemp.timeInMillis - startTimeTemp.timeInMillis) / (60 * 1000)
                workTimeCal.add(Calendar.MINUTE, times.toInt())

                // A row's pay is its integer part plus its decimal part (null counted as 0.0);
                // timePay must not be null.
                kihon = (item.timePay_d ?: 0.0) + item.timePay!!
                dayPayResult += kihon
            }
        }

        // Split into integer and decimal parts in the same way as in getDayPayAuto.
        dayPay.dayPay = dayPayResult.toInt()
        dayPay.dayPay_d = ClassChange.getDecimal(dayPayResult)
        val workTimeHour = workTimeCal.get(Calendar.HOUR_OF_DAY)
        val workTimeMin = workTimeCal.get(Calendar.MINUTE)
        dayPay.workTime = "$workTimeHour:${"%02d".format(workTimeMin)}"
        
        updateSummaryTexts()
    }

    fun saveData() {

        // Modes 0 and 1 save a DayPay, modes 2 and 3 save a Kinmu; any other value does nothing.
        when (inputMode.get()) {
            in intArrayOf(0) -> saveDayPay()

            in intArrayOf(1) -> saveDayPay()

            in intArrayOf(2, 3) -> saveKinmu()

        }
    }


    /**
     * Day Pay
     */

    private fun saveDayPay() {
        // Nothing is written unless validation passes; otherwise the first error message is
        // posted.
        val error = validateInput()
        if (error == null) {
            prepareSaveData()
            Log.d("good", "saveDayPay dayPay = ${dayPay}")
            when (inputMode.get()) {
                /** dayPay */
                0 -> dayPayRepository.insertDayPay(this.dayPay)
                1 -> dayPayRepository.updateDayPay(
                    dayPay,
                    savedDayPay3List,
                    savedRestList
                )
            }

            // Runs after the repository call, then refreshes the day-pay list screen if it exists
            // and closes the activity.
            KinmuUtil.resetTimePayData()
            FragmentSetDayPay.instance?.viewModel?.setList()
            contract.onFinishActivity()

        } else {
            messageLiveData.value = error
        }
    }

    /** Day Pay Update */
    private fun prepareSaveData() {

        dayPay.mode = KINMU_DAYPAY_3

        dayPay.title = nameText.get()!!
        dayPay.timePay_d = ClassChange.getDecimal(dayPay.timePay_d)
        dayPay.dayPay_d = ClassChange.getDecimal(dayPay.dayPay_d)

        // Taken from the displayed text, which updateSummaryTexts or restoreDayPay set.
        dayPay.workTime = workTimeText.get()!!


        for (i in 0 until dayPay3ListNew.size) {
            dayPay3ListNew[i].title = dayPay.title
            // Every row gets the same title and the same date from calendar; validateInput ensures
            // at least one row, so this loop sets calendar before the !! further down.
            calendar = calendar ?: Calendar.getInstance()
            dayPay3ListNew[i].date = DayPayUtil.getSaveDateString(calendar!!)
            dayPay3ListNew[i].timePay_d = ClassChange.getDecimal(dayPay3ListNew[i].timePay_d)
        }
        dayPay.dayPay3List = dayPay3ListNew

        val isExtend = extendCheck.get()
        val isNight = nightCheck.get()
        val isHoliday = holidayCheck.get()
        dayPay.extend = isExtend
        dayPay.night = isNight
        dayPay.holiday = isHoliday


        // With no rests, a single entry that has no time and carries only title, date and flags is
        // stored.
        if (restList.isEmpty()) {
            val workDayTemp = dayPay.title
            val date: String = DayPayUtil.getSaveDateString(calendar!!)
            restList.add(
                Rest(
                    title = workDayTemp,
                    date = date,
                    extend = isExtend,
                    night = isNight,
                    holiday = isHoliday,
                )
            )

            Log.d("good", "setDayPayData restListNew = ${restList}")

        } else {
            // With more than one entry, those without a time (such as an entry created by the
            // branch above and brought back by a restore) are dropped; a single entry is kept even
            // without a time.
            if (restList.size > 1) {
                restList = restList.filter {
                    !it.time.isNullOrEmpty()
                }.toMutableList()
            }
            for (item in restList) {
                item.title = dayPay.title
                item.extend = isExtend
                item.night = isNight
                item.holiday = isHoliday

                calendar = calendar ?: Calendar.getInstance()
                item.date = DayPayUtil.getSaveDateString(calendar!!)
            }
        }
        dayPay.restList = restList


        // The link is written only outside mode 0; in mode 0 dayPay.link stays as it was.
        if (inputMode.get() != 0) {
            if (extraPayList.isNullOrEmpty()) {
                dayPay.link = null
            } else {
                dayPay.link = ClassChange.addString(extraPayList!!)
            }
        }
    }

    /** Day Pay Search */
    fun restoreDayPay(inputMode: Int, calendar: Calendar?, dayPay: DayPay) {
        // Loads an existing record into the fields; extend, night, holiday, workTime, dayPay and
        // dayPay3List must be non-null or the !! calls throw.
        Log.d("good", "daypay3 viewModel dayPay = ${dayPay}")
        this.inputMode.set(inputMode)

        // A calendar puts its date in the title; without one, only mode 1 switches to its fixed
        // title.
        if (calendar != null) {
            this.calendar = calendar
            titleText.set(DayPayUtil.getDateString(calendar))
        } else {

            if (inputMode == 1) {
                titleText.set("일 급 상 세")
            }
        }
        this.dayPay = dayPay

        nameText.set(dayPay.title)
        startTimeText.set(DayPayUtil.getTimeText(dayPay.startTime))
        endTimeText.set(DayPayUtil.getTimeText(dayPay.endTime))

        // A missing rate becomes zero so that the displayed sum can be formed.
        if (dayPay.timePay == null) dayPay.timePay = 0
        if (dayPay.timePay_d == null) dayPay.timePay_d = 0.0

        val t = dayPay.timePay
        val d = dayPay.timePay_d
        timePayText.set(ClassChange.getKorMoney(t!! + d!!))

        extendCheck.set(dayPay.extend!!)
        nightCheck.set(dayPay.night!!)
        holidayCheck.set(dayPay.holiday!!)
        workTimeText.set(dayPay.workTime!!)
        // day pay
        dayPayText.set("${ClassChange.getKorMoney(dayPay.dayPay!!)} 원")

        // The separate copy keeps the loaded rows apart from later edits to dayPay3ListNew.
        savedDayPay3List = dayPay.dayPay3List!!.toMutableList()
        dayPay3ListNew.addAll(savedDayPay3List)
        dayPay3LiveData.value = dayPay3ListNew

        if (dayPay.restList != null) {
            savedRestList = dayPay.restList!!.toMutableList()
            restList.addAll(savedRestList)
            if (restList.isNotEmpty()) {
                // Rests are published only when the first one has a time, so an entry without a
                // time is not shown as a row.
                if (!restList[0].time.isNullOrEmpty()) {
                    restLiveData.value = restList
                }
            }
        }

        if (dayPay.link != null) {
            updateExtraPayTexts(dayPay)
        }
    }


    /**
     * Kinmu
     */
    fun restoreKinmu(inputMode: Int, calendar: Calendar?, kinmu: Kinmu) {
        // kinmu.dayPay must be non-null. The memo is filled only in mode 3 or 4, and only when
        // checkReason accepts the stored reason.
        this.kinmu = kinmu
        val dayPay = kinmu.dayPay
        restoreDayPay(inputMode, calendar, dayPay!!)

        if (inputMode == 3 || inputMode == 4) {
            if (DayPayUtil.checkReason(kinmu.reason)) {
                memoText.set(kinmu.reason)
            }
        }
    }

    private fun saveKinmu() {
        // Mirrors saveDayPay but builds and writes a Kinmu, then refreshes the Kinmu screens that
        // exist.
        val error = validateInput()
        if (error == null) {
            setKinmuData()

            when (inputMode.get()) {
                /** kinmu */
                2 -> kinmuRepository.insertKinmu(kinmu)
                3 -> kinmuRepository.updateKinmu(
                    kinmu,
                    savedDayPay3List,
                    savedRestList
                )
            }

            FragmentKinmuMain.instance?.viewModel?.resetCalendar()
            FragmentKinmuList.instance?.refreshTotal()
            FragmentKinmuMain.instance?.refreshTotal()
            contract.onFinishActivity()

        } else {
            messageLiveData.value = error
        }
    }

    private fun setKinmuData() {
        // prepareSaveData runs first: it fills dayPay and makes calendar non-null, which the !!
        // reads below depend on.
        prepareSaveData()

        val year = calendar!!.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March gives 2 and is stored as 3.
        val month = calendar!!.get(Calendar.MONTH) + 1
        val day = calendar!!.get(Calendar.DAY_OF_MONTH)
        val week = calendar!!.get(Calendar.DAY_OF_WEEK)

        kinmu.year = year
        kinmu.month = month

        kinmu.day = day
        kinmu.week = week

        kinmu.dayPay = dayPay

        kinmu.edit = 1
        when (inputMode.get()) {
            in intArrayOf(2, 3) -> {
                // A non-empty memo becomes the reason. In mode 3, an empty memo clears an old
                // reason that checkReason accepts. Otherwise the reason is kept.
                if (!memoText
                        .get().isNullOrEmpty()
                ) {
                    kinmu.reason = memoText.get()
                } else if (inputMode.get() == 3 && DayPayUtil.checkReason(kinmu.reason)) {
                    kinmu.reason = null
                }
            }
        }
        val dayPay3List = kinmu.dayPay!!.dayPay3List!!
        Log.d("good", "dayPay3List = $dayPay3List")
    }


    /**
     * Extra Pay
     */
    private fun updateExtraPayTexts(dayPay: DayPay) {
        // The link is parsed into a list, the extra pay is summed from it, and the total is the
        // day pay plus the extra pay.
        extraPayList = ClassChange.getExtraPayList(dayPay.link)
        extraPayLiveData.value = extraPayList
        extraPay.set(ClassChange.getExtraPay(extraPayList!!))
        extraPayText.set("${ClassChange.getKorMoney(extraPay.get()!!)} 원")

        totalPayText.set("${ClassChange.getKorMoney(dayPay.dayPay!! + extraPay.get()!!)} 원")
    }


    /**
     * Search, Update, Delete
     */
    private fun updateSummaryTexts() {
        // The day pay is shown with its fraction added back, e.g. 78880 + 0.75. The total is
        // refreshed only when the extra pay is positive.
        workTimeText.set(dayPay.workTime)
        // day pay
        val tempD = dayPay.dayPay_d ?: 0.0
        dayPayText.set(ClassChange.getKorMoney(dayPay.dayPay!!.toDouble() + tempD))

        if (extraPay.get()!! > 0) {
            totalPayText.set(ClassChange.getKorMoney(extraPay.get()!! + dayPay.dayPay!!))
        }
    }

    /**
     * Checks run in order, and the first failure's message is returned; null means valid.
     * getDayPayAuto rejects empty times, while this check rejects only null ones.
     */
    private fun validateInput(): String? {

        when {
            nameText.get().isNullOrEmpty() -> return "이름을 입력하세요."

            dayPay.color == null -> return "색상을 선택하세요."

            dayPay.startTime == null -> return "출근시간을 입력하세요"

            dayPay.endTime == null -> return "퇴근시간을 입력하세요"

            dayPay3ListNew.size == 0 -> return "계산결과가 비어있습니다."
        }

        return null
    }


}
