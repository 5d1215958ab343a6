/*
 * Kotlin extensions: an Int-to-Boolean test that is true only for 1, and View helpers that show
 * the soft keyboard after a delay or hide it.
 */
package com.dorbeza.partpay.extention

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Int.toBool() : Boolean = this == 1

/* Keyboard Manager */
fun View.showKeyboard() {
    this.apply {
        isFocusable = true
        isFocusableInTouchMode = true
        // Handler() binds to the calling thread's looper, so the focus and keyboard requests run
        // there 300 ms later.
        Handler().postDelayed({
            requestFocus()
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(
                this,
                InputMethodManager.SHOW_IMPLICIT
            )
        }, 300)
    }
}

fun View.hideKeyboard() {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
