/*
 * Shows one allowance in a dialog-sized screen, either a weekly holiday allowance worked out from
 * hourly pay (and weekly hours for the under formula) or an other allowance with a typed name,
 * amount and colour, and lets the user create it, view it or edit it. onCreate reads the mode,
 * builds the shared extraPay from the intent (from a Kinmu's dayPay, from a passed ExtraPay, or
 * empty), then binds it read-only or opens the blank layout for its section. The listeners write
 * into extraPay as the user works: the radio group sets weekTime, the colour picker sets color,
 * and calWeekPay sets the amount. saveExtraPay validates by section, copies the link grid list
 * into link1 to link3, inserts or updates through a repository, refreshes other screens through
 * their static instances, and finishes.
 */
package com.dorbeza.partpay.view.extrapay

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.KINMU_EXTRAPAY
import com.dorbeza.partpay.extention.showKeyboard
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.ExtraPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.ExtraPayRepository
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.ExtraPayUtil
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.other.Class_Random
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.ActivityDayPayList
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

import java.text.DecimalFormat

/**
 * Suppresses the lint warnings for concatenated text in setText and for the static reference to
 * this activity held in the companion's instance.
 */
@SuppressLint("SetTextI18n", "StaticFieldLeak")
class ActivityInputExtraPay : AppCompatActivity(), ColorPickerDialogListener {
    init {
        DecimalFormat("#,###")
    }

    internal var selectTime = 0
    private lateinit var extraPay: ExtraPay
    private lateinit var kinmu: Kinmu
    private lateinit var repository: ExtraPayRepository
    private lateinit var dayPayLinkAdapter: AdapterDayPayLink
    /**
     * Scratch list filled only by bindExtraPayToViews from link1 to link3 and then copied into
     * dayPayLinkDataNew.
     */
    private var dayPayLinkNames = ArrayList<String>()
    /**
     * Backing list handed to the grid adapter by reference, so changes made here show after
     * dayPayLinkRefresh. Its order decides which entry becomes link1, link2 or link3 when saving.
     */
    var dayPayLinkDataNew = ArrayList<String>()

