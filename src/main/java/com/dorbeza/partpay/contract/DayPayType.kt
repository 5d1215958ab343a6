/*
 * Three day-pay kinds, ordered DAYPAY1, DAYPAY2, DAYPAY3.
 */
package com.dorbeza.partpay.contract

enum class DayPayType {
    DAYPAY1,DAYPAY2,DAYPAY3
}
