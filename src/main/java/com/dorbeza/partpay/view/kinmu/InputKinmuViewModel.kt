/*
 * Drives the screen that records one day's work entry (Kinmu) for the date held in the injected
 * Calendar. changeInputMode maps the requested mode against the user's pay type, stores it in
 * inputType and fills listLiveData with the choices for that mode. onListSelected,
 * insertKinmuOther and insertKinmuSelf each build a Kinmu through createKinmu and pass it to
 * saveKinmu, which stamps child records with the save date, inserts it, refreshes open fragments
 * and closes the screen. The data-binding fields are shared with the layout, and activityContract
 * and view must be assigned before any method that uses them.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.dorbeza.partpay.common.SingleLiveData
import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.contract.InputType
import com.dorbeza.partpay.contract.KINMU_BASE_PAY
import com.dorbeza.partpay.contract.KINMU_DAYPAY_1
import com.dorbeza.partpay.contract.KINMU_DAYPAY_2
import com.dorbeza.partpay.contract.KINMU_DAYPAY_3
import com.dorbeza.partpay.contract.OtherType
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.ExtraPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.repository.ExtraPayRepository
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.DayPayUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.view.daypay.PAY_TYPE_BASE_PAY
import com.dorbeza.partpay.view.daypay.PAY_TYPE_MAN_HOUR
import com.dorbeza.partpay.view.daypay.PAY_TYPE_TIME_PAY
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Silences lint's static-field-leak check for this class, which keeps references to the activity
 * contract and the view.
 */
@SuppressLint("StaticFieldLeak")
class InputKinmuViewModel(app: Application, val calendar: Calendar) : AndroidViewModel(app) {

    /**
     * Used by close, getDayPaySelf, onListSelected and the DAYPAY_SELF mode; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var activityContract : ActivityContract
    /**
     * Read only by insertKinmuSelf, and only for users whose pay type is not time pay.
     */
    lateinit var view : ActivityInputKinmu

    private val dayPayRepository    = DayPayRepository(app)
    private val kinmuRepository     = KinmuRepository(app)
    private val extraPayRepository  = ExtraPayRepository(app)

    val placeName                       = KinmuUtil.getDisplayName()
    var year                            = calendar.get(Calendar.YEAR)
    /**
     * Calendar months are 0-based, so +1 gives 1 to 12, for example MONTH 0 becomes 1.
     */
    var month                           = calendar.get(Calendar.MONTH) + 1
    var day                             = calendar.get(Calendar.DAY_OF_MONTH)
    var week                            = calendar.get(Calendar.DAY_OF_WEEK)
    /**
     * Built once at construction, so later changes to year, month or day do not update this text.
     */
    var inputDate                       = "${year}년 ${month}월 ${day}일 (${ClassTime.get_KorWeek(week)})"

    val inputType                       = ObservableField<InputType>()
    /**
     * When true, choosing a DayPay in the list hands it back through editLiveData instead of
     * saving it.
     */
    val editInput                       = ObservableBoolean(false)

    val selfTitle                       =  ObservableField<String>("")
    val selfPay                         =  ObservableField<String>("")

    val selfTimePay	                    =  ObservableField<String>()
    val selfHour		                =  ObservableField<String>()
    val selfMin			                =  ObservableField<String>("00")
    /**
     * Starts at "0" and is overwritten by getDayPaySelf; insertKinmuSelf saves this value.
     */
    val selfDayPay	                    =  ObservableField<String>("0")

    /**
     * Holds DayPay or ExtraPay items for the current mode; onListSelected looks items up by
     * position.
     */
    val listLiveData                    = SingleLiveData<List<Any>>()
    val otherLiveData                   = SingleLiveData<String>()
    /**
     * Carries the calendar and the chosen DayPay back to the caller when editInput is on.
     */
    val editLiveData                    = SingleLiveData<Pair<Calendar, DayPay>>()

    init {
        // DAYPAY_AUTO maps only to modes that load a list, so this call does not touch
        // activityContract.
        changeInputMode(InputType.DAYPAY_AUTO)
    }

    /**
     * Maps the two generic modes onto pay-type modes: for a man-hour user DAYPAY_AUTO becomes
     * MAN_HOUR and its list comes from getManHourSet(placeName); for a base-pay user DAYPAY_SELF
     * becomes BASE_PAY_SELF. Time-pay users keep the mode as given, and modes without a branch
     * below only update inputType.
     */
    private fun applyInputType(inputType: InputType, model: InputKinmuViewModel){

        var mode = inputType

        if(mode == InputType.DAYPAY_AUTO && KinmuUtil.userData.payType == PAY_TYPE_MAN_HOUR){
            mode = InputType.MAN_HOUR

        }

        if(mode == InputType.DAYPAY_SELF && KinmuUtil.userData.payType == PAY_TYPE_MAN_HOUR){
            mode = InputType.MAN_HOUR_SELF

        }

        if(mode == InputType.DAYPAY_AUTO && KinmuUtil.userData.payType == PAY_TYPE_BASE_PAY){
            mode = InputType.BASE_PAY

        }

        if(mode == InputType.DAYPAY_SELF && KinmuUtil.userData.payType == PAY_TYPE_BASE_PAY){
            mode = InputType.BASE_PAY_SELF

        }

        // Stored before the list is loaded, so the bound layout switches mode even when no list
        // applies.
        model.inputType.set(mode)

        when(mode){
            InputType.DAYPAY_SELF       ->  model.activityContract.setEditFocus()
            InputType.DAYPAY_AUTO       ->  model.listLiveData.value = KinmuUtil.dayPayList
            InputType.EXTRAPAY          ->  model.listLiveData.value = model.extraPayRepository.getExtraPaySet()
            InputType.MAN_HOUR          ->  model.listLiveData.value = model.dayPayRepository.getManHourSet(KinmuUtil.placeName)
            InputType.BASE_PAY          ->  model.listLiveData.value = model.dayPayRepository.getBasePaySet(KinmuUtil.placeName)
            else -> {}
        }

    }

