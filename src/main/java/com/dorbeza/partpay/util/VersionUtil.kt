/*
 * Compares the installed version name with a version read from a remote text page, then tells a
 * CheckListener that the comparison is done. checkVersion() runs the network read on a new thread,
 * and checkVersionName() posts its result back to the main looper. There, updateMsg() or
 * latestMsg() calls listener.onVersionCheckComplete(). When an update is available, it is recorded
 * in PreferenceUtil.showUpdate and UserMessage.serverVersion. Without network, the listener is
 * called at once on the caller's thread.
 */
package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.contract.CheckListener
import com.dorbeza.partpay.util.other.UserMessage
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

@SuppressLint("StaticFieldLeak")
object VersionUtil {
    /**
     * Uses the application context so the object can outlive activities; init reads the package
     * version name once, on first use of the object.
     */
    private val appContext = BaseApplication.context

    private lateinit var packageInfo: PackageInfo
    @JvmField var appVersionName : String? = null

    init{
        packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        appVersionName = packageInfo.versionName
    }


    private fun checkVersionName() {
        var versionServer: String? = null
        try {
            val url = URL(PreferenceUtil.address("http://update-check.example/kinmu.html"))
            val connection = url.openConnection() as HttpURLConnection
            // Sets a connect timeout of 10000 ms; other request settings stay at their defaults.
            connection.connectTimeout = 10000
            connection.useCaches = false
            if (connection.responseCode == 200) {
                val bufferedReader = BufferedReader(InputStreamReader(connection.inputStream))
                var line: String? = null
                var findText = false
                // "version:" 다음 줄이 서버 버전
                while (true) {
                    // The loop stops one read after a line equal to "version:", so line holds the
                    // line that follows it. If the marker is missing or is the last line, line
                    // ends as null.
                    line = bufferedReader.readLine()
                    if (findText || line == null) {
                        break
                    }
                    if (line == "version:") {
                        findText = true
                    }
                }

                // versionServer stays null when the response code is not 200.
                versionServer = line
                try {
                    bufferedReader.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                connection.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            // Any failure while connecting or reading leaves versionServer null, so no preference
            // change and no listener call follow.
            versionServer = null
            e.printStackTrace()
        }

        // 정보를 못읽었을 경우 아무것도 하지 않음
        if (versionServer != null) {
            // Dots are removed before the numbers are compared. For example, local 1.0.9 gives 109
            // and server 1.1.0 gives 110, and 109 < 110 flags an update.
            val local = Integer.parseInt(appVersionName!!.replace(".", ""))
            val server = Integer.parseInt(versionServer.replace(".", ""))
            if (local < server) {
                Log.d("good", "VersionUtil checkVersionName() 업데이트알림! ($appVersionName -> $versionServer)")
                PreferenceUtil.showUpdate = true
                UserMessage.serverVersion = versionServer

                // This code runs on the worker thread started by checkVersion(), so the listener
                // call is posted to the main thread.
                Handler(Looper.getMainLooper()).post {
                    updateMsg()
                }
            } else {
                Log.d("good", "VersionUtil checkVersionName() 최신버전입니다. ($appVersionName -> $versionServer)")
                PreferenceUtil.showUpdate = false

                Handler(Looper.getMainLooper()).post {
                    latestMsg()
                }
            }
        }

    }

    private fun updateMsg() {
        listener.onVersionCheckComplete()
    }

    private fun latestMsg() {
        listener.onVersionCheckComplete()
    }

    lateinit var listener: CheckListener
    fun checkVersion() {
        if (DeviceUtil.checkNetworkState(appContext)) {
            val thread = Thread { checkVersionName() }
            thread.start()
        } else {
            Log.d("good", "VersionUtil checkVersion() 네트워트 연결안됨")

            listener.onVersionCheckComplete()
        }
    }
}
