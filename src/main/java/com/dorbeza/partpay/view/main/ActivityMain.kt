/*
 * Runs the app's main screen, which has a drawer, a tab strip and a two-page ViewPager2, and
 * handles startup, interstitial ads, exiting with the back key, auto-backup on exit and
 * auto-finish while in background. A first launch sets the layout, starts ActivityLoading on top,
 * decides needsPlaceSetup, initializes ads (initAds loads an interstitial only when userInfo is 0)
 * and starts CheckLoading. The public finishLoading and setMainFragment methods then choose the
 * startup path: proceed directly, show the ad and proceed, or poll for the ad first.
 * interstitialAd and isAdLoaded are written by the load callbacks and read by the polling timer,
 * and every startup path ends in proceedToMain, which closes the loading screen. The companion
 * exposes instance, pager and pagePosition as static state.
 */
package com.dorbeza.partpay.view.main

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.Process
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.dorbeza.partpay.R
import com.dorbeza.partpay.Receiver.Recevier_Network
import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.contract.FRAGMENT_BASEPAY
import com.dorbeza.partpay.contract.FRAGMENT_DAYPAY
import com.dorbeza.partpay.contract.FRAGMENT_KINMU
import com.dorbeza.partpay.contract.FRAGMENT_MONTHDATA
import com.dorbeza.partpay.contract.FRAGMENT_MONTH_DETAIL
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.extention.toBool
import com.dorbeza.partpay.google.AdControl
import com.dorbeza.partpay.model.dao.PlaceDao
import com.dorbeza.partpay.util.AutoFinishUtil
import com.dorbeza.partpay.util.CheckLoading
import com.dorbeza.partpay.util.LoadingTime
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.backup.AutoBackup
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.view.memo.toInt
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.system.exitProcess

/**
 * The companion keeps this activity and its ViewPager2 in static fields, and this annotation stops
 * lint from flagging that.
 */
