/*
 * Manages a local SQLite tax database file. The file is opened when it is already present and
 * replaced by a download otherwise. downloadDB streams the remote file on a background thread into
 * absolutePath, then posts WHAT_DB_DOWNLOADED to handler. The handler reruns checkDB, which opens
 * the file if it exists, and dismisses the tax fragment's progress dialog. The failure path posts
 * the same message at once, so the dialog closes either way. getInstance creates one shared
 * instance lazily.
 */
package com.dorbeza.partpay.database

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Message
import android.util.Log
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.view.tax.FragmentSetTax
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

/**
 * Message code posted to handler after a download ends, whether it succeeded or failed.
 */
const val WHAT_DB_DOWNLOADED = 7

@SuppressLint("HandlerLeak")
class DBTax(context: Context){
    var taxDB: SQLiteDatabase? = null
    var dirPath: String = context.getDatabasePath("taxDB.db").parent!!
    var absolutePath: String = context.getDatabasePath("taxDB.db").absolutePath

    companion object{
        var instance: DBTax? = null
        /**
         * The instance is created on the first call, and the context passed on any later call is
         * ignored.
         */
        fun getInstance(context: Context) : DBTax{

            if(instance == null){
                instance = DBTax(context)
            }

            return instance!!
        }
    }

    /**
     * Returns whether the file exists and, when it does, opens it into taxDB as a side effect.
     * When the file is missing it returns false and leaves taxDB untouched.
     */
    fun checkDB() : Boolean{
        var isExist = false

        val file = File(absolutePath)

        if(file.exists()){
            isExist = true
            openDB()
        }
        return isExist
    }

    fun openDB(){
        // Flag 0 opens read-write without creating the file, so the file must already exist;
        // checkDB checks this before calling.
        taxDB = SQLiteDatabase.openDatabase(absolutePath, null, 0)
    }
    
    fun closeDB(){
        taxDB?.close()
    }

    fun deleteTaxDB(){
        val file = File(absolutePath)

        if(file.exists()){
            if (file.delete()) Log.d("good", "deleteTaxDB 완료")
        }
    }

    fun downloadDB(){
        Thread(Runnable {

            var input : InputStream ?= null
            var output : FileOutputStream ?=null
            var bufferOutputStream : BufferedOutputStream?=null
            try{
                Log.d("good", "다운로드시작")
                val url = URL(PreferenceUtil.address("https://k.kakaocdn.net/dn/bnLYxp/btqyJQ4SSiH/lWF7jhjicbFwDXKnuOsRpK/taxDB.db?attach=1&knm=tfile.db"))
                val conn = url.openConnection()

                input = conn.getInputStream()

                val tgpath = File(dirPath)

                if(!tgpath.exists()){
                    tgpath.mkdir()
                }
                val saveFile = File(absolutePath)

                // Any previous copy is deleted and an empty file is created before writing, so old
                // bytes are never mixed with new ones.
                if(saveFile.exists()){
                    saveFile.delete()
                }
                saveFile.createNewFile()
                Log.d("good", "파일생성")

                output = FileOutputStream(saveFile)
                bufferOutputStream = BufferedOutputStream(output)
                var read : Int
                var downloaded = 0
                val data = ByteArray(1024)

                Log.d("good","파일쓰기 시작")

                while(input.read(data).also { read = it }>0){
                    Log.d("good", "파일쓰는중..")
                    bufferOutputStream.write(data,0,read)
                    // read may return less than the full buffer. For example, a 2500-byte file
                    // arrives as 1024, 1024 and 452, so downloaded ends at 2500.
                    downloaded += read
                    Thread{ onDownloadProgress() }
                    // Sleeping 1 ms per chunk adds at least about a second for a 1 MB file, which
                    // takes at least 1024 chunks.
                    Thread.sleep(1)
                }
                //완료
                val message = Message.obtain()
                message.what = WHAT_DB_DOWNLOADED
                // The finally block below flushes and closes the streams right after this, ahead
                // of the delayed message.
                handler.sendMessageDelayed(message,1000)
                Log.d("good","다운로드 완료")

            }catch (e: Exception){
                e.printStackTrace()
                // output is non-null only once the file has been opened for writing, so this
                // removes a partly written file. A failure before that point skips the delete.
                if(output != null) File(absolutePath).delete()
                val message = Message.obtain()
                message.what = WHAT_DB_DOWNLOADED
                handler.sendMessage(message)
            }finally {
                try{
                    // Closing the buffered stream first flushes its remaining bytes into output
                    // before output itself is closed.
                    bufferOutputStream?.close()
                    output?.close()
                    input?.close()
                }catch (e : IOException){
                    e.printStackTrace()
                }
            }
        }).start()
    }

    // Intended hook for showing download progress; currently does nothing
    private fun onDownloadProgress(){
    }
    /**
     * A Handler built without a Looper binds to the thread that constructs DBTax, so handleMessage
     * runs there and not on the download thread.
     */
    private val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            if(msg.what == WHAT_DB_DOWNLOADED){
                checkDB()
                // When FragmentSetTax.instance is null, only the database is reopened.
                FragmentSetTax.instance?.progressDialog?.dismiss()
            }
        }
    }

}
