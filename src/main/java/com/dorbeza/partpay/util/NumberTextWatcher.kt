package com.dorbeza.partpay.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.math.BigInteger
import java.text.DecimalFormat

/**
 * Puts thousands separators into the number typed in editText, e.g. "1234567.5" shows as
 * "1,234,567.5". Readers strip them again with ClassChange.removeComma.
 */
class NumberTextWatcher(private val editText: EditText) : TextWatcher {

    private val decimalFormat = DecimalFormat("#,###")

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        if (text.isEmpty()) return

        // The part before the first "." is grouped; the part after it is kept as typed.
        val dot = text.indexOf('.')
        val integerDigits = (if (dot >= 0) text.substring(0, dot) else text).filter { it.isDigit() }
        val decimalPart = if (dot >= 0) "." + text.substring(dot + 1).filter { it.isDigit() } else ""
        val formatted = (if (integerDigits.isEmpty()) "" else decimalFormat.format(BigInteger(integerDigits))) + decimalPart
        if (formatted == text) return

        // The cursor keeps its distance from the end of the text.
        val fromEnd = text.length - editText.selectionEnd
        editText.removeTextChangedListener(this)
        editText.setText(formatted)
        editText.setSelection((formatted.length - fromEnd).coerceIn(0, formatted.length))
        editText.addTextChangedListener(this)
    }
}