@SuppressLint("StaticFieldLeak")
class ActivityMain : AppCompatActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Spinner created by showBackupProgress just before an auto-backup starts; HandlerAutoBackup
     * dismisses it, so that handler must not run before showBackupProgress has assigned it.
     */
    lateinit var progress: ProgressDialog
    /**
     * Time in milliseconds of the first back press in the exit window; a second press within 2000
     * ms of it leads to backup or exit.
     */
    private var lastBackPressTime: Long = 0
    /**
     * True when no place rows exist or enableLock equals 1. It is set once in onCreate and read by
     * showAdOrProceed and setupTabsAndPager to pick the startup path.
     */
    private var needsPlaceSetup = false
    /**
     * Filled by the load callback in loadInterstitialAd and set back to null once the ad is
     * dismissed or fails to show.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Polled every 500 ms by the countdown in showAdOrProceed, and checked again by
     * showAdThenProceed before it shows the ad.
     */
    private var isAdLoaded = false
    /**
     * Exists only after onStop saw the whole app go to background; onStart stops and clears it,
     * and finishApp and reStartApp stop it before ending.
     */
    var autoFinishUtil: AutoFinishUtil? = null
    /**
     * Set at the end of a fresh onCreate so that the following onResume applies the slide
     * animation exactly once.
     */
    private var pendingTransition = false
    /**
     * A single instance, so the object registered in onCreate is the same one unregistered in
     * onDestroy.
     */
    private val networkReceiver = Recevier_Network()


    /**
     * Looks the drawer up on every read, so it reflects the drawer's current state.
     */
    private val isNavDrawerOpen: Boolean
        get() = findViewById<DrawerLayout>(R.id.main_drawer)
            .isDrawerOpen(GravityCompat.START)

    /**
     * Used when auto-backup cannot run on Android Q or later; auto-backup has already been
     * switched off by then. The confirm button opens ActivityPermission, and the close button
     * finishes this activity.
     */
    private fun showPermissionDialog() {
        AlertDialog.Builder(this)
            .setTitle("권한알림")
            .setMessage(
                "권한설정에 오류가 발생되어\n자동백업을 진행할 수 없습니다.\n권한설정을 진행하려면 '확인' 버튼을 \n앱을 종료하려면 '닫기' 버튼을 누르세요.\n본 메시지가 보여지면 자동백업은 중단됩니다. \n권한설정 후 자동백업을 재설정하세요."
            )
            .setPositiveButton("확인") { di: DialogInterface, i: Int -> openPermissionSettings(this, di, i) }
            .setNegativeButton("닫기") { di: DialogInterface, i: Int -> exitOnCancel(this, di, i) }
            .show()
    }

    /**
     * Connects the toolbar's navigation icon to main_drawer; syncState after adding the listener
     * makes the icon match whether the drawer is open.
     */
    private fun setupDrawerToggle() {
        val toggle = ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.main_drawer), findViewById<Toolbar>(R.id.toolbar), R.string.open_drawer,
            R.string.close_drawer
        )
        findViewById<DrawerLayout>(R.id.main_drawer).addDrawerListener(toggle)
        toggle.syncState()
    }

    /**
     * Called only from initAds when userInfo is 0. The result arrives asynchronously in the
     * callback below, which is the only place that sets isAdLoaded to true.
     */
    private fun loadInterstitialAd() {
        val adId = "ca-app-pub-0000000000000000/0000000000"
        // This second initialize call reports to onAdsInitialized, not to initAds, so it does not
        // start another load.
        MobileAds.initialize(this) { status ->
            onAdsInitialized(status)
        }
        InterstitialAd.load(
            this,
            adId,
            AdControl.getAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("good", adError.message)
                    interstitialAd = null
                    isAdLoaded = false
                    Log.e(
                        "good", "onAdFailedToLoad() with error " +
                                "domain: " + adError.domain + ", code: " + adError.code
                            + ", message: " + adError.message
                    )
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("good", "Ad was loaded.")
                    interstitialAd = ad
                    isAdLoaded = true
                    Log.e("good", "onAdLoaded()")
                }
            }
        )
    }

    fun changeTab(position: Int) {
        findViewById<ViewPager2>(R.id.viewPager_AM)
            .setCurrentItem(position)
    }

    /**
     * Checks the START drawer but closes the left one; the annotation stops lint from flagging the
     * hard-coded left gravity.
     */
    @SuppressLint("RtlHardcoded")
    fun closeDrawer() {
        if (findViewById<DrawerLayout>(R.id.main_drawer).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.main_drawer).closeDrawer(Gravity.LEFT)
        }
    }

    /**
     * Stops the auto-finish timer first so it cannot fire while shutting down, then finishes and
     * kills this process; exitProcess is reached only if the kill has not already ended it.
     */
    fun finishApp() {
        autoFinishUtil?.stopAutoFinish()
        finish()
        Log.e("good", "근무일지 프로세스가 종료됩니다.")
        Process.killProcess(Process.myPid())
        System.runFinalization()
        exitProcess(0)
    }

    /**
     * Creates the database singleton if needed. Only for userInfo 0 it waits 2000 ms on the
     * calling thread's looper and then calls showAdOrProceed.
     */
    fun finishLoading() {
        Log.e("good", "ActivityMain - finishLoading()")
        DataBase.getInstance(this)
        if (0 == PreferenceUtil.userInfo) {
            Handler().postDelayed({
                showAdOrProceed()
            }, 2000)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("good", "ActivityMain - onCreate() ${savedInstanceState?.getBoolean("isRestore", false)}")
        // Set before super.onCreate so that anything reading ActivityMain.instance during fragment
        // restoration already gets this object.
        instance = this
        super.onCreate(savedInstanceState)
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // onSaveInstanceState always writes isRestore as true, so any recreation with saved state
        // restarts the app instead of rebuilding this screen, and no layout is set on that path.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("isRestore", false)) {
                reStartApp()
            }
        } else {
            // The exception is swallowed, and the activity then keeps its current orientation.
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            } catch (ignored: IllegalStateException) {

            }
            setContentView(R.layout.act_main)
            if (PreferenceUtil.userInfo != 0) {
                PreferenceUtil.enableLock
                true.toInt()
            }
            // The loading screen covers this activity until proceedToMain finishes it.
            startActivity(Intent(this@ActivityMain, ActivityLoading::class.java))
            // With zero places the result is true; with places present and enableLock 0 it is
            // false, and finishLoading's ad-polling path is used instead.
            needsPlaceSetup = PlaceDao(this).getPlaceCount() == 0 || PreferenceUtil.enableLock == 1
            MobileAds.initialize(
                this
            ) { status ->
                initAds(
                    this,
                    status
                )
            }
            // The toolbar becomes the action bar so the drawer toggle can use it, and the action
            // bar is then hidden.
            setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
            val actionBar = supportActionBar
            actionBar?.hide()
            setupDrawerToggle()
            CheckLoading.getInstance(this).startLoading()
            pendingTransition = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkReceiver)
        Log.d("good", "ActivityMain - onDestroy()")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled in priority order: list page to main page, then close an open drawer,
        // then act on the current fragment of FragmentMain.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<ViewPager2>(R.id.viewPager_AM).currentItem.equals(
                    PAGE_KINMU_LIST
                )
            ){
                findViewById<ViewPager2>(R.id.viewPager_AM)
                    .currentItem = PAGE_KINMU_MAIN
            } else if (isNavDrawerOpen) {
                closeDrawer()
            } else {
                // Double-press to exit: a first press at 10,000 ms records the time and shows a
                // toast; a press at 11,500 ms (≤ 12,000) continues to backup or exit, and a press
                // at 12,500 ms only restarts the window.
                if (null != FragmentMain.instance && FragmentMain.instance!!.fragIndex == FRAGMENT_KINMU) {
                    if (System.currentTimeMillis() > lastBackPressTime + 2000) {
                        lastBackPressTime = System.currentTimeMillis()
                        UserMessage.showToast(
                            this@ActivityMain,
                            "한번 더 누르면 종료됩니다.",
                            Toast.LENGTH_SHORT
                        )
                        return true
                    } else if (System.currentTimeMillis() <= lastBackPressTime + 2000) {
                        UserMessage.toast?.cancel()
                        if (PreferenceUtil.autoBackup.toBool()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The storage permission is requested first, and the stored flags
                                // are then checked.
                                ActivityPermission.getStoragePermission()
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    if (PreferenceUtil.isStorageAbvilable &&
                                        PreferenceUtil.isFolderAbvilable &&
                                        !PreferenceUtil.backupFolderUri.isNullOrEmpty()
                                    ) {
                                        showBackupProgress()
                                        // When AutoBackup messages HandlerAutoBackup, the progress
                                        // dialog is dismissed and the activity finishes.
                                        AutoBackup.start(HandlerAutoBackup())
                                        return true
                                    }
                                    // With autoBackup reset to 0, the next double press takes the
                                    // finishApp path.
                                    PreferenceUtil.autoBackup = 0
                                    showPermissionDialog()
                                } else {
                                    showBackupProgress()
                                    AutoBackup.start(HandlerAutoBackup())
                                }
                            }
                        } else {
                            finishApp()
                        }
                    }
                } else if (null != FragmentMain.instance &&
                    FragmentMain.instance!!.fragIndex == FRAGMENT_BASEPAY
                ) {
                    // The sub-screens step back to their parents: BASEPAY goes to DAYPAY,
                    // MONTH_DETAIL goes to MONTHDATA, and anything else goes to KINMU.
                    FragmentMain.instance!!.replaceFrag(FRAGMENT_DAYPAY)
                } else if (null != FragmentMain.instance &&
                    FragmentMain.instance!!.fragIndex == FRAGMENT_MONTH_DETAIL
                ) {
                    FragmentMain.instance!!.replaceFrag(FRAGMENT_MONTHDATA)
                } else if (null != FragmentMain.instance) {
                    FragmentMain.instance!!.replaceFrag(FRAGMENT_KINMU)
                }
            }
        }
        // Back is always consumed, other keys get the default handling. The platform's default
        // back handling never runs for this activity.
        return if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)
    }

    /**
     * Only logs; the restore decision is made in onCreate from the isRestore flag.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.e("good", "ActivityMain - onRestoreInstanceState()")
    }

    override fun onResume() {
        super.onResume()
        if (pendingTransition) {
            overridePendingTransition(
                R.anim.right_in,
                R.anim.left_out
            )
            pendingTransition = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.e("good", "ActivityMain - onSaveInstanceState()")
        // Marks every saved state so that onCreate treats it as a restore and calls reStartApp.
        outState.putBoolean("isRestore", true)
    }

    /**
     * Coming back to the foreground cancels any pending auto-finish and drops the helper.
     */
    override fun onStart() {
        super.onStart()
        val isBackground =
            (this.application as BaseApplication).lifeCycle.appStatus === AppStatus.BACKGROUND
        Log.d("good", "ActivityMain - onStart() isBackground $isBackground")
        if (null != autoFinishUtil) {
            autoFinishUtil!!.stopAutoFinish()
        }
        autoFinishUtil = null
    }

    override fun onStop() {
        super.onStop()
        val isBackground =
            (this.application as BaseApplication).lifeCycle.appStatus === AppStatus.BACKGROUND
        Log.d("good", "ActivityMain - onStop() isBackground $isBackground")
        // Auto-finish starts only when the app as a whole is in background, not when another
        // activity of the app covers this one.
        if (isBackground) {
            autoFinishUtil = AutoFinishUtil(this)
            autoFinishUtil!!.startAutoFinish()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Moves the pager to the chosen tab and records pagePosition for the two known pages; other
     * positions leave pagePosition unchanged.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        findViewById<View>(R.id.main_content)
            .findViewById<ViewPager2>(R.id.viewPager_AM)
            .setCurrentItem(tab.position)
        when (tab.position){
            PAGE_KINMU_MAIN -> { pagePosition = PAGE_KINMU_MAIN }
            PAGE_KINMU_LIST -> { pagePosition = PAGE_KINMU_LIST }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    fun openDrawer() {
        findViewById<DrawerLayout>(R.id.main_drawer)
            .openDrawer(Gravity.LEFT)
    }

    /**
     * Stops the auto-finish timer, lets AutoFinishUtil.finishAndRestart do the restart, and
     * finishes the current instance.
     */
    fun reStartApp() {
        autoFinishUtil?.stopAutoFinish()
        AutoFinishUtil.finishAndRestart()
        instance?.finish()
    }

    /**
     * A zero delay still posts the setup to run after the current message, so it does not run
     * inside the caller's own code.
     */
    fun setMainFragment() {
        Log.e("good", "ActivityMain - setFragment()")
        Handler().postDelayed({ setupTabsAndPager(this) }, 0)
    }



    @SuppressLint("HandlerLeak")
    inner class HandlerAutoBackup : Handler() {
        override fun handleMessage(msg: Message) {
            progress.dismiss()
            finish()
        }
    }

    companion object {

        @JvmField
        var instance: ActivityMain? = null

        /**
         * Null until setupTabsAndPager runs, so enablePager and disenablePager do nothing before
         * then.
         */
        var pager: ViewPager2? = null
        @JvmField
        var pagePosition = PAGE_KINMU_MAIN

        /**
         * Blocks swiping only; programmatic setCurrentItem calls, such as those in changeTab and
         * onKeyDown, still move the pager.
         */
        fun disenablePager() {
            pager?.isUserInputEnabled = false
        }

        fun enablePager() {
            pager?.isUserInputEnabled = true
        }

//              자동백업 권한

        private fun openPermissionSettings(activity: ActivityMain, di: DialogInterface, i: Int) {
            activity.startActivity(Intent(activity, ActivityPermission::class.java))
        }

        /**
         * Finishes only this activity; unlike finishApp it does not kill the process.
         */
        private fun exitOnCancel(activity: ActivityMain, di: DialogInterface, i: Int) {
            activity.finish()
        }

//              전면광고
        private fun initAds(activity: ActivityMain, status: InitializationStatus) {
            val statusMap = status.adapterStatusMap
            for (adapterClass in statusMap.keys) {
                val adapterStatus = statusMap[adapterClass]
                val statusMsg = String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, adapterStatus!!.description, adapterStatus.latency
                )
                Log.d("good", statusMsg)
            }
            if (0 == PreferenceUtil.userInfo) activity.loadInterstitialAd()
        }

        private fun onAdsInitialized(status: InitializationStatus) {

        }

        /**
         * Order matters: the adapter is set before TabLayoutMediator.attach, which needs one, and
         * pager is stored for the static enable and disable helpers.
         */
        private fun setupTabsAndPager(main: ActivityMain) {
            main.findViewById<View>(
                R.id.main_content
            ).findViewById<ViewPager2>(
                R.id.viewPager_AM
            ).registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        super.onPageScrolled(
                            position,
                            positionOffset,
                            positionOffsetPixels
                        )
                    }

                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)

                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                    }
                }
            )

            main.findViewById<TabLayout>(
                R.id.tabLayout
            ).addOnTabSelectedListener(
                main
            )

            main.findViewById<View>(
                R.id.main_content
            ).findViewById<ViewPager2>(
                R.id.viewPager_AM
            ).adapter = MainPagerAdapter(main)

            // Keeps up to two pages on each side alive, so both pages keep their state when the
            // user switches tabs.
            main.findViewById<View>(
                R.id.main_content
            ).findViewById<ViewPager2>(
                R.id.viewPager_AM
            ).offscreenPageLimit = 2

            pager = main.findViewById<View>(
                R.id.main_content
            ).findViewById<ViewPager2>(
                R.id.viewPager_AM
            )

            TabLayoutMediator(
                main.findViewById<TabLayout>(
                    R.id.tabLayout
                ),
                main.findViewById<View>(
                    R.id.main_content
                ).findViewById<ViewPager2>(
                    R.id.viewPager_AM
                )
            ) { tab: TabLayout.Tab?, position: Int -> configureTab(tab!!, position) }.attach()

            // userInfo 1 proceeds at once. userInfo 0 shows the ad here only when place setup is
            // needed, and otherwise finishLoading's polling path handles it. Other values do
            // nothing here.
            when (PreferenceUtil.userInfo) {
                0 -> {
                    if (main.needsPlaceSetup) {
                        main.showAdThenProceed()
                    }
                }
                1 -> {
                    main.proceedToMain()
                }
            }

        }

        /**
         * Leaves each tab as the mediator created it, without text or icon.
         */
        private fun configureTab(tab: TabLayout.Tab, position: Int) {

        }

    }


    /**
     * Not cancelable, so the dialog stays up until HandlerAutoBackup dismisses it.
     */
    private fun showBackupProgress(){
        progress = ProgressDialog(this).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setCancelable(false)
            setTitle("알림")
            setMessage("자동백업중입니다. 백업이 완료되면 앱이 종료됩니다.")
        }.also { it.show() }
    }

    private fun showInterstitialAd() {
        if (interstitialAd != null) {
            // The callback is set before show so dismissal and show failures clear interstitialAd.
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("good", "Ad was dismissed.")
                    interstitialAd = null
                    onAdDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                    Log.d("good", "Ad failed to show.")
                    interstitialAd = null
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("good", "Ad showed fullscreen content.")
                }
            }
            interstitialAd?.show(this)
        } else {
            // Without a loaded ad the user sees a short toast and startup continues without the
            // ad.
            Toast.makeText(this, "Ad wasn't loaded.", Toast.LENGTH_SHORT).show()
            proceedToMain()
        }
    }

    /**
     * Runs only when no place setup is needed. It polls every 500 ms for up to 4000 ms: if the ad
     * loads at 1,200 ms, the tick near 1,500 ms shows it and cancels; if it never loads, onFinish
     * at 4,000 ms proceeds without it.
     */
    private fun showAdOrProceed() {
        if (!needsPlaceSetup) {
            if (isAdLoaded) {
                showAdThenProceed()
            } else {
                object : CountDownTimer(4000, 500) {
                    override fun onTick(millisUntilFinished: Long) {
                        Log.e("good", "ActivityMain - onTick()")
                        if (isAdLoaded) {
                            showAdThenProceed()
                            cancel()
                        }
                    }

                    override fun onFinish() {
                        Log.e("good", "ActivityMain - onFinish()")
                        if (isAdLoaded) showAdThenProceed() else proceedToMain()
                    }
                }.start()
            }
        }
    }

    /**
     * proceedToMain runs first, so the loading screen is closed and notices are queued before the
     * ad covers the screen.
     */
    private fun showAdThenProceed() {
        Log.e("good", "ActivityMain - showInterstitialAdmob()")
        proceedToMain()
        if (isAdLoaded) showInterstitialAd()
    }

    /**
     * Ends startup by finishing ActivityLoading, showing notice and update messages when enabled,
     * and opening ActivityPermission when the storage flag is false on M or later (or the folder
     * flag is false on Q or later).
     */
    private fun proceedToMain() {
        LoadingTime.printLoadingTime(System.currentTimeMillis())
        ActivityLoading.instance?.finish()
        if (PreferenceUtil.showNotice) UserMessage.showMainInfo(this)
        if (PreferenceUtil.showUpdate) UserMessage.notifyUpdate(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityPermission.getStoragePermission()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!PreferenceUtil.isStorageAbvilable || !PreferenceUtil.isFolderAbvilable) {
                    startActivity(Intent(this, ActivityPermission::class.java))
                }
            } else {
                if (!PreferenceUtil.isStorageAbvilable) {
                    startActivity(Intent(this, ActivityPermission::class.java))
                }
            }
        }
    }

    private fun onAdDismissed() {
    }
}
