/*
 * Shows the settings screen: a version label, a purchase button, a review button and a ten-row
 * menu list whose taps lead to other screens through FragmentMain and ActivityMain. onCreate
 * publishes the fragment in the static instance and creates the message handler. onViewCreated
 * wires both buttons and binds the list adapter after a short delay, but only if the view still
 * exists. MenuClick turns a tapped row into a screen constant kept in nowFrag, then closes the
 * drawer. MenuAdapter sizes each row so the ten rows together fill the list's parent container.
 */
package com.dorbeza.partpay.view.main

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.FRAGMENT_ADDPAY
import com.dorbeza.partpay.contract.FRAGMENT_ALARM
import com.dorbeza.partpay.contract.FRAGMENT_BACKUP
import com.dorbeza.partpay.contract.FRAGMENT_DAYPAY
import com.dorbeza.partpay.contract.FRAGMENT_EXTRAPAY
import com.dorbeza.partpay.contract.FRAGMENT_LOCK
import com.dorbeza.partpay.contract.FRAGMENT_OUTPUT
import com.dorbeza.partpay.contract.FRAGMENT_TAX
import com.dorbeza.partpay.contract.FRAGMENT_THEME
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.VersionUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.Class_Version
import com.dorbeza.partpay.util.set_Class.ThemeUtil

import kotlin.jvm.JvmField

@SuppressLint("SetTextI18n")
class FragmentSetMenu : Fragment(), View.OnClickListener, View.OnLongClickListener {

    lateinit var setHandler: Handler
    /**
     * Screen constant chosen by the last menu tap, starting at 0; tapping the license row
     * (position 9) leaves it unchanged.
     */
    var nowFrag = 0

    companion object {
        /**
         * Assigned in onCreate, so it points at the most recently created fragment.
         */
        @JvmField
        var instance: FragmentSetMenu? = null
    }

    /**
     * Opens the store page for the app's own package id with a market: scheme view intent, started
     * from the given fragment; the dialog and button index are taken only to fit the button
     * callback.
     */
    private fun openMarketPage(fragment: FragmentSetMenu, di: DialogInterface, i: Int) {
        val uri = Uri.parse("market://details?id=com.dorbeza.partpay")
        val goMarket = Intent(Intent.ACTION_VIEW, uri)
        fragment.startActivity(goMarket)
    }

