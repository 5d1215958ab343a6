/*
 * Backs a screen for entering either a daily-pay template or a work-day entry built from one. Its
 * inputs live in observable fields for data binding, and its rows of hourly rate and worked time
 * live in dayPay2ListNew. A caller first restores state with restoreDayPay or restoreKinmu, which
 * also sets inputMode. Each row add, edit or delete re-pushes the list through dayPay2LiveData and
 * recomputes totals. saveData picks the save path by inputMode, validates, copies inputs into
 * dayPay (and kinmu), writes through a repository, refreshes other screens through their static
 * instances and finishes the activity.
 */
package com.dorbeza.partpay.view.daypay.viewmodel

import android.app.Application
import android.util.Log

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel

import com.dorbeza.partpay.common.SingleLiveData
import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay2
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

import java.util.Calendar

class DayPay2ViewModel(val app: Application) : AndroidViewModel(app) {

    private val dayPayRepository = DayPayRepository(app)
    private val kinmuRepository = KinmuRepository(app)
    /**
     * Must be assigned before addDayPay2 or any save path runs, since those call it directly.
     */
    lateinit var contract : ActivityContract

    /**
     * Stays null unless restoreDayPay receives a date; setKinmuData dereferences it with !!, so
     * the work-entry save needs it set.
     */
    var calendar : Calendar? = null
    var dayPay : DayPay = DayPay()
    var kinmu : Kinmu = Kinmu()
    var extraPay = 0
    /**
     * Parsed from dayPay.link in loadExtraPayLink, shrunk by delExtraPayLink, and joined back into
     * link by fillDayPayFromInputs outside mode 0.
     */
    private var extraPayLinks : java.util.ArrayList<String>? = null

    val inputMode = ObservableInt(0) // 0:일급추가, 1:일급수정, 2:근무추가, 3:근무수정
    val titleText = ObservableField("일 급 설 정")
    val dateText = ObservableField<String>("")
    val nameText = ObservableField<String>("")
    val startTimeText = ObservableField("00:00")
    val endTimeText = ObservableField("00:00")
    val timePayText = ObservableField("")
    var setTimeText = ObservableField("시간설정")
    val workTimeText = ObservableField("")
    val dayPayText = ObservableField("")
    val totalPayText = ObservableField("")
    val memoText = ObservableField("")

    /**
     * Snapshot of the rows as loaded, passed to the repositories' update calls next to the edited
     * record.
     */
    private var originalDayPay2List = mutableListOf<DayPay2>()
    var dayPay2ListNew = mutableListOf<DayPay2>()
    val dayPay2LiveData = SingleLiveData<MutableList<DayPay2>?>()
    val extraPayLiveData = SingleLiveData<ArrayList<String>?>()
    val messageLiveData = SingleLiveData<String>()


     /*
        dayPay2ListNew 항목들의 시급(timePay + timePay_d) 중 가장 작은 값을 리턴한다.
     */
    private fun findMaxTotal() : Double? {
        // Yields null when there are no rows, and a row with null timePay throws;
        // fillDayPayFromInputs relies on validateInputs having rejected an empty list.
        return dayPay2ListNew
            .map { (it.timePay_d ?: 0.0) + it.timePay!! }
            .minOrNull()
    }

    // 시간별 시금을 추가할 Data Class를 Create
    private fun createDayPay2(timePay : Double, workTime : String): DayPay2 {
        val hour = workTime.split(":")[0].toInt()
        val min = workTime.split(":")[1].toInt()
        // Example: timePay 10000.0 with "2:30" gives 10000*2 + 10000/60*30 = 25000.0. workTime
        // must be "h:m" with integer parts or parsing throws.
        val totalPay = (timePay * hour) + timePay.div(60).times(min)

        val dayPay2 = DayPay2()
        // Rate and pay are each stored as a whole Int plus a separate value produced by
        // ClassChange.getDecimal.
        dayPay2.timePay = timePay.toInt()
        dayPay2.timePay_d = ClassChange.getDecimal(timePay)
        dayPay2.workTime = workTime
        dayPay2.workPay = totalPay.toInt()
        dayPay2.workPay_d = ClassChange.getDecimal(totalPay)

        return dayPay2
    }

