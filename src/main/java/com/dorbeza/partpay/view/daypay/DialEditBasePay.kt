/*
 * A dialog for viewing, editing or deleting one `DayPay2` entry from
 * `BasePayViewModel.dayPay2ListNew`, chosen by `position`. `onCreate` fills the fields from that
 * entry and hides the hourly-pay row, the auto-calculate button, the block section, the edit area
 * and the save button. Edit reveals the edit area and save. While it is open, any change to the
 * hours or minutes recomputes the work pay from the user's base rate and the entry's `type`. Save
 * writes a new `DayPay2` back through `editDayPay2`, delete calls `delDayPay2`, and every exit
 * path calls `dismiss`.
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
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.afterTextChanged
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.viewmodel.BasePayViewModel
import kotlinx.android.synthetic.main.dial_edit_daypay_2.*
import kotlin.math.roundToInt

class DialEditBasePay(context: Context, private val position: Int, val viewModel: BasePayViewModel) :
    Dialog(context) {
    /**
     * Read once when the dialog is built. It supplies the starting field values and the `type`
     * that drives the pay multiplier and is kept on save.
     */
    private val dayPay: DayPay2 = viewModel.dayPay2ListNew[position]
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dial_edit_daypay_2)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT)

        // The time-pay row is hidden but is still filled below, because `onSaveClick` rejects an
        // empty `edit_timePay_DS`.
        linear_timePay_DS.visibility = View.GONE
        btn_autocal_DS.visibility = View.GONE
        linear_block_DS.visibility = View.GONE
        // A null decimal part counts as 0.0, so the shown amount is the whole part plus the stored
        // decimal, and `timePay` itself must be non-null.
        dayPay.timePay_d.run {
            if(this == null) {
                0.0
            } else {
                this
            }
        }.let { timePay_d ->
            edit_timePay_DS.setText(ClassChange.getKorMoney(dayPay.timePay!!.toDouble() + timePay_d))
        }

        // `workTime` must be "hours:minutes", so "3:05" fills 3 and 05; a value without a colon
        // fails on index 1.
        edit_workHour_DS.setText(dayPay.workTime!!.split(":")[0])
        edit_workMin_DS.setText(dayPay.workTime!!.split(":")[1])
        
        
        edit_workPay_DS.addTextChangedListener(NumberTextWatcher(edit_workPay_DS))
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
        // The auto-calculate button is hidden here; the pay is recalculated as the time changes
        btn_autocal_DS.setOnClickListener { }
        
        // These listeners are attached after the `setText` calls above, so filling the fields does
        // not overwrite the stored work pay with a recalculated one.
        edit_workMin_DS.afterTextChanged { s ->
            recalculateWorkPay()
        }
        
        edit_workHour_DS.afterTextChanged { s -> 
            recalculateWorkPay()
        }
        
        // Save stays hidden until `onEditClick` reveals it.
        btn_save_DS.visibility = View.GONE
        btn_save_DS.setOnClickListener(::onSaveClick)

        ThemeUtil.rectButtonLight(btn_edit_DS)
        btn_edit_DS.setOnClickListener(::onEditClick)

        btn_delete_DS.setOnClickListener(::onDeleteClick)

        btn_close_DS.setOnClickListener(::onCloseClick)
    }

    /**
     * Runs only when both hour and minute fields are non-empty. Example: base rate 10000, type 1
     * gives 5000 × 3 = 15000 per hour, and 2 h 30 min gives 15000 × 2 + 250 × 30 = 37500.
     */
    private fun recalculateWorkPay() {
        if (edit_workHour_DS.text.isNotEmpty()) {
            if (edit_workMin_DS.text.isNotEmpty()) {
                // Working from half the base rate, types 1 and 3 pay 1.5×, type 4 pays 2× and any
                // other type pays 0.5×.
                val isHalf = KinmuUtil.userData.baseTimePay / 2.0
                //근무 1시간에 대한 금액
                val isHalf_Pay = when (dayPay.type) {
                    1 -> isHalf * 3.0
                    3 -> isHalf * 3.0
                    4 -> isHalf * 4.0
                    else -> isHalf
                }
                //위 금액을 유저 설정 소수점 반올림 단위로 맞추고 대입
                val decimalPoint = KinmuUtil.userData.baseDecimal
                // Only the setting 0 rounds the hourly amount to a whole number; any other value
                // keeps the fraction as is.
                val isHalf_Point = when (decimalPoint) {
                    0 -> (isHalf_Pay).roundToInt().toDouble()
                    else -> (isHalf_Pay)
                }


                // `toInt` throws on non-numeric text such as a lone "-".
                val workHour = edit_workHour_DS.text.toString().toInt()
                val workMin = edit_workMin_DS.text.toString().toInt()
                val workPay =
                    (isHalf_Point * workHour) + (isHalf_Point / 60) * (workMin.toDouble())
                edit_workPay_DS.setText(ClassChange.getKorMoney(workPay))
            }
        }
    }

    /**
     * Returns false at the first empty field; with no arguments it returns true.
     */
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
            // The whole part is stored through `toInt` (truncating) and `getDecimal`'s result goes
            // into the `_d` field, which `onCreate` adds back when displaying.
            val timePay_d = ClassChange.getDecimal(timePay)

            //work파트
            val workPay_intHour = edit_workHour_DS.text.toString().toInt()
            val workPay_intMin = edit_workMin_DS.text.toString().toInt()
            // Pads minutes to two digits, so 5 becomes "2:05", keeping the format that `onCreate`
            // splits on ":".
            val workMin = String.format("%02d", workPay_intMin)
            val workTime = "$workPay_intHour:" + workMin
            
            val workPay = ClassChange.removeComma(edit_workPay_DS.text.toString()).toDouble()
            val workPay_d = ClassChange.getDecimal(workPay)
            // Replaces the entry at the same `position` and keeps the original `type`, so later
            // recalculations use the same multiplier.
            viewModel.editDayPay2(
                position,
                DayPay2(
                    timePay = timePay.toInt(),
                    timePay_d = timePay_d,
                    workTime = workTime,
                    workPay = workPay.toInt(),
                    workPay_d = workPay_d,
                    type = dayPay.type
                )
            )
            dismiss()
        } else {
            // Any empty field shows this toast and leaves the dialog open.
            Toast.makeText(context, "빈칸없이 입력하세요", Toast.LENGTH_SHORT).show()
        }

    }

    private fun onEditClick(view: View) {
        // Reveals the hidden edit area and save button; nothing is written until save.
        linear_edit_DS.visibility = View.VISIBLE
        btn_save_DS.visibility = View.VISIBLE
    }

    private fun onDeleteClick(view: View) {
        // Removes the entry at `position` from the view model and closes without confirmation.
        viewModel.delDayPay2(position)
        dismiss()
    }
    private fun onCloseClick(view: View) {
        dismiss()
    }
}
