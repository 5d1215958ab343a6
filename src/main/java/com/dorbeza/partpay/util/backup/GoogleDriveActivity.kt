/*
 * Backs up the app's kinmuDB.db SQLite database to Google Drive, or restores it from there, after
 * a Google sign-in started from onCreate. The intent extra "requestCode" selects backup or
 * restore. The sign-in result in onActivityResult then runs uploadFileToGDrive or
 * downloadFileFromGDrive. Both do their Drive calls in an IO coroutine, run a fake progress thread
 * and finish by posting a numbered message to HandlerGoogleDrive. That handler shows the outcome,
 * signs out and closes the screen.
 */
package com.dorbeza.partpay.util.backup

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.view.backup.MediaUtil
import com.dorbeza.partpay.view.main.ActivityLoading
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.FileContent
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.poi.util.IOUtils

/**
 * The sign-in client is built in initBackup or initRestore, so signOut works only after one of
 * them has run.
 */
class GoogleDriveActivity : AppCompatActivity() {

    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Coroutine scope used by uploadFileToGDrive; downloadFileFromGDrive creates a scope of its
     * own.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * On Android this is normally "/data", and the backup and restore paths are built under it.
     */
    private val dataDirectory: File = Environment.getDataDirectory()

    /**
     * Asks for the email and the drive.file scope; getDriveService uses the same scope string for
     * its credential.
     */
    private fun buildGoogleSignInClient(): GoogleSignInClient {
        Log.d("good", "buildGoogleSignInClient")
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail() // 이메일을 요청합니다.
            .requestScopes(Scope("https://www.googleapis.com/auth/drive.file")) // 드라이브 접근 권한을 요청합니다.
            .build()

        return GoogleSignIn.getClient(this, signInOptions)
    }

    /**
     * Makes blocking network calls, so callers run it inside an IO coroutine. Returns null when
     * nobody is signed in or no file matches.
     */
    private fun checkFile(delete: Boolean = false): String? {
        val drive = getDriveService()
        var result: String? = null
        drive?.let { googleDriveService ->
            var pageToken: String? = null
            // Drive returns results a page at a time, so the loop follows nextPageToken until it
            // is null.
            do {
                val fileList = googleDriveService.files().list().apply {
                    q = "mimeType != 'application/vnd.google-apps.folder'"
                    spaces = "drive"
                    fields = "nextPageToken, files(id, name)"
                    this.pageToken = pageToken
                }.execute()
                for (file in fileList.files) {
                    // Matches by exact name only. If several files match, the id of the last one
                    // listed is returned.
                    if (file.name == "kinmuDB.db") {
                        result = file.id
                        Log.d(
                            "good",
                            "checkFile name=${file.name} id=${result}"
                        )
                        // With delete set, each matching file is removed as it is found, and its
                        // id is still returned.
                        if (delete) {
                            googleDriveService.Files().delete(file.id).execute()
                            Log.d("good", "checkFile delete complete!")
                        }
                    }
                }
                pageToken = fileList.nextPageToken
            } while (pageToken != null)
        }
        return result
    }

    /**
     * Finds the backup folder by name, paging like checkFile; when more than one folder matches,
     * the last one listed wins.
     */
    private fun checkFolder(): String? {
        var result: String? = null
        var pageToken: String? = null
        do {
            val fileList = getDriveService()?.files()!!.list().apply {
                q = "mimeType = 'application/vnd.google-apps.folder'"
                spaces = "drive"
                fields = "nextPageToken, files(id, name)"
                this.pageToken = pageToken
            }.execute()
            for (file in fileList.files) {
                Log.d("good", "checkFolder name=${file.name} id=${file.id}")
                if (file.name == "KinmuData-Android") result = file.id
            }
            pageToken = fileList.nextPageToken
        } while (fileList.nextPageToken != null)
        return result
    }

