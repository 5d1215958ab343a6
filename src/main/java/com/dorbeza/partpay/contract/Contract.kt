/*
 * Integer codes shared across the app: one set numbers the kinmu entry kinds and the other numbers
 * the fragments.
 */
package com.dorbeza.partpay.contract

const val KINMU_DAYPAY_1 = 0
const val KINMU_DAYPAY_2 = 1
const val KINMU_DAYPAY_3 = 2
const val KINMU_REST = 3
const val KINMU_MAEGARI = 4
const val KINMU_EXTRAPAY = 5
const val KINMU_STARTPAY = 6
const val KINMU_ADDPAY = 7
const val KINMU_MAN_HOUR = 8
const val KINMU_BASE_PAY = 9

/**
 * KINMU_YEARPAY takes 10, right after KINMU_BASE_PAY at 9, so the kinmu codes run from 0 to 10
 * without a gap.
 */
const val KINMU_YEARPAY = 10

/**
 * Fragment codes run from 0 to 16 with no gaps or repeats, and they are a separate set from the
 * kinmu codes.
 */
const val FRAGMENT_KINMU = 0
const val FRAGMENT_MEMO = 1
const val FRAGMENT_BACKUP = 2
const val FRAGMENT_DAYPAY = 3
const val FRAGMENT_SCHEDULE = 4
const val FRAGMENT_MONTHDATA = 5
const val FRAGMENT_MONTH_DETAIL = 6
const val FRAGMENT_MENU = 7
const val FRAGMENT_EXTRAPAY = 8
const val FRAGMENT_LOCK = 9
const val FRAGMENT_WEATHER = 10
const val FRAGMENT_ALARM = 11
const val FRAGMENT_TAX = 12
const val FRAGMENT_THEME = 13
const val FRAGMENT_ADDPAY = 14
const val FRAGMENT_BASEPAY = 15
const val FRAGMENT_OUTPUT = 16
