package com.dorbeza.partpay.view.alarm

/**
 * Alarm mode codes; startAlarm handles only TIME and SCHEDULE.
 */
const val MODE_ALARM_TIME = 0
const val MODE_ALARM_SCHEDULE = 1
const val MODE_ALARM_MEMO = 2

const val ALARM_BAR_SCREEN = 0
const val ALARM_ALL_SCREEN = 1

const val SET_FALSE = 0
const val SET_TRUE = 1

const val ALARM_BEFORE = 0
const val ALARM_AFTER = 1

const val ALARM_START_TIME = 0
const val ALARM_END_TIME = 1
