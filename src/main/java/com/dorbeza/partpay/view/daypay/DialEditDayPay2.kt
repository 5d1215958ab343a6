/*
 * A dialog for one `DayPay2` entry held by `DayPay2ViewModel`, where the hourly pay, hours,
 * minutes and work pay are all editable. `onCreate` fills the fields from
 * `dayPay2ListNew[position]` and keeps the edit area and save button hidden until edit is pressed.
 * The auto-calculate button derives the work pay from the hourly pay and the time. Save replaces
 * the entry with a new `DayPay2` whose `type` is 0, and delete removes it, with both closing the
 * dialog.
 */
package com.dorbeza.partpay.view.daypay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.DayPay2
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.viewmodel.DayPay2ViewModel
import kotlinx.android.synthetic.main.dial_edit_daypay_2.*

class DialEditDayPay2(context: Context,private val position: Int, val viewModel: DayPay2ViewModel) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dial_edit_daypay_2)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT)
        
        // The watchers are attached before the fields are filled, so they also receive the initial
        // `setText` values.
        edit_timePay_DS.addTextChangedListener(NumberTextWatcher(edit_timePay_DS))
        edit_workPay_DS.addTextChangedListener(NumberTextWatcher(edit_workPay_DS))
        // Looked up at `onCreate`, so it reflects the list as it is when the dialog is shown.
        val dayPay = viewModel.dayPay2ListNew[position]
        
        linear_block_DS.visibility = View.GONE
        // A null decimal is treated as 0.0, and `timePay` and `workTime` must be non-null.
        dayPay.timePay_d.run {
            if(this == null) {
                0.0
            } else {
                this
            }
        }.let { timePay_d ->
            edit_timePay_DS.setText(ClassChange.getKorMoney(dayPay.timePay!!.toDouble() + timePay_d))
        }
        // Expects "hours:minutes"; text without a colon throws on index 1.
        edit_workHour_DS.setText(dayPay.workTime!!.split(":")[0])
        edit_workMin_DS.setText(dayPay.workTime!!.split(":")[1])
        dayPay.workPay_d.run {
            if(this == null) {
                0.0
            } else {
                this
            }
        }.let { workPay_d ->
                edit_workPay_DS.setText(ClassChange.getKorMoney(dayPay.workPay!!.toDouble() + workPay_d))
        }
        linear_edit_DS.visibility = View.GONE
        // Uses the entered hourly pay as the rate. Example: 9000 with 1 h 20 min gives 9000 + 150
        // × 20 = 12000.
        btn_autocal_DS.setOnClickListener { view ->
            if (!allFieldsFilled(edit_timePay_DS, edit_workHour_DS, edit_workMin_DS)) {
                return@setOnClickListener
            }
            val timePay = ClassChange.removeComma(edit_timePay_DS.text.toString()).toDouble()
            val workHour = edit_workHour_DS.text.toString().toInt()
            val workMin = edit_workMin_DS.text.toString().toInt()
            val workPay =
                (timePay * workHour) + (timePay / 60) * (workMin.toDouble())
            edit_workPay_DS.setText(ClassChange.getKorMoney(workPay))
        }
        btn_save_DS.visibility = View.GONE
        btn_save_DS.setOnClickListener(::onSaveClick)
        
        ThemeUtil.rectButtonLight(btn_edit_DS)
        btn_edit_DS.setOnClickListener(::onEditClick)

        btn_delete_DS.setOnClickListener(::onDeleteClick)

        btn_close_DS.setOnClickListener(::onCloseClick)
    }
    private fun allFieldsFilled(vararg editTexts: EditText): Boolean {
        for (editText in editTexts) {
            if (editText.text.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    private fun onSaveClick(view: View) {
        //모든 필드가 채워졌는지 확인
        if (allFieldsFilled(edit_timePay_DS, edit_workHour_DS, edit_workMin_DS, edit_workPay_DS)) {
            //time파트
            val timePay = ClassChange.removeComma(edit_timePay_DS.text.toString()).toDouble()
            val timePay_d = ClassChange.getDecimal(timePay)

            //work파트
            val workPay_intHour = edit_workHour_DS.text.toString().toInt()
            val workPay_intMin = edit_workMin_DS.text.toString().toInt()
            // Rebuilds "hours:minutes", the same layout `onCreate` splits on ":".
            val workTime = workPay_intHour.toString() + ":" + ClassChange.insertZero(workPay_intMin)
            //workPay파트
            val workPay = ClassChange.removeComma(edit_workPay_DS.text.toString()).toDouble()
            val workPay_d = ClassChange.getDecimal(workPay)
            // Replaces the entry at `position` with a fresh object whose `type` is always 0,
            // whatever the original entry held.
            viewModel.editDayPay2(
                position,
                DayPay2().apply {
                    this.timePay = timePay.toInt()
                    this.timePay_d = timePay_d
                    this.workTime = workTime
                    this.workPay = workPay.toInt()
                    this.workPay_d = workPay_d
                    this.type = 0
                }
            )
            dismiss()
        } else {
            // The dialog stays open, so no input is lost.
            Toast.makeText(context, "빈칸없이 입력하세요", Toast.LENGTH_SHORT).show()
        }

    }

    // Only shows the controls; editing is committed by `onSaveClick`.
    private fun onEditClick(view: View) {
        linear_edit_DS.visibility = View.VISIBLE
        btn_save_DS.visibility = View.VISIBLE
    }

    // Deletes immediately by index and closes the dialog.
    private fun onDeleteClick(view: View) {
        viewModel.delDayPay2(position)
        dismiss()
    }
    private fun onCloseClick(view: View) {
        dismiss()
    }
}
