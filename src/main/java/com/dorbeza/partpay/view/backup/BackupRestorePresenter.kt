/*
 * Runs backup and restore for the backup screen and the restore activity. On Android Q and later,
 * backups go through MediaUtil. Earlier versions use files in a kinmuData folder on external
 * storage. setBackupList fills mList, which the attached views display. The select methods read a
 * tapped position from that same list. On Q, setBackupList is also the only place that sets the
 * mediaUtil field, so it must run before checkExist, startBackupOverwrite, a DB startBackup or a Q
 * delete. The backup and restore steps report their results through handlers supplied by the
 * views.
 */
package com.dorbeza.partpay.view.backup

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.backup.BackupCSV
import com.dorbeza.partpay.util.backup.BackupDB
import com.dorbeza.partpay.util.backup.RestoreDB
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import java.io.File

class BackupRestorePresenter {
    /**
     * Either view may be null; every call into them uses ?. so the presenter works with whichever
     * one is attached.
     */
    var restoreActivity : ActivityRestore? = null
    var backupFragment : FragmentSetBackup? = null
    /**
     * Used only by the pre-Q branches: listing, existence checks and deletion.
     */
    private val kinmuDirPath : String = Environment.getExternalStorageDirectory().absolutePath + "/kinmuData"
    /**
     * Holds the list last sent to the views, so a position from the view indexes the same name
     * here.
     */
    private val mList = arrayListOf<String>()
    /**
     * Scratch buffer for filtering; it is cleared and refilled on each setBackupList call.
     */
    private val filteredList = arrayListOf<String>()
    /**
     * Set only in the Q branch of setBackupList, together with mediaUtil.
     */
    private lateinit var mediaList: List<MediaContent>
    private lateinit var mediaUtil: MediaUtil

    @RequiresApi(Build.VERSION_CODES.Q)
    fun checkExist(checkName : String): Boolean {
        // Throws if setBackupList has not yet initialised mediaUtil.
        return mediaUtil.checkBackupFile(checkName)
    }

