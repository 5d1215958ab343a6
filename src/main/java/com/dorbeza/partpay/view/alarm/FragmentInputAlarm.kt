/*
 * Edits one alarm in a dialog and saves it through AlarmDao, using a weekday-time form or a
 * work-schedule form chosen by alarm.mode. onCreate picks the alarm: a Parcelable under "alarm"
 * means an existing one to update; otherwise a new Alarm with the "inputMode" mode is inserted.
 * onViewCreated wires the shared buttons and runs the mode's setup method. For an alarm with an
 * id, it then runs the matching bind method, which replays stored values, largely by performClick
 * on the views that setup just wired. The listener classes write each choice into alarm or into
 * the pending monOption, changeTime and wenOption fields. saveTime or saveSchedule then validates
 * them, forces the state off, stores the row and asks the contract to refresh.
 */
package com.dorbeza.partpay.view.alarm

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.util.set_Class.ThemeUtil

/**
 * Values of alarm.mode. The save button sends MODE_ALARM_TIME to saveTime and any other mode to
 * saveSchedule.
 */
const val MODE_ALARM_TIME = 0
const val MODE_ALARM_SCHEDULE = 1
const val MODE_ALARM_MEMO = 2

/**
 * Values of alarm.screen, picked through setScreenOption. Auto registration forces
 * ALARM_BAR_SCREEN.
 */
const val ALARM_BAR_SCREEN = 0
const val ALARM_ALL_SCREEN = 1

const val SET_FALSE = 0
const val SET_TRUE = 1

/**
 * In schedule mode alarm.wen holds ALARM_BEFORE or ALARM_AFTER, the before/after choice for the
 * time adjustment.
 */
const val ALARM_BEFORE = 0
const val ALARM_AFTER = 1

/**
 * In schedule mode alarm.mon holds ALARM_START_TIME or ALARM_END_TIME, choosing whether the alarm
 * is based on the start or the end time.
 */
const val ALARM_START_TIME = 0
const val ALARM_END_TIME = 1

@SuppressLint("ValidFragment")
class FragmentInputAlarm() : DialogFragment() {

    /**
     * True when the alarm came in through arguments, which makes both save methods call
     * updateAlarm instead of insertAlarm.
     */
    private var isExisting: Boolean = false
    private lateinit var alarm : Alarm
    private lateinit var alarmDao: AlarmDao
    /**
     * Pending schedule-mode choices. saveSchedule copies them into alarm.mon, alarm.tue and
     * alarm.wen, so in that mode the weekday fields carry these options instead of days.
     */
    private var monOption : Int? = null
    internal var changeTime : Int? = null
    private var wenOption : Int? = null
    /**
     * Kept so the name dialog's own save and close buttons can dismiss or cancel it. selectName
     * sets it when it shows the dialog.
     */
    private var nameDialog : DialogInterface? = null
    /**
     * Stays uninitialized when the framework recreates the fragment through the no-argument
     * constructor. Both save methods therefore check ::contract.isInitialized before using it.
     */
    private lateinit var contract: AlarmContract

    /**
     * The save methods call contract.refreshList() when a contract was passed through this
     * constructor.
     */
    constructor(contract: AlarmContract) : this() {
        this.contract = contract
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)

        alarmDao = AlarmDao(requireActivity())

