/*
 * Callback through which the input dialog tells its opener a many-day insert finished.
 */
package com.dorbeza.partpay.view.schedule

interface ScheduleContract {
    fun onScheduleInsertComplete()
}
