/*
 * Callbacks for activity start and finish, keyboard hiding and edit focus.
 */
package com.dorbeza.partpay.contract

interface ActivityContract {
    fun onStartActivity()
    fun onFinishActivity()
    fun onHideKeyboard()
    fun setEditFocus()
}
