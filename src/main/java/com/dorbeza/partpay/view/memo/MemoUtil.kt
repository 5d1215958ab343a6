/*
 * Starts and stops an alarm by pairing a stored alarm row with a timed worker from WorkerUtil.
 * startAlarm stores the row before it schedules the worker so the row has an id, then keeps or
 * deletes it depending on the outcome. stopAlarm cancels the worker first and touches the database
 * only when the cancel succeeds.
 */
package com.dorbeza.partpay.view.memo

import android.content.Context
import android.util.Log

import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.util.WorkerUtil
import com.dorbeza.partpay.view.alarm.ALARM_FAILED
import com.dorbeza.partpay.view.alarm.ALARM_SUCCESS
import com.dorbeza.partpay.view.alarm.STATE_OFF
import com.dorbeza.partpay.view.alarm.STATE_ON

class MemoUtil(context: Context) {
    private val alarmDao = AlarmDao(context)

    /**
     * The alarm row is inserted first so that its id comes from the DAO. State 1 is saved only
     * when startTimeWorker returns 1. Any other result deletes the inserted row and returns
     * false.
     */
    fun startAlarm(alarm: Alarm) : Boolean {
        // The Long id from the insert is narrowed to Int before it is stored on the alarm.
        alarm.id = alarmDao.insertAlarm(alarm).toInt()
        // The tag is set after the insert, so the stored row gets it only through the updateAlarm
        // call on the success path.
        alarm.tag = System.currentTimeMillis().toString()
        val result = WorkerUtil.startTimeWorker(alarm)
        Log.d("good", "startAlarm result $result")
        when(result) {
            ALARM_SUCCESS -> {
                Log.d("good","알림이 시작되었습니다.")
                alarm.state = STATE_ON
                alarmDao.updateAlarm(alarm)
                return true

            }

            ALARM_FAILED -> {
                Log.d("good", "알림시작오류")
                alarmDao.deleteAlarm(alarm)
                return false
            }
        }

        // Results other than ALARM_SUCCESS and ALARM_FAILED fall out of the when and end here.
        alarmDao.deleteAlarm(alarm)
        return false
    }

    fun stopAlarm(alarm: Alarm) : Boolean {
        // The worker is found by "WORKER_TIME_" plus the alarm's tag, and the !! throws when the
        // tag is null.
        val tag = "WORKER_TIME_${alarm.tag!!}"
        if(WorkerUtil.cancelWorker(tag)) {
            Log.d("good", "알림이 해제되었습니다.")
            alarm.state = STATE_OFF
            alarm.nextAlarm = null
            // The row is first saved with state off and no nextAlarm, and then deleted. True is
            // returned even if the delete fails.
            alarmDao.updateAlarm(alarm)

            //삭제
            if(alarmDao.deleteAlarm(alarm)) {
                Log.d("good", "알림이 삭제되었습니다.")
            }
            return true
        }
        // When the cancel fails, the alarm object and its row are left unchanged.
        return false
    }
}
