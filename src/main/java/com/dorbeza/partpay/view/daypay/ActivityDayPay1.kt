/*
 * Shows one day-pay record as a read-only card that can switch into an edit form, with the mode
 * read from the launching intent. onCreate sets up data binding and a DayPay1ViewModel and
 * observes its toast messages and extra-pay list. restoreFromIntent then loads either a DayPay
 * (modes 1, 2) or a Kinmu and its DayPay (modes 3, 4) into the view model and picks the view or
 * edit layout. The activity itself toggles widget visibility and focus, while time, color and
 * extra-pay changes reach the view model through picker callbacks, list clicks and the spinner
 * listener.
 */
package com.dorbeza.partpay.view.daypay

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.databinding.ActSetdaypay1Binding
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.DayPayUtil
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.adapter.AdapterExtraPayLink
import com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.jaredrummler.android.colorpicker.ColorShape
import kotlinx.android.synthetic.main.act_setdaypay_1.*
import java.util.ArrayList
import java.util.Calendar

@SuppressLint("SetTextI18n")
class ActivityDayPay1 : AppCompatActivity(), AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ActivityContract, ColorPickerDialogListener{
    lateinit var binding : ActSetdaypay1Binding
    /**
     * The record shown on screen; in modes 3 and 4 it is taken from kinmu.dayPay rather than read
     * directly from the intent.
     */
    private var dayPay: DayPay? = null
    /**
     * Set only in modes 3 and 4; its reason fills the memo field.
     */
    private var kinmu: Kinmu? = null
    /**
     * Read from the "input_mode" extra in onCreate before restoreFromIntent switches on it;
     * showEditMode may change 4 to 3.
     */
    private var inputMode = 0
    lateinit var viewModel: DayPay1ViewModel

    // 편집 보기 전환
    private fun showEditMode() {
        // Entering edit from mode 4 turns it into mode 3, so the memo branch below runs and the
        // view model is told about the new mode.
        if(inputMode == 4) {
            inputMode = 3
            viewModel.inputMode.set(inputMode)
        }
        text_title_APN.setBackgroundColor(Color.parseColor("#FFDD73"))
        linear_block_All_APN.visibility = View.GONE
        btn_editMode_APN.visibility = View.GONE
        btn_save_APN.visibility = View.VISIBLE
        btn_auto_Calculation_APN.visibility = View.VISIBLE
        edit_timePay_APN.isFocusableInTouchMode = true
        edit_workHour_APN.isFocusableInTouchMode = true
        edit_workMin_APN.isFocusableInTouchMode = true
        edit_dayPay_APN.isFocusableInTouchMode = true
        btn_cancel_APN.text = "취 소"
        // Only mode 1 unlocks the name and color picker; modes 2 and 3 (including a former mode 4)
        // unlock the memo instead.
        when(inputMode){
            1 -> {
                text_title_APN.text = "일 급 수 정"
                linear_block_Name_APN.visibility = View.GONE
                edit_name_APN.isFocusableInTouchMode = true
                edit_name_APN.setBackgroundResource(R.drawable.edit_nomal)
                edit_name_APN.setTextColor(Color.BLACK)
                linear_color_picker_APN.visibility = View.VISIBLE
            }
            2, 3 -> {
                linear_memo_APN.visibility = View.VISIBLE
                edit_memo_APN.setBackgroundResource(R.drawable.edit_nomal)
                edit_memo_APN.isFocusableInTouchMode = true
            }
        }
    }

