/*
 * Lets the user turn an app lock on or off and store a password with a recovery email in
 * PreferenceUtil. The switch works together with the overlay linear_block_LC. While the lock is
 * off, the overlay is visible and tapping it only shows a hint; while the lock is on, the overlay
 * is hidden so the fields can be edited. Saving validates the fields, writes the preferences and
 * offers a restart, while switching off clears the fields and stored values at once.
 */
package com.dorbeza.partpay.view.lock

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.Fragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.main.ActivityMain

import kotlinx.android.synthetic.main.frag_set_lock.*

class FragmentSetLock : Fragment(), CompoundButton.OnCheckedChangeListener {

    // Switching on only hides the overlay. Nothing is stored until saveLock succeeds, so leaving
    // the screen before saving keeps enableLock at its old value.
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if ( isChecked ) {
            linear_block_LC.visibility = View.GONE
        } else {
            edit_Pass1.setText("")
            edit_Pass2.setText("")
            edit_EmailPass.setText("")
            linear_block_LC.visibility = View.VISIBLE
            PreferenceUtil.enableLock = 0
            PreferenceUtil.savedPassWord = null
            PreferenceUtil.savedEmailPass = null
            UserMessage.showToast(activity, "잠금사용이 해제되었습니다\n저장된 비밀번호가 삭제되었습니다.", 0)
        }
    }

    private fun showLockOnHint() {
        UserMessage.showToast(activity, "잠금사용을 ON으로 변경하세요", 0)
    }

    private fun saveLock() {
        // The checks run in order and stop at the first failure, so nothing is written unless all
        // fields are filled, both passwords match and the email fits the pattern.
        if ( edit_Pass1.length() == 0 || edit_Pass2.length() == 0 || edit_EmailPass.length() == 0 ) {
            UserMessage.showToast(activity, "빈칸없이 전부 입력하세요", 0)
            return
        }
        if ( edit_Pass1.text.toString() != edit_Pass2.text.toString()) {
            UserMessage.showToast(activity, "비밀번호가 일치하지 않습니다.", 0)
            return
        }
        val email = edit_EmailPass.text.toString()
        val emailFilter = "^[_a-zA-Z0-9-.]+@[.a-zA-Z0-9-]+\\.[a-zA-Z]+\$"
        if (!email.matches(emailFilter.toRegex())) {
            UserMessage.showToast(activity, "이메일주소를 올바르게 입력하세요.", 0)
            return
        }
        // Preferences are written before the dialog appears, so the lock stays on even if the
        // dialog is dismissed; only the restart depends on the button.
        PreferenceUtil.enableLock = 1
        PreferenceUtil.savedPassWord = edit_Pass1.text.toString()
        PreferenceUtil.savedEmailPass = edit_EmailPass.text.toString()

        // 확인을 누르면 앱을 재시작한다.
        AlertDialog.Builder(activity)
            .setTitle("잠금설정")
            .setMessage("잠금사용으로 설정되었습니다.\n확인을 누르면 어플이 재시작됩니다.")
            .setPositiveButton("확인") { _, _ ->
                ActivityMain.instance?.reStartApp()
            }
            .show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.frag_set_lock, container, false)

    override fun onResume() {
        super.onResume()
        // Refills the fields from stored values on every resume, so unsaved edits are replaced by
        // what is stored.
        val isLocked = PreferenceUtil.enableLock
        if ( isLocked == 1 ) {
            linear_block_LC.visibility = View.GONE
            edit_Pass1.setText(PreferenceUtil.savedPassWord)
            edit_Pass2.setText(PreferenceUtil.savedPassWord)
            edit_EmailPass.setText(PreferenceUtil.savedEmailPass)
        } else {
            edit_Pass1.setText("")
            edit_Pass2.setText("")
            edit_EmailPass.setText("")
            linear_block_LC.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ThemeUtil.rectButtonLight(btn_SavePass)
        btn_SavePass.setOnClickListener {
            saveLock()
        }
        linear_block_LC.setOnClickListener {
            showLockOnHint()
        }

        // The switch is set before the listener is attached, so restoring the saved state does not
        // fire onCheckedChanged and wipe the stored password.
        val isLocked = PreferenceUtil.enableLock
        if ( isLocked == 1 ) {
            switch_enable_LC.isChecked = true
        }
        switch_enable_LC.setOnCheckedChangeListener(this)
    }
}
