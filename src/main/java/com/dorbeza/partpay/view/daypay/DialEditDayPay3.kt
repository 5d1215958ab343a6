/*
 * A dialog that shows one entry of the view model's DayPay3 list, chosen by index, and fills the
 * form with its values. The edit panel and save button start hidden, and the edit button reveals
 * them. Saving builds a new DayPay3 from the fields and hands it to the view model at the same
 * position. Deleting removes that position. Both actions, and the close button, dismiss the
 * dialog.
 */
package com.dorbeza.partpay.view.daypay

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.DayPay3
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.viewmodel.DayPay3ViewModel

class DialEditDayPay3 (context: Context, private val position: Int, val viewModel: DayPay3ViewModel) : Dialog(context) {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("진행할 작업을 선택하세요.")
        setContentView(R.layout.dial_edit_timepay_3)

        val window = this.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The list must be non-null and position must be a valid index when onCreate runs, or this
        // line throws.
        val pay = viewModel.dayPay.dayPay3List!![position]

        findViewById<LinearLayout>(R.id.linear_block_DT).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_edit_DT).visibility = View.GONE

        findViewById<EditText>(R.id.edit_startTime_DT).setText(pay.startTime)
        findViewById<EditText>(R.id.edit_endTime_DT).setText(pay.endTime)
        findViewById<EditText>(R.id.edit_extraInfo_DT).setText(pay.reason)
        findViewById<EditText>(R.id.edit_multi_DT).setText(pay.multiple.toString())
        // The shown amount is the whole-number timePay plus the fractional timePay_d, with a null
        // fraction counted as 0. For example, 9620 plus 0.5 gives 9620.5 before formatting.
        val edit = pay.timePay_d ?: 0.0
        // The watcher is attached before setText, so it also receives the pre-filled value.
        findViewById<EditText>(R.id.edit_timePay_DT).addTextChangedListener(NumberTextWatcher(findViewById(R.id.edit_timePay_DT)))
        findViewById<EditText>(R.id.edit_timePay_DT).setText(ClassChange.getKorMoney(pay.timePay!!.toDouble() + edit))


        // Stays hidden until showEditPanel makes it visible.
        findViewById<Button>(R.id.btn_save_DT).visibility = View.GONE
        findViewById<Button>(R.id.btn_save_DT).setOnClickListener { view -> saveEdit(view) }
        ThemeUtil.rectButtonLight(findViewById(R.id.btn_edit_DT))
        findViewById<Button>(R.id.btn_edit_DT).setOnClickListener { view -> showEditPanel(view) }
        findViewById<Button>(R.id.btn_delete_DT).setOnClickListener { view -> deletePay(view) }
        findViewById<Button>(R.id.btn_close_DT).setOnClickListener { view -> closeDialog(view) }
    }


    private fun saveEdit(view : View) {
        // Only the pay and multiplier fields are checked, so start, end and reason may be saved
        // blank. A non-integer multiplier makes toInt throw.
        if (findViewById<EditText>(R.id.edit_timePay_DT).text.toString().isNotEmpty() &&
                findViewById<EditText>(R.id.edit_multi_DT).text.toString().isNotEmpty()) {
            // Commas are stripped and the pay is parsed once per field. timePay keeps the
            // truncated whole part, for example 9620 from "9,620.5", and the full value goes to
            // getDecimal for timePay_d.
            val dayPay3 = DayPay3(
                    startTime = findViewById<EditText>(R.id.edit_startTime_DT).text.toString(),
                    endTime = findViewById<EditText>(R.id.edit_endTime_DT).text.toString(),
                    reason = findViewById<EditText>(R.id.edit_extraInfo_DT).text.toString(),
                    multiple = findViewById<EditText>(R.id.edit_multi_DT).text.toString().toInt(),
                    timePay = ClassChange.removeComma(findViewById<EditText>(R.id.edit_timePay_DT).text.toString()).toDouble().toInt(),
                    timePay_d = ClassChange.getDecimal(ClassChange.removeComma(findViewById<EditText>(R.id.edit_timePay_DT).text.toString()).toDouble())
            )
            viewModel.editDayPay3(position, dayPay3)
            dismiss()
        } else {
            Toast.makeText(context, "빈칸 없이 입력하세요", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Nothing hides the panel again, so it stays open until the dialog is dismissed.
     */
    private fun showEditPanel(view : View) {

        findViewById<LinearLayout>(R.id.linear_edit_DT).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_save_DT).visibility = View.VISIBLE
    }


    /**
     * Deletes right away with no confirmation, using the same position the dialog was opened with.
     */
    private fun deletePay(view : View) {
        viewModel.delDayPay3(position)
        dismiss()
    }

    private fun closeDialog(view : View) {
        dismiss()
    }


}
