/*
 * Keeps two millisecond start timestamps, one general and one for ads. Each setter records a
 * start, and each print method logs the whole seconds elapsed from its matching start to a given
 * end time.
 */
package com.dorbeza.partpay.util

import android.util.Log
import java.util.concurrent.TimeUnit

object LoadingTime{
    private var startTime : Long = 0
    private var startAdTime : Long = 0

    fun getStartTime() : Long{
        return startTime
    }

    fun getStartAdTime() : Long{
        return startAdTime
    }

    fun setStartTime(time : Long){
        startTime = time
    }

    fun setStartAdTime(time : Long){
        startAdTime = time
    }

    fun printLoadingTime(endTime : Long){
        // An unset start stays 0, so the full endTime is counted. toSeconds truncates, so 2500 ms
        // logs as 2.
        val timespent = endTime - startTime
        Log.e("good", "printLoadingTime ${TimeUnit.MILLISECONDS.toSeconds(timespent)}초")
    }

    fun printAdLoadingTime(endTime : Long){
        val timespent = endTime - startAdTime
        Log.e("good", "printAdLoadingTime ${TimeUnit.MILLISECONDS.toSeconds(timespent)}초")
    }
}
