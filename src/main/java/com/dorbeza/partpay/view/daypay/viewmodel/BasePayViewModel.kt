/*
 * Backs a screen that builds or edits a base-pay DayPay, or a Kinmu that wraps one, with inputMode
 * choosing the case (0 add and 1 edit DayPay, 2 add and 3 edit Kinmu). In edit modes restoreDayPay
 * or restoreKinmu loads the stored object and copies its DayPay2 items into a working list.
 * adBaseExtraPay, editDayPay2 and delDayPay2 change that list, push it to dayPay2LiveData and
 * recompute the totals. saveData checks the input, writes the built object through a repository,
 * refreshes other screens and finishes the activity.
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
import com.dorbeza.partpay.view.daypay.ActivityBasePay
import com.dorbeza.partpay.view.daypay.FragmentSetDayPay
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain

import java.util.Calendar

import kotlin.math.roundToInt

class BasePayViewModel(val app: Application)
    : AndroidViewModel(app) {

    /**
     * Both lateinit fields must be assigned before saveData or adBaseExtraPay runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var contract : ActivityContract
    lateinit var view : ActivityBasePay

    //공동
    var calendar : Calendar? = null
    /**
     * Link strings parsed from dayPay.link; extraPay holds the amount that loadExtraPay and
     * delExtraPayLink compute from them.
     */
    private var extraPayLinks: ArrayList<String>? = null
    var extraPay = 0
    /**
     * Extra-pay type picked for the next added item; adBaseExtraPay resets it to 0 after each add.
     */
    var extraType = 0
    var dayPay : DayPay= DayPay()
    var kinmu = Kinmu()

    //repository
    private val dayPayRepository : DayPayRepository
    private val kinmuRepository : KinmuRepository

    init {
        dayPayRepository = DayPayRepository(app)
        kinmuRepository = KinmuRepository(app)
    }

    //data Binding
    val inputMode = ObservableInt(0)
    val dateText = ObservableField("")
    val titleText = ObservableField("")
    val timePayText = ObservableField("")
    var setTimeText : ObservableField<String> = ObservableField("시간설정")
    val dayPayText = ObservableField("")
    val totalPayText = ObservableField("")
    val memoText = ObservableField("")

    //아이템
    private var originalDayPay2List : List<DayPay2> = ArrayList()
    /**
     * Working copy of the items; originalDayPay2List keeps them as they were at restore time.
     */
    var dayPay2ListNew : MutableList<DayPay2> = ArrayList()

    //livedata 아이템리스트
    val dayPay2LiveData  = SingleLiveData<List<DayPay2>>()
    val extraPayLiveData = SingleLiveData<ArrayList<String>?>()

    //메시지 출력
    val messageLiveData = SingleLiveData<String>()

    //버튼 클릭
    fun saveData() {
        // Modes outside 0 to 3 match no branch, so nothing is saved.
        when(inputMode.get()) {
            0,1 -> {
                saveDayPay()
            }
            2,3 -> {
                saveKinmu()
            }
        }
    }

    //basePayData
    private fun saveDayPay() {
        // validateInput returns null on valid input or the message to show otherwise.
        val msg = validateInput()
        if (msg == null) {
            //daypay세팅
            fillDayPay()
            Log.d("good", "22 dayPay2List = ${dayPay.dayPay2List}")
            when(inputMode.get()) {
                0 -> { //데이때이 추가
                    dayPayRepository.insertDayPay(dayPay)
                }
                1 -> { //데이페이 수정
                    // The update gets the items as restored along with the edited DayPay.
                    dayPayRepository.updateDayPay(dayPay, originalDayPay2List, null)
                }
            }
            //기본데이터 리소스 초기화
            KinmuUtil.resetBasePayData()
            //입력화면 초기화
            FragmentSetDayPay.instance?.viewModel?.setList()
            //엑티비티 종료
            contract.onFinishActivity()
        } else {
            //오류 메시지 출력
            messageLiveData.value = msg
        }
    }

    private fun saveKinmu() {
        val msg = validateInput()
        if (msg == null) {
            //kinmu 객체 세팅
            setKinmuData()
            when(inputMode.get()) {
                2 -> { //근무 데이때이 추가
                    kinmuRepository.insertKinmu(kinmu)
                }
                3 -> { //근무 데이페이 수정
                    // Same order as saveDayPay: setKinmuData fills dayPay first, then the Kinmu is
                    // inserted or updated.
                    kinmuRepository.updateKinmu(kinmu, originalDayPay2List, null)
                }
            }
            //메인 리스트 새로고침
            FragmentKinmuMain.instance?.viewModel?.resetCalendar()
            //합계 새로고침
            FragmentKinmuList.instance?.refreshTotal()
            FragmentKinmuMain.instance?.refreshTotal()
            //엑티비티 종료
            contract.onFinishActivity()
        } else {
            messageLiveData.value = msg
        }
    }

    //데이페이 데이터 설정
    private fun fillDayPay() {
        dayPay.apply {
            // The mode is always 9, and timePay and timePay_d are both taken from the user's base
            // hourly pay.
            mode = 9
            title = titleText.get()!!
            timePay = KinmuUtil.userData.baseTimePay.toInt()
            timePay_d = ClassChange.getDecimal(KinmuUtil.userData.baseTimePay)
        }

        for (item in dayPay2ListNew) {
            item.title = dayPay.title
        }

        //데이트가 있으면 수정시 데이트 저장
        if (calendar != null) {
            // Only when a date is known is every item stamped with it; otherwise the items keep
            // their dates.
            for (item in dayPay2ListNew) {
                item.date = DayPayUtil.getSaveDateString(calendar!!)
            }
        }

        dayPay.dayPay2List = dayPay2ListNew

        //추가금 넣기 수정인데 추가금이 있으면 추가, 없으면 null
        if (inputMode.get() != 0) {
            // In edit modes the link is rebuilt from the remaining extra-pay links, or set to null
            // once they are all deleted; in mode 0 it is left as is.
            if (extraPayLinks != null && ! extraPayLinks.isNullOrEmpty()) {
                dayPay.link = ClassChange.addString(extraPayLinks!!)
            } else {
                dayPay.link = null
            }
        }
    }

    //추가금 불러오고 합산
    private fun loadExtraPay(dayPay: DayPay) {
        extraPayLinks = ClassChange.getExtraPayList(dayPay.link)
        extraPayLiveData.value = extraPayLinks
        extraPay = ClassChange.getExtraPay(extraPayLiveData.value!!)
        // This total is the plain integer sum, while updateTotalPay formats its total with
        // getKorMoney.
        totalPayText.set((dayPay.dayPay!! + extraPay).toString())
    }

    //합계 재정산
    private fun recalculateDayPay() {
        // Starts at midnight today, then adds each item's "h:mm" work time, so items "3:45" and
        // "1:30" give "5:15". The hour is read back from the hour-of-day field.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY,0)
            set(Calendar.MINUTE,0)
            set(Calendar.SECOND,0)
            set(Calendar.MILLISECOND,0)
        }
        var totalPay = 0.0
        for (item in dayPay2ListNew) {
            val workTime = item.workTime!!
            val hour = workTime.split(":")[0].toInt()
            val min = workTime.split(":")[1].toInt()
            calendar.add(Calendar.HOUR_OF_DAY, hour)
            calendar.add(Calendar.MINUTE, min)

            val pay = item.workPay!!
            // A missing decimal part counts as 0, but workPay and workTime must be non-null or !!
            // throws.
            val payD= item.workPay_d ?: 0.0
            totalPay += pay + payD
        }
        // The integer part is stored in dayPay and the decimal part in dayPay_d; the total is
        // refreshed only when extra pay exists.
        dayPay.dayPay = totalPay.toInt()
        dayPay.dayPay_d = ClassChange.getDecimal(totalPay)
        dayPayText.set(ClassChange.getKorMoney(totalPay) + "원")
        val hour = calendar[Calendar.HOUR_OF_DAY].toString()
        val minute = String.format("%02d", calendar[Calendar.MINUTE])
        dayPay.workTime = "$hour:$minute"
        if (extraPay > 0) {
            updateTotalPay()
        }
    }

    //전체 합계 계산
    private fun updateTotalPay() {
        // Adds the extra pay to the whole-won day pay, then the decimal part, so dayPay and
        // dayPay_d must be set first.
        val totalDayPayW = (extraPay + dayPay.dayPay!!).toDouble()
        val totalDayPayD = dayPay.dayPay_d!!
        totalPayText.set(ClassChange.getKorMoney((totalDayPayW + totalDayPayD)))
    }

    private fun validateInput(): String? {
        // A null title counts as empty, because null != false is true.
        return if (titleText.get()?.isEmpty() != false) {
            "이름을 입력하세요."
        } else if (dayPay.color == null) {
            "색상을 선택하세요."
        } else if(dayPay2ListNew.size == 0) {
            "근무목록이 비어있습니다."
        } else {
            null
        }
    }

    private fun setKinmuData() {
        fillDayPay()
        // Needs calendar to be set; Calendar.MONTH is zero-based, hence the +1.
        val year = calendar!!.get(Calendar.YEAR)
        val month = calendar!!.get(Calendar.MONTH) + 1
        val day = calendar!!.get(Calendar.DAY_OF_MONTH)
        val dayOfWeek = calendar!!.get(Calendar.DAY_OF_WEEK)

        kinmu.year = year
        kinmu.month = month
        kinmu.day = day
        kinmu.week = dayOfWeek
        kinmu.dayPay = dayPay
        // Replaces the dates fillDayPay wrote with an unpadded "year-month-day" string.
        kinmu.dayPay!!.dayPay2List!!.forEach { it.date = "${year}-${month}-${day}" }
        kinmu.edit = 1

        // A non-empty memo becomes the reason. In edit mode an empty memo clears a reason that
        // passes checkReason.
        if (inputMode.get() == 2 || inputMode.get() == 3) {
            if (!memoText.get().isNullOrEmpty()) {
                kinmu.reason = memoText.get()
            } else if (inputMode.get() == 3 && DayPayUtil.checkReason(kinmu.reason)) {
                kinmu.reason = null
            }
        }
    }

    fun setColor(color: String?) {
        dayPay.color = color
    }

    //live Data 설정
    fun adBaseExtraPay() {
        contract.onHideKeyboard()
        //시급 계산
        var hourPay = KinmuUtil.userData.baseTimePay / 2.0
        when (extraType) {
            1, 3 -> { hourPay *= 3.0 }
            4 -> { hourPay *= 4.0 }
        }

        // With baseDecimal 0 the rate is rounded to a whole number.
        if (KinmuUtil.userData.baseDecimal == 0) {
            hourPay = hourPay.roundToInt().toDouble()
        }
        //근무시간
        val workTimeStr: String = setTimeText.get()!!
        //근무시간을 정했을경우
        if (workTimeStr.contains(":")) {
            //시간, 분 구분
            val workTime =  workTimeStr.split(":")
            val hour = workTime[0].toInt()
            val minute = workTime[1].toInt()

            //시급정산
            var totalPay = ((hour * hourPay) + (hourPay / 60.0) * minute)

            // The item's rate and pay are split into an integer part and a decimal part, the same
            // way dayPay stores its totals.
            val item = DayPay2(
                null, null, null,
                hourPay.toInt(), ClassChange.getDecimal(hourPay),
                workTimeStr, totalPay.toInt(), ClassChange.getDecimal(totalPay),
                extraType, null, null
            )

            dayPay2ListNew.add(item) //아이템 추가
            dayPay2LiveData.setValue(dayPay2ListNew) //livedata 업데이트
            this.recalculateDayPay() //재계산
            extraType = 0 //타입 초기화
            // After adding, the type, spinner and time text are reset so the next item starts
            // fresh.
            view.resetSpinner() //스피너 초기화
            setTimeText.set("시간설정")
        } else {
            messageLiveData.value = "근무시간이 입력되지 않았습니다."
        }
    }

    fun delDayPay2(position : Int) {
        // The position must be in range, or removeAt throws.
        dayPay2ListNew.removeAt(position) //리스트 아이템 제거
        dayPay2LiveData.setValue(dayPay2ListNew) //livedata 업데이트
        recalculateDayPay() //합계 재계산
    }

    fun delExtraPayLink(index : Int) {
        extraPayLinks?.removeAt(index)
        extraPayLiveData.value = extraPayLinks
        // When no links were loaded, nothing is removed and the total is left alone.
        extraPayLinks?.let {
            extraPay = ClassChange.getExtraPay(it)
            updateTotalPay()
        }
    }

    fun editDayPay2(position: Int, dayPay2: DayPay2) {
        dayPay2ListNew[position] = dayPay2
        dayPay2LiveData.value = dayPay2ListNew
        recalculateDayPay()
    }

    fun restoreDayPay(
        inputMode: Int,
        calendar: Calendar?,
        dayPay: DayPay
    ) {
        Log.d("good", "BasePayViewModel viewModel dayPay = $dayPay")
        this.inputMode.set(inputMode)
        if (calendar != null) {
            this.calendar = calendar
            this.dateText.set(DayPayUtil.getDateString(calendar))
        }
        // The passed DayPay object itself is held and filled in by later saves.
        this.dayPay = dayPay
        this.titleText.set(dayPay.title)
        this.dayPayText.set(ClassChange.getKorMoney(dayPay.dayPay!!.toDouble() + dayPay.dayPay_d!!))
        //아이템 저장
        this.originalDayPay2List = dayPay.dayPay2List!!.toMutableList()
        this.dayPay2ListNew.addAll(originalDayPay2List)
        this.dayPay2LiveData.value = dayPay.dayPay2List
        //추가금이 있으면 추가금 불러오기
        if (dayPay.link != null) {
            loadExtraPay(dayPay)
        }
    }

    fun restoreKinmu(
        inputMode: Int,
        calendar: Calendar?,
        kinmu: Kinmu
    ) {
        // kinmu.dayPay must be non-null; it is restored through restoreDayPay like a plain DayPay.
        this.kinmu = kinmu
        val dayPay = kinmu.dayPay!!

        restoreDayPay(inputMode, calendar, dayPay) //기본 복원
        //사유가 있을때
        if (
            (inputMode == 3 || inputMode == 4)
            && DayPayUtil.checkReason(kinmu.reason)
        ) {
            // The memo is filled only when the stored reason passes checkReason.
            memoText.set(kinmu.reason)
        }
    }
}
