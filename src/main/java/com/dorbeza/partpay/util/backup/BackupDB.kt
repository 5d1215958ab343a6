/*
 * Copies the app's kinmuDB.db database and then its memo files onto external storage on a
 * background thread. run calls exportDB, which copies the database into kinmuData/fileName through
 * a FileChannel transfer. Once that file exists, exportDB calls exportFile to copy each file of
 * files/memo into kinmuData/memo, then notifies the handler. The storage roots are read once in
 * init and used by both methods, and exportFile replaces backupDir with the memo folder.
 */
package com.dorbeza.partpay.util.backup

import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log

import com.dorbeza.partpay.application.BaseApplication

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class BackupDB(private val fileName: String? = null, private val handler: Handler? = null) : Thread() {
    private var sdCardDir: File? = null
    var data: File? = null
    private var backupDir: File? = null

    init {
        //애플리케이션 컨텍스트 조회 (결과는 사용하지 않음)
        BaseApplication.context
        sdCardDir = Environment.getExternalStorageDirectory()
        data = Environment.getDataDirectory()
    }

    @Throws(IOException::class)
    fun exportDB() {
        Log.d("good", "백업 시작")
        val message = Message()
        Log.d("good", "백업 저장경로 = " + sdCardDir?.absolutePath)
        backupDir = File(sdCardDir, "/kinmuData")
        // mkdir returns false when the folder already exists, so the exists check below is what
        // decides whether to go on.
        backupDir!!.mkdir()
        if (backupDir!!.exists()) {
            // fromFile is the backup target and toFile the database source.
            val fromFile = File(backupDir, fileName)
            val toFile = File(data, "/data/com.dorbeza.partpay/databases/kinmuDB.db")
            try {
                val inChannel = FileInputStream(toFile).channel
                // use closes both channels even when transferFrom throws.
                inChannel.use {
                    val outChannel = FileOutputStream(fromFile).channel
                    outChannel.use {
                        Log.d("good", "파일복사 시작")
                        outChannel.transferFrom(inChannel, 0, inChannel.size())
                    }
                }
                if (fromFile.exists()) {
                    Log.d("good", "백업 성공 " + fromFile.absolutePath)
                    //데이터 백업 성공후 자식파일 백업함수 호출
                    exportFile()
                    // The result of exportFile is not checked, so what = 0 is sent after two
                    // seconds even if memo files were not copied; every failure path sends what =
                    // 1 at once.
                    message.what = 0
                    message.obj = fileName
                    handler?.sendMessageDelayed(message, 2000)
                } else {
                    Log.d("good", "백업 실패")
                    message.what = 1
                    handler?.sendEmptyMessage(1)
                }
            } catch (e: IOException) {
                // Copy errors send what = 1 to the handler.
                e.printStackTrace()
                handler?.sendEmptyMessage(1)
            }
        } else {
            Log.d("good", "폴더가 생성되지 않았습니다.")
            handler?.sendEmptyMessage(1)
        }
    }

    //백업DB파일 자식 메모메시지 파일 백업함수, 부모DB 백업파일 생성 후 호출해서 실행하게 됨.
    fun exportFile(): Boolean {
        Log.d("good", "exportFile 파일 백업 시작")

        //백업할 데이터가 있는지 점검하는 부분
        val sourceDir = File(data, "/data/com.dorbeza.partpay/files/memo")
        return if (sourceDir.exists()) {
            val listFiles = sourceDir.list()
            if (listFiles!!.isEmpty()) {
                Log.d("good", "exportFile 백업할 파일이 없습니다.")
                true      //파일복사 대상이 없음.
            } else {
                Log.d("good", "백업 저장경로 = " + sdCardDir?.absolutePath)

                backupDir = File(sdCardDir, "/kinmuData/memo")
                backupDir!!.mkdir()
                if (backupDir!!.exists()) {
                    val files = sourceDir.listFiles()
                    // Each file is copied with overwrite on, and an IOException only logs and
                    // moves to the next file, so the method still returns true when some copies
                    // fail.
                    for (fileCopy in files!!) {
                        try {
                            val fileName = fileCopy.name          //기존 파일명 가져옴
                            val targetFile = File(backupDir, fileName)
                            Log.d("good", "exportFile 파일복사 시작 $fileName")
                            fileCopy.copyTo(targetFile, true)
                            if (targetFile.exists()) {
                                Log.d("good", "exportFile 백업 성공 " + targetFile.absolutePath)
                            } else {
                                Log.d("good", "exportFile 백업 실패")
                            }
                        } catch (e: IOException) {
                            Log.d("good", "exportFile 백업 실패 IOException")
                            e.printStackTrace()
                        }
                    }
                    true
                } else {
                    Log.d("good", "exportFile 폴더가 생성되지 않았습니다.")
                    false
                }
            }
        } else {
            // A missing memo folder returns false, unlike an existing empty one, which returns
            // true.
            Log.d("good", "exportFile sourceDir 이 없습니다.")
            false
        }
    }
    override fun run() {
        try {
            exportDB()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