    fun changeEditInput(){
        Log.d("good", "showEdit")
        // Flips the flag on each call.
        editInput.set(!editInput.get())
    }

    fun changeInputMode(inputType: InputType){
        Log.d("good", "changeInputMode = ${inputType}")

        applyInputType(inputType, this)
    }

    fun close() {
       activityContract.onFinishActivity()
    }

    /**
     * Reads the calendar at call time rather than the date fields, so the entry reflects the
     * calendar's current state.
     */
    fun createKinmu() : Kinmu {

        val kinmu					    = Kinmu()

        val year  						= calendar.get(Calendar.YEAR)
        val month  						= calendar.get(Calendar.MONTH) + 1
        val day  						= calendar.get(Calendar.DAY_OF_MONTH)
        val week  						= calendar.get(Calendar.DAY_OF_WEEK)

        kinmu.year						= year
        kinmu.month						= month
        kinmu.day						= day
        kinmu.week						= week

        return kinmu
    }

    fun getApp() : Application {
        return getApplication()
    }

    fun getDayPaySelf() {
        activityContract.onHideKeyboard()

        // Missing values become empty strings, which sends the call to the toast branch.
        val timePay	= selfTimePay.get()?: ""
        val hour	= selfHour.get() ?: ""
        val min		= selfMin.get()?: ""

        if(timePay.isNotEmpty() && hour.isNotEmpty() && min.isNotEmpty()){

            // The minute part is prorated and rounded, and whole hours are multiplied exactly. For
            // example, 9000 per hour, 2 h 30 min gives 150*30 + 9000*2 = 22500. Non-numeric text
            // throws NumberFormatException.
            val dayPay 	= ((timePay.toFloat() / 60) * min.toFloat()).roundToInt() +
                        ((timePay.toDouble() * hour.toInt()).roundToInt())

            selfDayPay.set(dayPay.toString())

        }else {
            // On missing input the previous selfDayPay is left unchanged.
            UserMessage.showToast(getApplication(), "시급과 근무시간을 입력하세요.", 0)
        }
    }

    fun onListSelected(position : Int) {
        try {
            // An index past the end of the list is caught below; items that are neither DayPay nor
            // ExtraPay are ignored.
            when(val item = listLiveData.value!![position]){
                is DayPay -> {
                    if(editInput.get()) {
                        // Edit mode returns the choice to the caller and finishes without saving.
                        editLiveData.value 			= Pair(calendar, item)

                        activityContract.onFinishActivity()

                    }else{

                        // The activity is asked to finish before the entry is saved.
                        activityContract.onFinishActivity()

                        val kinmu		= createKinmu()
                        kinmu.dayPay		= item

                        saveKinmu(kinmu)
                    }
                }

                is ExtraPay -> {

                    activityContract.onFinishActivity()

                    val kinmu					= createKinmu()
                    // The allowance is wrapped in a DayPay with mode KINMU_DAYPAY_1, which
                    // saveKinmu does not date-stamp; edit is set to 1 and the reason labels it.
                    val dayPay                  = DayPay()
                    dayPay.mode					= KINMU_DAYPAY_1
                    dayPay.title				= item.title
                    dayPay.color				= item.color
                    dayPay.dayPay				= item.extraPay
                    kinmu.dayPay				= dayPay
                    kinmu.edit					= 1
                    kinmu.reason				= "수당등록"

                    saveKinmu(kinmu)
                }

            }
        } catch (e : IndexOutOfBoundsException){
            e.printStackTrace()
        }
    }

    fun onOtherSelected(otherType: OtherType) {

        // SELF uses the text typed by the user, every other type its fixed value.
        val title = if(otherType == OtherType.SELF) selfTitle.get() else otherType.value

        if(title.isNullOrEmpty()) {
            UserMessage.showToast(getApplication(), "입력된 내용이 없습니다.", 0)
            return
        }

        // Switched before the title is set, so the self-entry fields are what the layout shows.
        changeInputMode(InputType.OTHER_SELF)
        selfTitle.set(title)

        when(KinmuUtil.userData.payType){
            PAY_TYPE_TIME_PAY   ->  selfPay.set("")
            PAY_TYPE_MAN_HOUR   ->  selfPay.set("")
            // Base-pay users get eight hours of base rate prefilled, for example 10000 × 8 gives
            // 80000 in Korean money format.
            PAY_TYPE_BASE_PAY   ->  selfPay.set(
                        ClassChange.getKorMoney( (KinmuUtil.userData.baseTimePay.toFloat() * 8f))
                    )
        }
    }