     /*
            입력된 일급 정보를 확인하여 추가 또는 수정하고 화면을 종료한다.
    */
    private fun saveDayPay() {

        val message = validateInputs()
        if (message == null) {

            fillDayPayFromInputs()
            Log.d("good","22 dayPay2List = ${dayPay.dayPay2List}")

            when(inputMode.get()) {
                // Mode 0 inserts a new record; mode 1 updates, also passing the rows as they were
                // at restore time.
                0 -> dayPayRepository.insertDayPay(dayPay)

                1 ->
                    dayPayRepository.updateDayPay(dayPay, originalDayPay2List, null)
            }

            // After the write, the pay list screen is reloaded only if its fragment instance
            // exists, then the activity closes.
            KinmuUtil.resetTimePayData()
            FragmentSetDayPay.instance?.viewModel?.setList()
            contract.onFinishActivity()

        } else messageLiveData.value = message
    }

    /*
            입력된 근무 정보를 확인하여 추가 또는 수정하고 화면을 종료한다.
     */
    private fun saveKinmu() {

        val message = validateInputs()
        if (message == null) {

            setKinmuData()
            Log.d("good" , "saveKinmu = $kinmu")

            when(inputMode.get()) {
                2 -> kinmuRepository.insertKinmu(kinmu)

                3 -> {
                    kinmuRepository.updateKinmu(kinmu, originalDayPay2List, null)
                }
            }

            // The work screens' calendar and totals are refreshed only for fragments that
            // currently have an instance.
            FragmentKinmuMain.instance?.viewModel?.resetCalendar()
            FragmentKinmuList.instance?.refreshTotal()
            FragmentKinmuMain.instance?.refreshTotal()

            contract.onFinishActivity()

        } else messageLiveData.value = message
    }

    /*
            사용자가 입력한 Data로 dayPay를 채운다.
            - saveDayPay(), setKinmuData()
     */
    private fun fillDayPayFromInputs() {

        with(dayPay) {

            mode = 1
            title = nameText.get()!!
            workTime = workTimeText.get()!!
            // The stored rate is the smallest combined rate among the rows, computed twice; it is
            // non-null because validation already required at least one row.
            timePay = findMaxTotal()!!.toInt()
            timePay_d = ClassChange.getDecimal(findMaxTotal())
            // dayPayText holds money formatted by updateTotals, so commas are stripped before
            // parsing it back into whole and decimal parts.
            dayPay = ClassChange.removeComma(dayPayText.get()!!).toDouble().toInt()
            dayPay_d = ClassChange.getDecimal(ClassChange.removeComma(dayPayText.get()!!).toDouble())

            for (i in dayPay2ListNew) {

                i.title = title
                i.timePay_d = ClassChange.getDecimal(i.timePay_d)
                i.workPay_d = ClassChange.getDecimal(i.workPay_d)
            }

            // With a selected date, every row gets the same save-date string; without one, rows
            // keep whatever date they had.
            if (calendar != null) {
                for (i in dayPay2ListNew) {
                    i.date = DayPayUtil.getSaveDateString(calendar!!)
                }
            }

            // The list is assigned by reference, so later changes to dayPay2ListNew are seen
            // through dayPay.dayPay2List too.
            this@with.dayPay2List = dayPay2ListNew
            // In mode 0 link is left untouched; other modes rewrite it from extraPayLinks, or set
            // it to null when none remain.
            if (inputMode.get() != 0) {

                // 추가 급여 Link가 있다면 String으로 변환한다.
                if (extraPayLinks != null && extraPayLinks!!.isNotEmpty())
                    this@with.link = ClassChange.addString(extraPayLinks!!)
                else this@with.link = null
            }
        }
    }
    /*
            Link 경로를 String -> ArrayList 로 전환하고 추가 급여를 총액에 반영한다.
     */
    private fun loadExtraPayLink(dayPay : DayPay) {

        extraPayLinks = ClassChange.getExtraPayList(dayPay.link)
        extraPayLiveData.value = extraPayLinks
        // extraPay is derived from the parsed list and added to the stored whole day pay for the
        // total text.
        extraPay = ClassChange.getExtraPay(extraPayLiveData.value!!)
        totalPayText.set((dayPay.dayPay!! + extraPay).toString())
    }


