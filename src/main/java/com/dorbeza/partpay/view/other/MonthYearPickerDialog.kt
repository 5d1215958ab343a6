/*
 * Shows a dialog with two number pickers, month 1 to 12 and year from 2000 to the current year,
 * both starting at today's month and year. The host must call setListener before the confirm
 * button is pressed, because that button passes the picked values to the listener.
 */
package com.dorbeza.partpay.view.other

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker

import androidx.fragment.app.DialogFragment

import com.dorbeza.partpay.R

import java.util.Calendar

// 날짜를 선택할 수 있는 다이얼로그
class MonthYearPickerDialog : DialogFragment() {
    /**
     * Receives the year, the 1-based month and a day of 0, with a null view argument.
     */
    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity!!.layoutInflater

        val c = Calendar.getInstance()
        val nowYear = c[Calendar.YEAR]
        val nowMonth = c[Calendar.MONTH]

        val dialog = inflater.inflate(R.layout.month_year_picker_dialog, null)
        val pickerMonth = dialog.findViewById<NumberPicker>(R.id.picker_month)
        val pickerYear = dialog.findViewById<NumberPicker>(R.id.picker_year)

        pickerMonth.minValue = 1
        pickerMonth.maxValue = 12
        // Calendar months count from 0, so March (2) shows as 3, and the listener gets the 1-based
        // value.
        pickerMonth.value = nowMonth + 1

        pickerYear.minValue = 2000
        pickerYear.maxValue = nowYear
        pickerYear.value = nowYear

        // 완료 리스너
        builder.setView(dialog)
                .setPositiveButton("완료") { dialog, which ->
                    dateSetListener!!.onDateSet(null, pickerYear.value, pickerMonth.value, 0)
                }
                .setNegativeButton("닫기") { _, _ -> this@MonthYearPickerDialog.dialog!!.cancel() }
        return builder.create()
    }

    fun setListener(listener: DatePickerDialog.OnDateSetListener?) {
        dateSetListener = listener
    }

    companion object
}
