/*
 * Three calendar text sizes, each with an integer value.
 */
package com.dorbeza.partpay.util

enum class CalendarTextSize(val value: Int) {
    TEXT_SMALL(0),
    TEXT_MIDDLE(1),
    TEXT_BIG(2),
}