    /*
        이름, 색상, 출퇴근시간을 입력 또는 선택했는지와 근무목록이 비어있는지 확인한다.
        - saveDayPay(), saveKinmu()
    */
    private fun validateInputs(): String? {

        // A null or an empty name gives the same message; checks run in order, so only the first
        // problem found is reported.
        nameText.get()?.let { if (it.isEmpty()) return "이름을 입력하세요." } ?: return "이름을 입력하세요."
        dayPay.color ?: return "색상을 선택하세요."
        dayPay.startTime ?: return "출근시간을 입력하세요"
        dayPay.endTime ?: return "퇴근시간을 입력하세요"
        if (dayPay2ListNew.size == 0) return "근무목록이 비어있습니다."

        return null // 오류 없음
    }

    /*
        근무목록의 총 근무시간과 일급 합계를 다시 계산한다.
    */
    private fun updateTotals() {

        // Durations are summed by adding them to a calendar set to midnight and reading back hour
        // and minute: rows "3:45" and "2:30" give "6:15".
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        var totalDayPay = 0.0

        dayPay2ListNew.forEach {
            val (hours, minutes) = it.workTime!!.split(":").map(String::toInt)
            with(calendar) {
                add(Calendar.HOUR_OF_DAY, hours)
                add(Calendar.MINUTE, minutes)
            }
            // Each row contributes its whole pay plus its decimal part, with a null decimal
            // counted as 0.
            totalDayPay += it.workPay!!.toDouble() + (it.workPay_d ?: 0.0)
        }

        workTimeText.set("${calendar.get(Calendar.HOUR_OF_DAY)}:${String.format("%02d", calendar.get(Calendar.MINUTE))}")
        dayPayText.set(ClassChange.getKorMoney(totalDayPay))
        // The total including extra pay is rewritten only when extraPay is positive.
        extraPay.let { if (it > 0) totalPayText.set(ClassChange.getKorMoney(totalDayPay + it)) }
    }

    /*
            입력한 시급과 근무 시간으로 근무목록에 항목을 추가한다.
    */
    fun addDayPay2() {
        contract.onHideKeyboard()

        // A null or empty rate reports the rate message; otherwise the chosen time must contain
        // ':', which the placeholder text does not, and the placeholder is restored after a row is
        // added.
        timePayText.get()?.takeIf { it.isNotEmpty() }?.let {
            val timePay = ClassChange.removeComma(it).toDouble()
            val setTime = setTimeText.get()!!

            if (setTime.contains(":")) {
                dayPay2ListNew.add(createDayPay2(timePay,setTime))
                dayPay2LiveData.value = dayPay2ListNew
                Log.d("good", "addDayPay2 dayPay2ListNew -> $dayPay2ListNew")
                updateTotals()
                setTimeText.set("시간설정")

            } else {
                messageLiveData.value = "근무시간이 입력되지 않았습니다."
            }
        } ?: run {
            messageLiveData.value = "시급이 입력되지 않았습니다."
        }
    }

    /**
     * position must be a valid index or removeAt throws; the LiveData receives the same list
     * instance again.
     */
    fun delDayPay2(position: Int) {
        dayPay2ListNew.removeAt(position)
        dayPay2LiveData.value = dayPay2ListNew
        updateTotals()
    }

    /*
        position 위치의 항목을 교체하고 합계를 다시 계산한다.
     */
    fun editDayPay2(position: Int, dayPay2: DayPay2) {
        dayPay2ListNew[position] = dayPay2
        dayPay2LiveData.value = dayPay2ListNew
        updateTotals()
    }

    fun delExtraPayLink(index : Int) {
        // The total is rebuilt from the current dayPayText plus the recomputed extraPay, only when
        // a link list exists.
        extraPayLinks?.removeAt(index)
        extraPayLiveData.value = extraPayLinks
        extraPayLinks?.let {
            extraPay = ClassChange.getExtraPay(it)
            totalPayText.set(ClassChange.getKorMoney(ClassChange.removeComma(dayPayText.get()!!).toDouble() + extraPay))
        }
    }