    fun insertKinmuOther(title: String?) {

        // A null or empty title leaves without saving anything.
        if(title == null || title.isEmpty()) return

        val kinmu		        = createKinmu()

        // A typed amount is stored negated after removing commas: "80,000" becomes dayPay -80000,
        // and its decimal part is negated as well.
        val dayPay              = if(selfPay.get()!!.isNotEmpty()){

                                    DayPay(
                                        null, 3, title, "#d5d5d5", null, null, null, null, null,
                                        -ClassChange.run { removeComma(selfPay.get()!!).toDouble().toInt() },
                                        ClassChange.run {
                                                        val decimal=getDecimal(removeComma(selfPay.get()!!).toDouble())
                                                        decimal?.times(-1)
                                        })

                                } else {

                                    // With no amount, only mode 3, the title and the colour are
                                    // set.
                                    DayPay(
                                        mode        = 3,
                                        title       = title,
                                        color       = "#d5d5d5"
                                    )

                                }

        kinmu.dayPay			= dayPay
        kinmu.reason			= title

        saveKinmu(kinmu)
    }

    fun insertKinmuSelf() {
        // Only time-pay users build the entry here; other pay types are saved by the view.
        if(KinmuUtil.userData.payType == PAY_TYPE_TIME_PAY) {

            val time = selfHour.get() ?: ""
            val min = selfMin.get() ?: ""

            if (time.isNotEmpty() && min.isNotEmpty()) {

                // Joined as hour:minute text, for example "8" and "30" give "8:30".
                val workTime = "$time:$min"
                val dayPay = selfDayPay.get()!!

                // Only an empty string fails this check; the default "0" passes and is saved as 0,
                // and non-numeric text makes toInt throw NumberFormatException.
                if (dayPay.isNotEmpty()) {

                    val dayPayObj                   = DayPay()
                    dayPayObj.mode                  = 0
                    dayPayObj.title                 = "근무"
                    dayPayObj.color                 = "#d5d5d5"
                    dayPayObj.dayPay                = dayPay.toInt()
                    dayPayObj.workTime				= workTime

                    val kinmu					    = createKinmu()
                    kinmu.dayPay					= dayPayObj

                    saveKinmu(kinmu)

                } else {

                    UserMessage.showToast(getApplication(), "일급이 0원입니다.", 0)
                }

            } else {

                UserMessage.showToast(getApplication(), "근무시간이 입력되지 않았습니다.", 0)

            }
        } else {

            view.saveManHourSelf()

        }
    }



    /**
     * kinmu.dayPay must be non-null. KINMU_DAYPAY_2 and KINMU_BASE_PAY need a non-null
     * dayPay2List, and KINMU_DAYPAY_3 needs a non-null dayPay3List; all other modes skip date
     * stamping.
     */
    fun saveKinmu(kinmu : Kinmu){

        when(kinmu.dayPay!!.mode){

            KINMU_DAYPAY_2, KINMU_BASE_PAY -> {
                // mode 1, 9는 dayPay2가 필요
                for(dayPay2 in kinmu.dayPay!!.dayPay2List!!){
                    dayPay2.date	= DayPayUtil.getSaveDateString(calendar)
                }
            }

            KINMU_DAYPAY_3 -> {
                // mode 2는 dayPay3이 필요
                for(dayPay3 in kinmu.dayPay!!.dayPay3List!!){
                    dayPay3.date	= DayPayUtil.getSaveDateString(calendar)
                }

                if(kinmu.dayPay!!.restList.isNullOrEmpty().not()){
                    for(rest in kinmu.dayPay!!.restList!!){
                        rest.date		= DayPayUtil.getSaveDateString(calendar)
                        // Each rest entry copies the parent's extend, night and holiday values
                        // along with the date.
                        rest.extend	    = kinmu.dayPay!!.extend
                        rest.night	    = kinmu.dayPay!!.night
                        rest.holiday	= kinmu.dayPay!!.holiday
                    }
                }

            }
        }

        if(KinmuUtil.userData.payType == PAY_TYPE_BASE_PAY) {
            // Runs before the insert for base-pay users.
            kinmuRepository.checkBasePay()
        }

        // Only after a successful insert are the screens refreshed and this screen closed; on
        // failure it stays open.
        if(kinmuRepository.insertKinmu(kinmu)){
            // 리스트가 열려있다면 리스트 갱신
            if(FragmentKinmuList.instance != null){
                FragmentKinmuMain.instance?.viewModel?.resetCalendar()
                FragmentKinmuList.instance?.refreshTotal()
                FragmentKinmuMain.instance?.refreshTotal()
            }
            close()
        }
    }

}
