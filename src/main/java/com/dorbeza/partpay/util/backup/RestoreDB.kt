/*
 * Restores the app's database and memo files from external storage on a background thread. run
 * waits two seconds and then calls restoreDatabase. It copies the named backup into a temp file
 * beside the live database, deletes the database and renames the temp file into its place. If that
 * yields a database file, importFile copies the memo files and the handler is sent a message with
 * what set to 2.
 */
package com.dorbeza.partpay.util.backup

import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class RestoreDB(
    private val backupFileName: String? = null,
    private val handler: Handler? = null
): Thread() {
    private val externalDir = Environment.getExternalStorageDirectory()
    private val dataDir = Environment.getDataDirectory()
    /**
     * Created once per instance and sent at most once, only after a restore that leaves a database
     * file.
     */
    private val message = Message()

    private fun restoreDatabase(){
        Log.d("good", "복원 시작")
        // Appending to the data directory gives the package's private databases folder, for
        // example /data followed by data/com.dorbeza.partpay/databases.
        val databasesDir = File(dataDir,"/data/com.dorbeza.partpay/databases/")
        // With a null backupFileName the concatenation yields the text null as the file name.
        val backupFile = File(externalDir, "kinmuData/" + backupFileName)
        val dbFile = File(databasesDir, "kinmuDB.db")
        val tmpFile = File(databasesDir, "kinmuDB.db.tmp")

        try {
            if (backupFile.exists()) {
                //새로 백업하기
                FileInputStream(backupFile).channel.use { inChannel ->
                    FileOutputStream(tmpFile).channel.use { outChannel ->
                        // Copies inChannel.size() bytes from position 0 into a temporary file,
                        // which then replaces the database so it holds the backup's bytes.
                        outChannel.transferFrom(inChannel,0,inChannel.size())
                    }
                }
                //기존 데이터 삭제
                dbFile.delete()
                // Throwing here sends control to the catch, which deletes the leftover temp file.
                if (!tmpFile.renameTo(dbFile)) {
                    throw IOException("rename failed")
                }

                if (dbFile.exists()) {
                    // The Boolean from importFile is ignored, so message 2 is sent whether or not
                    // the memo copy worked.
                    importFile()

                    message.what = 2
                    handler?.sendMessage(message)

                    Log.d("good", "복원 성공")
                }
            } else {
                Log.d("good", "복원할 파일이 없습니다.")
            }
        } catch (e: IOException) {
            tmpFile.delete()
            Log.d("good", "복원 실패")
        }
    }

    /**
     * Returns true if the memo folder exists and is empty, or once the loop ends even if some
     * copies failed. Returns false if either folder is missing.
     */
    fun importFile(): Boolean {
        Log.d("good", "importFile 파일 복원 시작")
        val sourceDir = File(externalDir, "/kinmuData/memo")
        if (sourceDir.exists()) {
            if (sourceDir.list().isEmpty()) {
                Log.d("good", "importFile 복원할 파일이 없습니다.")
                return true
            } else {
                val filesDir = File(dataDir, "/data/com.dorbeza.partpay/files/memo")
                // 저장용 폴더 확인 및 생성
                filesDir.mkdir()
                // mkdir creates only the last folder level, and this check passes whether it was
                // just created or already existed.
                if (filesDir.exists()) {
                    for (alliFile in sourceDir.listFiles()) {
                        val fileName = alliFile.name

                        // Catching per file lets one failed copy be logged without stopping the
                        // rest, and overwrite replaces a same-named memo.
                        try {
                            val saveFile = File(filesDir,fileName)
                            Log.d("good", "exportFile 파일복사 시작 $fileName")
                            alliFile.copyTo(saveFile, overwrite = true)

                            if (saveFile.exists()) {
                                Log.d("good", "importFile 복원 성공 ${saveFile.absolutePath}")
                            } else {
                                Log.d("good", "importFile 복원 실패")
                            }
                        } catch (e: IOException) {
                            Log.d("good", "importFile 복원 실패 IOException")
                            e.printStackTrace()
                        }

                    }
                    return true
                } else {
                    Log.d("good", "importFile 폴더가 생성되지 않았습니다.")
                }
            }
        } else {
            Log.d("good", "importFile sourceDir 이 없습니다.")
        }
        return false
    }


    override fun run() {
        try {
            // An interrupt during this two-second wait skips the restore entirely.
            sleep(2000)
            restoreDatabase()
        } catch (e:InterruptedException) {
            e.printStackTrace()
        }

    }
}
