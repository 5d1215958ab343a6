/*
 * Shows a full-screen alarm that wakes the device and vibrates in a loop until a button is
 * pressed. Both buttons go to onClick, which cancels the vibration and closes the screen; the open
 * button also starts ActivityMain in a fresh task. onDestroy cancels again, so leaving by any
 * other route stops the loop too.
 */
package com.dorbeza.partpay.view.alarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.view.main.ActivityMain

class ActivityAlarm : Activity(), View.OnClickListener{


    private lateinit var vibrator: Vibrator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_alarm)

        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // The pattern waits 1000 ms and vibrates 500 ms, twice; repeat index 0 restarts it from
        // the start until cancel() is called.
        vibrator.vibrate(longArrayOf(1000, 500, 1000, 500), 0)

        findViewById<ImageView>(R.id.imageBtn_open_AL).setOnClickListener (this)
        findViewById<Button>(R.id.imageBtn_close_AL).setOnClickListener (this)

    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.imageBtn_close_AL ->{
                vibrator.cancel()
                finish()
            }
            R.id.imageBtn_open_AL -> {
                vibrator.cancel()
                finish()
                //앱 실행.
                val intent = Intent(this, ActivityMain::class.java)
                // Combined with NEW_TASK, CLEAR_TASK removes the task's existing activities so
                // ActivityMain becomes its root.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        vibrator.cancel()
        super.onDestroy()
    }
}
