/*
 * Shows one day-pay entry, or one work record built on a day pay, in a dialog-sized portrait
 * screen, first read-only and then editable. onCreate binds the layout, links the DayPay2ViewModel
 * back to this activity and observes its message and list LiveData. It then reads input_mode and
 * the intent data, which decide what the view model restores and whether edit mode starts at once.
 * Clicks, list taps, time pickers and the color picker send their results to the view model, whose
 * LiveData redraws the two lists.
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
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.databinding.ActSetdaypay2Binding
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay2
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.DayPayUtil
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.view.daypay.adapter.AdapterDayPay2
import com.dorbeza.partpay.view.daypay.adapter.AdapterExtraPayLink
import com.dorbeza.partpay.view.daypay.viewmodel.DayPay2ViewModel
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import kotlinx.android.synthetic.main.act_setdaypay_2.*
import java.util.ArrayList
import java.util.Calendar

@SuppressLint("SetTextI18n")
class ActivityDayPay2 : AppCompatActivity(), ActivityContract, AdapterView.OnItemClickListener,
    ColorPickerDialogListener {
    /**
     * Day pay read from the intent: taken as-is in modes 1 and 2, or from kinmu.dayPay in modes 3
     * and 4. Supplies the read-only colors and the time pickers' starting values.
     */
    private var dayPay: DayPay? = null
    /**
     * Set only in modes 3 and 4. In other modes it stays null, so the memo check in
     * showReadOnlyView gets a null reason.
     */
    private var kinmu: Kinmu? = null

    /**
     * Holds 0 until onCreate reads input_mode. enterEditMode may change it from 4 to 3.
     */
    internal var inputMode = 0

    lateinit var binding: ActSetdaypay2Binding
    lateinit var viewModel: DayPay2ViewModel

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the orientation request throws IllegalStateException, it is swallowed so the screen
        // still opens.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ex: IllegalStateException) {
        }

        // binding.view = this lets the layout route its click handlers to onClick. Widening the
        // window after setContentView keeps a full-width, content-high dialog.
        binding = DataBindingUtil.setContentView(this, R.layout.act_setdaypay_2)
        binding.view = this
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // contract is set before any restore call, so the view model can call back into this
        // activity, for example through onFinishActivity or onHideKeyboard.
        viewModel = ViewModelProviders.of(this).get(DayPay2ViewModel::class.java)
        viewModel.contract = this
        binding.viewModel = viewModel

        // Each emission replaces what is shown: a toast, or a fresh adapter for the time-pay or
        // extra-pay list.
        viewModel.messageLiveData.observe(this, Observer { message -> showToast(message) })
        viewModel.dayPay2LiveData.observe(this, Observer { dayPay2List -> showTimePayList(dayPay2List!!) })
        viewModel.extraPayLiveData.observe(this, Observer { extraPayList -> showExtraPayList(extraPayList!!) })

        list_timePay_APS.onItemClickListener = this
        list_extraPay_APS.onItemClickListener = this

        //インテントの値を取得
        inputMode = intent.extras!!.getInt("input_mode")
        // Must run after the view model, its observers and the list listeners are set up, because
        // the restore calls may post to the LiveData observed above.
        loadIntentData()

        //セパレート記号を付ける
        edit_timePay_APS.addTextChangedListener(NumberTextWatcher(edit_timePay_APS))
        edit_total_APS.addTextChangedListener(NumberTextWatcher(edit_total_APS))
    }

    override fun onStartActivity() {

    }

    /**
     * Passing 0 as the enter animation means only the fade-out is played as the screen closes.
     */
    override fun onFinishActivity() {
        finish()
        overridePendingTransition(0, R.anim.fadeout)
    }

    /**
     * Confirming removes the extra-pay link at that list position. Cancelling does nothing.
     */
    private fun showDeleteDialog(position: Int) {
        AlertDialog.Builder(this)
            .setTitle("알림")
            .setMessage("수당을 삭제 하시겠습니까?")
            .setPositiveButton("확인") { _, _ -> deleteExtraPayLink(position) }
            .setNegativeButton("취소") { _, _ -> }
            .show()
    }

    /**
     * The dialog gets the tapped row's position and the shared view model, so any edit it makes
     * goes through the same LiveData.
     */
    private fun showEditDialog(position: Int) {
        DialEditDayPay2(this, position, viewModel).show()
    }

    //onClickイベントリスナ
    fun onClick(v: View) {
        // Ids not listed here are ignored.
        when (v.id) {
            //編集
            R.id.btn_edit_APS -> enterEditMode()

            //終了
            R.id.btn_close_APS -> finish()

            //開始時間
            R.id.btn_startTime_APS -> showTimePicker(START_TIME)

            //終了時間
            R.id.btn_endTime_APS -> showTimePicker(END_TIME)

            //作業時間設定
            R.id.btn_set_workTime_APS -> {
                // The work-time picker opens only when the hourly pay field has text. Otherwise a
                // toast asks for the pay first.
                if(edit_timePay_APS.length() > 0) {
                    showTimePicker(WORK_TIME)
                }
                else {
                    showToast("시급을 입력하세요.")
                }
            }

            //カラーピッカー
            R.id.text_color_picker_APS -> {
                // Hides the keyboard so it does not cover the color dialog.
                onHideKeyboard()
                ColorPickerDialog.newBuilder()
                    .setDialogTitle(R.string.color_picker_title)
                    .setCustomButtonText(R.string.color_picker_custom)
                    .setPresetsButtonText(R.string.color_picker_preset)
                    .setSelectedButtonText(R.string.color_picker_select)
                    .setColor(getNowColor())
                    .setColorShape(0)
                    .show(this)
            }

            //チェッカーエリアをクリックした場合
            R.id.linear_block_APS -> {
                showToast("수정하려면 오른쪽 상단 수정버튼을 누르세요.")
            }

            R.id.linear_blockName_APS -> {
                showToast("이름과 색상은 변경할 수 없습니다.")
            }
        }
    }

    //色取得
    private fun getNowColor(): Int {
        // Reads the view model's copy, not the dayPay field, so a color picked earlier is the
        // starting value. A null or empty color falls back to the fixed default, so parseColor
        // always gets a hex string.
        val color = if(viewModel.dayPay.color.isNullOrEmpty()) {
            "#738ffe"
        } else {
            viewModel.dayPay.color
        }

        return Color.parseColor(color)
    }

    override fun onColorSelected(dialogId: Int, color: Int) {
        // toHexString writes the ARGB int without a prefix. For example, opaque 0xFF738FFE becomes
        // "#ff738ffe", which parseColor reads as #AARRGGBB.
        viewModel.setColor("#${Integer.toHexString(color)}")
        text_color_picker_APS.setBackgroundColor(color)
    }

    override fun onDialogDismissed(dialogId: Int) {
        Log.d("good", "onDialogDismissed() called with: dialogId = [$dialogId]")
    }

    //編集モードにする
    private fun enterEditMode() {
        // Mode 4 becomes mode 3 on entering edit mode. The view model's observable is updated too,
        // so bound views follow the new mode.
        if(inputMode == 4) {
            inputMode = 3
            viewModel.inputMode.set(inputMode)
        }

        linear_block_APS.visibility = View.GONE
        btn_edit_APS.visibility = View.GONE
        text_title_APS.setBackgroundColor(Color.parseColor("#FFDD73"))
        // Mode 1 unlocks the name and color picker. Modes 2 and 3 unlock the memo. Any other mode
        // only gets the shared steps that follow.
        when(inputMode) {
            1 -> {
                text_title_APS.text = "일 급 수 정"
                linear_blockName_APS.visibility = View.GONE
                edit_name_APS.isFocusable = true
                edit_name_APS.isFocusableInTouchMode = true
                edit_name_APS.setBackgroundResource(R.drawable.edit_nomal)
                edit_name_APS.setTextColor(Color.BLACK)
                linear_color_picker_APS.visibility = View.VISIBLE
            }
            2 -> {
                linear_memo_APS.visibility = View.VISIBLE
                edit_memo_APS.setBackgroundResource(R.drawable.edit_nomal)
                edit_memo_APS.isFocusable = true
                edit_memo_APS.isFocusableInTouchMode = true
            }

            3 -> {
                linear_memo_APS.visibility = View.VISIBLE
                edit_memo_APS.setBackgroundResource(R.drawable.edit_nomal)
                edit_memo_APS.isFocusable = true
                edit_memo_APS.isFocusableInTouchMode = true
            }
        }

        // These steps apply in every mode: show the time-add area and the save button, and relabel
        // the close button.
        linear_timeAdd_APS.visibility = View.VISIBLE
        btn_save_APS.visibility = View.VISIBLE
        btn_close_APS.text = "취 소"
    }

    private fun showReadOnlyView() {
        // The color goes through DayPayUtil.checkColor and is stored back before the two
        // parseColor calls use it.
        dayPay?.color = DayPayUtil.checkColor(dayPay?.color)

        edit_name_APS.setTextColor(Color.WHITE)
        edit_name_APS.setBackgroundColor(Color.parseColor(dayPay?.color))
        text_color_picker_APS.setBackgroundColor(Color.parseColor(dayPay?.color))

        // The memo shows only when checkReason accepts the record's reason. In modes 1 and 2 kinmu
        // is null.
        if(DayPayUtil.checkReason(kinmu?.reason)) {
            linear_memo_APS.visibility = View.VISIBLE
            edit_memo_APS.setText(kinmu?.reason)
            edit_memo_APS.setBackgroundColor(Color.parseColor("#FFFFA1"))
        }

        // In read-only state the blocking areas are visible, so taps on them show the hint toasts
        // from onClick instead of editing.
        btn_edit_APS.visibility = View.VISIBLE
        linear_block_APS.visibility = View.VISIBLE
        linear_blockName_APS.visibility = View.VISIBLE

        linear_timeAdd_APS.visibility = View.GONE
        linear_color_picker_APS.visibility = View.GONE

        edit_name_APS.isFocusable = false
        edit_name_APS.isFocusableInTouchMode = false

        edit_memo_APS.isFocusable = false
        edit_memo_APS.isFocusableInTouchMode = false

        btn_save_APS.visibility = View.GONE
        btn_close_APS.text = "닫 기"
    }

    //インテントデータをロード
    private fun loadIntentData() {
        // In every mode the data extra is read and cast. Modes 2 to 4 also need an input_date
        // Calendar. Modes 2 and 3 open straight into edit mode. Any other value loads nothing.
        when(inputMode) {
            1 -> {
                dayPay = intent.extras!!.get("data") as DayPay
                viewModel.restoreDayPay(inputMode, null, dayPay!!)
                showReadOnlyView()
            }
            2 -> {
                dayPay = intent.extras!!.get("data") as DayPay
                viewModel.restoreDayPay(inputMode, intent.extras!!.get("input_date") as Calendar, dayPay!!)
                showReadOnlyView()
                // Runs after showReadOnlyView so the edit-state visibility settings win over the
                // read-only ones.
                enterEditMode()
            }
            3 -> {
                kinmu = intent.extras!!.get("data") as Kinmu
                dayPay = kinmu?.dayPay
                viewModel.restoreKinmu(inputMode, intent.extras!!.get("input_date") as Calendar, kinmu!!)
                showReadOnlyView()
                enterEditMode()
            }
            4 -> {
                kinmu = intent.extras!!.get("data") as Kinmu
                dayPay = kinmu?.dayPay
                viewModel.restoreKinmu(inputMode, intent.extras!!.get("input_date") as Calendar, kinmu!!)
                showReadOnlyView()
            }
        }
    }

    override fun setEditFocus() {

    }

    /**
     * Every update rebuilds the adapter and clears the hourly pay field, ready for the next entry.
     */
    private fun showTimePayList(dayPayList: List<DayPay2>) {
        linear_timePay_APS.visibility = View.VISIBLE
        list_timePay_APS.adapter = AdapterDayPay2(this, dayPayList)
        edit_timePay_APS.setText("")
    }

    private fun showExtraPayList(extraPayList: ArrayList<String>) {
        // The extra-pay section is hidden when the list is empty.
        if(!extraPayList.isEmpty()) {
            list_extraPay_APS.adapter = AdapterExtraPayLink(this, extraPayList)
            linear_extraPay_APS.visibility = View.VISIBLE
        }
        else {
            linear_extraPay_APS.visibility = View.GONE
        }
    }

    /**
     * Both lists share this listener. The parent's id decides the action: a time-pay row opens the
     * edit dialog, and an extra-pay row asks for confirmation before deleting.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, l: Long) {
        when(parent.id) {
            R.id.list_timePay_APS -> showEditDialog(position)
            R.id.list_extraPay_APS -> showDeleteDialog(position)
        }
    }

    private fun deleteExtraPayLink(position: Int) {
        viewModel.delExtraPayLink(position)
    }

    private fun showToast(message: String) {
        UserMessage.showToast(this, message, 0)
    }

    /**
     * The start and end pickers open at the stored "H:mm" value, so "09:30" gives hour 9 and
     * minute 30. Work time, or a null dayPay, opens at 0:00. Only the work-time picker uses
     * 24-hour mode.
     */
    private fun showTimePicker(type: Int) {
        val now = dayPay
        var hour = 0
        var minute = 0
        if(now != null) {
            when(type) {
                START_TIME -> {
                    hour = now.startTime!!.split(":")[0].toInt()
                    minute = now.startTime!!.split(":")[1].toInt()
                }
                END_TIME -> {
                    hour = now.endTime!!.split(":")[0].toInt()
                    minute = now.endTime!!.split(":")[1].toInt()
                }
                WORK_TIME -> {
                    hour = 0
                    minute = 0
                }
            }
        }

        (TimePickerDialog(this, object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(timePicker: TimePicker?, hourOfDay: Int, minute: Int) {
                when(type) {
                    START_TIME -> viewModel.setStartTime(hourOfDay, minute)
                    END_TIME -> viewModel.setEndTime(hourOfDay, minute)
                    // Work time is stored as text with a two-digit minute, so hour 7 and minute 5
                    // become "7:05".
                    WORK_TIME -> viewModel.setTimeText.set("$hourOfDay:${String.format("%02d", minute)}")
                }
            }
        }, hour, minute, type == WORK_TIME)).show()
    }

    /**
     * Uses the focused view's window token. With nothing focused the token is null.
     */
    override fun onHideKeyboard() {
        try {
            val inputMethodManager = this.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            val view: View? = this.currentFocus
            inputMethodManager.hideSoftInputFromWindow(
                view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
