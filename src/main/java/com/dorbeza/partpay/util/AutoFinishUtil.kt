/*
 * Schedules and cancels a one-shot broadcast to ReceiverAutoFinish ten minutes ahead, and the
 * companion can close both databases, relaunch the app's launch activity and end the process.
 * startAutoFinish, stopAutoFinish and quitAutoFinish use the same receiver and request code, so
 * they act on one shared PendingIntent. alarmManager is set only by startAutoFinish and briefly
 * inside quitAutoFinish. stopAutoFinish dereferences it with !!, so it needs an earlier
 * startAutoFinish on this instance that no quitAutoFinish has followed.
 */
package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log

import com.dorbeza.partpay.Receiver.ReceiverAutoFinish
import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.database.DBTax
import com.dorbeza.partpay.database.DataBase

import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("StaticFieldLeak", "SimpleDateFormat")
class AutoFinishUtil(val context: Context) {

    companion object {
        @JvmField
        var instance : AutoFinishUtil? = null
        @JvmStatic
        fun getInstance(context: Context): AutoFinishUtil = instance ?: AutoFinishUtil(context).also {
            instance = it
        }

        /**
         * Works only through BaseApplication.context, so it needs no AutoFinishUtil instance.
         */
        fun finishAndRestart() {
            Log.e("good", "AutoFinishUtil - finishAndRestart()")
            ((DataBase.getInstance(BaseApplication.context)).close()) //DB close
            // closeDB is called only when taxDB is non-null.
            if(DBTax.getInstance(BaseApplication.context).taxDB != null){
                DBTax.getInstance(BaseApplication.context)?.closeDB() //taxDataBase close
            }

            Log.e("good", "ActivityMain - finishAndRestart()")
            val packageManager: PackageManager = BaseApplication.context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(BaseApplication.context.packageName)
            // The restart intent is handed to the system before exit, so the new task can come up
            // after this process dies.
            val restartIntent = Intent.makeRestartActivityTask(intent?.component)
            BaseApplication.context.startActivity(restartIntent)
            // Ends the whole process at once, so nothing after this call runs.
            Runtime.getRuntime().exit(0)
        }
    }

    /**
     * Shared by the pendingIntent getter and the existence check in startAutoFinish.
     */
    private val intent = Intent(context, ReceiverAutoFinish::class.java)
    /**
     * Every lookup in this class uses request code 99887766 and the same receiver. That makes each
     * lookup match this one PendingIntent. It is looked up on each use, so a start after a stop or
     * quit gets a live one instead of the cancelled one.
     */
    private val pendingIntent get() = PendingIntent.getBroadcast(context, 99887766, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    private var alarmManager: AlarmManager? = null

    /**
     * With FLAG_NO_CREATE the lookup returns null when no matching PendingIntent exists, so
     * nothing happens if no alarm was set. Unlike stopAutoFinish, it fetches AlarmManager itself
     * and needs no prior start.
     */
    fun quitAutoFinish() {
        val finishIntent = Intent(context, ReceiverAutoFinish::class.java)
        val alarmIntent = PendingIntent.getBroadcast(context, 99887766, finishIntent, PendingIntent.FLAG_NO_CREATE)
        alarmIntent?.also {
            alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager!!.cancel(alarmIntent)
            alarmIntent.cancel()
            // After this, stopAutoFinish on the same instance needs another startAutoFinish first.
            alarmManager = null //alarm 초기화

            Log.e("good", "AutoFinishUtil 기존 - 자동종료알람이 종료 되었습니다.")
        }
    }

    fun startAutoFinish() {
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val millisecond = System.currentTimeMillis()
        val df = SimpleDateFormat("HH:mm:ss")
        val nowDate = Date(millisecond)
        // 1000 * 60 * 10 is 600000 ms, ten minutes. A start at 14:05:00 makes the alarm due around
        // 14:15:00.
        val alarmMils = millisecond + (1000 * 60 * 10)
        val finishDate = Date(alarmMils)
        val nowTime = df.format(nowDate)
        val finishTime = df.format(finishDate)
        // RTC uses wall-clock time and does not wake the device. Calling start again reuses the
        // same PendingIntent, so the new time replaces the earlier alarm.
        alarmManager!!.set(AlarmManager.RTC, alarmMils, pendingIntent) // 설정한 시간 근처에 한번의 알람을 실행 - 정확도 ↓

        // This check only decides whether to log.
        if (PendingIntent.getBroadcast(context, 99887766, intent, PendingIntent.FLAG_NO_CREATE) != null ) {
            Log.e("good", "AutoFinishUtil startAutoFinish() ${nowTime} -> $finishTime  자동종료알람이 시작 되었습니다.")
        }
    }

    /**
     * 종료 기존 종료 알람 중지
     */
    fun stopAutoFinish() {
        // Throws if alarmManager is null, that is, if startAutoFinish was not called on this
        // instance.
        alarmManager!!.cancel(pendingIntent)
        // The getter returns the matching PendingIntent, and cancelling it makes the
        // FLAG_NO_CREATE lookup below return null.
        pendingIntent.cancel()

        val millisecond = System.currentTimeMillis()
        val df = SimpleDateFormat("HH:mm:ss")
        val nowDate = Date(millisecond)
        val nowTime = df.format(nowDate)

        val stopIntent = Intent(context, ReceiverAutoFinish::class.java)
        if(PendingIntent.getBroadcast(context, 99887766, stopIntent, PendingIntent.FLAG_NO_CREATE) == null) {
            Log.e("good", "AutoFinishUtil stopAutoFinish()$nowTime 자동종료알람이 중지 되었습니다.")
        }
    }

}
