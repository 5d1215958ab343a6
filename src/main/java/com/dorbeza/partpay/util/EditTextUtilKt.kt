/*
 * Two EditText extensions wrap TextWatcher so callers pass one String lambda. afterTextChanged
 * forwards the text after each edit, and onTextChanged forwards the new text while it changes.
 * Each call adds another listener and removes none, so calling it twice runs both lambdas.
 */
@file:JvmName("EditTextUtilKt")

package com.dorbeza.partpay.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object: TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int){

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(p0: Editable?) {
            // A null Editable becomes the string "null" through Kotlin's nullable toString.
            afterTextChanged.invoke(p0.toString())
        }
    })
}

fun EditText.onTextChanged(onTextChanged: (String) -> Unit){
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            onTextChanged.invoke(p0.toString())
        }

        override fun afterTextChanged(p0: Editable?) {

        }
    })
}
