package com.dorbeza.partpay.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.dorbeza.partpay.view.main.ActivityMain

/**
 * Fired by the alarm AutoFinishUtil.startAutoFinish sets when the app has been in the background
 * for ten minutes. It closes the app the same way ActivityMain.finishApp does.
 */
class ReceiverAutoFinish : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.e("good", "ReceiverAutoFinish onReceive")
        ActivityMain.instance?.finishApp()
    }
}
