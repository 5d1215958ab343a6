package com.dorbeza.partpay.util.backup

import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.Log

import androidx.annotation.RequiresApi

import com.dorbeza.partpay.extention.toBool
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.view.backup.MediaUtil

import java.io.File
import java.util.Calendar

/**
 * Keeps one dated backup, "ADB-" plus the date plus ".db", in the kinmuData folder on external
 * storage (from API 29 in Documents/KinmuData, through MediaStore).
 */
object AutoBackup {
    //오늘 날짜
    private var todayDate = "${CalendarUtil.yearToday}${ClassChange.insertZeroDate(CalendarUtil.monthToday, CalendarUtil.dayToday)}"
    //저장경로
    private var backupDirPath = Environment.getExternalStorageDirectory().absolutePath + "/kinmuData"
    //백업파일 삭제메소드
    private fun deleteFile(fileName: String) {
        val delFile = File(backupDirPath, fileName)
        if (delFile.delete()) {
            Log.e("good", "delete() - 기존파일삭제완료 : $fileName")
        }
    }

    fun delete(){
        //날짜 저장
        var yearValue : Int
        var monthValue : String
        var dayValue : String
        val cal = Calendar.getInstance()
        // Overwrite mode always stores a period of 0, so it keeps comparing with today's date.
        if(PreferenceUtil.backupTime == 5){
            cal.add(Calendar.DAY_OF_MONTH, -5)
        }
        if(PreferenceUtil.backupTime == 10){
            cal.add(Calendar.DAY_OF_MONTH, -10)
        }
        yearValue = cal.get(Calendar.YEAR)
        monthValue = ClassChange.insertZero(cal.get(Calendar.MONTH) + 1)    //월 인덱스가 0부터 시작이므로 +1 해줌
        dayValue = ClassChange.insertZero(cal.get(Calendar.DAY_OF_MONTH))

        // listFiles() returns null when the folder is missing or unreadable, and then nothing is
        // deleted. From API 29 the backups are the ones MediaUtil lists in Documents/KinmuData.
        val dirFiles = if (Build.VERSION.SDK_INT >= 29) MediaUtil().getBackupList().map { File(backupDirPath, it.name) }.toTypedArray() else File(backupDirPath).listFiles()
        if (dirFiles != null) {
            for (f in dirFiles) {
                if (!f.isDirectory) {
                    val fileName = f.name.toString()
                    when (PreferenceUtil.backupFile){
                        // Only the file named after today's year, month and day is removed; other
                        // dated backups stay.
                        BACKUP_USER -> if (fileName.contains("-") && fileName == "ADB-" + yearValue + monthValue + dayValue + ".db") { //오늘 날짜의 백업파일
                            //백업파일 삭제
                            if(Build.VERSION.SDK_INT >= 29){ //안드로이드 Q(29)이상에서는 로직변경
                                // From API 29 the file is removed through MediaUtil rather than
                                // through java.io.File.
                                deleteQ(fileName)
                            }else deleteFile(fileName)
                        }
                        BACKUP_AUTO -> {
                            if (fileName.contains("-") && fileName == "ADB-"+ yearValue + monthValue + dayValue +".db") {//저장기간 이전 날짜의 백업파일
                                //백업파일 삭제
                                if(Build.VERSION.SDK_INT >= 29){ //안드로이드 Q(29)이상에서는 로직변경
                                    deleteQ(fileName)
                                }else deleteFile(fileName)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns removeFile's result, which delete() does not check.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun deleteQ(fileName: String): Boolean {
        val fileControl = MediaUtil()
        return fileControl.removeFile(fileName)
    }
    //자동백업 시작
    fun start(handler: Handler) {
        Log.d("good", "자동백업시작")
        val bf = File(backupDirPath)
        val now = Calendar.getInstance()
        todayDate = "${now.get(Calendar.YEAR)}${ClassChange.insertZero(now.get(Calendar.MONTH) + 1)}${ClassChange.insertZero(now.get(Calendar.DAY_OF_MONTH))}"
        val backupFileName = "ADB-$todayDate.db"
        val bfile = File(bf, backupFileName)

        // When auto backup is off, neither the deletion nor a new backup happens.
        if (PreferenceUtil.autoBackup.toBool()) {         //자동백업 설정이 On 되었을경우
            delete()  //백업파일 삭제작업 먼저해야함
            when (PreferenceUtil.backupFile){
                //백업파일 저장방식여부를 확인함
                BACKUP_AUTO -> {//동일파일 존재하면 삭제
                    if(Build.VERSION.SDK_INT >= 29){ //안드로이드 Q(29)이상에서는 로직변경
                        //기존백업파일 삭제
                        val deleteFile = MediaUtil()
                        // Removed only when MediaUtil reports a file of the same name, so
                        // backupStore starts without an entry of that name.
                        if(deleteFile.checkBackupFile(backupFileName)){
                            deleteFile.removeFile(backupFileName)
                        }
                        //신규 백업파일 저장
                        val storeNew = MediaUtil()
                        storeNew.backupStore(backupFileName, handler)
                    }else {
                        // Below API 29 the old file is deleted directly, then BackupDB copies the
                        // database on its own thread.
                        if (bfile.exists()) bfile.delete()   //파일이 있을경우 지우기
                        val bdb = BackupDB(backupFileName, handler)
                        bdb.start()
                    }
                }
                // In this mode the only removal of today's file is the delete() call above.
                BACKUP_USER -> {
                    if(Build.VERSION.SDK_INT >= 29){ //안드로이드 Q(29)이상에서는 로직변경
                        //신규 백업파일 저장
                        val storeNew = MediaUtil()
                        storeNew.backupStore(backupFileName, handler)
                    }else{
                        // start() returns at once; the outcome reaches the caller through the
                        // handler.
                        val bdb = BackupDB(backupFileName, handler)
                        bdb.start()
                    }
                }
            }
        }
    }
}
