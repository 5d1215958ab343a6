/*
 * Hosts the main screen: a themed title bar with menu buttons, an optional banner ad, and a child
 * container that shows one screen chosen by an index constant. replaceFrag does every switch: it
 * records the index, updates the buttons, builds the screen with createFragment and commits a
 * child transaction. kinmuFragment is one kept instance that is hidden and shown, while the other
 * screens are new instances that the next switch removes. onCreate clears leftover children and
 * sets the static instance, and onViewCreated wires the buttons and opens FRAGMENT_KINMU.
 */
package com.dorbeza.partpay.view.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.FRAGMENT_ADDPAY
import com.dorbeza.partpay.contract.FRAGMENT_ALARM
import com.dorbeza.partpay.contract.FRAGMENT_BACKUP
import com.dorbeza.partpay.contract.FRAGMENT_BASEPAY
import com.dorbeza.partpay.contract.FRAGMENT_DAYPAY
import com.dorbeza.partpay.contract.FRAGMENT_EXTRAPAY
import com.dorbeza.partpay.contract.FRAGMENT_KINMU
import com.dorbeza.partpay.contract.FRAGMENT_LOCK
import com.dorbeza.partpay.contract.FRAGMENT_MEMO
import com.dorbeza.partpay.contract.FRAGMENT_MENU
import com.dorbeza.partpay.contract.FRAGMENT_MONTHDATA
import com.dorbeza.partpay.contract.FRAGMENT_MONTH_DETAIL
import com.dorbeza.partpay.contract.FRAGMENT_OUTPUT
import com.dorbeza.partpay.contract.FRAGMENT_SCHEDULE
import com.dorbeza.partpay.contract.FRAGMENT_TAX
import com.dorbeza.partpay.contract.FRAGMENT_THEME
import com.dorbeza.partpay.contract.FRAGMENT_WEATHER
import com.dorbeza.partpay.google.AdControl
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.UserUtil
import com.dorbeza.partpay.util.other.UserHelp
import com.dorbeza.partpay.util.set_Class.Class_Theme
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.addpay.FragmentSetAddPay
import com.dorbeza.partpay.view.alarm.FragmentSetAlarm
import com.dorbeza.partpay.view.backup.BACKUP_UPDATE
import com.dorbeza.partpay.view.backup.FragmentOutPut
import com.dorbeza.partpay.view.backup.FragmentSetBackup
import com.dorbeza.partpay.view.daypay.FragmentSetBasePay
import com.dorbeza.partpay.view.daypay.FragmentSetDayPay
import com.dorbeza.partpay.view.extrapay.FragmentSetExtraPay
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain
import com.dorbeza.partpay.view.lock.FragmentSetLock
import com.dorbeza.partpay.view.memo.FragmentMemo
import com.dorbeza.partpay.view.month.FragmentMonthDetail
import com.dorbeza.partpay.view.month.FragmentMonthPay
import com.dorbeza.partpay.view.place.ActivityKinmuName
import com.dorbeza.partpay.view.schedule.FragmentSchedule
import com.dorbeza.partpay.view.tax.FragmentSetTax
import com.dorbeza.partpay.view.theme.FragmentSetTheme
import com.dorbeza.partpay.view.weather.FragmentSetWeather
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus

/**
 * Lint is silenced because the companion keeps a static reference to this fragment in instance.
 */
@SuppressLint("StaticFieldLeak")
class FragmentMain : Fragment() {

    /**
     * Index of the screen now in the child container; it is set before updateMenuButtons and
     * createFragment, which both read it.
     */
    var fragIndex = 0
    /**
     * Set to fragIndex after each committed switch, so the two are equal once replaceFrag returns.
     */
    var prevFragIndex = 0
    /**
     * Set by showBackup and consumed by the next FragmentSetBackup built in createFragment; it
     * stays set if replaceFrag returns early because the fragment is not added.
     */
    private var backupRequested: Boolean = false
    /**
     * The inflated root, stored in onViewCreated; showHelpPopup needs it to be non-null.
     */
    var mainView: View? = null
    private lateinit var adView: AdView //バナー広告
    var admobLinear: LinearLayout? = null
    /**
     * Kept for the fragment's whole life so the kinmu screen keeps its state between switches; it
     * is hidden and shown rather than rebuilt.
     */
    private val kinmuFragment = FragmentKinmuMain() // 勤務日画面

