/*
 * Robolectric tests of backup to and restore from Google Drive, run against app.server, which
 * answers the Drive v3 files API at its address. A backup picks Drive on the backup screen and
 * starts it. The Drive screen is then built from the intent the app started, handed a sign-in
 * result, and waited on until it finishes; its text_work_AD text gives the outcome. driveFile
 * lists the server's files so the tests can check the folder and the database's parent. The
 * restore is started from the loading screen's Drive button and ends in an exit with status 0.
 */
package com.dorbeza.partpay.view.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.util.backup.GoogleDriveActivity;
import com.dorbeza.partpay.view.main.ActivityMain;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DriveTest {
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

    /** The Drive screen the app started, signed in with the one local account. */
    private static GoogleDriveActivity signedIn(Activity opener) {
        GoogleDriveActivity drive = Robolectric.buildActivity(GoogleDriveActivity.class,
                BackupHost.started(opener, GoogleDriveActivity.class)).setup().get();
        // The sign-in request is answered with RESULT_OK and the request intent itself as data,
        // which is all this sign-in needs here.
        ShadowActivity.IntentForResult signIn = shadowOf(drive).getNextStartedActivityForResult();
        shadowOf(drive).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        return drive;
    }

    /** The user picks Google Drive on the backup screen and starts the backup; the Drive screen, once closed. */
    private static GoogleDriveActivity backUp() {
        FragmentSetBackup.instance.requireView().findViewById(R.id.text_backupGD_BR).performClick();
        FragmentSetBackup.instance.requireView().findViewById(R.id.btn_startBackup_BR).performClick();
        GoogleDriveActivity upload = signedIn(ActivityMain.instance);
        // The upload runs to its end within 20000 ms or the test fails; the finished activity
        // still holds its result text.
        assertTrue(AppRunner.until(upload::isFinishing, 20000));
        return upload;
    }

    private static String shown(Activity drive) {
        return ((TextView) drive.findViewById(R.id.text_work_AD)).getText().toString();
    }

    /** What the Drive files API lists: name to the file's metadata. */
    private JSONObject driveFile(String name) throws Exception {
        // With pageSize=1000 a single request lists every file these tests create, including the
        // 101 extra folders.
        try (InputStream in = new URL(app.server.address() + "/drive/v3/files?pageSize=1000").openStream()) {
            JSONArray files = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("files");
            for (int i = 0; i < files.length(); i++) {
                // The first file with the name wins. null comes back when none matches, so a
                // caller's next getString throws and the test fails.
                if (files.getJSONObject(i).getString("name").equals(name)) return files.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void driveKeepsTheDatabaseInItsFolderAndTheRestoreTakesItBackAndRestarts() throws Exception {
        BackupHost.openBackupScreen();
        assertEquals("백업이 완료되었습니다.", shown(backUp()));
        byte[] uploaded = Files.readAllBytes(BackupHost.database().toPath());
        JSONObject folder = driveFile("KinmuData-Android");
        assertEquals("application/vnd.google-apps.folder", folder.getString("mimeType"));
        // The database file's first parent id must be the id of the app's folder, so the upload
        // went into that folder.
        assertEquals(folder.getString("id"), driveFile("kinmuDB.db").getJSONArray("parents").getString(0));

        // This change after the upload lets the restore be proven by the database bytes returning
        // to the uploaded ones.
        DataBase.getInstance(BackupHost.context()).getWritableDatabase().execSQL("CREATE TABLE laterWork (x INTEGER)");
        app.launch();
        app.loading.get().findViewById(R.id.btn_restoreDrive_AL).performClick();
        GoogleDriveActivity download = signedIn(app.loading.get());
        // The restore ends by exiting the process, which catchExit catches as exit status 0.
        assertEquals(0, (int) AppRunner.catchExit(() -> AppRunner.until(download::isFinishing, 20000)));
        assertEquals("복원이 완료되었습니다.", shown(download));
        assertArrayEquals(uploaded, Files.readAllBytes(BackupHost.database().toPath()));
    }

    @Test
    public void aDriveWithMoreFoldersThanOneListPageStillTakesTheBackup() throws Exception {
        // The server gets 101 other folders before the first backup, and each create must answer
        // 200. The backup must still put the database into its own folder among them.
        for (int i = 0; i < 101; i++) {
            HttpURLConnection create = (HttpURLConnection) new URL(app.server.address() + "/drive/v3/files").openConnection();
            create.setDoOutput(true);
            create.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = create.getOutputStream()) {
                out.write(new JSONObject().put("name", "folder " + i).put("mimeType", "application/vnd.google-apps.folder")
                        .toString().getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, create.getResponseCode());
        }
        BackupHost.openBackupScreen();
        assertEquals("백업이 완료되었습니다.", shown(backUp()));
        assertEquals(driveFile("KinmuData-Android").getString("id"), driveFile("kinmuDB.db").getJSONArray("parents").getString(0));
    }

    @Test
    public void aBackupWhoseUploadFailsKeepsTheLastOneOnDriveAndSaysSo() throws Exception {
        BackupHost.openBackupScreen();
        backUp();
        String last = driveFile("kinmuDB.db").getString("id");
        // With the local database deleted, the next upload has nothing to send.
        assertTrue(BackupHost.database().delete());
        assertEquals("백업에 실패했습니다.", shown(backUp()));
        // The failed backup must leave the earlier upload on Drive with the same id, neither
        // deleted nor replaced.
        assertEquals(last, driveFile("kinmuDB.db").getString("id"));
    }
}
