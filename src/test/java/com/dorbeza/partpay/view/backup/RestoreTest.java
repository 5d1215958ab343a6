/*
 * Robolectric tests that restore database backups through the app's own screens and check the
 * files on disk afterwards. start() runs BackupHost.prepare() before each test, and stop() stops
 * whichever app the test itself launched. The first test makes a backup from the backup screen,
 * changes the live data, then restores that backup from the list and compares the database bytes
 * and the memo file. The second test seeds four named backup files, checks which names each tab
 * lists, deletes one and restores another. restoreAndRestart confirms the restore and then the
 * restart, and returns the exit status that the restart produces.
 */
package com.dorbeza.partpay.view.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.util.PreferenceUtil;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    /**
     * Assigned inside each test, because the two tests start the app in different ways; stop()
     * stops whichever one was started.
     */
    private AppRunner app;

    @Before
    public void start() throws Exception {
        BackupHost.prepare();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Collects the adapter items in position order, for comparison with file names; the first
     * test's indexOf(name) finds a row only if the items equal the backup names.
     */
    private static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i));
        return rows;
    }

    /**
     * Builds the row view the adapter would supply and clicks it as a tap would, then idles so the
     * dialog it opens is showing before the caller reads its title.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppRunner.idle();
    }

    /** Restore in the list's dialog, then the restart the app asks for; the exit status. */
    private static Integer restoreAndRestart() {
        BackupHost.press(DialogInterface.BUTTON_POSITIVE);
        // The second press must answer the completion dialog and not the first one, so the code
        // polls up to 10,000 ms for the "복원완료" title.
        assertTrue(AppRunner.until(() -> BackupHost.title().equals("복원완료"), 10000));
        // The second positive press triggers the restart; catchExit returns its exit status, and
        // both tests expect 0.
        return AppRunner.catchExit(() -> BackupHost.press(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aBackupInTheListIsRestoredWithItsMemosAndTheAppRestarts() throws Exception {
        app = AppRunner.firstRun("편의점");
        // The memo image exists at backup time, so the backup has to carry its three bytes back
        // after the restore.
        File memo = new File(BackupHost.memoFolder(), "memo1.jpeg");
        memo.getParentFile().mkdirs();
        Files.write(memo.toPath(), new byte[] {1, 2, 3});
        BackupHost.openBackupScreen();
        // Picks SD storage, then starts the backup; the ordering of the two clicks matters.
        FragmentSetBackup.instance.requireView().findViewById(R.id.text_backupSD_BR).performClick();
        FragmentSetBackup.instance.requireView().findViewById(R.id.btn_startBackup_BR).performClick();
        assertTrue(AppRunner.until(() -> BackupHost.title().equals("백업완료!"), 10000));
        BackupHost.press(DialogInterface.BUTTON_POSITIVE);
        // The backup name is "DB", today's date as yyyyMMdd, then ".db"; it is built here the same
        // way to find both the file and its list row.
        String name = "DB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".db";
        byte[] backup = Files.readAllBytes(new File(BackupHost.backupFolder(), name).toPath());
        // Deleting the memo and adding a table make the live state differ from the backup, so the
        // byte checks below can pass only if the restore replaced both.
        memo.delete();
        DataBase.getInstance(BackupHost.context()).getWritableDatabase().execSQL("CREATE TABLE laterWork (x INTEGER)");

        ListView list = FragmentSetBackup.instance.requireView().findViewById(R.id.list_file_BR);
        tap(list, rows(list).indexOf(name));
        assertEquals("백업복원", BackupHost.title());
        assertEquals(0, (int) restoreAndRestart());

        // The restored database file must match, byte for byte, the backup copy read before the
        // changes.
        assertArrayEquals(backup, Files.readAllBytes(BackupHost.database().toPath()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(memo.toPath()));
        assertEquals("", PreferenceUtil.getPlaceName());
    }

    @Test
    public void theTabsListAllAutoSelfAndUpdateBackupsAndARowIsDeletedOrRestored() throws Exception {
        BackupHost.backupFolder().mkdirs();
        // Each file holds its own name as text, so the database contents after a restore show
        // which file was copied; the names cover three prefixes and one plain name.
        for (String name : new String[] {"UPDATE_DB_20260102.db", "DB20260103.db", "ADB-20260101.db", "mine.db"}) {
            Files.write(new File(BackupHost.backupFolder(), name).toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
        app = new AppRunner().launch();
        Activity loading = app.loading.get();
        BackupHost.allowBackupFolder(loading);
        loading.findViewById(R.id.btn_restoreMemory_AL).performClick();
        Activity restore = Robolectric.buildActivity(ActivityRestore.class, BackupHost.started(loading, ActivityRestore.class)).setup().get();
        ListView list = restore.findViewById(R.id.list_file_BR);

        // The all tab lists every file in name order, with capitals before lower case, so
        // "mine.db" comes last.
        assertEquals(Arrays.asList("ADB-20260101.db", "DB20260103.db", "UPDATE_DB_20260102.db", "mine.db"), rows(list));
        restore.findViewById(R.id.text_auto_BR).performClick();
        // The auto tab keeps only the ADB- file, the self tab keeps DB20260103.db and the plain
        // name, and the update tab keeps the UPDATE_DB_ file.
        assertEquals(Arrays.asList("ADB-20260101.db"), rows(list));
        restore.findViewById(R.id.text_self_BR).performClick();
        assertEquals(Arrays.asList("DB20260103.db", "mine.db"), rows(list));
        restore.findViewById(R.id.text_update_BR).performClick();
        assertEquals(Arrays.asList("UPDATE_DB_20260102.db"), rows(list));
        restore.findViewById(R.id.text_all_BR).performClick();
        assertEquals(4, rows(list).size());

        restore.findViewById(R.id.text_auto_BR).performClick();
        tap(list, 0);
        // The neutral button deletes the tapped backup: its row leaves the auto tab and its file
        // leaves the folder.
        BackupHost.press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, rows(list).size());
        assertFalse(new File(BackupHost.backupFolder(), "ADB-20260101.db").exists());

        restore.findViewById(R.id.text_self_BR).performClick();
        // In the self tab, row 1 is mine.db because DB20260103.db sorts before it.
        tap(list, 1);
        assertEquals("선택한 백업파일 : mine.db\n진행할 작업을 선택하세요", BackupHost.message());
        assertEquals(0, (int) restoreAndRestart());
        // The database now holds the text "mine.db", which proves that exact file was restored.
        assertEquals("mine.db", new String(Files.readAllBytes(BackupHost.database().toPath()), StandardCharsets.UTF_8));
    }
}
