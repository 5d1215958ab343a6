/*
 * Robolectric tests of the backup screen. Each test first calls BackupHost.prepare for a fresh
 * install and storage, then does a first run. It opens the backup screen through the drawer menu
 * and the folder-permission screen, drives its buttons and dialogs, and compares backup files byte
 * for byte with the live database file. The tests cover the dated manual backup, the choices
 * offered for a second backup on the same day, auto backup when the app is left, removal of old
 * auto backups, and the backup taken when a start follows an upgrade. The expected file names are
 * built from the date in today.
 */
package com.dorbeza.partpay.view.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.main.ActivityMain;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private AppRunner app;
    /**
     * The date is formatted as yyyyMMdd once per test instance, and every expected backup name is
     * built from it: "DB", "ADB-" or "UPDATE_DB_" followed by this date and ".db".
     */
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Before
    public void start() throws Exception {
        // Preparation comes before the first run so that the run starts with cleared preferences
        // and reset statics, and with the data folder, storage volume and permissions already in
        // place.
        BackupHost.prepare();
        app = AppRunner.firstRun("편의점");
    }

    @After
    public void stop() {
        app.stop();
    }

    private FragmentSetBackup screen() {
        // This reads the static instance on every call, so it always gives the backup fragment
        // created most recently.
        return FragmentSetBackup.instance;
    }

    private void click(int id) {
        screen().requireView().findViewById(id).performClick();
        // The idle after each click lets the click's effects settle before the next step reads the
        // screen.
        AppRunner.idle();
    }

    /** Backup location "내장 메모리", then the start button; true when a backup ran to its end. */
    private boolean startBackup() {
        click(R.id.text_backupSD_BR);
        click(R.id.btn_startBackup_BR);
        // Waits up to 10000 ms for the latest dialog to carry this title; the caller asserts the
        // boolean that comes back.
        return AppRunner.until(() -> BackupHost.title().equals("백업완료!"), 10000);
    }

    private byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void backupCopiesTheDatabaseAndMemosAsTheDaysFile() throws Exception {
        // A memo file exists before the backup runs, so the backup must also copy the memo folder
        // into the backup folder's memo subfolder.
        BackupHost.memoFolder().mkdirs();
        Files.write(new File(BackupHost.memoFolder(), "memo1.jpeg").toPath(), new byte[] {1, 2, 3});
        BackupHost.openBackupScreen();
        assertTrue(startBackup());

        assertArrayEquals(bytes(BackupHost.database()), bytes(new File(BackupHost.backupFolder(), "DB" + today + ".db")));
        assertArrayEquals(new byte[] {1, 2, 3}, bytes(new File(BackupHost.backupFolder(), "memo/memo1.jpeg")));
        // Closing the completion dialog refreshes the file list, and its first entry must be the
        // new backup's name.
        BackupHost.press(DialogInterface.BUTTON_POSITIVE);
        ListView list = screen().requireView().findViewById(R.id.list_file_BR);
        assertEquals("DB" + today + ".db", list.getAdapter().getItem(0));
    }

    @Test
    public void aSecondBackupOfTheDayClosesOverwritesOrAddsUnderAnotherName() throws Exception {
        BackupHost.openBackupScreen();
        assertTrue(startBackup());
        File backup = new File(BackupHost.backupFolder(), "DB" + today + ".db");
        // The extra table makes the live database differ from the first backup, so the later byte
        // comparisons can tell whether a backup was written.
        DataBase.getInstance(BackupHost.context()).getWritableDatabase().execSQL("CREATE TABLE laterWork (x INTEGER)");

        click(R.id.btn_startBackup_BR);
        // A second start on the same day opens this dialog instead of backing up. Negative closes
        // it without writing, neutral overwrites the file, and positive asks for a new name.
        assertEquals("알림", BackupHost.title());
        BackupHost.press(DialogInterface.BUTTON_NEGATIVE);
        // Idling for a full second lets any delayed work run, so the next assertion really shows
        // that nothing was written.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(Arrays.equals(bytes(BackupHost.database()), bytes(backup)));

        click(R.id.btn_startBackup_BR);
        BackupHost.press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(AppRunner.until(() -> !screen().mProgress.isShowing(), 10000));
        assertArrayEquals(bytes(BackupHost.database()), bytes(backup));
        // The overwrite replaced the file and added none, so only one .db file is left.
        assertEquals(1, BackupHost.backupFolder().list((folder, name) -> name.endsWith(".db")).length);

        click(R.id.btn_startBackup_BR);
        BackupHost.press(DialogInterface.BUTTON_POSITIVE);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.edit_filename_DF);
        // The name field is filled with the existing name without ".db". Saving it unchanged only
        // shows the toast below and writes nothing.
        assertEquals("DB" + today, name.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_DF).performClick();
        AppRunner.idle();
        assertEquals("기존파일명과 동일합니다. 변경 후 저장하세요", ShadowToast.getTextOfLatestToast());
        name.setText("before-move");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_DF).performClick();
        File added = new File(BackupHost.backupFolder(), "before-move.db");
        // length() is 0 while the file is missing, so this waits until the renamed copy has
        // content and the progress dialog has closed.
        assertTrue(AppRunner.until(() -> added.length() > 0 && !screen().mProgress.isShowing(), 10000));
        assertArrayEquals(bytes(BackupHost.database()), bytes(added));
    }

    @Test
    public void autoBackupOnWritesTheDaysAutoFileWhenTheAppIsLeft() throws Exception {
        BackupHost.openBackupScreen();
        // The switch turns auto backup on and text_replace picks the replacing mode. After saving,
        // the preferences hold 1 for auto backup and 0 for the file mode.
        click(R.id.switch_BR);
        click(R.id.text_replace_BR);
        click(R.id.btn_save_BR);
        assertEquals(1, PreferenceUtil.getAutoBackup());
        assertEquals(0, PreferenceUtil.getBackupFile());

        ActivityMain main = ActivityMain.instance;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AppRunner.idle();
        // The exit toast is shown after the second back press. The third press finishes the
        // activity, and leaving the app is what runs the auto backup.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(AppRunner.until(main::isFinishing, 10000));

        // In replacing mode the auto backup is one file per day, named "ADB-" plus today's date.
        assertArrayEquals(bytes(BackupHost.database()), bytes(new File(BackupHost.backupFolder(), "ADB-" + today + ".db")));
    }

    @Test
    public void autoBackupKeepingFiveDaysRemovesTheBackupOfFiveDaysAgo() throws Exception {
        BackupHost.openBackupScreen();
        Calendar fiveDaysAgo = Calendar.getInstance();
        fiveDaysAgo.add(Calendar.DAY_OF_MONTH, -5);
        // This is a one-byte auto backup dated five days back; with the keep-five-days setting,
        // leaving the app must delete it.
        File old = new File(BackupHost.backupFolder(), "ADB-" + new SimpleDateFormat("yyyyMMdd").format(fiveDaysAgo.getTime()) + ".db");
        Files.write(old.toPath(), new byte[] {1});
        click(R.id.switch_BR);
        click(R.id.text_add_BR);
        click(R.id.text_fiveDay_BR);
        click(R.id.btn_save_BR);

        ActivityMain main = ActivityMain.instance;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AppRunner.idle();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(AppRunner.until(main::isFinishing, 10000));

        assertTrue(new File(BackupHost.backupFolder(), "ADB-" + today + ".db").exists());
        assertFalse(old.exists());
    }

    @Test
    public void aStartAfterAnUpgradeBacksUpFirst() throws Exception {
        // A stored version code one below the one the app sets (149, per the last assertion) makes
        // this start count as an upgrade.
        PreferenceUtil.setVersionCode(148);
        app.launch();
        app.waitForMain();

        // The loading screen finishes once the upgrade backup is written, and the copy must equal
        // the live database byte for byte.
        assertTrue(app.loading.get().isFinishing());
        assertArrayEquals(bytes(BackupHost.database()), bytes(new File(BackupHost.backupFolder(), "UPDATE_DB_" + today + ".db")));
        assertEquals(149, PreferenceUtil.getVersionCode());
    }
}
