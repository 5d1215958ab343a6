/*
 * Shows one work and pay entry passed in the intent and lets the user edit it, switching between a
 * read-only layout and an edit layout by showing and hiding views. onCreate reads "input_mode",
 * loads a DayPay or Kinmu into BasePayViewModel, then calls setViewMode, and for modes 2 and 3
 * calls setEditMode right after it. The view model sends messages and two lists through LiveData,
 * and the activity renders the lists into two ListViews. Taps on those lists open an edit dialog
 * or a delete prompt, each acting on the view model by row position. The spinner index stored in
 * viewModel.extraType decides whether the time picker may open.
 */
package com.dorbeza.partpay.view.daypay

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.databinding.ActBasePayBinding
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay2
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.DayPayUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.view.daypay.adapter.AdapterBaseExtraPay
import com.dorbeza.partpay.view.daypay.adapter.AdapterExtraName
import com.dorbeza.partpay.view.daypay.adapter.AdapterExtraPayLink
import com.dorbeza.partpay.view.daypay.viewmodel.BasePayViewModel
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.jaredrummler.android.colorpicker.ColorShape
import java.util.Calendar

/**
 * Values of the intent's "input_mode" extra. Modes 1 and 4 open read-only, and modes 2 and 3 open
 * straight into editing. Mode 4 becomes mode 3 once editing starts.
 */
const val TYPE_EXTEND = 1
const val TYPE_NIGHT = 2
const val TYPE_HOLIDAY = 3
const val TYPE_HOLIDAY_EXTEND = 4

