/*
 * Modes passed to DialDayPay that choose which dialog the fragment opens.
 */
package com.dorbeza.partpay.view.daypay

enum class SetDayPayDial {
    START_DAY,
    YEAR_COUNT,
    UNIT_PRICE,
    PAY_TYPE,
    SELECT_TIME_PAY,
    EDIT_DAY_PAY,
    CUSTOM_MAN_HOUR,
}
