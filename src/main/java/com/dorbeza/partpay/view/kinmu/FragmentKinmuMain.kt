/*
 * Shows the monthly work calendar screen: it inflates a data-bound layout, turns the view model's
 * event streams (date taps, memo requests and messages) into activities, dialogs and toasts, and
 * sizes the calendar grid to the height left on screen. The companion object holds static
 * references to the live fragment, some header views and the popup calendar, so other screens can
 * reach them. onCreate must build the adapter and repository before onCreateView subscribes to the
 * streams. onViewCreated then gives the adapter the view model, attaches it to the grid and stores
 * mainView before refreshView and refreshTotal run. onDestroyView drops the subscriptions.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.dorbeza.partpay.R
import com.dorbeza.partpay.common.ResourceString
import com.dorbeza.partpay.contract.FRAGMENT_DAYPAY
import com.dorbeza.partpay.contract.FRAGMENT_EXTRAPAY
import com.dorbeza.partpay.contract.FRAGMENT_MEMO
import com.dorbeza.partpay.contract.FRAGMENT_MONTHDATA
import com.dorbeza.partpay.contract.FRAGMENT_SCHEDULE
import com.dorbeza.partpay.contract.MessageType
import com.dorbeza.partpay.databinding.FragKinmuMainBinding
import com.dorbeza.partpay.model.dao.MemoDao
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.model.vo.Memo
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.CalendarDisplay
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.DeviceUtil
import com.dorbeza.partpay.util.ExpandableHeightGridView
import com.dorbeza.partpay.util.KinmuButton
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.MainTotal
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.PAY_TYPE_BASE_PAY
import com.dorbeza.partpay.view.main.ActivityMain
import com.dorbeza.partpay.view.main.FragmentMain
import com.dorbeza.partpay.view.main.PAGE_KINMU_LIST
import com.dorbeza.partpay.view.memo.ActivityMemo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar

@SuppressLint("SetTextI18n", "StaticFieldLeak")
class FragmentKinmuMain : Fragment() {

    companion object {

        @JvmField
        var instance: FragmentKinmuMain? = null

        /**
         * Callers must use this only after onCreate has set instance; while instance is null the
         * cast throws instead of returning null.
         */
        @JvmStatic
        fun getInstance(): FragmentKinmuMain{
            return instance as FragmentKinmuMain
        }

        @JvmField
        var toDayText: TextView? = null

        @JvmField
        var thisMonthText: TextView? = null

        @JvmField
        var prevMonthBtn: Button? = null

        @JvmField
        var nextMonthBtn: Button? = null

        // 커서 있는 팝업달력
        @JvmField
        var popupCalendar: DatePopupCalendar? = null
    }

    private lateinit var mainView: View
    private lateinit var thisAdapter: AdapterThisCalendar
    private lateinit var deviceUtil: DeviceUtil
    private lateinit var kinmuRepository: KinmuRepository

    private var busy = false    // 버튼연타방지용

    private val viewDisposables = CompositeDisposable()

    /**
     * Lazy, so ViewModelProvider is asked for the view model only on first use, and the view model
     * is scoped to this fragment.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this).get(KinmuMainViewModel::class.java) }
    val viewModel by viewModelLazy

    /**
     * Called from every onResume, so each return to the screen schedules one jump to the bottom
     * 200 ms later.
     */
    private fun postScrollToBottom() {   // view 그려지고 화면 최하단으로.. 너무빨리하면 안내려감.
        Handler().postDelayed({scrollToBottom()},200)

    }

    /**
     * The delayed callback may run after the view is gone, so the scroll view is looked up and
     * null-checked before fullScroll.
     */
    private fun scrollToBottom() {
        if(view?.findViewById<View>(R.id.scrollView_FK)!=null) {
            view?.findViewById<ScrollView>(R.id.scrollView_FK)!!
                    .fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    /**
     * Input opens only when at least one day-pay setting exists. The chosen date and select=0 go
     * as extras, SINGLE_TOP reuses the activity if it is already on top, and
     * overridePendingTransition(0,0) turns off the open animation.
     */
    private fun openInputKinmu(calendar: Calendar) {
        if(KinmuUtil.getDayPaySize()>0){
            val intent = Intent(activity,ActivityInputKinmu::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("inputDate",calendar)
            intent.putExtra("select",0)
            startActivity(intent)
            activity?.overridePendingTransition(0,0)
        } else {
            UserMessage.showTitleMessageDialog(context,"알림","등록된 일급 설정이 없습니다.")
        }
    }

    /**
     * Finds the date's memos (Calendar.MONTH is zero-based, hence +1) and branches on the count.
     * More than one shows a title list, exactly one opens that memo directly, and none offers a
     * choice between a new memo and a new to-do.
     */
    private fun openMemo(calendar: Calendar) {
        val intent = Intent(activity, ActivityMemo::class.java)
        val memoDao = MemoDao(requireActivity())
        val memoList = memoDao.
            getMemoByDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE))

        if(memoList.size>1) {
            val items = memoList.map { it.title }.toTypedArray()
            AlertDialog.Builder(requireActivity()).setTitle("메모목록")
                    .setItems(items) { _, i->
                        onMemoItemSelected(intent, memoList, this@FragmentKinmuMain, i)
                    }.show()
        }  else if(memoList.isNotEmpty()) {
            intent.putExtra("memo", memoList[0])
            intent.putExtra("memo_type",memoList[0].type)
            startActivity(intent)
        } else {
            AlertDialog.Builder(requireActivity()).setTitle("신규등록").setItems(
                    arrayOf("메모등록", "할일등록"))
            {_, i->
                onNewItemSelected(intent, calendar, this@FragmentKinmuMain, i)
            }
                .show()
        }
    }

    /**
     * The picked row index becomes memo_type, so "메모등록" sends 0 and "할일등록" sends 1, together with
     * the tapped date.
     */
    private fun onNewItemSelected(
        intent: Intent,
        calendar: Calendar,
        fragment: FragmentKinmuMain,
        i: Int
    ) {
        intent.putExtra("date",calendar)
        intent.putExtra("memo_type",i)
        fragment.startActivity(intent)
    }

    /**
     * The dialog's items were mapped from memoList in order, so index i picks the same memo whose
     * title was tapped.
     */
    private fun onMemoItemSelected(
        intent: Intent,
        memoList: ArrayList<Memo>,
        fragment: FragmentKinmuMain,
        i: Int
    ) {
        intent.putExtra("memo", memoList[i])
        intent.putExtra("memo_type", memoList[i].type)
        fragment.startActivity(intent)
    }

    /**
     * The resource string is resolved against the current context. Message types other than ALERT
     * and TOAST fall into the empty else and show nothing.
     */
    private fun showMessage(pair: Pair<ResourceString, MessageType>) {
        val (message, type) = pair
        val compiledMessage = message.format(requireContext())
        when (type) {
            MessageType.ALERT -> UserMessage.showMessageDialog(context, compiledMessage)
            MessageType.TOAST -> Toast.makeText(context, compiledMessage, Toast.LENGTH_LONG).show()

            else -> {
            }
        }
    }

    /**
     * Events that arrive while busy is set are dropped. Every event, even a dropped one, schedules
     * clearBusy 500 ms later. Example: a tap at 0 ms locks, a tap at 300 ms is ignored, and the
     * lock lifts at 500 ms.
     */
    private fun handleUiEvent(dateEvent: Any) {
        if(!busy) {
            busy = true
            if (dateEvent is Calendar) { // 날자 short
                openInputKinmu(dateEvent)
            } else if (dateEvent is Kinmu) { // 날자 long
                // year, month and day are unwrapped with !!, so a long-press event must carry all
                // three. The popup is kept in the companion field, where other code can reach it.
                val kinmuList = kinmuRepository.getKinmusByDate(dateEvent.year!!,dateEvent.month!!,dateEvent.day!!)
                popupCalendar = DatePopupCalendar(requireView(),dateEvent,kinmuList)
            }

        }
        Handler().postDelayed({clearBusy()},500)
    }

    private fun clearBusy() {
        busy = false
    }

    /**
     * instance is published here, and the adapter and repository are created before the view
     * callbacks that use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        deviceUtil = DeviceUtil.getInstance(requireActivity())

        thisAdapter = AdapterThisCalendar(requireActivity())
        kinmuRepository = KinmuRepository(requireActivity())
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("good","FragmentKinmuMain - onCreateView()")

        val binding: FragKinmuMainBinding = DataBindingUtil.inflate(inflater, R.layout.frag_kinmu_main, container, false)
        binding.view = this

        // All three streams are observed on the main thread because their handlers touch views and
        // start activities. Each subscription goes into viewDisposables so that onDestroyView can
        // drop it.
        viewDisposables.add(viewModel.kinmuUiLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe { dateEvent->
            handleUiEvent(dateEvent)
        })

        viewDisposables.add(viewModel.memoUiLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe { calendar ->
            openMemo(calendar)
        })

        viewDisposables.add(viewModel.messageLiveData.observeOn(AndroidSchedulers.mainThread())
                .subscribe { pair -> showMessage(pair) })


        // The layout's binding expressions get the view model and ThemeUtil here, and, through
        // binding.view above, this fragment for onClick and onLongClick.
        binding.viewModel = viewModel
        binding.themeUtil = ThemeUtil

        return binding.root
    }

    /**
     * Paired ids such as btn_dayPay_FK and btn_dayPay_FK2 lead to the same screen. btn_kinmu_FK
     * opens input for the shared CalendarUtil.mainCalendar date, and btn_edit_money switches the
     * main tab to the work list.
     */
    fun onClick(v: View) {
        when(v.id) {
            R.id.btn_dayPay_FK,R.id.btn_dayPay_FK2->{
                FragmentMain.instance?.replaceFrag(FRAGMENT_DAYPAY)
            }
            R.id.btn_month_FK,R.id.btn_month_FK2-> {
                FragmentMain.instance?.replaceFrag(FRAGMENT_MONTHDATA)
            }
            R.id.btn_memo_FK,R.id.btn_memo_FK4-> {
                FragmentMain.instance?.replaceFrag(FRAGMENT_MEMO)
            }
            R.id.btn_schedule_FK,R.id.btn_schedule_FK4-> {
                FragmentMain.instance?.replaceFrag(FRAGMENT_SCHEDULE)
            }
            R.id.btn_kinmu_FK -> {
                openInputKinmu(CalendarUtil.mainCalendar)
            }
            R.id.btn_edit_money -> {
                ActivityMain.instance?.changeTab(PAGE_KINMU_LIST)
            }
        }
    }

    @SuppressLint("CommitTransaction")
    fun onLongClick(v: View): Boolean{
        when(v.id) {
            R.id.btn_kinmu_FK -> {
                showMaegariView()
            }
            R.id.btn_dayPay_FK,R.id.btn_dayPay_FK2 -> {
                FragmentMain.instance?.replaceFrag(FRAGMENT_EXTRAPAY)
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        Log.d("good","FragmentKinmuMain - onResume")
        postScrollToBottom()
    }

    /**
     * clear() rather than dispose() keeps the composite usable, so the next onCreateView can add
     * new subscriptions without them being disposed at once.
     */
    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("good","FragmentKinmuMain - onViewCreated()")

        toDayText = this.view?.findViewById(R.id.text_toDay_FK)

        prevMonthBtn = this.view?.findViewById(R.id.btn_prevMonth_FK)
        nextMonthBtn = this.view?.findViewById(R.id.btn_nextMonth_FK)
        view.findViewById<View>(R.id.btn_edit_money).setOnClickListener(::onClick)

        thisAdapter.kinmuMainViewModel = viewModel
        // The grid is found twice through view!!, so it must exist in the inflated layout, or this
        // throws.
        this.view?.findViewById<ExpandableHeightGridView>(R.id.grid_this_kinmuCal_FK)!!.setExpanded(true)
        val gridView = this.view?.findViewById<ExpandableHeightGridView>(R.id.grid_this_kinmuCal_FK)!!
        gridView.adapter = thisAdapter

        mainView = view

        refreshView()
        refreshTotal()

        // Lets the work-list screen recompute its totals too, if it has already been created.
        FragmentKinmuList.instance?.refreshTotal()
    }

    fun refreshCalendar(){
        viewModel.resetCalendar()
    }

    /**
     * Visibilities are first reset to the default, then base-pay users get the base info line in
     * place of the day-count and work-time lines. Every lookup uses !!, so this must run only
     * while the view exists.
     */
    fun refreshTotal(){
        view?.findViewById<TextView>(R.id.text_monthDay)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.text_workTime_FK)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.text_baseInfo_FK)!!.visibility = View.GONE

        if(KinmuUtil.userData.payType == PAY_TYPE_BASE_PAY) {
            view?.findViewById<TextView>(R.id.text_monthDay)!!.visibility = View.GONE
            view?.findViewById<TextView>(R.id.text_workTime_FK)!!.visibility = View.GONE
            view?.findViewById<TextView>(R.id.text_baseInfo_FK)!!.visibility = View.VISIBLE
        }

        if(KinmuUtil.userData.startDay == 1) {
            view?.findViewById<LinearLayout>(R.id.linear_total_inner_FK)!!.visibility = View.VISIBLE
        } else {
            if(PreferenceUtil.calendarDisplay == CalendarDisplay.THIS_MONTH.value){
                view?.findViewById<LinearLayout>(R.id.linear_total_inner_FK)!!.visibility = View.VISIBLE
            } else {
                view?.findViewById<LinearLayout>(R.id.linear_total_inner_FK)!!.visibility = View.VISIBLE
            }
        }
        // Asks the view model to reload the totals after the visibility choice has been made.
        viewModel.setData()
    }

    /**
     * Both button rows start hidden and only the one matching the preference is shown. A value
     * other than SHOW or HIDDEN leaves both hidden.
     */
    fun refreshView() {
        view?.findViewById<LinearLayout>(R.id.linear_show_kinmu_FK)!!.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.linear_hidden_kinmu_FK)!!.visibility = View.GONE

        when(PreferenceUtil.kinmuButton) {
            KinmuButton.SHOW.value->{
                view?.findViewById<LinearLayout>(R.id.linear_show_kinmu_FK)!!.visibility = View.VISIBLE
            }
            KinmuButton.HIDDEN.value->{
                view?.findViewById<LinearLayout>(R.id.linear_hidden_kinmu_FK)!!.visibility = View.VISIBLE
            }
        }

        when(PreferenceUtil.mainTotal){
            MainTotal.SHOW.value->{
                view?.findViewById<LinearLayout>(R.id.linear_total_FK)!!.visibility = View.VISIBLE
            }
            MainTotal.HIDE.value->{
                view?.findViewById<LinearLayout>(R.id.linear_total_FK)!!.visibility = View.GONE
            }
        }

        // Fixed dp heights are summed here for everything that sits above and below the grid.
        // Example: userInfo 0, buttons SHOW and total SHOW give 193 + 105 + 35 = 333 dp. Unknown
        // preference values count like SHOW.
        val topLayoutHeight = if (PreferenceUtil.userInfo == 0) 193 else 113

        var otherViewHeight = 0

        otherViewHeight += when(PreferenceUtil.kinmuButton) {
            KinmuButton.SHOW.value->{
                105
            } KinmuButton.HIDDEN.value->{
            50
        } else -> { 105 } }

        otherViewHeight += when(PreferenceUtil.mainTotal){
            MainTotal.SHOW.value->{
                35
            } MainTotal.HIDE.value->{
            0
        } else -> { 35 } }

        // Converted to pixels because the root, status-bar and soft-menu heights used in the
        // listener are pixel values.
        otherViewHeight = deviceUtil.dpToPx((topLayoutHeight + otherViewHeight).toFloat())

        // The final root height is known only after layout, so the grid height is worked out in a
        // one-time global layout listener.
        mainView.rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                Log.d("good","refreshView mainView.rootView.height = "+mainView.rootView.height)
                Log.d("good", "refreshView DeviceUtil.statusBarHeight = " + DeviceUtil.statusBarHeight)
                Log.d("good", "refreshView DeviceUtil.softMenuHeight = " + DeviceUtil.softMenuHeight)


                Log.d("good", "refreshView otherViewHeight = $otherViewHeight")

                // The adapter gets the pixel height left for the calendar grid: the root height
                // minus the status bar, the soft menu and the fixed parts.
                thisAdapter.parentHeigh = mainView.rootView.height - DeviceUtil.statusBarHeight - DeviceUtil.softMenuHeight -
                        otherViewHeight

                // The calendar is rebuilt once the new height is set, and the listener then
                // unregisters itself so the calculation does not repeat on every layout pass.
                viewModel.resetCalendar()
                mainView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            }
        })
    }

    /**
     * Below API 16 only the older method name removeGlobalOnLayoutListener exists, so the call is
     * chosen by SDK level.
     */
    fun removeOnGlobalLayoutListener(v: View, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        if (Build.VERSION.SDK_INT < 16) {
            v.viewTreeObserver.removeGlobalOnLayoutListener(listener)
        } else {
            v.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    /**
     * A new transaction is started, and show() adds the dialog under the tag "maegari" and commits
     * the transaction.
     */
    fun showMaegariView() {
        val maegariDialog = FragmentInputMaegari()
        val transaction: FragmentTransaction = requireFragmentManager().beginTransaction()
        maegariDialog.show(transaction, "maegari")
    }



}