@SuppressLint("SetTextI18n")
class ActivityBasePay : AppCompatActivity(), ActivityContract,
        AdapterView.OnItemClickListener,
        ColorPickerDialogListener {

    /**
     * Required by ActivityContract and left empty here.
     */
    override fun setEditFocus() {

    }

    lateinit var binding: ActBasePayBinding
    /**
     * Set in onCreate: in modes 1 and 2 from the "data" extra, in modes 3 and 4 from kinmu.dayPay.
     * It stays null until then.
     */
    private var dayPay: DayPay? = null
    /**
     * Assigned only in modes 3 and 4. In modes 1 and 2 it stays null, so setViewMode passes a null
     * reason to checkReason.
     */
    private var kinmu: Kinmu? = null
    /**
     * Starts as the intent mode. setEditMode may change it and copies the new value into
     * viewModel.inputMode so both stay in step.
     */
    internal var inputMode: Int = 0
    /**
     * Labels from R.array.base_extra. The spinner position picked among them becomes
     * viewModel.extraType.
     */
    private lateinit var items : Array<String>

    lateinit var viewModel : BasePayViewModel

    override fun onStartActivity() {

    }

    /**
     * The position is a row in the extra-pay list. Confirming removes that link through the view
     * model, and cancelling does nothing.
     */
    private fun showDeleteConfirm(position: Int) {
        AlertDialog.Builder(this)
                .setTitle("알림")
                .setMessage("수당을 삭제 하시겠습니까?")
                .setPositiveButton("확인") { _, _ ->
                    viewModel.delExtraPayLink(position)
                }
                .setNegativeButton("취소") { _, _ -> }
                .show()
    }

    private fun showEditDialog(position: Int) {
        // The dialog gets the shared view model and the tapped row of the time-pay list, so its
        // edits go to the same state this screen observes.
        DialEditBasePay(this, position, viewModel).show()
    }

    // 기본 보기 모드 ==========================================================================================
    private fun setViewMode() {

        // The stored color is normalized first, so both parseColor calls below read the checked
        // value.
        if (dayPay != null) {
            dayPay!!.color = DayPayUtil.checkColor(dayPay?.color)
        }

        findViewById<EditText>(R.id.edit_name_ABP).setTextColor(Color.WHITE)
        findViewById<EditText>(R.id.edit_name_ABP).setBackgroundColor(Color.parseColor(dayPay?.color))
        findViewById<TextView>(R.id.text_color_picker_ABP).setBackgroundColor(Color.parseColor(dayPay?.color))

        // The memo row appears only when checkReason accepts the Kinmu reason. Otherwise it keeps
        // its layout visibility.
        if (DayPayUtil.checkReason(kinmu?.reason)) {
            findViewById<LinearLayout>(R.id.linear_memo_ABP).visibility = View.VISIBLE
            findViewById<EditText>(R.id.edit_memo_ABP).setText(kinmu?.reason)
            findViewById<EditText>(R.id.edit_memo_ABP).setBackgroundColor(Color.parseColor("#FFFFA1"))
        }

        // Read-only state: the edit button shows, while the time-add row, color picker and save
        // button are hidden. Name and memo lose focusability, which onClick later checks on the
        // name field.
        findViewById<Button>(R.id.btn_edit_ABP).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_block_ABP).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_blockName_ABP).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_timeAdd_ABP).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_color_picker_ABP).visibility = View.GONE
        findViewById<EditText>(R.id.edit_name_ABP).isFocusable = false
        findViewById<EditText>(R.id.edit_name_ABP).isFocusableInTouchMode = false
        findViewById<EditText>(R.id.edit_memo_ABP).isFocusable = false
        findViewById<EditText>(R.id.edit_memo_ABP).isFocusableInTouchMode = false
        findViewById<Button>(R.id.btn_save_ABP).visibility = View.GONE
        findViewById<Button>(R.id.btn_close_ABP).text = "닫 기"
    }

    // 편집 모드 ==========================================================================================
    private fun setEditMode() {

        // Mode 4 is the read-only view of a Kinmu. Editing it goes through the mode 3 path, and
        // the view model is told too, so the when below never sees mode 4.
        if (inputMode == TYPE_HOLIDAY_EXTEND) {
            inputMode = TYPE_HOLIDAY
            viewModel.inputMode.set(inputMode)
        }

        findViewById<LinearLayout>(R.id.linear_block_ABP).visibility = View.GONE

        findViewById<Button>(R.id.btn_edit_ABP).visibility = View.GONE
        findViewById<TextView>(R.id.text_title_ABP).setBackgroundColor(Color.parseColor("#FFDD73"))

        // Only mode 1 unlocks the name field and color picker. Modes 2 and 3 unlock the memo
        // instead and leave the name non-focusable.
        when (inputMode) {

            TYPE_EXTEND -> {
                findViewById<TextView>(R.id.text_title_ABP).text = "근 무 수 정"
                findViewById<LinearLayout>(R.id.linear_blockName_ABP).visibility = View.GONE
                findViewById<EditText>(R.id.edit_name_ABP).isFocusable = true
                findViewById<EditText>(R.id.edit_name_ABP).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.edit_name_ABP).setBackgroundResource(R.drawable.edit_nomal)
                findViewById<EditText>(R.id.edit_name_ABP).setTextColor(Color.BLACK)
                findViewById<LinearLayout>(R.id.linear_color_picker_ABP).visibility = View.VISIBLE
            }

            TYPE_NIGHT -> {
                findViewById<TextView>(R.id.text_title_ABP).text = "근 무 등 록"
                findViewById<LinearLayout>(R.id.linear_memo_ABP).visibility = View.VISIBLE
                findViewById<EditText>(R.id.edit_memo_ABP).setBackgroundResource(R.drawable.edit_nomal)
                findViewById<EditText>(R.id.edit_memo_ABP).isFocusable = true
                findViewById<EditText>(R.id.edit_memo_ABP).isFocusableInTouchMode = true
            }

            TYPE_HOLIDAY -> {
                findViewById<TextView>(R.id.text_title_ABP).text = "근 무 수 정"
                findViewById<LinearLayout>(R.id.linear_memo_ABP).visibility = View.VISIBLE
                findViewById<EditText>(R.id.edit_memo_ABP).setBackgroundResource(R.drawable.edit_nomal)
                findViewById<EditText>(R.id.edit_memo_ABP).isFocusable = true
                findViewById<EditText>(R.id.edit_memo_ABP).isFocusableInTouchMode = true
            }
        }

        // Every edit mode shows the time-add row and save button, and the close button switches to
        // its cancel label.
        findViewById<LinearLayout>(R.id.linear_timeAdd_ABP).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_save_ABP).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_close_ABP).text = "취 소"
    }

    // 수당 목록 표시 ==========================================================================================
    private fun showTimePayList(list: List<DayPay2>) {
        // A new adapter is built on each LiveData update. The section is shown even when the list
        // is empty, unlike the extra-pay list.
        findViewById<LinearLayout>(R.id.linear_timePay_ABP).visibility = View.VISIBLE
        val listDayPay = findViewById<ListView>(R.id.list_timePay_ABP)
        val adapter = AdapterBaseExtraPay(this, list)
        listDayPay.adapter = adapter
    }

    // 수당 목록 표시 ==========================================================================================
    private fun showExtraPayList(list: ArrayList<String>) {

        // An empty list hides the whole extra-pay section rather than showing an empty ListView.
        if (list.isNotEmpty()) {
            val listDayPay = findViewById<ListView>(R.id.list_extraPay_ABP)
            val adapter = AdapterExtraPayLink(this, list)
            listDayPay.adapter = adapter
            findViewById<LinearLayout>(R.id.linear_extraPay_ABP).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.linear_extraPay_ABP).visibility = View.GONE
        }
    }

    // 사용자 메시지 ==========================================================================================
    private fun showMessage(msg: String) {
        UserMessage.showToast(this, msg, Toast.LENGTH_SHORT)
    }

    // 시간 입력창 ==========================================================================================
    private fun showTimePicker() {
        // Spinner index 0 is treated as "no pay chosen", so the picker opens only after another
        // item is picked. It starts at 00:00 in 24-hour mode.
        if (viewModel.extraType != 0) {
            TimePickerDialog(this,
                    TimePickerDialog.OnTimeSetListener
                    { _, hour, minute ->
                        val strMinute = String.format("%02d", minute)
                        // Only the minute is zero-padded. For example, 7 and 5 give "7:05", and 13
                        // and 0 give "13:00".
                        viewModel.setTimeText.set("$hour:$strMinute")
                    }, 0, 0, true).show()
        } else {
            showMessage("설정할 수당을 선택하세요")
        }
    }

    /**
     * Reached through binding.view set in onCreate. It dispatches on the clicked view's id, and
     * ids not listed are ignored.
     */
    fun onClick(v : View) {
        when (v.id) {

            // 편집
            R.id.btn_edit_ABP -> setEditMode()

            // 닫기
            R.id.btn_close_ABP -> finish()
            // 시간 추가
            R.id.btn_set_workTime_ABP -> showTimePicker()
            // 색상 선택
            R.id.text_color_picker_ABP -> {
                // Hides the keyboard first so it doesn't stay open over the color dialog.
                onHideKeyboard()

                val color: Int
                val dayPayColor = viewModel.dayPay.color
                // Falls back to a fixed default when the view model's color is null or empty,
                // because parseColor can't read an empty string.
                color = if (dayPayColor == null || dayPayColor.isEmpty()) {
                    Color.parseColor("#738ffe")
                } else {
                    Color.parseColor(viewModel.dayPay.color)
                }

                // Shown with this activity as its listener, so the chosen color arrives in
                // onColorSelected.
                ColorPickerDialog.newBuilder()
                        .setDialogTitle(R.string.color_picker_title)
                        .setCustomButtonText(R.string.color_picker_custom)
                        .setPresetsButtonText(R.string.color_picker_preset)
                        .setSelectedButtonText(R.string.color_picker_select)
                        .setColor(color)
                        .setColorShape(ColorShape.SQUARE)
                        .show(this)

            }
            R.id.text_blockName_ABP -> showMessage("수정하려면 오른쪽 상단 수정버튼을 누르세요.")
            // The name field is non-focusable in view mode and in edit modes 2 and 3. Only mode 1
            // editing makes it focusable, which suppresses this message.
            R.id.edit_name_ABP -> if (!v.isFocusable) showMessage("이름과 색상은 변경할 수 없습니다.")
        }
    }

    override fun onColorSelected(dialogId: Int, color: Int) {
        // toHexString of an opaque ARGB int gives eight digits. For example, 0xFF738FFE becomes
        // "#ff738ffe". The swatch is updated directly because only the view model holds the
        // string.
        viewModel.setColor("#" + Integer.toHexString(color))
        findViewById<TextView>(R.id.text_color_picker_ABP).setBackgroundColor(color)
    }

    override fun onDialogDismissed(dialogId: Int) {
        // A dismissed dialog changes nothing, and the previous color is kept.
        Log.d("good", "onDialogDismissed() called with: dialogId = [$dialogId]")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The exception is swallowed so the activity still opens if the orientation request is
        // refused.
        try {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: IllegalStateException) {
        }

        // Setting binding.view lets the layout's click handlers reach onClick on this activity.
        binding = DataBindingUtil.setContentView(this, R.layout.act_base_pay)
        binding.view = this

        // The width fills the screen and the height wraps the content, so the window sizes to its
        // layout instead of filling the display.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // contract and view are set before the observers attach, so any callback from the view
        // model can reach this activity.
        viewModel = ViewModelProviders.of(this).get(BasePayViewModel::class.java)
        viewModel.contract = this
        binding.viewModel = viewModel
        viewModel.view = this

        // 사용자 메시지
        viewModel.messageLiveData.observe(this, Observer { msg ->
            showMessage(msg) })
        // 수당 목록
        viewModel.dayPay2LiveData.observe(this, Observer { list ->
            showTimePayList(list) })
        // 수당 조합 목록
        viewModel.extraPayLiveData.observe(this, Observer { list ->
            showExtraPayList(list!!) })

        // One listener serves both lists, and onItemClick tells them apart by the parent's id.
        findViewById<ListView>(R.id.list_timePay_ABP).onItemClickListener = this
        findViewById<ListView>(R.id.list_extraPay_ABP).onItemClickListener = this

        items = resources.getStringArray(R.array.base_extra)
        val spAdapter = AdapterExtraName(this, items)
        findViewById<Spinner>(R.id.spinner_base_extra).adapter = spAdapter
        // The position is stored as extraType without mapping. The spinner also reports its
        // initial selection, so extraType is 0 after the first layout.
        findViewById<Spinner>(R.id.spinner_base_extra).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, l: Long) {
                viewModel.extraType = position
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do Nothing
            }
        }

        val bundle = intent.extras
        // getInt returns 0 when the key is absent, and 0 matches no branch below, so the screen
        // would be left unfilled.
        inputMode = bundle!!.getInt("input_mode")

        // Order matters: setViewMode first applies the data's color and memo, then setEditMode
        // overrides visibility and focus for editing.
        when (inputMode) {
            TYPE_EXTEND -> {
                findViewById<TextView>(R.id.text_title_ABP).text = "근 무 상 세"
                dayPay = intent.extras!!.get("data") as DayPay
                // Mode 1 is the only path that passes no date to the view model.
                viewModel.restoreDayPay(inputMode, null, dayPay!!)
                setViewMode()
            }

            TYPE_NIGHT -> {
                findViewById<TextView>(R.id.text_title_ABP).text = "근 무 등 록"
                dayPay = intent.extras!!.get("data") as DayPay
                val inputDate = intent.extras!!.get("input_date") as Calendar
                viewModel.restoreDayPay(inputMode, inputDate, dayPay!!)
                setViewMode()
                setEditMode()
            }

            TYPE_HOLIDAY -> {
                findViewById<TextView>(R.id.text_title_ABP).text = "근 무 수 정 "
                this.kinmu = intent.extras!!.get("data") as Kinmu
                // Taking dayPay from the Kinmu lets setViewMode color the header as it does in the
                // DayPay modes.
                dayPay = kinmu?.dayPay
                val inputDate = intent.extras!!.get("input_date") as Calendar
                viewModel.restoreKinmu(inputMode, inputDate, kinmu!!)
                setViewMode()
                setEditMode()
            }

            TYPE_HOLIDAY_EXTEND -> {
                findViewById<TextView>(R.id.text_title_ABP).text = "근 무 상 세"
                this.kinmu = intent.extras!!.get("data") as Kinmu
                dayPay = kinmu?.dayPay
                val inputDate = intent.extras!!.get("input_date") as Calendar
                viewModel.restoreKinmu(inputMode, inputDate, kinmu!!)
                setViewMode()
            }
        }
    }

    /**
     * A time-pay row opens the edit dialog. An extra-pay row asks before deleting, and both pass
     * the row position.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (parent.id) {
            R.id.list_timePay_ABP -> showEditDialog(position)
            R.id.list_extraPay_ABP -> showDeleteConfirm(position)
        }
    }

    /**
     * finish comes first, then a fade-out exit animation with no enter animation.
     */
    override fun onFinishActivity() {
        finish()
        overridePendingTransition(0, R.anim.fadeout)
    }

    // 키보드 숨기기 ==========================================================================================
    override fun onHideKeyboard() {
        // currentFocus may be null. The safe call then passes a null token instead of throwing.
        try {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }


    /**
     * Returns the spinner to index 0, which showTimePicker treats as "no pay chosen". A changed
     * selection also resets extraType through the listener.
     */
    fun resetSpinner() {
        findViewById<Spinner>(R.id.spinner_base_extra).setSelection(0)
    }
}
