/*
 * Drives the startup loading sequence as a chain of callbacks. startLoading applies theme values,
 * measures the display through DeviceUtil and starts VersionUtil's version check with this object
 * as its listener. When the version check reports back, the user info check runs through UserUtil,
 * and its completion tells ActivityMain to finish loading. The constructor injects dependencies,
 * fetches the shared DeviceUtil and UserUtil objects and creates a notification channel.
 * getInstance keeps a single CheckLoading, so the activity passed on the first call is the one
 * kept.
 */
package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log

import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.contract.CheckListener
import com.dorbeza.partpay.contract.LodingListener
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.main.ActivityMain

/**
 * 1. VersionUtil 버전체크
 * 2. UserUtil 유저 정보 확인
 * 3. 로딩 완료
 */
@SuppressLint("StaticFieldLeak")
class CheckLoading(activity: Activity) : CheckListener {
    var activity: Activity = activity

    private var deviceUtil: DeviceUtil

    private var userUtil: UserUtil

    lateinit var loadingListener: LodingListener

    private fun startInitialization(loading: CheckLoading) {
        //화면 정보 확인
        ThemeUtil.setThemeValue()
        // The listener is set before checkVersion so that completion reaches
        // onVersionCheckComplete on this object.
        VersionUtil.listener = loading
        // Fills DeviceUtil's companion fields before the version check starts.
        loading.deviceUtil.checkDisplay()
        VersionUtil.checkVersion()
    }

    private fun startUserCheck(loading: CheckLoading) {
        // The listener is registered before checkUserInfo so that onUserCheckComplete receives the
        // result.
        loading.userUtil.listener = loading
        loading.userUtil.checkUserInfo()
    }

    fun startLoading() {
        Log.e("good", "CheckLoading - startLoading()")
        // Calling run() on a Runnable executes it at once on the calling thread, so no new thread
        // is started.
        Runnable { startInitialization(this) }.run()
    }

    override fun onVersionCheckComplete() {
        Runnable { startUserCheck(this) }.run()
    }

    override fun onUserCheckComplete() {
        // If ActivityMain has no instance, the safe call does nothing and loading is never marked
        // finished.
        ActivityMain.instance?.finishLoading()
    }

    private fun createNotificationChannel2() {
        // NotificationChannel exists only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "partpay"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("partpay", name, importance)
            val notificationManager: NotificationManager = activity.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    init {
        // Injection happens before the utilities are fetched and the channel is created.
        BaseApplication.appComponent.inject(this)
        deviceUtil = DeviceUtil.getInstance(activity)
        userUtil = UserUtil.getInstance(activity)
        createNotificationChannel2() //채널 생성
    }

    companion object {
        @JvmField
        var instance: CheckLoading? = null

        @JvmStatic
        fun getInstance(activity: Activity): CheckLoading {
            // Later calls return the stored object even when they pass a different activity.
            if (instance == null) instance = CheckLoading(activity)
            return instance as CheckLoading
        }
    }
}
