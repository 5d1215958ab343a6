/*
 * Runs a small editing screen for one man-hour entry: the user types a man-hour value, a day pay
 * and picks a colour, and the entry is then inserted or updated through DayPayRepository. onCreate
 * reads the input mode from the launching intent, and in edit mode fills the fields from the
 * DayPay passed in. Two text watchers keep the fields linked: the man-hour field computes the day
 * pay from the user's unit price, and the day-pay field regroups its digits. onSaveClick validates
 * everything, saves, refreshes the list in FragmentSetDayPay and closes the screen.
 */
package com.dorbeza.partpay.view.daypay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.util.afterTextChanged
import com.dorbeza.partpay.util.onTextChanged
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

import kotlinx.android.synthetic.main.act_manhour.*

import java.text.DecimalFormat

@SuppressLint("SetTextI18n")
class ActivityManHour : AppCompatActivity(), ColorPickerDialogListener, ActivityContract {

    /**
     * Read from the "input_mode" extra in onCreate; onSaveClick and onResume branch on it.
     */
    private var inputMode: Int = 0 // 입력모드 0 : 공수등록, 1 : 공수 수정
    /**
     * Assigned in onCreate before the save button listener is set, so onSaveClick can use it.
     */
    private lateinit var repository:DayPayRepository
    /**
     * Starts empty for a new entry and is replaced by the intent's "data" object in edit mode; the
     * colour picker and onSaveClick both write into it.
     */
    private var dayPay: DayPay = DayPay()
    /**
     * Groups thousands and keeps no fraction digits, so 1234.6 is shown as "1,235".
     */
    private val decimalFormat = DecimalFormat("#,###")

    private fun onColorPickerClick(v: View) {
        onHideKeyboard()
        // With no colour chosen yet, the dialog opens on a fixed preset colour.
        val color = dayPay.color
        // 선택한 색상이 잇는지 여부를 확인합니다.
        val selectedColor = (if (color.isNullOrEmpty()) {
            "#A5D6A7"
        } else {
            color
        })

        ColorPickerDialog.newBuilder()
                .setDialogTitle(R.string.color_picker_title)
                .setCustomButtonText(R.string.color_picker_custom)
                .setPresetsButtonText(R.string.color_picker_preset)
                .setSelectedButtonText(R.string.color_picker_select)
                // 1. 색상 셋팅 - 선택된 색상으로 대화상자를 보여줍니다
                .setColor(Color.parseColor(selectedColor))
                .setColorShape(0)
                .show(this)



    }

    /**
     * Checks run in order (colour, both fields filled, man-hour format), and the first one that
     * fails shows its message and stops the save.
     */
    private fun onSaveClick(v: View) {
        // 색상정보가 있는지 확인
        if (dayPay.color.isNullOrEmpty()) {
            showMessage("색상이 선택되지 않았습니다.")
        } else
            // 공수명과 일급이 입력되었는지 확인
            if (this.edit_manhour_AMH.length() > 0 && this.edit_dayPay_AMH.length() > 0) {
            // 공수입력란 정규식 적용
            val regex = "(^\\d+\$)|(^\\d+\\.\\d{1,2}\$)".toRegex()
            dayPay.title = edit_manhour_AMH.text.toString()

            if (regex.matches(dayPay.title!!)) {
                dayPay.timePay = KinmuUtil.userData.unitPrice
                // Commas added by the day-pay watcher are removed first, so "12,000" is stored as
                // 12000.
                dayPay.dayPay = this.edit_dayPay_AMH.text.toString().replace(",", "").toInt()

                // Any mode other than 0 or 1 saves nothing but still resets and closes.
                when(inputMode){
                    0 -> repository.insertManHour(dayPay)
                    1 -> repository.updateDayPay(dayPay, null, null)
                }

                // 공수 등록/수정이 완료된 후 값 초기화
                KinmuUtil.resetManHourData()
                FragmentSetDayPay.instance?.viewModel?.setList()
                finish()
            } else {
                showMessage("공수를 소수점 한자리로 입력하세요.")
            }
        } else {
            showMessage("공수또는 일급이 입력되지 않았습니다.")
        }
    }

    private fun onCancelClick(v: View) {
        finish()
    }


    private fun showMessage(s: String) {
        UserMessage.showToast(this, s, 0)
    }

