/*
 * Covers the password lock screen opened from the settings menu. save() fills both password fields
 * and the e-mail, presses save and returns the latest toast. The first test restarts the app in a
 * new process and answers the loading screen's password prompt, then switches the lock off. The
 * second test walks through each validation message. BackupHost.prepare runs before every first
 * run, and each test stops the app afterwards.
 */
package com.dorbeza.partpay.view.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.backup.BackupHost;
import com.dorbeza.partpay.view.main.FragmentMain;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private AppRunner app;

    @Before
    public void start() throws Exception {
        BackupHost.prepare();
        app = AppRunner.firstRun("편의점");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Menu item 5 must put FragmentSetLock under the "prevFrag" tag; its root view is what the
     * helpers search.
     */
    private static View openLockScreen() {
        BackupHost.openMenu(5);
        Fragment screen = FragmentMain.instance.getChildFragmentManager().findFragmentByTag("prevFrag");
        assertTrue(screen instanceof FragmentSetLock);
        return screen.requireView();
    }

    /** Types the two passwords and the e-mail, presses save, and gives the message the screen shows. */
    private static String save(View screen, String password, String again, String email) {
        ((EditText) screen.findViewById(R.id.edit_Pass1)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_Pass2)).setText(again);
        ((EditText) screen.findViewById(R.id.edit_EmailPass)).setText(email);
        screen.findViewById(R.id.btn_SavePass).performClick();
        // idle runs the posted work so the toast exists; if save shows none, the earlier toast's
        // text is returned.
        AppRunner.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aSavedLockRestartsTheAppAsksForThePasswordAtStartAndSwitchingOffClearsIt() throws Exception {
        View screen = openLockScreen();
        screen.findViewById(R.id.switch_enable_LC).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.linear_block_LC).getVisibility());
        save(screen, "4321", "4321", "me@example.com");
        assertEquals(1, PreferenceUtil.getEnableLock());
        // The positive button of the dialog after saving ends the process, which catchExit reports
        // as exit code 0.
        assertEquals(0, (int) AppRunner.catchExit(() -> BackupHost.press(DialogInterface.BUTTON_POSITIVE)));

        // A new process with the lock stored; the loading screen must stop at a password prompt.
        BackupHost.newProcess();
        app.launch();
        AppRunner.idle();
        TextView message = (TextView) ((ViewGroup) app.loading.get().findViewById(R.id.linear_message_AL)).getChildAt(0);
        assertEquals("비밀번호를 입력하세요.", message.getText().toString());
        // A wrong password shows a toast and keeps the loading screen open. The right one lets the
        // main screen start and finishes the loading screen.
        app.answerPrompt("1111");
        assertEquals("비밀번호가 틀렸습니다", ShadowToast.getTextOfLatestToast());
        assertFalse(app.loading.get().isFinishing());
        app.answerPrompt("4321");
        app.waitForMain();
        assertTrue(app.loading.get().isFinishing());

        // The reopened screen prefills the saved password. Switching off sets the enable flag to
        // 0, removes the saved password and e-mail, and empties the field.
        screen = openLockScreen();
        assertEquals("4321", ((EditText) screen.findViewById(R.id.edit_Pass1)).getText().toString());
        screen.findViewById(R.id.switch_enable_LC).performClick();
        assertEquals(0, PreferenceUtil.getEnableLock());
        assertNull(PreferenceUtil.getSavedPassWord());
        assertNull(PreferenceUtil.getSavedEmailPass());
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_Pass1)).getText().toString());
    }

    @Test
    public void saveNeedsEveryFieldTheSamePasswordTwiceAndAWellFormedEmail() {
        View screen = openLockScreen();
        screen.findViewById(R.id.switch_enable_LC).performClick();
        // Each rejected save shows its own message: a blank field, then unequal passwords, then an
        // address with no dot after the @ or with a space.
        assertEquals("빈칸없이 전부 입력하세요", save(screen, "4321", "", "me@example.com"));
        assertEquals("비밀번호가 일치하지 않습니다.", save(screen, "4321", "4322", "me@example.com"));
        assertEquals("이메일주소를 올바르게 입력하세요.", save(screen, "4321", "4321", "me@example"));
        assertEquals("이메일주소를 올바르게 입력하세요.", save(screen, "4321", "4321", "me example.com"));
        // None of the rejected saves stores a lock.
        assertEquals(0, PreferenceUtil.getEnableLock());
        assertNull(PreferenceUtil.getSavedPassWord());
    }
}
