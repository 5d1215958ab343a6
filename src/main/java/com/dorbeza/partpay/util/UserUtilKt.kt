package com.dorbeza.partpay.util

/**
 * This has the same value as USER_FREE, so the two cannot be told apart by value.
 */
const val CHECK_LODING : Int = 0
/** 사용자 정보 - 무료이용자 */
const val USER_FREE : Int = 0
/** 사용자 정보 - 유료이용자 */
const val USER_PREMIUM : Int = 1
