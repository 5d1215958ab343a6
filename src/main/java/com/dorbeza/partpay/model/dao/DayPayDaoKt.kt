package com.dorbeza.partpay.model.dao

/**
 * Selector values for the table argument of DayPay3Dao's delete, insert and update.
 */
const val TABLE_DAYPAY_SET = 0
const val TABLE_DAYPAY_KINMU = 1
