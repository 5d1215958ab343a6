package com.dorbeza.partpay.view.tax

/**
 * Codes compared against PreferenceUtil.getTaxName(); the default 0 matches none of them.
 */
const val FREEWORK     = 1
const val SELFTAX      = 2
const val COMPANYWORK  = 3