    private fun showViewMode(){
        // The color is passed through DayPayUtil.checkColor first, because Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        dayPay?.color = DayPayUtil.checkColor(dayPay?.color)
        edit_name_APN.setTextColor(Color.WHITE)
        edit_name_APN.setBackgroundColor(Color.parseColor(dayPay?.color))
        text_color_picker.setBackgroundColor(Color.parseColor(dayPay?.color))
        // The memo row is shown here only when checkReason accepts the reason; otherwise its
        // visibility is left unchanged.
        if(DayPayUtil.checkReason(kinmu?.reason)) {
            linear_memo_APN.visibility = View.VISIBLE
            edit_memo_APN.setText(kinmu?.reason)
            edit_memo_APN.setBackgroundColor(Color.parseColor("#FFFFA1"))
        }
        // Auto input is turned off when the hourly pay is null or 0, for example timePay = 0 sets
        // isAutoInput to false; any other value leaves it as it was.
        if(dayPay?.timePay != null){
            if(dayPay?.timePay == 0){
                viewModel.isAutoInput.set(false)
            }
        }else{
            viewModel.isAutoInput.set(false)
        }

        btn_editMode_APN.visibility = View.VISIBLE
        linear_block_All_APN.visibility = View.VISIBLE
        linear_block_Name_APN.visibility = View.VISIBLE
        linear_color_picker_APN.visibility = View.GONE
        linear_select_APN.visibility = View.GONE
        btn_auto_Calculation_APN.visibility = View.GONE
        btn_save_APN.visibility = View.GONE
        // Every edit field is made non-focusable in touch mode, so the read-only card cannot be
        // typed into until showEditMode re-enables them.
        edit_name_APN.isFocusableInTouchMode = false
        edit_timePay_APN.isFocusableInTouchMode = false
        edit_workHour_APN.isFocusableInTouchMode = false
        edit_workMin_APN.isFocusableInTouchMode = false
        edit_dayPay_APN.isFocusableInTouchMode = false
        edit_memo_APN.isFocusableInTouchMode = false
        btn_cancel_APN.text = "닫 기"
    }

    private fun showExtraPayList(list: ArrayList<String>) {
        // An empty list hides the whole extra-pay section instead of showing an empty adapter.
        if (list.isNotEmpty()){
            list_extraPay_APN.adapter = AdapterExtraPayLink(this,list)
            linear_extraPay_APN.visibility = View.VISIBLE
        } else linear_extraPay_APN.visibility = View.GONE
    }

    // 입력 모드 1, 2: DayPay 데이터 / 3, 4: Kinmu 데이터
    private fun restoreFromIntent() {
        when(inputMode){
            1 ->{
                // Each mode requires the "data" extra; modes 2 to 4 also require an "input_date"
                // Calendar. A missing extra or a wrong type throws here.
                dayPay = intent.extras!!["data"] as DayPay
                viewModel.restoreDayPay(inputMode, null, dayPay!!)
                showViewMode()
            }
            2 ->{
                dayPay = intent.extras!!["data"] as DayPay
                viewModel.restoreDayPay(inputMode, intent.extras!!["input_date"] as Calendar, dayPay!!)
                showViewMode()
                // Edit modes first run showViewMode, which sets colors, memo and auto-input state,
                // and then showEditMode unlocks the fields.
                showEditMode()
            }
            3 -> {
                kinmu = intent.extras!!["data"] as Kinmu
                dayPay = kinmu?.dayPay
                viewModel.restoreKinmu(inputMode, intent.extras!!["input_date"] as Calendar, kinmu!!)
                showViewMode()
                showEditMode()
            }
            4 -> {
                kinmu = intent.extras!!["data"] as Kinmu
                dayPay = kinmu?.dayPay
                viewModel.restoreKinmu(inputMode, intent.extras!!["input_date"] as Calendar, kinmu!!)
                showViewMode()
            }
        }
    }

    private fun showToast(message: String){ UserMessage.showToast(this, message, Toast.LENGTH_SHORT) }

