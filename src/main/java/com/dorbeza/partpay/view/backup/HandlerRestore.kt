/*
 * Shows restore results on the main thread, using the given context for the dialogs. what 1 shows
 * a failure message taken from the "error" string in the data bundle. what 2 confirms success; its
 * OK button clears placeName, dismisses the backup screen's loading dialog and restarts the app
 * through ActivityMain.
 */
package com.dorbeza.partpay.view.backup

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.view.main.ActivityMain

@SuppressLint("HandlerLeak")
class HandlerRestore(val context: Context) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {

        when(msg.what) {
            // Failure only informs the user; the OK button has no action.
            1 -> {
                AlertDialog.Builder(context)
                        .setTitle("백업실패!")
                        .setMessage(msg.data.getString("error", ""))
                        .setPositiveButton("확인") { dialog, which ->
                        }
                        .show()
            }
            2 -> {
                AlertDialog.Builder(context)
                        .setTitle("복원완료")
                        .setMessage("확인버튼을 누르면 앱이 재시작됩니다.")
                        .setPositiveButton("확인") { dialog, which ->
                            PreferenceUtil.placeName = ""
                            Log.d("good", "RestoreDB kinmuName" + PreferenceUtil.placeName)
                            // The instance is null-checked, but reading mProgress before a loading
                            // dialog has been created throws, because it is lateinit.
                            FragmentSetBackup.instance?.mProgress?.dismiss()
                            // restart the whole app after the restore
                            ActivityMain.instance?.reStartApp()
                        }
                        .show()
            }
        }
    }

}