    // 左メニューで管理しているフラグメント
    fun replaceFrag(index: Int, bundle: Bundle? = null) {
        // childFragmentManager throws when the fragment is not attached, so the switch is skipped
        // and only logged.
        if (isAdded) {
            try {
                fragIndex = index
                updateMenuButtons()
                val transaction: FragmentTransaction =
                    childFragmentManager.beginTransaction()
                //ここに出すフラグメントを定義
                val frag: Fragment = createFragment(fragIndex)
                // ActivityMain.enablePager is called only for these six indexes, and
                // disenablePager for every other one.
                when(fragIndex){
                    FRAGMENT_KINMU,FRAGMENT_DAYPAY,FRAGMENT_SCHEDULE,FRAGMENT_MONTHDATA,FRAGMENT_MONTH_DETAIL,FRAGMENT_EXTRAPAY -> ActivityMain.enablePager()
                    else -> ActivityMain.disenablePager()
                }
                // Arguments are set before the commit so the new screen can read them; a null
                // bundle leaves the kept kinmuFragment's earlier arguments as they were.
                if(bundle != null){
                    frag.arguments = bundle
                }

                // リプレイスプロセス
                val prevFrag =
                    childFragmentManager.findFragmentByTag("prevFrag")

                // kinmuFragment is never removed, only hidden; the other screens live under the
                // tag prevFrag and are replaced on every switch.
                if (fragIndex == FRAGMENT_KINMU) {
                    // Until the kept instance has been added, it is added instead of shown.
                    if (!kinmuFragment.isAdded) {
                        transaction.add(R.id.linear_Frag_FM, frag, "fragKinmu")
                    } else {
                        if (prevFrag != null) {
                            transaction.remove(prevFrag)
                        }

                        // Showing a hidden fragment does not run its creation callbacks again, so
                        // refreshCalendar is called explicitly on each return.
                        kinmuFragment.refreshCalendar()
                        childFragmentManager.findFragmentByTag("fragKinmu")?.let {
                            transaction.show(it)
                        }
                    }
                } else {
                    // Hiding rather than removing keeps kinmuFragment and its view alive beneath
                    // the new screen.
                    childFragmentManager.findFragmentByTag("fragKinmu")?.let {
                        transaction.hide(it)
                    }
                    if (prevFrag != null) {
                        transaction.remove(prevFrag)
                    }

                    // Example: going from kinmu to memo hides fragKinmu and adds FragmentMemo as
                    // prevFrag; going from memo to schedule removes that FragmentMemo and adds
                    // FragmentSchedule as prevFrag.
                    transaction.add(R.id.linear_Frag_FM, frag, "prevFrag")
                }

                // 提出
                transaction.commitAllowingStateLoss()
                // このページのインデックスに今のアクティブのページのインデックスを代入
                prevFragIndex = fragIndex
            } catch (e: TypeCastException) {
                e.printStackTrace()
            }
        } else {
            Log.d("good", "FragmentMain - replaceFrag() not added")
        }
    }

    /**
     * Maps an index constant to the screen to show; the listed non-kinmu indexes get a new
     * instance on every call, and unknown indexes fall back to the kept kinmuFragment.
     */
    private fun createFragment(index: Int): Fragment {
        return when (index) {
            FRAGMENT_KINMU -> kinmuFragment
            FRAGMENT_MEMO -> FragmentMemo()
            FRAGMENT_BACKUP -> {
                // showBackup()から開かれたときはバックアップモードを指定する
                val frag = FragmentSetBackup()
                // backupRequested is cleared here, so only the screen opened by showBackup gets
                // mode 11.
                if(backupRequested){
                    frag.backupMode = BACKUP_UPDATE
                    backupRequested = false
                }
                frag
            }
            FRAGMENT_DAYPAY -> FragmentSetDayPay()
            FRAGMENT_SCHEDULE -> FragmentSchedule()
            FRAGMENT_MONTHDATA -> FragmentMonthPay()
            FRAGMENT_MONTH_DETAIL -> FragmentMonthDetail()
            FRAGMENT_MENU -> FragmentSetMenu()
            FRAGMENT_EXTRAPAY -> FragmentSetExtraPay()
            FRAGMENT_LOCK -> FragmentSetLock()
            FRAGMENT_WEATHER -> FragmentSetWeather()
            FRAGMENT_ALARM -> FragmentSetAlarm()
            FRAGMENT_TAX -> FragmentSetTax()
            FRAGMENT_THEME -> FragmentSetTheme()
            FRAGMENT_ADDPAY -> FragmentSetAddPay()
            FRAGMENT_BASEPAY -> FragmentSetBasePay()
            FRAGMENT_OUTPUT -> FragmentOutPut()
            else -> kinmuFragment
        }
    }

