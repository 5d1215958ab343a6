/*
 * Host callbacks for the alarm list; AdapterAlarm updates a row's button only when startAlarm or
 * stopAlarm returns true.
 */
package com.dorbeza.partpay.view.alarm

import android.os.Bundle

interface AlarmContract{
    fun showInputDial(bundle: Bundle)
    fun refreshList()
    fun startAlarm(position: Int): Boolean
    fun stopAlarm(position: Int): Boolean
}
