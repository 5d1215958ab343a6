@file:JvmName("DownloadUtilKt")

package com.dorbeza.partpay.util

// 다운로드 DB 종류
const val DB_WEATHER = 0
/**
 * DownloadUtil's init sets up a name and URL only for DB_WEATHER.
 */
const val DB_TAX = 1
