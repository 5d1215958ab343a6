/*
 * Walks every alarm that AlarmDao returns and starts each one whose mode is 1 and whose state is
 * ALARM_STATE_ON, using a new AlarmSchedule for each. One instance is cached in the companion and
 * reused.
 */
package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.util.Alarm.AlarmSchedule

const val ALARM_STATE_ON = 1

@SuppressLint("StaticFieldLeak")
class AlarmUtil(val context : Context) {

    companion object {
        @JvmField
        var instance : AlarmUtil? = null
        @JvmStatic
        fun getInstance(context: Context): AlarmUtil = instance ?: AlarmUtil(context).also {
            instance = it
        }
    }

    private val alarmDao = AlarmDao(context)

    fun setScheduleAlarm() {
        val alarmList = alarmDao.alarm
        if(alarmList.size > 0) {
            for (i in alarmList.indices) {
                val listMode = alarmList[i].mode
                // Alarms with mode 1 but a null or other state are skipped without a log. Only
                // non-mode-1 entries reach the else branch.
                if (listMode != null && listMode == 1) {
                    val listState = alarmList[i].state
                    if (listState != null && listState == ALARM_STATE_ON) { //알림설정되어 있으면 시작 실행
                        val alarmSchedule = AlarmSchedule(context)
                        alarmSchedule.startAlarm(alarmList[i])
                    }
                }else{
                    Log.e("good", "check_Alarm() 일정알림 검색 - 설정없음")
                }
            }
        }
    }
}