    /*
            전달받은 DayPay 정보로 화면 정보를 세팅한다.
     */
    fun restoreDayPay(inputMode: Int, calendar : Calendar?, dayPay: DayPay) {
        this.inputMode.set(inputMode)
        // The title shows the date when a calendar is supplied; without one, mode 1 gets the
        // detail title and other modes keep the current title.
        if (calendar != null) {
            this.calendar = calendar
            this.titleText.set(DayPayUtil.getDateString(this.calendar!!))
        } else if (inputMode == 1) {
            this.titleText.set("일 급 상 세")
        }

        this.dayPay = dayPay

        // title, workTime, dayPay, dayPay_d and dayPay2List of the passed record must be non-null
        // where !! is applied, or restoring throws.
        with(nameText) { this.set(dayPay!!.title) }
        with(startTimeText) { this.set(DayPayUtil.getTimeText(dayPay!!.startTime)) }
        with(endTimeText) { this.set(DayPayUtil.getTimeText(dayPay!!.endTime)) }
        with(workTimeText) { this.set(dayPay!!.workTime!!) }
        with(dayPayText) { this.set(ClassChange.getKorMoney(dayPay!!.dayPay!!.toDouble() + dayPay!!.dayPay_d!!)) }


        val dayPay2List = dayPay!!.dayPay2List!!
        // The original and working lists are separate lists sharing the same DayPay2 objects, so
        // in-place row changes, such as the title set on save, show in both; the LiveData gets a
        // third list.
        originalDayPay2List = dayPay2List.toMutableList()
        dayPay2ListNew = originalDayPay2List.toMutableList() // Shallow copy
        dayPay2LiveData.value = dayPay2List.toMutableList()

        // Without a link, extraPayLinks and extraPay keep whatever values they already had.
        if (dayPay!!.link != null) loadExtraPayLink(dayPay!!)
    }

    fun restoreKinmu(inputMode: Int, calendar : Calendar?, kinmu: Kinmu) {

        // kinmu is stored first so setKinmuData later fills this same object; its dayPay must be
        // non-null.
        this.kinmu = kinmu
        val dayPay = kinmu.dayPay!!
        restoreDayPay(inputMode, calendar, dayPay)

        // The memo is restored only for these modes and only when DayPayUtil.checkReason accepts
        // the reason.
        if (inputMode == 3 || inputMode == 4) {
            if (DayPayUtil.checkReason(kinmu.reason)) memoText.set(kinmu.reason)
        }
    }

    fun saveData() {
        // Any other inputMode value makes saving do nothing.
        when(inputMode.get()) {
            0, 1 -> saveDayPay()

            2, 3 -> saveKinmu()
        }
    }

    // 선택된 날짜와 입력값으로 근무 데이터를 채운다.
    private fun setKinmuData() {

        fillDayPayFromInputs()
        with(calendar!!) {
            val year = get(Calendar.YEAR)
            // Calendar.MONTH is 0-based, so 1 is added before storing; week keeps Calendar's
            // DAY_OF_WEEK number.
            val month = get(Calendar.MONTH) + 1
            val day = get(Calendar.DAY_OF_MONTH)
            val week = get(Calendar.DAY_OF_WEEK)
            kinmu.year = year
            kinmu.month = month
            kinmu.day = day
            kinmu.week = week
            kinmu.dayPay = dayPay
            kinmu.edit = 1

            if (inputMode.get() == 2 || inputMode.get() == 3) {

                // An empty memo clears the reason of an edited entry.
                if (memoText.get() == null || memoText.get()!!.isEmpty()) {
                    // In mode 2 an empty memo leaves reason untouched, while a non-empty memo in
                    // either mode overwrites it.
                    if (inputMode.get() == 3 && DayPayUtil.checkReason(kinmu.reason)) kinmu.reason = null
                } else kinmu.reason = memoText.get()
            }
        }
    }

    fun setColor(color : String?) {
        dayPay.color = color
    }

    fun setStartTime(hour : Int, min : Int) {
        // Minutes are zero-padded but the hour is not, so 9 and 5 give "9:05"; the displayed text
        // comes separately from ClassTime.changeTime.
        dayPay.startTime = "$hour:${String.format("%02d",min)}"
        startTimeText.set(ClassTime.changeTime(hour,min))
    }

    fun setEndTime(hour : Int, min : Int) {
        dayPay.endTime = "$hour:${String.format("%02d",min)}"
        endTimeText.set(ClassTime.changeTime(hour,min))
    }

}