    /**
     * Integer.toHexString keeps the alpha byte, so an opaque 0xFF112233 is stored as "#ff112233",
     * a form that Color.parseColor reads back in edit mode.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        //2. 설정된 색상 가져오기
        dayPay.color = "#" + Integer.toHexString(color)

        // 색상 표시란의 배경색 변경
        this.text_color_AMH.setBackgroundColor(color)
    }

    override fun onDialogDismissed(dialogId: Int) {
        Log.d("good", "onDialogDismissed() called with: dialogId = [" + dialogId + "]")


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_manhour)
        // Stretches the window across the screen width while its height follows the content.
        this.window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        repository = DayPayRepository(this)


        /*  onCreate 초기화 부분 */
        text_color_AMH.setOnClickListener(::onColorPickerClick)

        var manHour = "0.0"
        edit_manhour_AMH.afterTextChanged {

            // Only text of three or more characters that differs from the last value is computed:
            // with a unit price of 20000, "1.5" gives 30000; "1" or "10" fall to the else branch.
            if(it.length > 2 && it != manHour){
                // 입력값이 마무리됬다고 생각되는 경우 계산을 수행
                manHour = it
                edit_dayPay_AMH.setText((KinmuUtil.userData.unitPrice * manHour.toFloat()).toInt().toString())
            }else{
                // Shorter or repeated text waits one second; if it is still unchanged then and is
                // not the stored title that edit mode loaded, a warning is shown and the day pay is
                // reset to "0".
                manHour = it
                // 지속적으로 변경되는 경우 초기화
                val handler = Handler()
                handler.postDelayed(Runnable(){
                    if(manHour == it && it != dayPay.title){  // 변경된 값으로 1초이상 가만히 있는경우 오류메시지 표시
                        showMessage("소수점을 포함해서 입력하세요 (0.5, 1.0 ...)")
                        edit_dayPay_AMH.setText("0")
                    }
                },1000)
            }
        }


        // Holds the last formatted text, so the setText below fires this watcher again with an
        // equal value and the update stops there instead of looping.
        var previousDayPay = "0"
        edit_dayPay_AMH.onTextChanged { dayPayString->
            if(dayPayString.length > 0 && dayPayString != previousDayPay)
            {
                try {
                    previousDayPay = decimalFormat.format(dayPayString.trim().replace(",","").toDouble())
                    edit_dayPay_AMH.setText(previousDayPay)
                    // Keeps the cursor at the end after the text is reformatted.
                    edit_dayPay_AMH.setSelection(previousDayPay.length)

                }catch (e:NumberFormatException) {
                    showMessage("공백없이 숫자로만 입력하세요.")
                }

            }
        }

        btn_save_AMH.setOnClickListener(::onSaveClick)
        btn_cancel_AMH.setOnClickListener(::onCancelClick)


        // inputMode 0 : 공수 등록, 1 : 공수 수정
        inputMode = intent.extras!!.getInt("input_mode")
        if(inputMode == 0) {
            this.text_title_AMH.text = "공수등록"
        }else if(inputMode == 1){
            // 공수 수정 - 데이터 전달받아 초기화
            this.text_title_AMH.text = "공수수정"
            this.text_title_AMH.setBackgroundColor(Color.parseColor("#FFDD73"))
            // Edit mode needs "data" with a colour, title and day pay, since each is unwrapped
            // with !! below.
            dayPay = intent.extras!!.get("data") as DayPay
            text_color_AMH.setBackgroundColor(Color.parseColor(dayPay.color!!))
            // Setting the title fires the man-hour watcher, which may overwrite the day pay; the
            // next line puts the stored value back.
            edit_manhour_AMH.setText(dayPay.title!!)
            edit_dayPay_AMH.setText(dayPay.dayPay!!.toString())
        }
    }



    override fun onStartActivity() {
    }

    override fun onResume() {
        super.onResume()
        // 공수 수정의 경우 저장된 일급을 다시 표시
        if(inputMode == 1) {
            // Restores the saved day pay on each resume, replacing anything the man-hour watcher
            // computed.
            edit_dayPay_AMH.setText(dayPay.dayPay!!.toString())
        }
    }

    override fun onFinishActivity() {
        finish()
        // Closes with no enter animation and the fade-out animation for the closing screen.
        overridePendingTransition(0,R.anim.fadeout)
    }

    override fun setEditFocus() {

    }

    override fun onHideKeyboard() {
        try {
            val mgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // If nothing has focus, a null token is passed, and an IllegalStateException is only
            // printed.
            mgr.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }catch (e:IllegalStateException){
            e.printStackTrace()
        }
    }

}