    // timeType 0: 시작 시간, 1: 종료 시간
    private fun showTimePicker(timeType : Int){
        var hour = 0
        var minute = 0
        // With no record the picker opens at 0:00. Otherwise the chosen time string must be
        // non-null and in "h:m" form, for example "09:30" gives hour 9 and minute 30.
        if(dayPay !=null) { //필드 값이 정의되어 있으면 필드값으로..
            if (timeType == START_TIME || timeType == END_TIME) {
                val fromDayPay = (if (timeType == START_TIME) dayPay?.startTime else dayPay?.endTime)!!.split(":")
                hour = fromDayPay[0].toInt()
                minute = fromDayPay[1].toInt()
            }
        }
        val timePicker = TimePickerDialog(this, object: TimePickerDialog.OnTimeSetListener{
            override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
                if (timeType == START_TIME) {
                    viewModel.setStartTime(hour, minute)
                } else if (timeType == END_TIME) {
                    viewModel.setEndTime(hour, minute)
                }
            }
        }, hour, minute, false)
        timePicker.show()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //세로화면 고정
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: IllegalStateException) {}
        binding = DataBindingUtil.setContentView(this, R.layout.act_setdaypay_1)
        binding.setView(this)
        // Full width and content height make the window behave like a dialog card.
        window.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)//창 크기 조절
        // The view model and its contract must be set before restoreFromIntent, because restore
        // calls into the view model.
        viewModel = ViewModelProvider(this).get(DayPay1ViewModel::class.java) //viewModel 불러오기
        binding.viewModel = viewModel
        viewModel.contract = this
        // Both observers are registered before restore, so values the view model posts during
        // restore are still delivered once the activity is active.
        viewModel.messageLiveData.observe(this, {message: String -> showToast(message) })
        viewModel.extraPayLiveData.observe(this, { list: ArrayList<String> -> showExtraPayList(list) })
        inputMode = intent.extras!!.getInt("input_mode")
        restoreFromIntent()
        list_extraPay_APN.onItemClickListener = this
        edit_timePay_APN.addTextChangedListener(NumberTextWatcher(edit_timePay_APN))
        edit_dayPay_APN.addTextChangedListener(NumberTextWatcher(edit_dayPay_APN))
        edit_total_APN.addTextChangedListener(NumberTextWatcher(edit_total_APN))
    }

    /**
     * Click handler bound through binding.setView; it dispatches by view id.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.btn_startTime_APN -> showTimePicker(START_TIME)
            R.id.btn_endTime_APN -> showTimePicker(END_TIME)
            R.id.btn_editMode_APN -> showEditMode()
            R.id.btn_cancel_APN -> onFinishActivity()
            R.id.edit_name_APN -> showToast("수정하려면 오른쪽 상단 '수정' 버튼을 \n누르세요.")
            R.id.edit_color_APN -> showToast("이름과 색상은 변경할 수 없습니다.")
            R.id.linear_color_picker_APN, R.id.text_color_picker -> {
                onHideKeyboard()
                val color = viewModel.dayPay.color
                val defaultColor =
                    if (color.isNullOrEmpty()) Color.parseColor("#738ffe") else Color.parseColor(color)
                ColorPickerDialog.newBuilder()
                    .setDialogTitle(R.string.color_picker_title)
                    .setCustomButtonText(R.string.color_picker_custom)
                    .setPresetsButtonText(R.string.color_picker_preset)
                    .setSelectedButtonText(R.string.color_picker_select)
                    .setColor(defaultColor)
                    .setColorShape(ColorShape.SQUARE)
                    .show(this)
            }
        }
    }

    override fun setEditFocus() {}

    override fun onStartActivity() {}

    override fun onFinishActivity() {
        finish()
        overridePendingTransition(0, R.anim.fadeout)
    }

    override fun onHideKeyboard() {
        try {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: IllegalStateException) { e.printStackTrace() }
    }

    override fun onDialogDismissed(dialogId: Int) {
        Log.d("good", "onDialogDismissed() called with: dialogId = [$dialogId]")
    }

    override fun onColorSelected(dialogId: Int, color: Int) {
        // The ARGB int is stored as lowercase hex, for example opaque red 0xFFFF0000 becomes
        // "#ffff0000".
        viewModel.setColor("#${Integer.toHexString(color)}")
        text_color_picker.setBackgroundColor(color)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Only the positive button deletes the extra pay at the tapped position; the negative
        // button just closes the dialog.
        AlertDialog.Builder(this)
            .setTitle("알림")
            .setMessage("수당을 삭제 하시겠습니까?")
            .setPositiveButton("확인") { dialogInterface: DialogInterface?,
                                                     i: Int -> viewModel.delExtraPayLink(position) }
            .setNegativeButton("취소") { dialogInterface: DialogInterface?, i: Int -> }
            .show()
    }

    /**
     * The spinner position is used directly as an index into ThemeUtil.colorList, so the two must
     * stay in the same order.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { viewModel.setColor(ThemeUtil.colorList.get(position)) }

    /**
     * Clearing the selection stores a null color.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) { viewModel.setColor(null) }
}