        // requireArguments throws when no Bundle was set. The caller must pass either "alarm" for
        // an edit or "inputMode" for a new alarm. Once the "alarm" key exists, its Parcelable is
        // forced non-null.
        if (requireArguments().containsKey("alarm")) {
            isExisting = true
            alarm = requireArguments().getParcelable("alarm")!!
        }
        else {
            alarm = Alarm()
            alarm.mode = requireArguments().getInt("inputMode")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_set_alarm, container, false)
    }

    /**
     * Needs a focused view in the activity, since currentFocus is forced non-null before its
     * window token is read.
     */
    fun onHideKeyboard() {
        val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // linear_blockScreen_AA is an overlay that showAutoOn makes visible. Clicking it only
        // explains why the screen option is locked.
        view.findViewById<LinearLayout>(R.id.linear_blockScreen_AA).setOnClickListener(OptionClickListener())
        view.findViewById<LinearLayout>(R.id.linear_bar_AA).setOnClickListener(MainClickListener())
        view.findViewById<LinearLayout>(R.id.linear_all_AA).setOnClickListener(MainClickListener())
        view.findViewById<Button>(R.id.btn_close_AA).setOnClickListener(MainClickListener())
        view.findViewById<Button>(R.id.btn_save_AA).setOnClickListener(MainClickListener())

        // Setup must run before binding. The bind methods replay stored values with performClick,
        // which only reaches listeners that setup has already attached.
        when (alarm.mode) {
            MODE_ALARM_TIME   -> this.setupTimeMode()
            MODE_ALARM_SCHEDULE   -> this.setupScheduleMode()
        }
        // Binding depends on alarm.id rather than isExisting, so values are replayed only for an
        // alarm that has a stored id.
        if (alarm.id != null) {
            when (alarm.mode) {
                MODE_ALARM_TIME   -> this.bindTimeValues()
                MODE_ALARM_SCHEDULE   -> this.bindScheduleValues()
            }
        }
    }


    /**
     * Checks the schedule form in order: name, start/end basis, screen option, then the optional
     * time adjustment. At the first gap it shows a toast and returns. A successful save reuses the
     * weekday fields: mon gets the basis, tue the adjustment number or null, wen the before/after
     * choice, and thu through sun are nulled.
     */
    fun saveSchedule() {

        // 근무지
        if (alarm.name!!.isEmpty()) {
            showMessage("근무지가 설정되지 않았습니다.")
            return
        }
        // 알림시간
        if (monOption == null) {
            showMessage("알림시간이 설정되지 않았습니다.")
            return
        }
        // 알림방식
        if (alarm.screen == null) {

            showMessage("알림방식이 설정되지 않았습니다.")
            return
        }
        // 시간수정
        changeTime = if (requireView().findViewById<CheckBox>(R.id.check_change_AA).isChecked) {
            if (requireView().findViewById<EditText>(R.id.edit_time_AA).length() <= 0) {
                showMessage("시간수정항목의 체크를 해제하거나 수정할 시간을 입력하세요.")
                return
            } else if (wenOption == null) {
                showMessage("시간수정의 이전/이후를 선택하세요.")
                return
            } else {
                requireView().findViewById<EditText>(R.id.edit_time_AA).text.toString().toInt()
            }
        } else {
            null
        }
        // Every save stores STATE_OFF, whatever the state was. AlarmListPopup stops a running
        // alarm before opening this dialog, so the stored state matches.
        alarm.state   =   STATE_OFF
        alarm.mon     =   monOption           // 0 시작시간 / 1 종료시간
        alarm.tue     =   changeTime
        alarm.wen     =   wenOption           // 0 이전 / 1 이후
        alarm.thu     =   null
        alarm.fri     =   null
        alarm.sat     =   null
        alarm.sun     =   null
        if (!isExisting) alarmDao.insertAlarm(alarm) else alarmDao.updateAlarm(alarm)
        if (::contract.isInitialized) contract.refreshList()
        dismiss() // 화면닫기
    }

    /**
     * Checks the weekday form: it needs a time, at least one day and a screen option. The day
     * check adds the seven day fields, each forced non-null. The day toggles only write 0 or 1, so
     * the sum is zero exactly when no day is on; with only Monday and Friday on it is 2.
     */
    fun saveTime() {

        if (alarm.time == null) {
            showMessage("알림시간이 설정되지 않았습니다.")
            return
        }
        // 알림요일
        if (alarm.mon!!+ alarm.tue!!+ alarm.wen!!+ alarm.thu!!
            + alarm.fri!!+ alarm.sat!!+ alarm.sun!! == 0) {
            showMessage("알림요일이 설정되지 않았습니다.")
            return
        }
        // 알림방식
        if (alarm.screen == null) {
            showMessage("알림방식이 설정되지 않았습니다.")
            return
        }

        alarm.state   =   STATE_OFF
        // With no auto-registration name, the name becomes the place name plus "-not". This keeps
        // the same place-dash-suffix form as the names chosen in selectName.
        if (alarm.name == null) {
            alarm.name = KinmuUtil.placeName+"-not"
        }
        if (!isExisting) alarmDao.insertAlarm(alarm) else alarmDao.updateAlarm(alarm)
        if (::contract.isInitialized) contract.refreshList()
        dismiss() // 화면닫기
    }


    /**
     * Auto registration is allowed only when PreferenceUtil.userInfo is 1. An auto value of 0
     * turns it on; any other value, null included, turns it off.
     */
    private fun toggleAutoKinmu() {
        // 자동근무등록은 유료기능
        if (PreferenceUtil.userInfo == 1) {
            when (alarm.auto) {
                0   -> this.showAutoOn()
                else-> this.showAutoOff()
            }
        } else {
            showMessage("자동근무등록은 유료기능입니다.")
        }
    }
    /**
     * Whites out both screen options, records the index in alarm.screen and highlights only the
     * chosen one. An index other than the two constants is stored but highlights nothing.
     */
    private fun setScreenOption(selectIndex: Int) {

        requireView().findViewById<LinearLayout>(R.id.linear_all_AA).setBackgroundColor(Color.WHITE)
        requireView().findViewById<LinearLayout>(R.id.linear_bar_AA).setBackgroundColor(Color.WHITE)
        alarm.screen = selectIndex
        when (selectIndex) {
            ALARM_BAR_SCREEN   -> ThemeUtil.rectLight(requireView().findViewById<LinearLayout>(R.id.linear_bar_AA))
            ALARM_ALL_SCREEN   -> ThemeUtil.rectLight(requireView().findViewById<LinearLayout>(R.id.linear_all_AA))
        }
    }
    /**
     * Same pattern for the start/end basis, which is kept in monOption until saveSchedule copies
     * it.
     */
    private fun selectMonOption(selectIndex: Int) {
        monOption = selectIndex
        requireView().findViewById<TextView>(R.id.text_startTime_AA).setBackgroundColor(Color.WHITE)
        requireView().findViewById<TextView>(R.id.text_endTime_AA).setBackgroundColor(Color.WHITE)
        when (selectIndex) {
            ALARM_START_TIME   -> ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_startTime_AA))
            ALARM_END_TIME   -> ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_endTime_AA))
        }
    }
    /**
     * Same pattern for the before/after choice, which is kept in wenOption.
     */
    private fun selectWenOption(selectIndex: Int) {
        wenOption = selectIndex
        requireView().findViewById<TextView>(R.id.text_before_AA).setBackgroundColor(Color.WHITE)
        requireView().findViewById<TextView>(R.id.text_after_AA).setBackgroundColor(Color.WHITE)
        when (selectIndex) {
            ALARM_BEFORE   -> ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_before_AA))
            ALARM_AFTER   -> ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_after_AA))
        }
    }
    /**
     * A day click flips that day's field: 0 becomes 1, while 1 and null both become 0, so a null
     * day takes two clicks to turn on. All seven cells are then repainted from the fields.
     */
    private inner class DayClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.text_mun_AA-> alarm.mon = if (alarm.mon == 0) 1 else 0
                R.id.text_tue_AA-> alarm.tue = if (alarm.tue == 0) 1 else 0
                R.id.text_wen_AA-> alarm.wen = if (alarm.wen == 0) 1 else 0
                R.id.text_thu_AA-> alarm.thu = if (alarm.thu == 0) 1 else 0
                R.id.text_fri_AA-> alarm.fri = if (alarm.fri == 0) 1 else 0
                R.id.text_sat_AA-> alarm.sat = if (alarm.sat == 0) 1 else 0
                R.id.text_sun_AA-> alarm.sun = if (alarm.sun == 0) 1 else 0
            }
            refreshDayColors()
        }
        private fun refreshDayColors() {
            requireView().findViewById<TextView>(R.id.text_mun_AA).setBackgroundColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.text_tue_AA).setBackgroundColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.text_wen_AA).setBackgroundColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.text_thu_AA).setBackgroundColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.text_fri_AA).setBackgroundColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.text_sat_AA).setBackgroundColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.text_sun_AA).setBackgroundColor(Color.WHITE)
            if (alarm.mon == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_mun_AA))
            if (alarm.tue == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_tue_AA))
            if (alarm.wen == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_wen_AA))
            if (alarm.thu == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_thu_AA))
            if (alarm.fri == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_fri_AA))
            if (alarm.sat == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_sat_AA))
            if (alarm.sun == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_sun_AA))
        }
    }
    /**
     * Handles the controls shared by both modes plus the time-mode name controls. Each view gets
     * its own instance, which behaves the same because the listener keeps no state.
     */
    private inner class MainClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.text_setName_AA    ->  {                               // 자동근무등록
                    if (PreferenceUtil.userInfo == 1) {
                        selectName()
                    } else {
                        showMessage("자동근무등록은 유료기능입니다.")
                    }
                }
                R.id.btn_alarmTime_AA   ->  showTimePicker()
                // Clearing the auto choice resets auto, name and color and hides this delete
                // control. saveTime later fills the null name in the "-not" form.
                R.id.text_delName_AA    ->  {
                    alarm.auto = 0
                    alarm.name = null
                    alarm.color= "#ffffffff"
                    requireView().findViewById<TextView>(R.id.text_setName_AA).setText("설 정")
                    ThemeUtil.rectButtonLight(requireView().findViewById<TextView>(R.id.text_setName_AA))
                    requireView().findViewById<TextView>(R.id.text_delName_AA).visibility    = View.GONE
                }
                R.id.linear_bar_AA  ->  setScreenOption(ALARM_BAR_SCREEN)
                R.id.linear_all_AA  ->  setScreenOption(ALARM_ALL_SCREEN)
                R.id.btn_save_AA    ->  when (alarm.mode) { MODE_ALARM_TIME -> saveTime(); else -> saveSchedule() }
                R.id.btn_close_AA   ->  dismiss()
            }
        }
    }
    /**
     * Schedule-mode listener for the basis, before/after and auto options, and for the
     * time-adjustment checkbox.
     */
    private inner class OptionClickListener : View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        /**
         * Ticking unlocks the number field and hides the linear_blockTime_AA overlay. Unticking
         * clears changeTime, wenOption and the text, unhighlights before/after and shows the
         * overlay again; clicking the overlay only shows a hint.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                requireView().findViewById<EditText>(R.id.edit_time_AA).setFocusableInTouchMode(true)
                requireView().findViewById<EditText>(R.id.edit_time_AA).setCursorVisible(true)
                requireView().findViewById<LinearLayout>(R.id.linear_blockTime_AA).visibility = View.GONE
            } else {
                changeTime = null
                wenOption = null
                requireView().findViewById<EditText>(R.id.edit_time_AA).setText("")
                requireView().findViewById<EditText>(R.id.edit_time_AA).setFocusableInTouchMode(false)
                requireView().findViewById<EditText>(R.id.edit_time_AA).setCursorVisible(false)
                requireView().findViewById<TextView>(R.id.text_before_AA).setBackgroundColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.text_after_AA).setBackgroundColor(Color.WHITE)
                requireView().findViewById<LinearLayout>(R.id.linear_blockTime_AA).visibility = View.VISIBLE
            }
        }
        override fun onClick(v: View) {
            when (v.id) {
                R.id.text_autoKinmu_AA    ->  toggleAutoKinmu()                   // 자동근무등록
                R.id.linear_blockScreen_AA->  showMessage("자동근무등록사용 중에는 알림방식을 설정할 수 없습니다.")
                R.id.linear_blockTime_AA  ->  showMessage("알림시간을 수정하려면 왼쪽에 체크하세요.")
                R.id.btn_setKinmu_AA      ->  selectName()
                R.id.text_startTime_AA    ->  selectMonOption(ALARM_START_TIME)           // 시작시간
                R.id.text_endTime_AA      ->  selectMonOption(ALARM_END_TIME)           // 종료시간
                // 시간수정
                R.id.text_before_AA       ->  selectWenOption(ALARM_BEFORE)           // 이전
                R.id.text_after_AA        ->  selectWenOption(ALARM_AFTER)           // 이후
            }
        }
    }
    /**
     * Prepares the schedule form. It assigns the current place name to alarm.name, for new and
     * existing alarms alike, and saveSchedule later requires that name to be non-empty. The number
     * field starts locked until the checkbox is ticked.
     */
    private fun setupScheduleMode() {
        requireView().findViewById<LinearLayout>(R.id.linear_time_AA).visibility        = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_schedule_AA).visibility    = View.VISIBLE

        alarm.name = KinmuUtil.placeName
        var displayName = ClassChange.getDisplayName(KinmuUtil.placeName)
        requireView().findViewById<Button>(R.id.btn_setKinmu_AA).text   = displayName
        ThemeUtil.rectButtonLight(requireView().findViewById<Button>(R.id.btn_setKinmu_AA))

        requireView().findViewById<TextView>(R.id.text_startTime_AA).setOnClickListener(OptionClickListener())
        requireView().findViewById<TextView>(R.id.text_endTime_AA).setOnClickListener(OptionClickListener())
        requireView().findViewById<LinearLayout>(R.id.linear_blockTime_AA).setOnClickListener(OptionClickListener())
        requireView().findViewById<CheckBox>(R.id.check_change_AA).setOnCheckedChangeListener(OptionClickListener())
        requireView().findViewById<EditText>(R.id.edit_time_AA).setFocusableInTouchMode(false)
        requireView().findViewById<TextView>(R.id.text_before_AA).setOnClickListener(OptionClickListener())
        requireView().findViewById<TextView>(R.id.text_after_AA).setOnClickListener(OptionClickListener())
        requireView().findViewById<TextView>(R.id.text_autoKinmu_AA).setOnClickListener(OptionClickListener())
        requireView().findViewById<TextView>(R.id.text_before_AA).setBackgroundColor(Color.WHITE)
        requireView().findViewById<TextView>(R.id.text_after_AA).setBackgroundColor(Color.WHITE)
    }
    /**
     * Prepares the weekday form: wires the time button, the seven day cells and the auto-name set
     * and delete controls. The delete control stays hidden until a name is chosen.
     */
    private fun setupTimeMode() {
        requireView().findViewById<LinearLayout>(R.id.linear_time_AA).visibility        = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linear_schedule_AA).visibility    = View.GONE

        requireView().findViewById<Button>(R.id.btn_alarmTime_AA).setOnClickListener(MainClickListener())
        requireView().findViewById<TextView>(R.id.text_mun_AA).setOnClickListener(DayClickListener())
        requireView().findViewById<TextView>(R.id.text_tue_AA).setOnClickListener(DayClickListener())
        requireView().findViewById<TextView>(R.id.text_wen_AA).setOnClickListener(DayClickListener())
        requireView().findViewById<TextView>(R.id.text_thu_AA).setOnClickListener(DayClickListener())
        requireView().findViewById<TextView>(R.id.text_fri_AA).setOnClickListener(DayClickListener())
        requireView().findViewById<TextView>(R.id.text_sat_AA).setOnClickListener(DayClickListener())
        requireView().findViewById<TextView>(R.id.text_sun_AA).setOnClickListener(DayClickListener())

        requireView().findViewById<TextView>(R.id.text_delName_AA).setOnClickListener(MainClickListener())
        requireView().findViewById<TextView>(R.id.text_delName_AA).visibility = View.GONE
        ThemeUtil.rectButtonLight(requireView().findViewById<TextView>(R.id.text_setName_AA))
        requireView().findViewById<TextView>(R.id.text_setName_AA).setOnClickListener(MainClickListener())
    }
    /**
     * Replays a stored weekday alarm: the time text, the highlighted days and, for auto alarms,
     * the name's second dash-separated part on the stored color. For example, "placeA-Night" shows
     * "Night". auto is forced non-null here.
     */
    private fun bindTimeValues() {
        requireView().findViewById<LinearLayout>(R.id.linear_time_AA).visibility        = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linear_schedule_AA).visibility    = View.GONE
        requireView().findViewById<Button>(R.id.btn_alarmTime_AA).text                  = ClassTime.changeTime(alarm.time)
        ThemeUtil.rectLight(requireView().findViewById<Button>(R.id.btn_alarmTime_AA))
        if (alarm.mon == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_mun_AA))
        if (alarm.tue == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_tue_AA))
        if (alarm.wen == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_wen_AA))
        if (alarm.thu == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_thu_AA))
        if (alarm.fri == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_fri_AA))
        if (alarm.sat == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_sat_AA))
        if (alarm.sun == 1) ThemeUtil.rectLight(requireView().findViewById<TextView>(R.id.text_sun_AA))
        if (alarm.auto!! == 1) {
            requireView().findViewById<TextView>(R.id.text_setName_AA).text             = alarm.name!!.split("-")[1]
            requireView().findViewById<TextView>(R.id.text_setName_AA).setBackgroundColor(Color.parseColor(alarm.color))
            requireView().findViewById<TextView>(R.id.text_delName_AA).visibility    = View.VISIBLE
        }
    }
    /**
     * Replays a stored schedule alarm by clicking the views that setup wired, so the same
     * listeners set monOption, the checkbox and wenOption as a user would. The checkbox click
     * assumes the box starts unticked; the click ticks it and unlocks the field before the number
     * is written.
     */
    private fun bindScheduleValues() {
        requireView().findViewById<LinearLayout>(R.id.linear_time_AA).visibility        = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_schedule_AA).visibility    = View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_setKinmu_AA).text         = KinmuUtil.getDisplayName()
        ThemeUtil.rectButtonLight(requireView().findViewById<Button>(R.id.btn_setKinmu_AA))

        monOption = alarm.mon!!
        when (alarm.mon) {
            ALARM_START_TIME   ->  { requireView().findViewById<TextView>(R.id.text_startTime_AA).performClick() }    // 시작시간 기준
            ALARM_END_TIME   ->  { requireView().findViewById<TextView>(R.id.text_endTime_AA).performClick() }    // 종료시간 기준
        }
        changeTime = alarm.tue
        if (changeTime != null) {
            requireView().findViewById<CheckBox>(R.id.check_change_AA).performClick()
            requireView().findViewById<EditText>(R.id.edit_time_AA).setText(changeTime.toString())
            wenOption = alarm.wen!!
            when (alarm.wen) {
                ALARM_BEFORE   -> {
                    requireView().findViewById<TextView>(R.id.text_before_AA).performClick()
                }
                ALARM_AFTER   -> {
                    requireView().findViewById<TextView>(R.id.text_after_AA).performClick()
                }
            }
        }
        // With auto on, showAutoOn forces the bar screen and locks it. Otherwise the stored screen
        // is selected again through its click listener.
        if (alarm.auto == 1) {
            showAutoOn()
        } else {
            when (alarm.screen) {
                ALARM_BAR_SCREEN   ->  requireView().findViewById<LinearLayout>(R.id.linear_bar_AA).performClick()
                ALARM_ALL_SCREEN   ->  requireView().findViewById<LinearLayout>(R.id.linear_all_AA).performClick()
            }
        }
    }
    /**
     * Lists KinmuUtil.dayPayList. A row click highlights the row and writes auto 1, a name of the
     * form place plus dash plus title, and the row's color into alarm.
     */
    fun selectName() {
        Log.d("Fragment_Input_Alarm", "selectName")

        val layout_dial = View.inflate(context, R.layout.dial_select_name, null) as LinearLayout
        val dayPayList = KinmuUtil.dayPayList
        val adapter_select_kinmu    = AdapterListDayPay(requireContext(), dayPayList)
        layout_dial.findViewById<ListView>(R.id.list_name_DN).adapter = adapter_select_kinmu

        layout_dial.findViewById<ListView>(R.id.list_name_DN).onItemClickListener = AdapterView.OnItemClickListener {
                adapterView: AdapterView<*>?, view1: View?, i: Int, l: Long
            ->
            adapter_select_kinmu.selectIndex = i
            // The choice is written to alarm at once. Closing or cancelling the dialog puts back
            // the auto, name and color it opened with.
            adapter_select_kinmu.notifyDataSetInvalidated()
            alarm.auto = 1
            alarm.name = KinmuUtil.placeName + "-" + dayPayList[i].title
            alarm.color= dayPayList[i].color
        }

        // Refuses only while alarm.name is null, so a name kept from before also passes. Otherwise
        // it shows the part after the dash on the chosen color and dismisses, which keeps the new
        // values.
        layout_dial.findViewById<Button>(R.id.btn_save_DN).setOnClickListener {
            if (alarm.name == null) {
                showMessage("근무가 선택되지 않았습니다.")
                return@setOnClickListener
            }
            requireView().findViewById<TextView>(R.id.text_setName_AA).text             = alarm.name!!.split("-")[1]
            requireView().findViewById<TextView>(R.id.text_setName_AA).setBackgroundColor(Color.parseColor(alarm.color))
            requireView().findViewById<TextView>(R.id.text_delName_AA).visibility    = View.VISIBLE
            nameDialog!!.dismiss()
        }
        layout_dial.findViewById<Button>(R.id.btn_close_DN).setOnClickListener {
            nameDialog!!.cancel()
        }
        // 다이얼로그 생성
        val builder = AlertDialog.Builder(context)
        builder.setView(layout_dial)
        val (auto, name, color) = Triple(alarm.auto, alarm.name, alarm.color)
        builder.setOnCancelListener { alarm.auto = auto; alarm.name = name; alarm.color = color }
        nameDialog = builder.show()
    }
    /**
     * Opens a 12-hour picker at the stored time, or at 12:00 when there is none, splitting the
     * stored string on ":". The callback stores the 24-hour hour unpadded and the minute padded to
     * two digits. So 9:05 PM becomes "21:05" and 7:30 AM becomes "7:30", which the split here
     * reads back.
     */
    private fun showTimePicker() {

        var splitTime: List<String>
        var hour = 12
        var min = 0

        if (alarm.time != null) {
            splitTime = alarm.time!!.split(":")
            hour = splitTime[0].toInt()
            min = splitTime[1].toInt()
        } else {
            hour = 12
            min = 0
        }
        val timePicker = TimePickerDialog(context,
            TimePickerDialog.OnTimeSetListener { dialog, hourOfDay, minute ->
                val minText: String = String.format("%02d", minute)
                    alarm.time = (""+ hourOfDay +":"+ minText)
                requireView().findViewById<Button>(R.id.btn_alarmTime_AA).text = ClassTime.changeTime(alarm.time)
                ThemeUtil.rectLight(requireView().findViewById<Button>(R.id.btn_alarmTime_AA))
            },
            hour, min, false
        )
        timePicker.show()
    }

    /**
     * Auto registration fixes the screen to the bar option and shows linear_blockScreen_AA over
     * the screen choices. They stay locked until auto is turned off.
     */
    private fun showAutoOn() {
        alarm.auto = 1
        alarm.screen = ALARM_BAR_SCREEN
        ThemeUtil.rectLight(requireView().findViewById<LinearLayout>(R.id.linear_bar_AA))
        requireView().findViewById<LinearLayout>(R.id.linear_all_AA).setBackgroundColor(Color.WHITE)
        requireView().findViewById<TextView>(R.id.text_autoKinmu_AA).setBackgroundColor(Color.parseColor("#86E57F"))
        requireView().findViewById<TextView>(R.id.text_autoKinmu_AA).text       = "사용"
        requireView().findViewById<LinearLayout>(R.id.linear_blockScreen_AA).visibility = View.VISIBLE
    }
    /**
     * Turning auto off nulls alarm.screen, so either save method asks for a screen choice again.
     */
    private fun showAutoOff() {
        alarm.auto = 0
        alarm.screen = null
        requireView().findViewById<LinearLayout>(R.id.linear_bar_AA).setBackgroundColor(Color.WHITE)
        requireView().findViewById<LinearLayout>(R.id.linear_all_AA).setBackgroundColor(Color.WHITE)
        requireView().findViewById<TextView>(R.id.text_autoKinmu_AA).setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        requireView().findViewById<TextView>(R.id.text_autoKinmu_AA).text       = "미사용"
        requireView().findViewById<LinearLayout>(R.id.linear_blockScreen_AA).visibility = View.GONE
    }

    private fun showMessage(message: String) {
        UserMessage.showToast(this.activity, message, Toast.LENGTH_SHORT)
    }
}
