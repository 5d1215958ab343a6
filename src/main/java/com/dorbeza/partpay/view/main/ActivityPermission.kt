/*
 * Walks the user through granting storage read and write permission and, on API 29 and above,
 * picking a folder named KinmuData in the document tree picker, saving each outcome in
 * PreferenceUtil flags. onCreate checks the saved folder URI, shows the current state on the two
 * buttons, and may schedule creation of the backup folder, with HandlerPermission receiving the
 * result. The permission and folder-picker launchers update the flags and buttons, then call
 * checkCloseCondition, which offers to close once every required step is done. Closing by button
 * or Back goes through handleCloseRequest, which finishes at once when set up or asks first
 * otherwise.
 */
package com.dorbeza.partpay.view.main

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile

import com.dorbeza.partpay.R
import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.view.backup.MediaUtil

class ActivityPermission : AppCompatActivity() {

    /**
     * Only initialised on API 29 and above; every use sits behind a check for 29, or inside
     * HandlerPermission, which is only created on 29 and above.
     */
    private lateinit var mediaUtil: MediaUtil
    lateinit var mProgress: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_permission)

        if (Build.VERSION.SDK_INT >= 29) {
            mediaUtil = MediaUtil()
        }

        // 폴더 경로 검증: 폴더 사용가능 상태인데 URI가 없거나, KinmuData 경로가 아니면 무효화
        if (PreferenceUtil.isFolderAbvilable) {
            val savedUri = PreferenceUtil.backupFolderUri
            if (savedUri.isNullOrEmpty()) {
                PreferenceUtil.isFolderAbvilable = false
                findViewById<TextView>(R.id.text_alert_backup_path).visibility = View.VISIBLE
            } else if (PreferenceUtil.backupFolderUri?.indexOf("KinmuData") == -1) {
                PreferenceUtil.isFolderAbvilable = false
                findViewById<TextView>(R.id.text_alert_backup_path).visibility = View.VISIBLE
            }
        }

        // On 23 and above the live permission state is read, and getStoragePermission also writes
        // it back to PreferenceUtil; below 23 the stored flag is used unchanged.
        val storageOk = if (Build.VERSION.SDK_INT >= 23) getStoragePermission() else PreferenceUtil.isStorageAbvilable
        // Read after the check above, so a URI discarded there leaves the folder button enabled.
        val folderOk = PreferenceUtil.isFolderAbvilable

        if (storageOk) {
            findViewById<Button>(R.id.btn_set_storage).text = "허용됨"
            findViewById<Button>(R.id.btn_set_storage).isEnabled = false
        }
        findViewById<Button>(R.id.btn_set_storage).setOnClickListener(this::onSetStorageClick)

        // INVISIBLE rather than GONE keeps the folder row's space in the layout below 29.
        if (Build.VERSION.SDK_INT >= 29) {
            findViewById<LinearLayout>(R.id.linear_folder).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.linear_folder).visibility = View.INVISIBLE
        }
        if (folderOk) {
            findViewById<Button>(R.id.btn_set_folder).text = "허용됨"
            findViewById<Button>(R.id.btn_set_folder).isEnabled = false
        }
        findViewById<Button>(R.id.btn_set_folder).setOnClickListener(this::onSetFolderClick)

        // 스토리지 권한이 이미 있는데 백업폴더가 없으면 생성
        if (Build.VERSION.SDK_INT >= 23 && getStoragePermission()) {
            if (Build.VERSION.SDK_INT >= 29) {
                val util = MediaUtil()
                if (!util.checkBackupFolder()) {
                    // createBackupFolder reports back through HandlerPermission, whose message
                    // codes 0 and 1 are handled below; the work is posted to the main looper 200
                    // ms later, after onCreate has returned.
                    Handler(mainLooper).postDelayed({ util.createBackupFolder(HandlerPermission()) }, 200)
                }
            }
        }

        // onHelpFolderClick is the only place that shows this panel, and handleCloseRequest reads
        // its visibility to choose which dialog to show.
        findViewById<LinearLayout>(R.id.linear_help_folder).visibility = View.GONE
        findViewById<Button>(R.id.btn_help_folder).setOnClickListener(this::onHelpFolderClick)

        findViewById<Button>(R.id.btn_close_p).setOnClickListener(this::onCloseClick)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleCloseRequest()
            // Back is consumed, so it never runs the default finish. Leaving the screen goes
            // through handleCloseRequest.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // ── 저장공간 권한 설정 ───────────────────────────────────────────────

    private fun onSetStorageClick(view: View) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Only permissions not yet granted are requested; when both are granted nothing is
            // launched and the click has no effect.
            val missing = getMissingPermissions()
            if (missing.isNotEmpty()) {
                // The outcome arrives in the permissionLauncher callback, not here.
                permissionLauncher.launch(missing)
            }
        }
    }

    // ── 백업폴더 설정 ────────────────────────────────────────────────────

    private fun onSetFolderClick(view: View) {
        if (Build.VERSION.SDK_INT < 29) return
        // The picker only accepts a folder named KinmuData, so the backup folder must already
        // exist before picking makes sense.
        if (!mediaUtil.checkBackupFolder()) {
            AlertDialog.Builder(this)
                .setTitle("알림")
                .setMessage("백업폴더를 인식할 수 없습니다.\n먼저 저장공간 액세스권한을 허용해 주세요.")
                .setPositiveButton("확인") { _, _ -> }
                .show()
            return
        }
        // Once a folder is accepted the click does nothing; the button is also disabled by then.
        if (!PreferenceUtil.isFolderAbvilable) {
            openFolderPicker()
        }
    }

    // ── 도움말 → 설정방법 표시 ───────────────────────────────────────────

    private fun onHelpFolderClick(view: View) {
        if (Build.VERSION.SDK_INT < 29) return
        if (!mediaUtil.checkBackupFolder()) {
            AlertDialog.Builder(this)
                .setTitle("알림")
                .setMessage("백업폴더를 인식할 수 없습니다.\n먼저 저장공간 액세스권한을 허용해 주세요.")
                .setPositiveButton("확인") { _, _ -> }
                .show()
            return
        }
        // 설정방법 세부 내용 표시
        findViewById<LinearLayout>(R.id.linear_title).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_storage).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_folder).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_help_folder).visibility = View.VISIBLE
    }

    // ── 닫기 버튼 ────────────────────────────────────────────────────────

    private fun onCloseClick(view: View) {
        handleCloseRequest()
    }

    /**
     * Unlike handleCloseRequest it stays silent when setup is incomplete; it is called after each
     * successful step so the user is offered closing as soon as the last one is done.
     */
    private fun checkCloseCondition() {
        if (Build.VERSION.SDK_INT < 23) return

        if (Build.VERSION.SDK_INT >= 29) {
            if (PreferenceUtil.isStorageAbvilable && PreferenceUtil.isFolderAbvilable) {
                // 권한/폴더 설정 완료
                AlertDialog.Builder(this)
                    .setTitle("안내")
                    .setMessage("권한설정이 완료되었습니다.\n설정화면을 닫으시겠습니까?")
                    .setPositiveButton("닫기") { _, _ -> finish() }
                    .setNegativeButton("취소", null)
                    .show()
            }
        } else {
            if (PreferenceUtil.isStorageAbvilable) {
                AlertDialog.Builder(this)
                    .setTitle("안내")
                    .setMessage("권한설정이 완료되었습니다.\n설정화면을 닫으시겠습니까?")
                    .setPositiveButton("닫기") { _, _ -> finish() }
                    .setNegativeButton("취소", null)
                    .show()
            }
        }
    }

    /**
     * Below API 23 this finishes at once, since storage permission is granted at install there.
     * On 29+ both the storage and folder flags are required; below 29 only storage
     * is.
     */
    private fun handleCloseRequest() {
        if (Build.VERSION.SDK_INT < 23) {
            finish()
            return
        }

        if (Build.VERSION.SDK_INT >= 29) {
            if (PreferenceUtil.isStorageAbvilable && PreferenceUtil.isFolderAbvilable) {
                // 권한/폴더 설정 완료
                finish()
            } else {
                // isShown is true only while the help panel and all its parents are visible, that
                // is, after onHelpFolderClick switched the screen to help.
                if (findViewById<LinearLayout>(R.id.linear_help_folder).isShown) {
                    AlertDialog.Builder(this)
                        .setTitle("안내")
                        .setMessage("설정방법(아래로 스크롤)을 읽고 '설정하기' 버튼을 눌러 폴더 권한을 허용해 주세요.")
                        .setPositiveButton("나중에 설정 하기") { _, _ -> finish() }
                        .setNegativeButton("계속 설정 하기", null)
                        .show()
                } else {
                    AlertDialog.Builder(this)
                        .setTitle("안내")
                        .setMessage("권한설정이 완료되지 않았습니다.\n설정화면을 닫으시겠습니까?")
                        .setPositiveButton("닫기") { _, _ -> finish() }
                        .setNegativeButton("취소", null)
                        .show()
                }
            }
        } else {
            if (PreferenceUtil.isStorageAbvilable) {
                finish()
            } else {
                AlertDialog.Builder(this)
                    .setTitle("안내")
                    .setMessage("권한설정이 완료되지 않았습니다.\n설정화면을 닫으시겠습니까?")
                    .setPositiveButton("닫기") { _, _ -> finish() }
                    .setNegativeButton("취소", null)
                    .show()
            }
        }
    }

    // ── 폴더 선택기 열기 ─────────────────────────────────────────────────

    private fun openFolderPicker() {
        if (Build.VERSION.SDK_INT < 29) return
        // The intent is built from the primary storage volume so its default initial URI points at
        // that volume's root.
        val sm = getSystemService(STORAGE_SERVICE) as StorageManager
        val intent = sm.primaryStorageVolume.createOpenDocumentTreeIntent()
        // Swapping /root/ for /document/ and appending %3ADocuments, an encoded colon plus
        // Documents, makes the picker open at the Documents directory, e.g. .../root/primary
        // becomes .../document/primary%3ADocuments.
        val uri = Uri.parse(
            intent.getParcelableExtra<Uri>("android.provider.extra.INITIAL_URI")
                .toString()
                .replace("/root/", "/document/") + "%3ADocuments"
        )
        intent.putExtra("android.provider.extra.INITIAL_URI", uri)
        Log.d("good", "uri: $uri")
        // The chosen tree comes back in folderPickerLauncher.
        folderPickerLauncher.launch(intent)
    }

    // ── API 29+ 폴더 선택기 결과 ─────────────────────────────────────────

    @RequiresApi(29)
    private val folderPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                // A result without a data URI ends the callback with no message.
                val uri = result.data!!.data ?: return@registerForActivityResult
                val uriString = uri.toString()
                Log.d("good", "uriString: $uriString")

                // Only a tree whose URI contains "KinmuData" and whose folder has exactly that name
                // is accepted; onCreate applies the URI test to the saved URI, so the two checks
                // must stay in step.
                if (uriString.indexOf("KinmuData") != -1 &&
                    DocumentsContract.getTreeDocumentId(uri).substringAfterLast('/').substringAfterLast(':') == "KinmuData") {
                    // Reaching here, the tree document id ends in exactly KinmuData, e.g.
                    // primary:Documents/KinmuData gives KinmuData after both substring steps,
                    // while a folder named KinmuData2 passes the indexOf test but fails this one.
                    // The persistable grant keeps read and write access across restarts, so the
                    // saved URI stays usable later.
                    contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    PreferenceUtil.backupFolderUri = uri.toString()

                    // db 파일과 memo를 제외한 파일들 삭제
                    val folder = DocumentFile.fromTreeUri(this@ActivityPermission, uri)
                    if (folder != null) {
                        for (file in folder.listFiles()) {
                            // A file with no name gives null from indexOf, which is not -1, so it
                            // is kept; backup.db and memo are kept, memo.txt is deleted, and any
                            // name containing .db anywhere is kept.
                            if (file.name?.indexOf(".db") == -1 && file.name != "memo") {
                                Log.d("good", "actResult delete file name ${file.name}")
                                file.delete()
                            }
                        }
                    }

                    // Set only after the URI is saved and cleanup is done, so the flag never
                    // claims a folder without a stored URI.
                    PreferenceUtil.isFolderAbvilable = true
                    findViewById<Button>(R.id.btn_set_folder).text = "허용됨"
                    findViewById<Button>(R.id.btn_set_folder).isEnabled = false
                    checkCloseCondition()
                } else {
                    // A rejected choice leaves the flag and the saved URI as they were.
                    AlertDialog.Builder(this)
                        .setTitle("알림")
                        .setMessage("KinmuData폴더가 선택되지 않았습니다.\n목록에서 KinmuData 폴더를 선택한 후\n권한을 허용해 주세요.")
                        .setPositiveButton("확인") { _, _ -> }
                        .show()
                }
            }
        }

    // ── 스토리지 권한 요청 ───────────────────────────────────────────────

    @RequiresApi(23)
    private fun getMissingPermissions(): Array<String> {
        // Called for its side effect of refreshing readPermission and writePermission; its return
        // value is ignored.
        getStoragePermission()
        val needed = mutableListOf<String>()
        // Write is listed before read; e.g. with only read granted the result holds
        // WRITE_EXTERNAL_STORAGE alone.
        if (!writePermission) needed += android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (!readPermission) needed += android.Manifest.permission.READ_EXTERNAL_STORAGE
        return needed.toTypedArray()
    }

    /**
     * The per-permission results map is ignored; the state is read again through
     * getStoragePermission, and if that is still false nothing on screen changes.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (Build.VERSION.SDK_INT >= 23 && getStoragePermission()) {
                if (Build.VERSION.SDK_INT >= 29) {
                    val util = MediaUtil()
                    // On 29 and above, when the backup folder is missing, the button update is
                    // left to HandlerPermission after creation; when it exists the button is
                    // updated here.
                    if (!util.checkBackupFolder()) {
                        Handler(mainLooper).postDelayed({ util.createBackupFolder(HandlerPermission()) }, 200)
                    } else {
                        findViewById<Button>(R.id.btn_set_storage).text = "허용됨"
                        findViewById<Button>(R.id.btn_set_storage).isEnabled = false
                        checkCloseCondition()
                    }
                } else {
                    findViewById<Button>(R.id.btn_set_storage).text = "허용됨"
                    findViewById<Button>(R.id.btn_set_storage).isEnabled = false
                    checkCloseCondition()
                }
            }
        }

    // ── 백업폴더 생성 핸들러 (API 29+) ───────────────────────────────────

    @SuppressLint("SetTextI18n", "HandlerLeak")
    inner class HandlerPermission : Handler(Looper.getMainLooper()) {
        /**
         * Inner so it can reach the activity's views and mediaUtil. Both codes recheck the folder
         * before marking storage allowed; code 0 logs success before checking, code 1 logs failure
         * when the check fails, and any other code is ignored.
         */
        @RequiresApi(29)
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    Log.d("good", "HandlerPermission 백업폴더 생성에 성공하였습니다.")
                    if (mediaUtil.checkBackupFolder()) {
                        findViewById<Button>(R.id.btn_set_storage).text = "허용됨"
                        findViewById<Button>(R.id.btn_set_storage).isEnabled = false
                        checkCloseCondition()
                        Toast.makeText(this@ActivityPermission, "새로운 백업폴더가 생성되었습니다.", Toast.LENGTH_SHORT).show()
                    }
                }
                1 -> {
                    if (mediaUtil.checkBackupFolder()) {
                        Log.d("good", "HandlerPermission 백업폴더 생성에 성공하였습니다.")
                        findViewById<Button>(R.id.btn_set_storage).text = "허용됨"
                        findViewById<Button>(R.id.btn_set_storage).isEnabled = false
                        checkCloseCondition()
                        Toast.makeText(this@ActivityPermission, "새로운 백업폴더가 생성되었습니다.", Toast.LENGTH_SHORT).show()
                    } else {
                        Log.d("good", "HandlerPermission 백업폴더 생성에 실패하였습니다.")
                    }
                }
            }
        }
    }

    /**
     * Shared by all instances; readPermission and writePermission only hold current values right
     * after getStoragePermission has run.
     */
    companion object {
        private var readPermission = false
        private var writePermission = false

        /**
         * Uses the application context, so it can be called with no activity instance.
         */
        @RequiresApi(23)
        fun getStoragePermission(): Boolean {
            val readPermissionRet = BaseApplication.context.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            val writePermissionRet = BaseApplication.context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            readPermission = readPermissionRet == PackageManager.PERMISSION_GRANTED
            writePermission = writePermissionRet == PackageManager.PERMISSION_GRANTED
            Log.d("good", "PermissionUtil checkPermission() readPermission = $readPermission")
            Log.d("good", "PermissionUtil checkPermission() writePermission = $writePermission")
            // Also stores the combined result, which checkCloseCondition and handleCloseRequest
            // read, so any call here can change what closing does.
            PreferenceUtil.isStorageAbvilable = readPermission && writePermission
            return readPermission && writePermission
        }
    }
}
