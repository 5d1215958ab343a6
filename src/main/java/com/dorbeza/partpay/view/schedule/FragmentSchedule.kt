package com.dorbeza.partpay.view.schedule

/**
 * Values of the "inputMode" argument; onResume matches the same numbers literally.
 */
const val MODE_SCHEDULE_DEV = 0
const val MODE_SCHEDULE_ONE_DAY = 1
const val MODE_SCHEDULE_MANY_DAY = 2