    // FragmentManagerに残っているフラグメントを破棄する
    private fun clearChildFragments() {
        // Removes whatever the child manager still holds, such as fragments restored in
        // super.onCreate, so replaceFrag does not add a second copy under the same tags; each
        // removal commits in its own transaction.
        for (fragment in childFragmentManager.fragments) {
            childFragmentManager.beginTransaction().remove(fragment).commit()
        }
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry.
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    // ---------------------------
    // Admob
    // ---------------------------
    private fun initAdmob() {
        // admobLinear is set in both branches, even when the banner is hidden.
        admobLinear = view?.findViewById(R.id.linear_admob_FM)
        // Only a userInfo of 0 creates adView; any other value leaves it uninitialized, which
        // onDestroyView checks for.
        if (PreferenceUtil.userInfo == 0) {
            // The initialization callback goes to onAdsInitialized, which is empty, so the banner
            // load below does not wait for it.
            MobileAds.initialize(requireContext()) { initializationStatus ->
                onAdsInitialized(initializationStatus)
            }
            adView = AdView(requireContext())
            val adContainerView = requireView().findViewById<LinearLayout>(R.id.linear_admob_FM)
            adContainerView.addView(adView)
            loadBanner()
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_admob_FM).setVisibility(View.GONE)
        }
    }

    private fun loadBanner() {
        adView.adUnitId = AD_UNIT_ID
        adView.adSize = computeAdSize()
        val request = AdControl.getAdRequest()
        adView.loadAd(request)

    }