    /**
     * Creates a new "KinmuData-Android" folder at the Drive root. Returns null when nobody is
     * signed in.
     */
    private fun createFolder(): String? {
        val folderMetadata = com.google.api.services.drive.model.File().setName("KinmuData-Android").setMimeType("application/vnd.google-apps.folder")

        // Drive 서비스 객체 생성
        val drive = getDriveService()
        var folderId: String? = null
        // 폴더 생성 요청
        drive?.let { service ->
            val result = service.files().create(folderMetadata).apply {
                // Only the id is requested back, because the caller needs nothing else.
                fields = "id"
            }.execute()
            folderId = result.id
            Log.d("good", "createFolder Folder ID: $folderId")
        }
        return folderId
    }

    /**
     * Runs once sign-in for restore has succeeded. Each outcome ends in a delayed message: 1 after
     * a successful restore, 2 when Drive has no backup, 4 on an exception.
     */
    private fun downloadFileFromGDrive() {
        Log.d("good", "downloadFileFromGDrive 복원시작")
        findViewById<TextView>(R.id.text_work_AD).text = "구글드라이브에서 다운로드 중입니다."
        // Starts the progress animation. It runs on its own timer and does not follow the real
        // download.
        ThreadGoogleDrive().start()
        // Drive 서비스 객체 생성
        val drive = getDriveService()
        drive?.let { googleDriveService ->
            CoroutineScope(Dispatchers.IO).launch {
                val fileId = checkFile()
                if (fileId != null) {
                    Log.d("good", "downloadFileFromGDrive 복원시작 fileId = ${fileId}")
                    try {
                        // With getData() as "/data" this resolves to
                        // /data/data/com.dorbeza.partpay/databases, the app's database directory.
                        val restorePath = File(getData(), "/data/com.dorbeza.partpay/databases/")
                        val restoreDB = File(restorePath, "kinmuDB.db")
                        // The download goes to a file of its own, which then replaces the old
                        // database whole. A failed download leaves the old database in place.
                        val downloadDB = File(restorePath, "kinmuDB.db.download")
                        // Clears any partial file left by an earlier attempt so that createNewFile
                        // starts empty.
                        if (downloadDB.exists()) downloadDB.delete()
                        downloadDB.createNewFile()
                        // Streams the file's content from Drive by the id that checkFile found.
                        val inputStream: InputStream = googleDriveService.Files().get(fileId).executeMediaAsInputStream()
                        val outputStream = FileOutputStream(downloadDB)
                        IOUtils.copy(inputStream, outputStream)
                        inputStream.close()
                        outputStream.close()
                        downloadDB.renameTo(restoreDB)
                        Log.d("good", "downloadFileFromGDrive restoreDB.exists() ${restoreDB.exists()}")
                        // The rename result is not checked here; success is judged only by whether
                        // the database file exists afterwards.
                        if (restoreDB.exists()) {
                            Log.d("good", "downloadFileFromGDrive 복원성공 " + restoreDB.name + " " + restoreDB.totalSpace)
                            runOnUiThread {
                                findViewById<TextView>(R.id.text_work_AD).text =
                                    "메모파일 복원중입니다.\n완료되면 화면이 자동으로 닫힙니다."
                            }

                            // Android 10 (API 29) and newer import through MediaUtil; older
                            // versions use RestoreDB.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaUtil().importFile()
                            else RestoreDB().importFile()
                            // The 500 ms delay leaves the status text on screen briefly before the
                            // handler closes the activity.
                            HandlerGoogleDrive().sendEmptyMessageDelayed(1, 500)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        HandlerGoogleDrive().sendEmptyMessageDelayed(4, 500)
                    }
                } else {
                    // 복원할 파일이 없음
                    HandlerGoogleDrive().sendEmptyMessageDelayed(2, 500)
                }
            }
        } ?: kotlin.run {
            Log.d("good", "Please Log In first!")
        }
    }

    /**
     * Builds a fresh Drive client on each call from the last signed-in account. It returns null
     * when no account is signed in, and every Drive helper here depends on that.
     */
    private fun getDriveService(): Drive? {
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(this)
            ?: return null

        // The root URL is whatever PreferenceUtil.address returns for Drive's default root URL.
        return Drive.Builder(
            AndroidHttp.newCompatibleTransport(),
            JacksonFactory.getDefaultInstance(),
            GoogleAccountCredential.usingOAuth2(
                this,
                listOf("https://www.googleapis.com/auth/drive.file")
            ).apply {
                selectedAccount = lastSignedInAccount.account!!
            }
        )
            .setApplicationName(getString(R.string.app_name))
            .setRootUrl(PreferenceUtil.address(Drive.DEFAULT_ROOT_URL))
            .build()
    }

    /**
     * Called only when sign-in did not return RESULT_OK. It only logs the failure and leaves the
     * activity open.
     */
    private fun handleSignInResult(data: Intent?) {
        GoogleSignIn.getSignedInAccountFromIntent(data)
            .addOnCompleteListener(::logSignInResult)
    }

    private fun logSignInResult(task: Task<GoogleSignInAccount>) {
        if (!task.isSuccessful) {
            Log.e("good", "exception " + task.exception)
        }
    }

    /**
     * The request code chosen here tells onActivityResult to upload once sign-in finishes.
     */
    private fun initBackup() {
        Log.d("good", "initBackup")
        googleSignInClient =  buildGoogleSignInClient()
        // Uses the older activity-result API; the result comes back through onActivityResult.
        startActivityForResult(googleSignInClient.signInIntent, GOOGLE_SIGNIN_BACKUP_REQUEST_CODE)
    }

    private fun initRestore() {
        googleSignInClient =  buildGoogleSignInClient()
        startActivityForResult(googleSignInClient.signInIntent, GOOGLE_SIGNIN_RESTORE_REQUEST_CODE)
    }

    /**
     * Requires googleSignInClient to have been set by initBackup or initRestore.
     */
    private fun signOut() {
        googleSignInClient.signOut()
    }

    /**
     * Runs once sign-in for backup has succeeded. It finds or creates the backup folder, then
     * uploads the local database into it as kinmuDB.db.
     */
    private fun uploadFileToGDrive() {
        findViewById<TextView>(R.id.text_work_AD).text =
            "구글드라이브로 업로드 중입니다."
        ThreadGoogleDrive().start()
        // Drive 서비스 객체 생성
        val drive = getDriveService()
        drive?.let { googleDriveService ->
            scope.launch {
                // Reuses the existing folder when there is one, so repeated backups land in the
                // same place.
                var folderId = checkFolder()
                if (folderId == null) folderId = createFolder()

                // The existing backup is deleted once the new one is uploaded, so Drive holds a
                // single copy afterwards and keeps the old one when the upload fails.
                val oldBackup = checkFile()
                try {
                    val backupPath = File(getData(), "/data/com.dorbeza.partpay/databases/")
                    val backupDB =
                        File(backupPath.toString() + "/kinmuDB.db")
                    val metadata = com.google.api.services.drive.model.File()
                        .setName(backupDB.name)
                        .setParents(Collections.singletonList(folderId))
                    val fileContent = FileContent("application/x-sqlite3", backupDB)

                    // Uploads the whole file as application/x-sqlite3, with the folder as its only
                    // parent.
                    googleDriveService.Files().create(metadata, fileContent)
                        .setFields("id, parents")
                        .execute()
                    if (oldBackup != null) googleDriveService.Files().delete(oldBackup).execute()
                    Log.d("good", "uploadFileToGDrive complete!")
                    // Checks Drive again before the export and the success message. If this lookup
                    // finds nothing, no message is posted and the activity stays open.
                    if (checkFile() != null) {
                        runOnUiThread {
                            findViewById<TextView>(R.id.text_work_AD).text =
                                "메모파일 백업중입니다.\n완료되면 화면이 자동으로 닫힙니다."
                        }
                        // The same API 29 split as the restore: MediaUtil on newer versions,
                        // BackupDB otherwise.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaUtil().exportFile()
                        else BackupDB().exportFile()
                        HandlerGoogleDrive().sendEmptyMessageDelayed(0, 500)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception during upload, delete or export ends with message 3.
                    HandlerGoogleDrive().sendEmptyMessageDelayed(3, 500)
                }
            }
        } ?: kotlin.run {
            Log.d("good", "Signin error - not logged in")
        }
    }

    fun close() {
        finish()
    }

    /**
     * Handles only the two sign-in request codes. On success it starts the matching transfer,
     * which reads the account again through getDriveService.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("good", "onActivityResult")
        if (requestCode == GOOGLE_SIGNIN_BACKUP_REQUEST_CODE || requestCode == GOOGLE_SIGNIN_RESTORE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Log.d("good", "onActivityResult Signin RESULT_OK")
                when (requestCode) {
                    GOOGLE_SIGNIN_BACKUP_REQUEST_CODE -> uploadFileToGDrive()
                    GOOGLE_SIGNIN_RESTORE_REQUEST_CODE -> downloadFileFromGDrive()
                }
            } else handleSignInResult(data)
        }
    }

    /**
     * The caller must pass "requestCode" in the intent extras, as 1 for backup or 2 for restore.
     * With any other value neither branch runs and only the layout is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_drive_upload)

        val args = intent.extras
        val requestCode = args!!.getInt("requestCode")
        when (requestCode) {
            GOOGLE_SIGNIN_BACKUP_REQUEST_CODE -> initBackup()
            GOOGLE_SIGNIN_RESTORE_REQUEST_CODE -> initRestore()
        }
    }

    /**
     * Raises the progress bar by 10 every 100 ms. It reaches 100 after ten steps, about one
     * second, whatever the transfer is doing.
     */
    inner class ThreadGoogleDrive : Thread() {
        override fun run() {
            var i = 0
            while (i < 100) {
                i += 10
                findViewById<ProgressBar>(R.id.progress_AL).progress = i
                try {
                    sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even when the message is
     * posted from the IO coroutine.
     */
    @SuppressLint("HandlerLeak")
    inner class HandlerGoogleDrive : Handler(Looper.getMainLooper()) {

        /**
         * Every message hides the progress bar, signs out and finishes the activity. 0 means
         * backup done, 1 restore done, 2 no backup found, 3 backup failed, 4 restore failed.
         */
        override fun handleMessage(msg: Message) {
            findViewById<ProgressBar>(R.id.progress_AL).visibility = View.GONE
            when (msg.what) {
                0 -> findViewById<TextView>(R.id.text_work_AD).text =
                    "백업이 완료되었습니다."
                1 -> {
                    findViewById<TextView>(R.id.text_work_AD).text =
                        "복원이 완료되었습니다."
                    // Tells the loading activity, if an instance exists, that the restore is
                    // finished.
                    ActivityLoading.instance?.HandlerLoading()?.sendEmptyMessage(0)
                }
                2 -> findViewById<TextView>(R.id.text_work_AD).text =
                    "구글드라이브에 백업 파일이 없습니다."
                3 -> findViewById<TextView>(R.id.text_work_AD).text =
                    "백업에 실패했습니다."
                4 -> findViewById<TextView>(R.id.text_work_AD).text =
                    "복원에 실패했습니다."
            }
            // Signing out here makes the next backup or restore show the account picker again.
            signOut()
            close()
        }
    }

    /**
     * These values serve both as the "requestCode" extra read in onCreate and as the request codes
     * for the sign-in activity result.
     */
    companion object {
        const val GOOGLE_SIGNIN_BACKUP_REQUEST_CODE = 1
        const val GOOGLE_SIGNIN_RESTORE_REQUEST_CODE = 2
    }

    /**
     * Base directory for the database paths used in upload and download.
     */
    fun getData(): File = dataDirectory
}
