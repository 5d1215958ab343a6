/*
 * After the device finishes booting, restarts workers for every alarm that is switched on. For
 * each stored place it sets KinmuUtil.placeName to that place, reads the alarms from AlarmDao and
 * starts a time or schedule worker according to each alarm's mode. Other broadcast actions are
 * ignored.
 */
package com.dorbeza.partpay.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.model.dao.PlaceDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.util.Alarm.AlarmSchedule
import com.dorbeza.partpay.util.Alarm.AlarmTime
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.WorkerUtil
import com.dorbeza.partpay.view.alarm.MODE_ALARM_SCHEDULE
import com.dorbeza.partpay.view.alarm.MODE_ALARM_TIME
import com.dorbeza.partpay.view.alarm.STATE_ON

class ReceiverBoot : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        // The literal is the value of the standard boot-completed broadcast action.
        if (intent.action ==  "android.intent.action.BOOT_COMPLETED") {
            Log.d("good", "ReceiverBoot onReceive")
            rescheduleAllAlarms(context)
        }
    }

    private fun rescheduleAllAlarms(context: Context) {

        val placeDao = PlaceDao(context)
        val placeList = placeDao.getPlaceAll()
        Log.d("good", "placeList = $placeList")

        for (placeName in placeList) {
            val alarmDao = AlarmDao(context)
            // The place name is set before this place's alarms are read and its workers started;
            // after the loop it holds the last place.
            KinmuUtil.placeName = placeName
            val alarmList: List<Alarm> = alarmDao.alarm
            Log.d("good", "onReceive alarmList = ${alarmList.size}")
            AlarmTime(context)
            AlarmSchedule(context)

            for (alarm in alarmList) {
                // Alarms that are not STATE_ON, and modes other than the two handled, are skipped.
                if (alarm.state == STATE_ON) {
                    when (alarm.mode) {
                        MODE_ALARM_TIME -> { // TIME
                            WorkerUtil.startTimeWorker(alarm)
                        }
                        MODE_ALARM_SCHEDULE -> { // SCHEDULE
                            WorkerUtil.startScheduleWorker(alarm)
                        }
                    }
                }
            }
        }
    }
}
