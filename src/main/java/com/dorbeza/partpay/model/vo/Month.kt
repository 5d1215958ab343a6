/*
 * Groups one month's count, time strings and pay amounts into a mutable value; baseTriple may be
 * null.
 */
package com.dorbeza.partpay.model.vo

data class Month(
    var count:         Int,
    var monthTime:     String,
    var manHour:       String,
    var monthPay:      Int,
    var extraPay:      Int,
    var maegariPay:    Int,
    var baseTriple:    Triple<String, String, String>?
)
