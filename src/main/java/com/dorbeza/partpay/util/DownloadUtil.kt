/*
 * Downloads a database file over HTTP into the app's databases directory, then tells a weather
 * handler it is ready. The constructor sets the file name and URL only when dbType is DB_WEATHER,
 * so the other methods need that type. downloadFile starts a thread that enqueues a Retrofit call.
 * Its response callback streams the body to disk through saveDbFile and, on success, posts message
 * 2 to weatherHandle after 2000 ms.
 */
package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.Log
import com.dorbeza.partpay.R
import com.dorbeza.partpay.network.RetrofitService
import com.dorbeza.partpay.view.weather.FragmentSetWeather
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.concurrent.thread
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("SdCardPath")
class DownloadUtil(val context: Context, val dbType: Int, val weatherHandle: FragmentSetWeather.WeatherHandler){
    private val basePath =  "/data/data/"+ context.packageName+ "/databases/"
    /**
     * Set only in init when dbType is DB_WEATHER; reading it for any other type throws
     * UninitializedPropertyAccessException, and dbUrl below follows the same rule.
     */
    private lateinit var dbName : String
    private lateinit var dbUrl : String

    init {
        Log.d("good", "basePath = "+basePath)

        if(dbType == DB_WEATHER){
            dbName = context.resources.getString(R.string.weatherDBname)
            dbUrl = PreferenceUtil.address(context.resources.getString(R.string.weatherDBurl))
        }
    }

    // streaming 방식
    private fun saveDbFile(body: ResponseBody) :Boolean {
        // Writes the body to basePath+dbName in 1024-byte chunks and replaces any existing file.
        // It returns true on success; on IOException it deletes the partial file and returns
        // false, and the finally block closes both streams in every case.
        var input : InputStream? = null
        var fileOutputStream :FileOutputStream? = null

        try {
            val dirPath = File(basePath)
            if(!dirPath.exists())
                // mkdir creates only the last directory level, so the package directory above it
                // must already exist.
                dirPath.mkdir()

            // databases 폴더에 해당 db 존재할 시 삭제
            val weatherDB = File(basePath+dbName)
            if(weatherDB.exists())
                weatherDB.delete()
            weatherDB.createNewFile()

            val fileReader = ByteArray(1024)
            // OkHttp returns -1 here when the length is unknown; the value is only logged.
            val fileSize = body.contentLength()

            input = body.byteStream()
            fileOutputStream = FileOutputStream(weatherDB)
            while (true) {
                val read = input!!.read(fileReader)
                // -1 marks end of stream; a read of 0 bytes writes nothing and loops again.
                if(read == -1)
                    break
                fileOutputStream.write(fileReader, 0, read)
            }
            fileOutputStream!!.flush()

            Log.d("good", "download success - "+dbName+" size: "+fileSize)

            return true
        }
        catch (e : IOException){
            e.printStackTrace()
            // Removing the partial file keeps checkAmgiDB from reporting a truncated download as
            // present.
            File(basePath+dbName).delete()
            Log.d("good", "download fail -> "+Unit)
            return false
        }
        finally {
            input?.close()
            fileOutputStream?.close()
        }
    }

    fun checkAmgiDB() :Boolean{
        // Looks up the file through getDatabasePath rather than basePath.
        val dbFile = File(context.getDatabasePath(dbName).absolutePath)
        return if(dbFile.exists()){
            Log.d("good", "checkAmgiDB ${dbName} 파일있음!!")
            true
        }else{
            Log.e("good", "checkAmgiDB ${dbName} 파일없음!!")
            false
        }
    }

    fun downloadFile(){
        Log.d("good", "DownloadUtil downloadFile() "+dbName)
        // The thread only enqueues the call; saveDbFile runs inside the callback, on whatever
        // thread Retrofit delivers it to, which the log at the start of onResponse records.
        thread{
            var downService = RetrofitService.downLoadService()
            downService.downloadFilebyUrl(dbUrl).enqueue(object :Callback<ResponseBody>{
                override fun onResponse(
                    call: Call<ResponseBody>?,
                    response: Response<ResponseBody>
                ) {
                    Log.e("good","On main thread=" + ((Looper.getMainLooper() == Looper.myLooper())))
                    // Retrofit's body() is null for non-2xx responses, so nothing is saved in that
                    // case.
                    var file = response.body() ?: return

                    if(saveDbFile(file)){
                        // Message 2 is posted only after a full save; a null body or a failed
                        // write posts nothing.
                        weatherHandle.sendEmptyMessageDelayed(2, 2000)
                    }
                }

                // Network failures leave the file untouched and send no message.
                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                }
            })
        }
    }
}
