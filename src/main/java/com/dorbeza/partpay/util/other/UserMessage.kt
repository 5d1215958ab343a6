/*
 * Shows the app's dialogs and toasts from one place: plain and titled message dialogs, a toast, an
 * update notice and a notice of changed features. Callers pass the context each time. The object
 * keeps only the last toast and the server version string, which must be assigned before
 * notifyUpdate runs or the version shows as empty parentheses. Most button handlers only let the
 * dialog close; the update dialog's backup button and the notice checkbox are the ones that act.
 */
package com.dorbeza.partpay.util.other

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.view.main.FragmentMain

import kotlin.jvm.JvmStatic

object UserMessage {

    /**
     * Overwritten on each showToast call; an earlier toast is dropped from this reference, not
     * cancelled.
     */
    var toast: Toast? = null

    var serverVersion: String = ""

    @JvmStatic
    fun showTitleMessageDialog(context: Context?, title: String?, message: String?) {
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("확인") { dialog, which ->
                    onTitleConfirm(
                            dialog, which)
                }
                .show()
    }

    private fun onTitleConfirm(dialog: DialogInterface, which: Int) {}

    @JvmStatic
    fun showToast(context: Context?, message: String?, time: Int) {
        toast = Toast.makeText(context, message, time)
        toast?.show()
    }

    // 업데이트 알림 팝업
    @SuppressLint("SetTextI18n")
    fun notifyUpdate(context: Context) {
        val customLayout = View.inflate(context, R.layout.dial_update, null) as LinearLayout
        // With serverVersion 2.0 the text starts 최신버전 (2.0); left at its empty default it shows
        // ().
        customLayout.findViewById<TextView>(R.id.text_version_DU).text = "최신버전 (" + serverVersion + ") 이 업데이트 되었습니다."

        AlertDialog.Builder(context)
                .setTitle("업데이트 알림!")
                .setView(customLayout)
                .setPositiveButton("백업") { dialog, which -> onBackupConfirm(dialog, which)}
                .setNegativeButton("닫기") { dialog, which -> onUpdateCancel(dialog, which) }
                .show()
    }

    private fun onUpdateCancel(dialog: DialogInterface, which: Int) {}

    private fun onBackupConfirm(dialog: DialogInterface, which: Int) {
        // If FragmentMain holds no instance, the call is skipped and the tap only closes the
        // dialog.
        FragmentMain.instance?.showBackup()
    }

    @SuppressLint("SetTextI18n")
    fun showMainInfo(context: Context?) {
        // 커스텀 레이아웃 팝업 불러오기
        try{
            // Any exception from here on, including the cast of the inflated root or building the
            // dialog, is caught and printed, so no dialog appears and the caller is not told.
            val customLayout = View.inflate(context, R.layout.dial_notice, null) as LinearLayout
            // 텍스트 설정
            customLayout.findViewById<TextView>(R.id.text_Message1_NO).text = "안녕하세요 개발자입니다.\n" +
                    "근무일지를 이용해주셔서 감사합니다.\n" +
                    "사용법은 도움말(우측상단)을 참고하세요."
            customLayout.findViewById<TextView>(R.id.text_importent2_NO).text = "- 변경된 기능\n\n" +
                    "구글드라이브 백업복원 오류를수정하였습니다. \n\n" +
                    "메모기능이 새롭게 변경되었습니다.\n\n" +
                    "중요메모 체크 기능이 추가되었습니다.\n\n" +
                    "이미지추가 및 편집 기능이 추가되었습니다.\n\n" +
                    "할일 목록 (투두리스트) 기능이 추가되었습니다.\n\n" +
                    "자세한 사용법을 도움말을 참고바랍니다." 
            // Each toggle writes the preference at once, independent of whether the confirm button
            // is tapped.
            customLayout.findViewById<CheckBox>(R.id.check_intro).setOnCheckedChangeListener { buttonView, isChecked -> onNoticeCheckChanged(buttonView, isChecked) }
            // 팝업 생성
            AlertDialog.Builder(context)
                    .setView(customLayout)
                    .setPositiveButton("확인") { dialog, which -> onNoticeConfirm(dialog, which) }
                    .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onNoticeConfirm(dialog: DialogInterface, which: Int) {}

    private fun onNoticeCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Checking the box turns the notice off. Unchecking it again turns it back on.
        PreferenceUtil.showNotice = !isChecked
    }

    fun showMessageDialog(context: Context?, message: String?) {
        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("확인") { dialog, which -> onMessageConfirm(dialog, which) }
                .show()
    }

    private fun onMessageConfirm(dialog: DialogInterface, which: Int) {}
}