    /**
     * Does nothing on purpose; the dialog closes by itself when an AlertDialog button is pressed.
     */
    private fun ignoreCancelClick(di: DialogInterface, i: Int) {
        // cancel click
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setHandler = SetHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_set_menu, container, false)
    }

    /**
     * Runs on every resume, so whenever Class_Version.update is set the menu list is hidden and
     * FragmentMain is asked for the backup screen each time the user returns.
     */
    override fun onResume() {
        super.onResume()
        if (Class_Version.update) {
            requireView().findViewById<ListView>(R.id.list_setMenu_FSM).visibility = View.GONE
            FragmentMain.instance?.replaceFrag(FRAGMENT_BACKUP)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.text_version_FSM).text =
            VersionUtil.appVersionName!!
        requireView().findViewById<Button>(R.id.btn_inappBill_FSM).setOnClickListener(this)
        ThemeUtil.rectButtonDark(requireView().findViewById(R.id.btn_inappBill_FSM))
        requireView().findViewById<Button>(R.id.btn_inappBill_FSM).setOnLongClickListener(this)
        // A nonzero userInfo counts as purchased: the button label changes here, and onClick shows
        // a thank-you dialog instead of opening the purchase activity.
        if (PreferenceUtil.userInfo != 0) {
            requireView().findViewById<Button>(R.id.btn_inappBill_FSM).text = "구 매 완 료"
        }
        requireView().findViewById<Button>(R.id.btn_review_FSM).setOnClickListener(this)
        ThemeUtil.rectButtonDark(requireView().findViewById(R.id.btn_review_FSM))
        val ss = arrayOf(
            "일  급  설  정",
            "수  당  설  정",
            "세  금  설  정",
            "상  여  금",
            "알  림  설  정",
            "잠  금  설  정",
            "백  업  복  원",
            "내  보  내  기",
            "화  면  설  정",
            "라 이 선 스"
        )
        val adapter = MenuAdapter(requireActivity(), ss)
        // Binding waits 500 ms; the view check keeps requireView from throwing if the view was
        // destroyed in the meantime. getView reads the container height, and while that height is
        // still 0 the row sizing is skipped.
        Handler().postDelayed({ if (this.view != null) bindMenuList(this, adapter) }, 500)
        requireView().findViewById<Button>(R.id.btn_inappBill_FSM).visibility = View.VISIBLE
    }

    private fun bindMenuList(fragment: FragmentSetMenu, adapter: MenuAdapter) {
        fragment.requireView().findViewById<ListView>(R.id.list_setMenu_FSM).adapter = adapter
        fragment.requireView().findViewById<ListView>(R.id.list_setMenu_FSM)
            .onItemClickListener = MenuClick()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_inappBill_FSM -> {
                if (PreferenceUtil.userInfo == 0) {
                    startActivity(Intent(activity, ActivityInappBill::class.java))
                } else {
                    UserMessage.showTitleMessageDialog(
                        activity,
                        "알림",
                        "구매해주셔서 감사합니다."
                    )
                }
            }
            R.id.btn_review_FSM -> {
                // Captured so the positive-button lambda can pass the fragment to openMarketPage.
                val fragment : FragmentSetMenu = this
                AlertDialog.Builder(activity).setTitle("알림")
                    .setMessage("플레이스토어 리뷰화면으로 이동합니다.\n기능추가나 오류관련 문의는 가능하면 \n구체적으로 아주 상세하게 적어주셔야\n빠른시일내로 수정이 가능합니다.\n'확인'버튼을 누르면 이동합니다.")
                    .setPositiveButton("확인") { di, i ->
                        openMarketPage(fragment, di, i)
                    }
                    .setNegativeButton("취소") { di, i -> ignoreCancelClick(di, i) }.show()
            }
        }
    }

    /**
     * Returning true consumes the long press, so it does nothing and no click follows.
     */
    override fun onLongClick(v: View): Boolean {
        return true
    }

    inner class MenuClick : AdapterView.OnItemClickListener {

        override fun onItemClick(adapter: AdapterView<*>, view: View, position: Int, l: Long) {
            // Positions 0 to 8 map in order to the screen constants and match the label order of
            // the array in onViewCreated; for example, position 2 ("세  금  설  정") gives
            // FRAGMENT_TAX.
            when (position) {
                0 -> nowFrag = FRAGMENT_DAYPAY
                1 -> nowFrag = FRAGMENT_EXTRAPAY
                2 -> nowFrag = FRAGMENT_TAX
                3 -> nowFrag = FRAGMENT_ADDPAY
                4 -> nowFrag = FRAGMENT_ALARM
                5 -> nowFrag = FRAGMENT_LOCK
                6 -> nowFrag = FRAGMENT_BACKUP
                7 -> nowFrag = FRAGMENT_OUTPUT
                8 -> nowFrag = FRAGMENT_THEME
            }
            // Position 9 is the license row, which opens an activity instead of replacing a
            // fragment; the adapter has ten items, so no higher position occurs.
            if (position < 9) {
                FragmentMain.instance?.replaceFrag(nowFrag)
            } else if (position == 9) {
                startActivity(Intent(requireActivity(), ActivityLicense::class.java))
            }
            // Whatever row was tapped, after 100 ms the drawer closes and the tab switches to
            // PAGE_KINMU_MAIN.
            Handler().postDelayed({ closeDrawerAndShowHome() }, 100)
        }

        private fun closeDrawerAndShowHome() {
            ActivityMain.instance?.closeDrawer()
            ActivityMain.instance?.changeTab(PAGE_KINMU_MAIN)
        }
    }

    /**
     * Created without a Looper argument in onCreate, so it handles messages on the thread that
     * created it. A what of 0 shows the free-user dialog, 1 shows the paid-user dialog that asks
     * for a restart, and other values are ignored.
     */
    inner class SetHandler : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    UserMessage.showTitleMessageDialog(null, "인증결과", "무료이용자입니다.")
                }
                1 -> {
                    UserMessage.showTitleMessageDialog(
                        null,
                        "인증결과",
                        "유료이용자입니다.\n앱종료후 다시시작하세요."
                    )
                }
            }
        }
    }

    /**
     * Supplies the ten menu labels as rows and stretches them to fill the list's parent.
     */
    inner class MenuAdapter : BaseAdapter {
        var context: Context
        var array: Array<String>
        var inflater: LayoutInflater
        /**
         * Screen density, used in getView to convert between pixels and dp.
         */
        val density: Float

        constructor(context: Context, array: Array<String>) {
            this.context = context
            this.array = array
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            density = metrics.density
        }

        override fun getCount(): Int {
            return array.size
        }

        override fun getItem(position: Int): Any {
            return array[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView

            // A recycled row is reused as it is; a new one is inflated only when none is given.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_text_set, parent, false)!!
            }

            ThemeUtil.rectLight(convertView.findViewById<TextView>(R.id.text_menuTitle_IFS))
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).text = array[position]
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS)
                .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0f)

            // Row sizing runs only on API 23 and above; older devices keep the heights from the
            // layout file. It reads the height of the list's parent, which the cast requires to be
            // a LinearLayout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val p = (parent.parent as LinearLayout)
                // Rounds the container height down to whole dp and converts it back to pixels; for
                // example, 1000 px at density 3.0 gives 333 dp and so 999 px, and each row then
                // gets (99.9 − 6).toInt() = 93 px.
                val h = (p.height / density).toInt() * density
                if (h > 0) {
                    // each of the 10 rows takes a tenth of the container height minus a 2dp gap
                    val height = (h / 10 - (2 * density)).toInt()
                    var params = convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).layoutParams
                    params.height = height
                    convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).layoutParams = params

                    // When the last row is built, the ListView itself is resized to ten rows of
                    // row height plus the 2dp gap, here (93 + 6) × 10 = 990 px, and a new layout
                    // pass is requested.
                    if (position == array.size - 1) {
                        params = parent.layoutParams
                        params.height = (height + 2 * density).toInt() * array.size
                        parent.layoutParams = params
                        parent.requestLayout()
                    }
                }
            }
            return convertView
        }

    }
}
