package com.dorbeza.partpay.view.memo

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

//当画面の起動mode
const val MEMO_VIEW = 1
const val MEMO_INPUT = 0

//表示種別
const val MEMO_TODO = 1
const val MEMO_NOTE = 0

//FM種別(Section:FM内一覧)
const val FILE_SECTION_MEMO = 1

//FM種別(Kind:ファイル)
const val FILE_TYPE_PHOTO = 1

//拡張関数、ソフトキーボード操作(隠す)
fun Activity.hideSoftKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // When nothing has focus, ?. passes a null token instead of throwing.
    imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
}

//拡張関数、ソフトキーボード操作(表示する)
fun Activity.showSoftKeyboard(view:View){
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, 0)
}

//拡張関数、BooleanをIntに変換
fun Boolean.toInt() = if (this) 1 else 0