    /**
     * Called after the user agrees to replace an existing backup. Before Q, a null file or a
     * failed delete means no backup starts.
     */
    fun startBackupOverwrite(saveType: Int, backupFile : File? = null) {
        val fileName = getFileName(saveType)

        /** Backup To MediaStore Q && For Legacy */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backupFragment?.showBackupDial()

            // The overwrite is posted 200 ms later on the main looper, after the dialog call
            // returns.
            Handler(Looper.getMainLooper()).postDelayed({
                mediaUtil.backupOverwrite(fileName, backupFragment?.HandlerBackup())
            }, 200)
        }
        else if (backupFile != null && backupFile.delete()) {
            startBackup(saveType, fileName)
        }
    }

    /**
     * Before any backup starts, this decides whether to ask the user about overwriting. An unknown
     * savePoint or saveType does nothing.
     */
    fun checkFile(saveType: Int, savePoint: Int) {
        val fileName = getFileName(saveType)
        val file = File(kinmuDirPath)

        when (savePoint) {
            // user backup
            POINT_LOCAL_SD -> {
                when (saveType) {
                    TYPE_DB -> {
                        val backupFile = File(file, fileName)

                        /** Backup To MediaStore Q && For Legacy */
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // A fresh MediaUtil is used here, so this check does not depend on
                            // setBackupList having run. The dialog still receives the pre-Q File
                            // path.
                            if (MediaUtil().checkBackupFile(fileName)) {
                                backupFragment?.showResetFileDial(backupFile)
                            }
                            else {
                                startBackup(saveType, fileName)
                            }
                        }
                        else {
                            if (backupFile.exists()) {
                                backupFragment?.showResetFileDial(backupFile)

                            }
                            else {
                                startBackup(saveType, fileName)
                            }
                        }
                    }

                    TYPE_CSV -> {
                        val backupFile = File(file, fileName)

                        /** Backup To MediaStore Q && For Legacy */
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (MediaUtil().checkBackupFile(fileName)) {
                                backupFragment?.showResetFileDial(backupFile)
                            }
                            else {
                                startBackup(saveType, fileName)
                            }
                        }
                        else {
                            if (backupFile.exists()) {
                                backupFragment?.showResetFileDial(backupFile)

                            }
                            else {
                                startBackup(saveType, fileName)
                            }
                        }
                    }
                }
            }

            // Google Drive
            POINT_GOOGLE_DRIVE -> {
                when (saveType) {
                    TYPE_DB -> {
                        // DB backups to Google Drive only open the Drive flow. No existence check
                        // is made.
                        backupFragment?.showGoogleDrive()
                    }
                    TYPE_CSV -> {
                        val backupFile = File(file, fileName)

                        // This checks only the local kinmuData file, whatever the Android version.
                        if (backupFile.exists()) {
                            backupFragment?.showResetFileDial(backupFile)
                        }
                        else {
                            startBackup(saveType, fileName)
                        }
                    }
                }
            }
        }
    }

    fun getFileName(saveType : Int) : String{
        // The name is the current year followed by the text ClassChange.insertZeroDate returns for
        // today's month and day. Two backups of one type on the same day therefore share a name,
        // which is what checkFile detects.
        val pattern = "${CalendarUtil.yearToday}${
            ClassChange.insertZeroDate(
                CalendarUtil.monthToday, CalendarUtil.dayToday
            )
        }"
        return when (saveType) {
            TYPE_CSV -> "CSV$pattern.csv"
            TYPE_DB -> "DB$pattern.db"
            else -> ""
        }
    }

    /**
     * A display label for the UI showing where backups are stored. The folder depends on the
     * Android version.
     */
    val backupDir: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "백업 저장경로 : " + Environment.DIRECTORY_DOCUMENTS + "/KinmuData"
        } else {
            "백업 저장경로 : " + Environment.getExternalStorageDirectory().toString() + "/KinmuData"
        }

    /**
     * Used before Q. position must be valid for the current mList.
     */
    fun selectRestoreListP(context: Context, position: Int, listMode: Int) {
        val fileName = mList[position]
        Log.d("good", "fileName = $fileName")

        val fileLength = fileName.length
        val dot = fileName.lastIndexOf(".")
        // This takes the text after the last dot. With no dot, lastIndexOf is -1, so the whole
        // name becomes the type.
        val type = fileName.substring(dot + 1, fileLength)

        // Only names ending in db open a dialog; for example, a name ending in .csv does nothing.
        when(type) {
            "db" -> {

                AlertDialog.Builder(context).setTitle("백업복원")
                    .setMessage(
                        "선택한 백업파일 : $fileName\n"
                                + "진행할 작업을 선택하세요")
                    .setNegativeButton("닫기") { _: DialogInterface?, _: Int -> }
                    .setNeutralButton("삭제") { _: DialogInterface?, _: Int ->
                        val deleteFile = File(kinmuDirPath, fileName)
                        if (deleteFile.exists()) {
                            if (deleteFile.delete()) {
                                UserMessage.showToast(context, "파일이 삭제되었습니다.", Toast.LENGTH_SHORT)
                                // The list is rebuilt with the same mode so the views and mList
                                // match again after the delete.
                                setBackupList(listMode)
                            }
                        }
                    }
                    .setPositiveButton("복원") { _: DialogInterface?, _: Int ->
                        val restoreThread = RestoreDB(fileName, HandlerRestore(context))
                        // The restore thread starts before either restore dialog is shown.
                        restoreThread.start()
                        restoreActivity?.showRestoreDial()
                        backupFragment?.showRestoreDial()
                    }
                    .show()
            }
        }
    }

    /**
     * The Q version of selectRestoreListP, with the same position and extension handling.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun selectRestoreListQ(context: Context, position: Int, listMode: Int) {
        val fileName = mList[position]
        val fileLength = fileName.length
        val dot = fileName.lastIndexOf(".")
        val type = fileName.substring(dot + 1, fileLength)

        when(type) {
            "db" -> {

                AlertDialog.Builder(context).setTitle("백업복원")
                    .setMessage(
                        "선택한 백업파일 : $fileName\n"
                                + "진행할 작업을 선택하세요")
                    .setNegativeButton("닫기") { _: DialogInterface?, _: Int -> }
                    .setNeutralButton("삭제") { _: DialogInterface?, _: Int ->
                        if (PreferenceUtil.isFolderAbvilable) {
                            // This uses the mediaUtil field, so setBackupList must have set it.
                            // The list is refreshed only when removal succeeds.
                            if (mediaUtil.removeFile(fileName)) {
                                setBackupList(listMode)
                            }
                        } else {
                            backupFragment?.checkPermission()
                        }
                    }
                    .setPositiveButton("복원") { _: DialogInterface?, _: Int ->
                        restoreActivity?.showRestoreDial()
                        backupFragment?.showRestoreDial()

                        // The new thread only schedules the work. The restore itself runs on the
                        // main looper 200 ms later, using a new MediaUtil instance.
                        Thread {
                            Handler(Looper.getMainLooper()).postDelayed({
                                val mediaUtil = MediaUtil()
                                mediaUtil.restoreBackupByName(fileName, HandlerRestore(context))
                            }, 200)
                        }.start()
                    }
                    .show()
            }
        }
    }

    /**
     * Rebuilds mList from what is stored for the current Android version, keeps the names allowed
     * by listMode, sorts them and pushes the result to the views.
     */
    fun setBackupList(listMode: Int) {
        filteredList.clear()
        val backupNameList = mutableListOf<String>()

        /** Backup To MediaStore Q && For Legacy */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaUtil = MediaUtil()
            mediaList = mediaUtil.getBackupList()
            backupNameList.addAll(mediaList.map { it.name })
        } else {
            // listFiles returns null when the folder is missing or unreadable; that case becomes
            // an empty list.
            backupNameList.addAll(File(kinmuDirPath).listFiles()?.map { it.name } ?: emptyList() )
        }
        val legacyBackupList = backupNameList.filter { it.indexOf(".db") != -1 }

        Log.d("good", "setBackupList backupNameList $backupNameList")

        // Names are matched on substrings, case-sensitive. For ADB1.db, UPDATE_DB1.db and DB1.db:
        // MODE_AUTO keeps ADB1.db, MODE_UPDATE keeps UPDATE_DB1.db, MODE_SELF keeps DB1.db and
        // MODE_ALL keeps all three. CSV names pass MODE_ALL and MODE_SELF as well. An unknown mode
        // leaves the list empty.
        for (i in backupNameList.indices) {
            when (listMode) {
                // all backups
                MODE_ALL -> filteredList.add(backupNameList[i])
                MODE_AUTO -> if (backupNameList[i].indexOf("ADB") != -1) {
                    filteredList.add(backupNameList[i])
                }
                MODE_SELF -> if (backupNameList[i].indexOf("ADB") == -1
                    && backupNameList[i].indexOf("UPDATE_DB") == -1) {
                    filteredList.add(backupNameList[i])
                }
                MODE_UPDATE -> if (backupNameList[i].indexOf("UPDATE_DB") != -1) {
                    filteredList.add(backupNameList[i])
                }
            }
        }
        // Natural String order, so names with the same prefix sit together.
        filteredList.sort()
        mList.clear()
        // mList is replaced only after filtering and sorting, so positions match what the views
        // receive next.
        mList.addAll(filteredList)

        Log.d("good", "setBackupList mList $mList")
        restoreActivity?.refreshList(mList)
        backupFragment?.refreshList(mList)
    }

    /**
     * Shows the backup dialog, then 200 ms later runs the backup on the main looper. An unknown
     * saveType still shows the dialog but starts no backup.
     */
    fun startBackup(saveType: Int, fileName: String) {
        backupFragment?.showBackupDial()

        Handler(Looper.getMainLooper()).postDelayed({
            when (saveType) {
                TYPE_DB -> {
                    /** Backup To MediaStore Q && For Legacy */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On Q, this needs mediaUtil to be set by setBackupList.
                        mediaUtil.backupStore(fileName, backupFragment?.HandlerBackup())
                    }
                    else {
                        val backupThread = BackupDB(fileName, backupFragment?.HandlerBackup())
                        backupThread.start()
                    }
                }
                TYPE_CSV -> {
                    // CSV always uses BackupCSV, whatever the Android version.
                    val backupThread = BackupCSV(fileName, backupFragment?.HandlerBackup())
                    backupThread.start()
                }
            }
        }, 200)
    }
}
