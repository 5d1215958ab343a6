/*
 * Three calendar display ranges, each with an integer value.
 */
package com.dorbeza.partpay.util

enum class CalendarDisplay(val value: Int) {
    THIS_MONTH(0),
    PREV_THIS_MONTH(1),
    THIS_NEXT_MONTH(2),
}