    /**
     * One of the four mode constants at the end of this file, defaulting to EXTRA_SET_EDIT when
     * the intent has no "mode" extra. The KINMU modes mean the allowance belongs to a Kinmu record
     * rather than to the saved allowance list.
     */
    var mode = 0
    /**
     * Set to true only by enableEdit. It tells saveExtraPay to update an existing record instead
     * of inserting a new one.
     */
    private var isEditMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frag_input_extrapay)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Publishes this activity through the companion so other screens can reach it. onDestroy
        // clears the reference.
        instance = this

        mode = intent.getIntExtra("mode", EXTRA_SET_EDIT)
        Log.d("good", "ActivityInputExtraPay mode $mode")
        when (mode) {
            EXTRA_KINMU_DETAIL, EXTRA_KINMU_EDIT -> {// 근무에서 넘어온 경우 근무의 수당 정보로 객체를 만든다
                // In the Kinmu modes the ExtraPay takes the Kinmu's own id. saveExtraPay later
                // passes that id back as the Kinmu id when it rebuilds the record.
                kinmu = intent.getParcelableExtra("kinmu") as Kinmu
                val insertId = kinmu.id
                val dayPayColor = kinmu.dayPay?.color
                val dayPayTitle = kinmu.dayPay?.title
                val dayPay = kinmu.dayPay?.dayPay
                extraPay = ExtraPay(id = insertId, title = dayPayTitle, color = dayPayColor, extraPay = dayPay)
            }
            EXTRA_SET_DETAIL, EXTRA_SET_EDIT -> {
                extraPay = if(intent.hasExtra("extra")){
                    intent.getParcelableExtra("extra") as ExtraPay
                }else{
                    ExtraPay()
                }

            }
        }

        // A section passed by the caller overrides the one carried in the ExtraPay. It chooses
        // which layout is shown and which validator saveExtraPay runs.
        if(intent.hasExtra("section")){ extraPay.section = intent.getIntExtra("section",SECTION_WEEKPAY) }
        repository = ExtraPayRepository(this)


        // Hidden until setReadOnlyViews shows it for a stored allowance.
        findViewById<Button>(R.id.btn_edit_DF).visibility = View.GONE
        findViewById<Button>(R.id.btn_edit_DF).setOnClickListener(ButtonClick())
        // In detail view this block covers the inputs, so a tap on it gives a hint about the edit
        // button instead of reaching the fields.
        findViewById<LinearLayout>(R.id.linear_block_DF).setOnClickListener(ButtonClick())
        ThemeUtil.rectButtonLight(findViewById<Button>(R.id.btn_calculation_DF))
        findViewById<Button>(R.id.btn_calculation_DF).setOnClickListener(ButtonClick())
        findViewById<RadioGroup>(R.id.radioG_timeSelect_DF).isSelected = false
        findViewById<RadioGroup>(R.id.radioG_timeSelect_DF).setOnCheckedChangeListener(WeekTimeClick())
        findViewById<GridView>(R.id.grid_timePayLink_DF).onItemClickListener = DayPayLinkClick()
        findViewById<Button>(R.id.btn_save_DF).setOnClickListener(ButtonClick())
        findViewById<Button>(R.id.btn_close_DF).setOnClickListener(ButtonClick())

        // Values from these amount fields are passed through ClassChange.removeComma before any
        // parsing.
        findViewById<EditText>(R.id.edit_timePay_DF).addTextChangedListener(NumberTextWatcher(findViewById(R.id.edit_timePay_DF)))
        findViewById<EditText>(R.id.edit_result_DF).addTextChangedListener(NumberTextWatcher(findViewById(R.id.edit_result_DF)))

        // 저장된 수당이면 상세 보기, 아니면 새 입력 화면
        if(extraPay.id != null){
            bindExtraPayToViews()
        }else{
            updateViewsForSection()
        }

        // Runs after the read-only binding so that enableEdit undoes the locked state that
        // setReadOnlyViews just applied.
        if(mode == EXTRA_KINMU_EDIT){
            enableEdit()
        }
        findViewById<TextView>(R.id.text_color_DF).setOnClickListener(ButtonClick())

    }


    override fun onColorSelected(dialogId: Int, color: Int) {
        // Integer.toHexString of an opaque ARGB value gives eight hex digits, for example
        // 0xFFFF0000 becomes "#ffff0000". Color.parseColor reads that back as #AARRGGBB in
        // bindExtraPayToViews.
        extraPay.color = "#" + Integer.toHexString(color)
        findViewById<TextView>(R.id.text_color_DF).setBackgroundColor(color)
    }

    override fun onDialogDismissed(dialogId: Int) {
        Log.d("good", "onDialogDismissed() called with: dialogId = [$dialogId]")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static reference only if it still points at this activity, so a newer
        // instance that is already registered is left in place.
        if (instance === this) instance = null
    }

    /**
     * Branches on the formula chosen with the radio buttons, and does nothing while weekTime is
     * still null. The amount it computes is stored in extraPay.extraPay, which is the value
     * saveExtraPay persists; the result field only displays it.
     */
    fun calWeekPay() {
        onHideKeyboard()
        when (extraPay.weekTime) {
            TIME_OVER -> {
                if (findViewById<EditText>(R.id.edit_timePay_DF).text.isNullOrEmpty()) {
                    showToast("시급을 입력하세요.")
                } else {
                    extraPay.timePay = ClassChange.removeComma(findViewById<EditText>(R.id.edit_timePay_DF).text.toString()).toInt()
                    extraPay.extraPay = ExtraPayUtil.getWeekPayOver(extraPay.timePay!!)
                    findViewById<EditText>(R.id.edit_result_DF).setText(ExtraPayUtil.changeMoney(extraPay.extraPay!!))
                }
            }

            // The under formula needs both fields. If the weekly hours are below 15, for example
            // "12.5", no amount is computed, and the hourly pay and result fields are cleared.
            TIME_UNDER -> {
                if (findViewById<EditText>(R.id.edit_workTime_DF).text.isNullOrEmpty() || findViewById<EditText>(R.id.edit_timePay_DF).text.isNullOrEmpty()) {
                    showToast("빈칸없이 입력하세요.")
                } else {
                    extraPay.timePay = ClassChange.removeComma(findViewById<EditText>(R.id.edit_timePay_DF).text.toString()).toInt()
                    extraPay.workTime = findViewById<EditText>(R.id.edit_workTime_DF).text.toString()
                    // 주 15시간 이상 근무해야 주휴수당 대상
                    if (java.lang.Float.parseFloat(extraPay.workTime!!) >= 15.0f) {
                        extraPay.extraPay = ExtraPayUtil.getWeekPayUnder(extraPay.timePay!!, extraPay.workTime!!)
                        findViewById<EditText>(R.id.edit_result_DF).setText(ExtraPayUtil.changeMoney(extraPay.extraPay!!))
                    } else {
                        showToast("근무시간이 15시간 미만일 경우는\n주휴수당 적용대상이 아닙니다.")
                        findViewById<EditText>(R.id.edit_timePay_DF).setText("")
                        findViewById<EditText>(R.id.edit_result_DF).setText("")
                    }
                }
            }
        }
    }

    /**
     * Checks that the fields for the chosen formula are filled and that a positive amount was
     * computed. An amount of 0 or null gives a different toast from blank fields. On success it
     * gives the allowance a new title and fixes the section to weekly. Because the title is
     * regenerated on every save, editing an existing weekly allowance also replaces its name.
     */
    private fun validateWeekPay(): Boolean {
        var succcess = false
        when (extraPay.weekTime) {
            TIME_OVER -> {
                if (!findViewById<EditText>(R.id.edit_timePay_DF).text.isNullOrEmpty()
                    && !findViewById<EditText>(R.id.edit_result_DF).text.isNullOrEmpty()
                ) {
                    succcess = true
                }
            }

            TIME_UNDER -> {
                if (!findViewById<EditText>(R.id.edit_workTime_DF).text.isNullOrEmpty()
                    && !findViewById<EditText>(R.id.edit_timePay_DF).text.isNullOrEmpty()
                    && !findViewById<EditText>(R.id.edit_result_DF).text.isNullOrEmpty()
                ) {
                    succcess = true
                }
            }
        }
        if (succcess && extraPay.extraPay != null && extraPay.extraPay!! > 0) {
            // 주휴수당 이름이 겹치지 않도록 임의 문자열을 붙인다
            val randomKey = Class_Random().putLimitedChar("ABCDEFGHIJKMNLOPQRSTUVWXYZ")
                .putLimitedChar("abcdefghijkmnlopqrstuvwxyz").putLimitedChar("0123456789").setLength(5)
                .build()
            extraPay.title ="주휴수당$randomKey"
            extraPay.section = SECTION_WEEKPAY
            return true
        } else {
            showToast(if(succcess) "계산결과가 0원 입니다." else "빈칸 없이 입력하세요.")
            return false
        }
    }

    /**
     * Switches to the weekly layout. A weekTime of null selects the over formula, because anything
     * other than TIME_UNDER picks radio_over_DF.
     */
    private fun showWeekPayLayout() {
        findViewById<TextView>(R.id.text_title_DF).text = "주 휴 수 당"
        findViewById<LinearLayout>(R.id.linear_weekPay_DF).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_otherPay_DF).visibility = View.GONE
        findViewById<Button>(R.id.btn_calculation_DF).visibility = View.GONE
        // Clicking the button for the stored formula fires WeekTimeClick, which sets weekTime and
        // shows the calculation button again after the line above hid it.
        findViewById<RadioButton>(if (extraPay.weekTime == TIME_UNDER) R.id.radio_under_DF else R.id.radio_over_DF).performClick()
        findViewById<EditText>(R.id.edit_timePay_DF).showKeyboard()
    }

    /**
     * Needed after any change to dayPayLinkDataNew. It requires setupDayPayLinkGrid to have run
     * first, because the adapter is lateinit.
     */
    fun dayPayLinkRefresh() {
        dayPayLinkAdapter.notifyDataSetChanged()
    }

    private fun setupDayPayLinkGrid() {
        dayPayLinkAdapter = AdapterDayPayLink(this, dayPayLinkDataNew)
        findViewById<GridView>(R.id.grid_timePayLink_DF).adapter = dayPayLinkAdapter
    }

    /**
     * Removes the link only after the user confirms. Cancelling leaves the list unchanged.
     */
    fun delDayPayLink(position: Int) {
        AlertDialog.Builder(this).setTitle("알림!").setMessage("수당연동을 해제 하시겠습니까?")
            .setPositiveButton("확인") { _, _ ->
                dayPayLinkDataNew.removeAt(position)
                dayPayLinkRefresh()
            }.setNegativeButton("취소") { _, _ -> onDeleteDialogCancel() }.show()
    }

    private fun onDeleteDialogCancel() {
    }


    /**
     * Path for a new allowance with no id. If the section matches neither constant, no input
     * layout is made visible, but the link grid is still set up.
     */
    private fun updateViewsForSection() {
        when (extraPay.section) {
            SECTION_WEEKPAY -> {
                showWeekPayLayout()
            }

            SECTION_EXTRAPAY -> {
                showOtherPayLayout()
            }
        }


        setupDayPayLinkGrid()
    }


    /**
     * Requires both a name and an amount, and unlike the weekly check it accepts 0. The title is
     * written to extraPay before the character check, so a rejected name stays in the object until
     * the next attempt.
     */
    private fun validateOtherPay(): Boolean {
        return if (findViewById<EditText>(R.id.edit_result_DF).text.isNullOrEmpty() || findViewById<EditText>(R.id.edit_extraName_DF).text.isNullOrEmpty()) {
            showToast("빈칸 없이 입력하세요.")
            false
        } else {
            extraPay.title = findViewById<EditText>(R.id.edit_extraName_DF).text.toString()
            try {
                // 수당명의 '-', '/'는 연동 데이터 구분에 쓰이므로 허용하지 않는다
                if (!extraPay.title!!.contains("-") && !extraPay.title!!.contains("/")) {
                    // For example "1,500" becomes "1500" and parses to 1500. "1.5", or a value
                    // beyond the Int range, throws NumberFormatException and is handled below.
                    extraPay.extraPay = Integer.parseInt(ClassChange.removeComma(findViewById<EditText>(R.id.edit_result_DF).text.toString()))
                    extraPay.section = SECTION_EXTRAPAY
                    true
                } else {
                    showToast("수당명에 특수문자(/,-)는 사용할 수 없습니다.\n다른 특수문자는 사용가능합니다.")
                    false
                }
            } catch (e: NumberFormatException) {
                showToast("금액을 정수로만 입력하세요.")
                findViewById<EditText>(R.id.edit_result_DF).setText("")
                false
            }
        }
    }

    private fun showOtherPayLayout() {
        findViewById<TextView>(R.id.text_title_DF).text = "기 타 수 당"
        findViewById<LinearLayout>(R.id.linear_otherPay_DF).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_weekPay_DF).visibility = View.GONE
        findViewById<EditText>(R.id.edit_extraName_DF).showKeyboard()
    }

    /**
     * Makes the inputs focusable, shows save, and turns close into cancel. The weekly hour and pay
     * fields are unlocked only for the weekly section. Calling this sets isEditMode, so the next
     * save updates rather than inserts.
     */
    fun enableEdit() {
        isEditMode = true
        findViewById<LinearLayout>(R.id.linear_block_DF).visibility = View.GONE
        findViewById<Button>(R.id.btn_edit_DF).visibility = View.GONE
        findViewById<TextView>(R.id.text_title_DF).text = "설 정 수 정"
        findViewById<TextView>(R.id.text_title_DF).setBackgroundColor(Color.parseColor("#FFDD73"))
        findViewById<EditText>(R.id.edit_extraName_DF).isFocusable = true
        findViewById<EditText>(R.id.edit_extraName_DF).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.edit_result_DF).isFocusable = true
        findViewById<EditText>(R.id.edit_result_DF).isFocusableInTouchMode = true
        findViewById<Button>(R.id.btn_save_DF).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_close_DF).text = "취 소"

        if (extraPay.section != null && extraPay.section == SECTION_WEEKPAY) {
            findViewById<EditText>(R.id.edit_workTime_DF).isFocusable = true
            findViewById<EditText>(R.id.edit_workTime_DF).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.edit_timePay_DF).isFocusable = true
            findViewById<EditText>(R.id.edit_timePay_DF).isFocusableInTouchMode = true
        }
        // An allowance stored on a Kinmu keeps its name and colour. Only the amount (and, for the
        // weekly section, its inputs) can change.
        if (mode == EXTRA_KINMU_DETAIL || mode == EXTRA_KINMU_EDIT) {
            findViewById<TextView>(R.id.text_title_DF).text = "수 당 수 정"
            findViewById<LinearLayout>(R.id.linear_info_DF).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_info_DF).text = "이름과 색상은 수정할 수 없습니다."
            findViewById<TextView>(R.id.text_color_DF).isEnabled=false
            findViewById<EditText>(R.id.edit_extraName_DF).isEnabled=false
        }


    }

    /**
     * Reverses enableEdit, locking the same fields and showing the edit button and the blocking
     * overlay.
     */
    private fun setReadOnlyViews() {
        findViewById<Button>(R.id.btn_edit_DF).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_block_DF).visibility = View.VISIBLE
        findViewById<EditText>(R.id.edit_extraName_DF).isFocusable = false
        findViewById<EditText>(R.id.edit_extraName_DF).isFocusableInTouchMode = false
        findViewById<EditText>(R.id.edit_result_DF).isFocusable = false
        findViewById<EditText>(R.id.edit_result_DF).isFocusableInTouchMode = false
        findViewById<Button>(R.id.btn_save_DF).visibility = View.GONE
        findViewById<Button>(R.id.btn_close_DF).text = "닫 기"

        if (extraPay.section != null && extraPay.section == SECTION_WEEKPAY) {
            findViewById<EditText>(R.id.edit_workTime_DF).isFocusable = false
            findViewById<EditText>(R.id.edit_workTime_DF).isFocusableInTouchMode = false
            findViewById<EditText>(R.id.edit_timePay_DF).isFocusable = false
            findViewById<EditText>(R.id.edit_timePay_DF).isFocusableInTouchMode = false
        }
    }


    /**
     * Fills the views from a stored allowance and then locks them. In the weekly case each radio
     * is clicked before its fields are filled, so the focus and visibility changes from
     * WeekTimeClick happen first. A null weekTime falls into the under branch here, yet
     * showWeekPayLayout then clicks the over radio for it.
     */
    private fun bindExtraPayToViews() {
        findViewById<LinearLayout>(R.id.linear_info_DF).visibility = View.GONE
        when (extraPay.section) {
            SECTION_WEEKPAY -> {
                if (extraPay.weekTime != null && extraPay.weekTime == TIME_OVER) {
                    findViewById<RadioButton>(R.id.radio_over_DF).performClick()
                    findViewById<EditText>(R.id.edit_timePay_DF).setText("${extraPay.timePay}")
                } else {
                    findViewById<RadioButton>(R.id.radio_under_DF).performClick()
                    findViewById<EditText>(R.id.edit_workTime_DF).setText("${extraPay.workTime}")
                    findViewById<EditText>(R.id.edit_timePay_DF).setText("${extraPay.timePay}")
                }
                findViewById<EditText>(R.id.edit_result_DF).setText("${extraPay.extraPay}")
                showWeekPayLayout()

            }

            SECTION_EXTRAPAY -> {
                findViewById<TextView>(R.id.text_color_DF).setBackgroundColor(Color.parseColor(extraPay.color ?: "#eaeaea"))
                findViewById<EditText>(R.id.edit_extraName_DF).setText(extraPay.title)
                findViewById<EditText>(R.id.edit_result_DF).setText("${extraPay.extraPay}")
                showOtherPayLayout()

            }
        }



        // '-'가 들어 있는 링크만 연동 항목으로 본다
        if (extraPay.link1 != null && extraPay.link1!!.contains("-")) {
            dayPayLinkNames.add(extraPay.link1!!)
        }
        if (extraPay.link2 != null && extraPay.link2!!.contains("-")) {
            dayPayLinkNames.add(extraPay.link2!!)
        }
        if (extraPay.link3 != null && extraPay.link3!!.contains("-")) {
            dayPayLinkNames.add(extraPay.link3!!)
        }

        dayPayLinkDataNew.addAll(dayPayLinkNames)

        setupDayPayLinkGrid()

        setReadOnlyViews()

        // Allowances on a Kinmu record do not show the link section.
        if (mode == EXTRA_KINMU_DETAIL || mode == EXTRA_KINMU_EDIT) {
            findViewById<LinearLayout>(R.id.linear_link_DF).visibility = View.GONE
        }
        // Set last so that it replaces the titles written by showWeekPayLayout and
        // showOtherPayLayout. In EXTRA_KINMU_EDIT, enableEdit then overwrites it again.
        findViewById<TextView>(R.id.text_title_DF).text = "수 당 상 세"
    }

    // 연동 목록의 앞 세 항목을 link1~3에 나눠 담는다
    private fun splitLinksIntoFields() {
        // Starting from null means that unused slots are cleared. For example, two links leave
        // link3 null, and any entries after the third are not saved.
        var link1: String? = null
        var link2: String? = null
        var link3: String? = null
        dayPayLinkDataNew.forEachIndexed { index, link ->
            when (index) {
                0 -> link1 = link
                1 -> link2 = link
                2 -> link3 = link
            }
        }
        extraPay.link1 = link1
        extraPay.link2 = link2
        extraPay.link3 = link3
    }

    private fun showToast(message: String) {
        UserMessage.showToast(this, message, Toast.LENGTH_SHORT)
    }

    fun onHideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    /**
     * A single listener shared by every clickable view, dispatching on the view id.
     */
    internal inner class ButtonClick : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.btn_calculation_DF -> calWeekPay()
                R.id.btn_save_DF -> saveExtraPay()
                R.id.btn_close_DF -> finish()
                R.id.text_color_DF -> {
                    onHideKeyboard()
                    // The picker always opens on the fixed default colour, not on the current
                    // colour. The choice comes back through onColorSelected.
                    ColorPickerDialog.newBuilder().setDialogTitle(R.string.color_picker_title).setCustomButtonText(R.string.color_picker_custom)
                        .setPresetsButtonText(R.string.color_picker_preset).setSelectedButtonText(R.string.color_picker_select)
                        .setColor(Color.parseColor("#eaeaea")).setColorShape(0).show(this@ActivityInputExtraPay)
                }
                R.id.linear_block_DF-> showToast("수정하려면 오른쪽 상단 수정버튼을 \n누르세요.")
                R.id.btn_edit_DF -> enableEdit()
            }
        }
    }


    /**
     * Sets extraPay.weekTime, which both calWeekPay and validateWeekPay branch on. It also shows
     * the calculation button again after showWeekPayLayout hid it.
     */
    internal inner class WeekTimeClick : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, id: Int) {
            when (id) {
                R.id.radio_under_DF -> {
                    extraPay.weekTime = TIME_UNDER
                    findViewById<Button>(R.id.btn_calculation_DF).visibility = View.VISIBLE
                    // Weekly hours are only asked for in the under formula.
                    findViewById<LinearLayout>(R.id.linear_workTime_DF).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.edit_workTime_DF).requestFocus()
                }
                R.id.radio_over_DF -> {
                    extraPay.weekTime = TIME_OVER
                    findViewById<Button>(R.id.btn_calculation_DF).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.linear_workTime_DF).visibility = View.GONE
                    findViewById<EditText>(R.id.edit_timePay_DF).requestFocus()
                }
            }

        }
    }

    internal inner class DayPayLinkClick : AdapterView.OnItemClickListener {

        // 기존 연동 항목을 누르면 해제, 마지막 칸을 누르면 수당 목록을 연다
        override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
            if (position < dayPayLinkDataNew.size) {
                delDayPayLink(position)
            } else {
                val callDayPayIntent = Intent(applicationContext, ActivityDayPayList::class.java).apply {
                    // Opens the allowance list with inputMode 2. Nothing in this screen reads a
                    // result back from it.
                    putExtra("inputMode", 2)
                }
                startActivity(callDayPayIntent)
            }
        }
    }

    /**
     * Nothing is saved if the section is missing or validation fails, and the screen stays open.
     * The link fields are filled only after validation passes.
     */
    fun saveExtraPay() {
        onHideKeyboard()
        if (when (extraPay.section) {
                SECTION_WEEKPAY -> validateWeekPay()
                SECTION_EXTRAPAY -> validateOtherPay()
                else -> false
            }) {
            splitLinksIntoFields()
            when (extraPay.section) {
                SECTION_WEEKPAY -> if (!isEditMode) {
                    repository.insertExtraPay(extraPay)
                } else {
                    repository.updateExtraPay(extraPay)
                }

                SECTION_EXTRAPAY -> if (!isEditMode) {
                    repository.insertExtraPay(extraPay)
                } else {
                    when (mode) {
                        // The updated amount is written by building a new DayPay and a Kinmu that
                        // uses extraPay.id as the Kinmu id. The calendar and totals are then
                        // refreshed through static instances, and a null instance skips its
                        // refresh.
                        EXTRA_KINMU_DETAIL, EXTRA_KINMU_EDIT -> {// 근무에 연결된 수당은 근무 데이터를 직접 수정한다
                            val dayPay = DayPay(null, KINMU_EXTRAPAY, extraPay.title, extraPay.color,
                                dayPay = extraPay.extraPay)

                            val commuteKinmu = Kinmu(extraPay.id!!, dayPay = dayPay, reason = "수당등록")
                            KinmuRepository(this).updateKinmu(commuteKinmu,null,null)
                            FragmentKinmuMain.instance?.viewModel?.resetCalendar()
                            FragmentKinmuList.instance?.refreshTotal()
                            FragmentKinmuMain.instance?.refreshTotal()
                        }

                        EXTRA_SET_DETAIL, EXTRA_SET_EDIT -> {
                            repository.updateExtraPay(extraPay)
                        }
                    }

                }
            }
            // Refreshes the allowance list before closing.
            FragmentSetExtraPay.instance?.refreshList()
            finish()
        }
    }

    companion object {
        var instance: ActivityInputExtraPay? = null
        /**
         * Values stored in extraPay.weekTime to choose the formula. TIME_OVER uses hourly pay
         * only, and TIME_UNDER also uses weekly hours.
         */
        const val TIME_OVER = 0
        const val TIME_UNDER = 1
    }

}

/**
 * Mode values read from the "mode" extra. DETAIL modes open read-only when an id exists.
 * EXTRA_KINMU_EDIT goes straight into editing, while EXTRA_SET_EDIT is also the default when no
 * mode is passed.
 */
const val EXTRA_SET_DETAIL = 0
const val EXTRA_KINMU_DETAIL = 1

const val EXTRA_SET_EDIT = 2
const val EXTRA_KINMU_EDIT = 3
