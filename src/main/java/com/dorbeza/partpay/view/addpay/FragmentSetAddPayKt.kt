/*
 * Constants; calcAddPay switches on the IN_YEAR_PAY and OUT_YEAR_PAY pay modes.
 */
package com.dorbeza.partpay.view.addpay

const val IN_YEAR_PAY = 1

const val OUT_YEAR_PAY = 2

val MONTHLY = 1

val EVEN_MONTH = 2

val QUATER = 3
