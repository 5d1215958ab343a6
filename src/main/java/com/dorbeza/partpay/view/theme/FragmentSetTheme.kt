package com.dorbeza.partpay.view.theme

/**
 * Codes for list row layouts: one-line and two two-line variants.
 */
const val LIST_ONE_LINE   = 0
const val LIST_TWO_LINE_1 = 1
const val LIST_TWO_LINE_2 = 2