    private fun computeAdSize(): AdSize {
        // activity!! throws if the fragment is detached; this is reached only through initAdmob
        // from onViewCreated.
        val windowManager = activity!!.windowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels: Float = requireView().findViewById<LinearLayout>(
            R.id.linear_admob_FM
        ).width.toFloat()
        // The container has width 0 before layout, so the screen width is used instead; for
        // example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        // The ads library picks the adaptive banner height for this width in the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            requireContext(),
            adWidth
        )
    }

    // ボタン類の表示決定の決定
    private fun updateMenuButtons() {
        // All three groups are hidden first because each branch below turns only some of them on;
        // for example, leaving FRAGMENT_KINMU for FRAGMENT_MEMO must hide linear_mainMenuBtn_FM.
        requireView().findViewById<View>(R.id.btn_showMenu_FM).visibility = View.GONE
        requireView().findViewById<View>(R.id.linear_setMenuBtn_FM).visibility = View.GONE
        requireView().findViewById<View>(R.id.linear_mainMenuBtn_FM).visibility = View.GONE
        var menu: Int
        // Example: FRAGMENT_DAYPAY falls to 2, which shows btn_showMenu_FM and
        // linear_setMenuBtn_FM while linear_mainMenuBtn_FM stays hidden.
        menu = when (fragIndex) {
            FRAGMENT_KINMU -> 3 //メイン画面
            FRAGMENT_MEMO, FRAGMENT_SCHEDULE, FRAGMENT_MONTHDATA -> 1
            else -> 2 //これ以外全て
        }
        when (menu) {
            1 -> {
                requireView().findViewById<View>(R.id.btn_showMenu_FM).visibility = View.GONE
                requireView().findViewById<View>(R.id.linear_setMenuBtn_FM).visibility = View.VISIBLE
            }
            2 -> {
                requireView().findViewById<View>(R.id.btn_showMenu_FM).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.linear_setMenuBtn_FM).visibility = View.VISIBLE
            }
            3 -> {
                // メイン画面のみ
                requireView().findViewById<View>(R.id.btn_showMenu_FM).visibility = View.GONE
                requireView().findViewById<View>(R.id.linear_mainMenuBtn_FM).visibility = View.VISIBLE
            }
        }
    }

    // メイン画面のボタン設定用
    inner class ButtonClick : View.OnClickListener {
        /**
         * Being inner lets it call this fragment's replaceFrag, startActivity and showHelpPopup;
         * the drawer buttons do nothing if ActivityMain.instance is null.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btn_showMenu_FM -> ActivityMain.instance?.openDrawer()
                R.id.btn_kinmuName_FM -> startActivity(Intent(context, ActivityKinmuName::class.java))
                R.id.btn_openSet_FM2 -> ActivityMain.instance?.openDrawer()
                R.id.btn_openHelp_FM -> showHelpPopup()
                // Closing the menu always returns to the kinmu screen.
                R.id.btn_closeMenu_FM -> replaceFrag(FRAGMENT_KINMU)
                else -> {
                }
            }
        }
    }

    /**
     * The flag must be set before replaceFrag because createFragment reads and clears it while
     * building the backup screen.
     */
    fun showBackup() {
        backupRequested = true
        replaceFrag(FRAGMENT_BACKUP)
    }

    /**
     * mainView!! throws if this is called before onViewCreated has stored the view.
     */
    fun showHelpPopup() {
        // フラグメント全体のHelp
        UserHelp.popupHelp(requireActivity(),mainView!!)
    }

    // ------------
    // 基本メソッド
    // ------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("good", "FragmentMain - onCreate()")
        UserUtil.getInstance(requireActivity())
        // Set before any view exists, so callers of getInstance can reach this fragment at a point
        // where requireView would still throw.
        instance = this
        // FragmentManagerに残っているフラグメントを破棄する
        clearChildFragments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("good", "FragmentMain - onCreateView()")
        return inflater.inflate(R.layout.frag_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("good", "FragmentMain - onViewCreated()")
        mainView = view
        initAdmob()

        // テーマ背景
        requireView().findViewById<LinearLayout>(R.id.linear_title_FM).setBackgroundColor(Color.parseColor(ThemeUtil.themeColor))
        Class_Theme.rectButtonDark(requireView().findViewById(R.id.btn_openSet_FM2))
        requireView().findViewById<TextView>(R.id.btn_openSet_FM2).setOnClickListener(
            ButtonClick()
        )
        Class_Theme.rectButtonDark(requireView().findViewById(R.id.btn_kinmuName_FM))
        requireView().findViewById<TextView>(R.id.btn_kinmuName_FM).setText(KinmuUtil
                                                                                .getDisplayName())
        requireView().findViewById<TextView>(R.id.btn_kinmuName_FM).setOnClickListener(
            ButtonClick()
        )
        Class_Theme.rectButtonDark(requireView().findViewById(R.id.btn_openHelp_FM))
        requireView().findViewById<TextView>(R.id.btn_openHelp_FM).setOnClickListener(
            ButtonClick()
        )

        Class_Theme.rectButtonLight(requireView().findViewById(R.id.btn_showMenu_FM))
        requireView().findViewById<Button>(R.id.btn_showMenu_FM).setOnClickListener(
            ButtonClick()
        )
        Class_Theme.rectButtonLight(requireView().findViewById(R.id.btn_closeMenu_FM))
        requireView().findViewById<Button>(R.id.btn_closeMenu_FM).setOnClickListener(
            ButtonClick()
        )

        // The first switch happens here, after the buttons it toggles have their listeners and the
        // view exists, so updateMenuButtons can find them.
        replaceFrag(FRAGMENT_KINMU)

        // 給与リストをセットする
        KinmuUtil.setPayList()
    }

    override fun onResume() {
        super.onResume()
        Log.d("good", "FragmentMain onResume()")
    }

    override fun onDestroyView() {
        // adView exists only when the banner branch in initAdmob ran; it is destroyed before
        // super.onDestroyView, while the view still exists.
        if (::adView.isInitialized) {
            adView.destroy()
        }
        super.onDestroyView()
        Log.d("good", "FragmentMain onDestroyView()")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("good", "FragmentMain onDestroy()")
    }

    override fun onPause() {
        super.onPause()
        Log.d("good", "FragmentMain onPause() ")
    }

    override fun onStop() {
        super.onStop()
        Log.d("good", "FragmentMain onStop()")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("good", "FragmentMain onDetach()")
    }

    companion object {
        @JvmField
        var listMode = 0

        // メインのインスタンス
        @JvmField
        var instance: FragmentMain? = null

        /**
         * Throws NullPointerException until some FragmentMain has run onCreate; instance is
         * assigned only there, so this returns the most recently created fragment.
         */
        @JvmStatic
        @SuppressLint("StaticFieldLeak")
        fun getInstance(): FragmentMain {
            return instance!!
        }

        private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

        private fun onAdsInitialized(initializationStatus: InitializationStatus) {
        }
    }
}
