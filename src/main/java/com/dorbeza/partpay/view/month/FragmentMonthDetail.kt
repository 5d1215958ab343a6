/*
 * Shows one month's settlement. It loads the month's work records and sorts them into daily-pay,
 * allowance and other buckets. Each bucket appears as a grouped, expandable list next to a pie
 * chart. onCreate reads the year and month and builds the repository; onViewCreated wires the
 * buttons and calls bindMonthData, which fills the lists and creates the chart that onClick later
 * switches between. Record links of the form title-amount become extra allowance records before
 * grouping. An empty bucket leaves its list without an adapter, and onClick treats that missing
 * adapter as the sign that the bucket has no data.
 */
package com.dorbeza.partpay.view.month

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.KINMU_EXTRAPAY
import com.dorbeza.partpay.contract.KINMU_REST
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.DeviceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList
import com.dorbeza.partpay.view.main.ActivityMain
import com.dorbeza.partpay.view.main.FragmentMain
import com.dorbeza.partpay.view.main.PAGE_KINMU_LIST
import com.github.mikephil.charting.charts.PieChart
import kotlin.jvm.JvmField

/**
 * Screen fragment for the monthly summary. It is its own click listener for the four pie buttons,
 * while the list-all button gets a lambda of its own. The lint suppression covers the concatenated
 * date label.
 */
@SuppressLint("SetTextI18n")
class FragmentMonthDetail : Fragment(), View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Assigned at the end of bindMonthData. onClick calls setData on it, so clicks must not arrive
     * before binding has run.
     */
    lateinit var pieGraph: DrawPieGraph
    private lateinit var kinmuRepository: KinmuRepository
    /**
     * onCreate fills year and month and bindMonthData reads them, so both are set before the view
     * is created.
     */
    var year = 0
    /**
     * Zero-based: the date label adds 1, so month 0 shows as 1 월.
     */
    var month = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_month_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btn_pie_all).setOnClickListener(this)
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_pie_all))

        requireView().findViewById<Button>(R.id.btn_pie_daypay).setOnClickListener(this)
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_pie_daypay))

        requireView().findViewById<Button>(R.id.btn_pie_extrapay).setOnClickListener(this)
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_pie_extrapay))

        requireView().findViewById<Button>(R.id.btn_pie_other).setOnClickListener(this)
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_pie_other))

        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_list_all_MD))

        // Sets the shared list mode to 1 on both the main and list fragments and refreshes the
        // list before changing tab. FragmentKinmuList.instance must exist at this point, or the !!
        // throws.
        requireView().findViewById<Button>(R.id.btn_list_all_MD).setOnClickListener {
            FragmentMain.listMode = 1
            FragmentKinmuList.instance!!.listMode = 1
            FragmentKinmuList.instance!!.refreshScreen()
            // The tab change is posted 300 ms later on the current thread's looper. The activity
            // instance is checked again because it is read only when the delayed block runs.
            Handler().postDelayed({
                if (ActivityMain.instance != null) {
                    ActivityMain.instance?.changeTab(PAGE_KINMU_LIST)
                }
            }, 300)
        }

        requireView().findViewById<TextView>(R.id.text_date_MD).text =
            year.toString() + " 년 " + (month + 1) + " 월 결산"
        // Runs after the date label is set and the buttons are wired, because every bucket writes
        // into the created view.
        bindMonthData()
    }

    /**
     * Turns one record's link string into one allowance record per slash-separated piece, and tags
     * each with the source record's pay title as its reason. A link without a slash splits into a
     * single piece, so the else branch builds index 0 alone. For example, "A-5000/B-3000" gives
     * two records: A for 5000 and B for 3000.
     */
    private fun splitKinmu(baseKinmu: Kinmu): List<Kinmu> {
        val result = mutableListOf<Kinmu>()
        if (baseKinmu.dayPay?.link!!.contains("/")) {
            for (i in baseKinmu.dayPay?.link!!.split("/").indices) {
                val kinmu = buildLinkedKinmu(baseKinmu, i)
                kinmu.reason = baseKinmu.dayPay?.title
                result.add(kinmu)
            }
        } else {
            val kinmu = buildLinkedKinmu(baseKinmu, 0)
            kinmu.reason = baseKinmu.dayPay?.title
            result.add(kinmu)
        }
        return result
    }

    /**
     * Builds a record with the same date from piece index of the link. A piece is title-amount
     * with an optional third color part: "B-3000-#ff0000" gives title B, 3000 and that color,
     * while "A-5000" gets the grey default. The amount must parse as an Int and the piece needs at
     * least two parts, or toInt or the index lookup throws. Every built record gets edit 0 and
     * fractional pay 0.0.
     */
    private fun buildLinkedKinmu(baseKinmu: Kinmu, index: Int): Kinmu {
        val parts = baseKinmu.dayPay?.link!!.split("/")[index].split("-")
        val kin = Kinmu()
        kin.year = baseKinmu.year
        kin.month = baseKinmu.month
        kin.day = baseKinmu.day
        kin.week = baseKinmu.week
        kin.edit = 0
        val dp = DayPay()
        dp.mode = KINMU_EXTRAPAY
        dp.title = parts[0]
        dp.color = if (parts.size == 3) parts[2] else "#eaeaea"
        dp.dayPay = parts[1].toInt()
        dp.dayPay_d = 0.0
        kin.dayPay = dp
        return kin
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {}

    /**
     * Sorts the month's records into three buckets, groups each bucket by pay title, and binds one
     * list per bucket before building the pie chart. The daily bucket drops records whose reason
     * is in reasonSkip or whose mode is rest. The other bucket takes exactly those, minus
     * allowance registrations, which go to the allowance bucket instead.
     */
    private fun bindMonthData() {
        CalendarUtil.setMonthDate(year, month)
        val kinList = kinmuRepository.getKinmuData()

        val dayD: MutableList<MonthDetail> = ArrayList()
        val extra: MutableList<MonthDetail> = ArrayList()
        val other: MutableList<MonthDetail> = ArrayList()
        val reasonSkip = arrayOf("가불등록", "수당등록", "기본급여", "상여금", "연차수당")
        val dayList = kinList
            .filter { kinmu -> kinmu.reason in reasonSkip == false && kinmu.dayPay?.mode != KINMU_REST }
        val dayTotals: MutableList<List<Kinmu>?> = ArrayList()
        // toSet keeps first-seen order, so groups appear in the order titles first occur, and
        // dayTotals stays index-aligned with dayD. Each group holds a count and summed pay: titles
        // A, A, B paying 100, 200 and 50 give A with 2 and 300, then B with 1 and 50. A null title
        // or null pay amount makes the !! throw.
        for (title in dayList.map { it.dayPay?.title }.toSet()) {
            val childList = dayList.filter { it.dayPay?.title == title }
            dayTotals.add(childList)
            dayD.add(MonthDetail(title!!, childList.size, childList.sumOf { it.dayPay?.dayPay!! }))
        }
        // An empty bucket hides its section and gets no adapter. onClick reads that missing
        // adapter as no data.
        if (dayList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.linear_daypay_MD).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_daypay_MD).visibility = View.VISIBLE
            val dayAdapter: ExpandableListAdapter = AdapterMonthTotal(context!!, "일급", dayD, dayTotals as List<List<Kinmu>>)
            val dayView = requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD)
            dayView.setAdapter(dayAdapter)
            // Expanding grows the list from its current height by one 40dp row per group plus one,
            // instead of remeasuring.
            requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD).setOnGroupExpandListener {
                val view1 = requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD)
                view1.layoutParams = expandedListParams(requireView().findViewById(R.id.list_daypay_MD), dayD.size + 1)
            }
            // Collapsing rebuilds the daily adapter and then remeasures, so the height returns to
            // the summed group rows.
            requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD).setOnGroupCollapseListener {
                val view1 = requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD)
                val newAdapter: ExpandableListAdapter = AdapterMonthTotal(context!!, "일급", dayD, dayTotals as List<List<Kinmu>>)
                view1.setAdapter(newAdapter)
                val view2 = requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD)
                view2.layoutParams = measuredListParams(requireView().findViewById(R.id.list_daypay_MD))
            }
            // The starting height comes from measuring every row the adapter currently lists.
            dayView.layoutParams = measuredListParams(requireView().findViewById(R.id.list_daypay_MD))
        }
        val extravaList: MutableList<Kinmu> = ArrayList(kinList.filter { it.reason == "수당등록" })
        val extraTotals: MutableList<List<Kinmu>?> = ArrayList()
        // Only records with a non-empty link that is not the text null and contains a dash are
        // split. Because dayList ignores links, such a record can also count in the daily bucket.
        val kinList3 = kinList.filter { !it.dayPay?.link.isNullOrEmpty() && it.dayPay?.link != "null" && it.dayPay?.link!!.contains("-") }
        for (i in kinList3.indices) {
            extravaList.addAll(splitKinmu(kinList3[i]))
        }
        // Grouped the same way as the daily bucket, so extraTotals stays index-aligned with extra,
        // and null titles or amounts throw.
        for (title in extravaList.map { it.dayPay?.title }.toSet()) {
            val childList = extravaList.filter { it.dayPay?.title == title }
            extraTotals.add(childList)
            extra.add(MonthDetail(title!!, childList.size, childList.sumOf { it.dayPay?.dayPay!! }))
        }
        if (extravaList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.linear_extraPay_MD).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_extraPay_MD).visibility = View.VISIBLE
            val exAdapter: ExpandableListAdapter = AdapterMonthTotal(context!!, "수당", extra, extraTotals as List<List<Kinmu>>)
            val exView = requireView().findViewById<ExpandableListView>(R.id.list_extrapay_MD)
            exView.setAdapter(exAdapter)
            requireView().findViewById<ExpandableListView>(R.id.list_extrapay_MD).setOnGroupExpandListener {
                val view1 = requireView().findViewById<ExpandableListView>(R.id.list_extrapay_MD)
                view1.layoutParams = expandedListParams(requireView().findViewById(R.id.list_extrapay_MD), extra.size + 1)
            }
            // Unlike the daily list, collapsing here only remeasures with the existing adapter.
            requireView().findViewById<ExpandableListView>(R.id.list_extrapay_MD).setOnGroupCollapseListener {
                val view1 = requireView().findViewById<ExpandableListView>(R.id.list_extrapay_MD)
                view1.layoutParams = measuredListParams(requireView().findViewById(R.id.list_extrapay_MD))
            }
            exView.layoutParams = measuredListParams(requireView().findViewById(R.id.list_extrapay_MD))
        }
        // Takes skipped reasons and rest days but leaves out allowance registrations, which
        // already sit in extravaList, so none of those appears in both buckets.
        val otherList = kinList.filter { (it.reason in reasonSkip || it.dayPay?.mode == KINMU_REST) && it.reason != "수당등록" }
        val otherTotals: MutableList<List<Kinmu>?> = ArrayList()
        // Same first-seen title grouping as above, keeping otherTotals aligned with other.
        for (title in otherList.map { it.dayPay?.title }.toSet()) {
            val childList = otherList.filter { it.dayPay?.title == title }
            otherTotals.add(childList)
            other.add(MonthDetail(title!!, childList.size, childList.sumOf { it.dayPay?.dayPay!! }))
        }
        if (otherList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.linear_other_MD).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_other_MD).visibility = View.VISIBLE
            val otherAdapter: ExpandableListAdapter = AdapterMonthTotal(context!!, "기타", other, otherTotals as List<List<Kinmu>>)
            val otherView = requireView().findViewById<ExpandableListView>(R.id.list_other_MD)
            otherView.setAdapter(otherAdapter)
            requireView().findViewById<ExpandableListView>(R.id.list_other_MD).setOnGroupExpandListener {
                val view1 = requireView().findViewById<ExpandableListView>(R.id.list_other_MD)
                view1.layoutParams = expandedListParams(requireView().findViewById(R.id.list_other_MD), other.size + 1)
            }
            requireView().findViewById<ExpandableListView>(R.id.list_other_MD).setOnGroupCollapseListener {
                val view1 = requireView().findViewById<ExpandableListView>(R.id.list_other_MD)
                view1.layoutParams = measuredListParams(requireView().findViewById(R.id.list_other_MD))
            }
            otherView.layoutParams = measuredListParams(requireView().findViewById(R.id.list_other_MD))
        }
        // The chart is built last, from the full record list and the three buckets, so that
        // onClick can switch its data by index.
        pieGraph = DrawPieGraph(activity!!, requireView().findViewById<PieChart>(R.id.chart1))
        pieGraph.setChart(kinList, dayList, extravaList, otherList)
    }

    // Grows the list by one 40dp row per entry
    private fun expandedListParams(view: ExpandableListView, adapterCount: Int): ViewGroup.LayoutParams {
        // Adds adapterCount rows of 40dp, converted to pixels, plus the dividers between them, to
        // the current height. With 4 rows at 80px and a 2px divider, the list grows by 320 + 6 =
        // 326px. The params object is changed in place and returned for reassignment.
        val params = view.layoutParams
        val lHeight = 40
        val listHeight = DeviceUtil.instance!!.dpToPx(lHeight.toFloat())
        params.height = view.layoutParams.height + adapterCount * listHeight + view.dividerHeight * (adapterCount - 1)
        return params
    }

    // Sizes the list to the summed height of its measured rows
    private fun measuredListParams(view: ExpandableListView): ViewGroup.LayoutParams {
        // view.adapter is the flat adapter of visible rows, so children of an expanded group are
        // measured too. Each row is measured unconstrained; three rows of 120px with a 2px divider
        // give 360 + 4 = 364px.
        val adapter = view.adapter
        var totalHeight = 0
        var i = 0
        if (adapter.count > 0) {
            do {
                val listItem = adapter.getView(i++, null, view)
                listItem.measure(0, 0)
                totalHeight += listItem.measuredHeight
            } while (i < adapter.count)
        }
        val params = view.layoutParams
        params.height = totalHeight + view.dividerHeight * (adapter.count - 1)
        return params
    }

    /**
     * The all button shows every section that has an adapter and collapses nothing. Each category
     * button first hides and collapses every section, then shows its own list and expands group 0,
     * or shows a toast when that list has no adapter. setData receives 0 for all, 1 for daily, 2
     * for allowance and 3 for other.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_pie_all -> {
                pieGraph.setData(0)
                if (requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD).expandableListAdapter != null) {
                    requireView().findViewById<LinearLayout>(R.id.linear_daypay_MD).visibility = View.VISIBLE
                }
                if (requireView().findViewById<ExpandableListView>(R.id.list_extrapay_MD).expandableListAdapter != null) {
                    requireView().findViewById<LinearLayout>(R.id.linear_extraPay_MD).visibility = View.VISIBLE
                }
                if (requireView().findViewById<ExpandableListView>(R.id.list_other_MD).expandableListAdapter != null) {
                    requireView().findViewById<LinearLayout>(R.id.linear_other_MD).visibility = View.VISIBLE
                }
            }
            R.id.btn_pie_daypay -> if (requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD).expandableListAdapter != null) {
                collapseAllGroups()
                pieGraph.setData(1)
                requireView().findViewById<LinearLayout>(R.id.linear_daypay_MD).visibility = View.VISIBLE
                // Expanding fires the expand listener set in bindMonthData, which grows the list
                // height.
                requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD).expandGroup(0)
            } else {
                UserMessage.showToast(activity, "일급 데이터가 없습니다.", Toast.LENGTH_SHORT)
            }
            R.id.btn_pie_extrapay -> if (requireView().findViewById<ExpandableListView>(R.id.list_extrapay_MD).expandableListAdapter != null) {
                collapseAllGroups()
                pieGraph.setData(2)
                requireView().findViewById<LinearLayout>(R.id.linear_extraPay_MD).visibility = View.VISIBLE
                requireView().findViewById<ExpandableListView>(R.id.list_extrapay_MD).expandGroup(0)
            } else {
                UserMessage.showToast(activity, "수당 데이터가 없습니다.", Toast.LENGTH_SHORT)
            }
            R.id.btn_pie_other -> if (requireView().findViewById<ExpandableListView>(R.id.list_other_MD).expandableListAdapter != null) {
                collapseAllGroups()
                requireView().findViewById<LinearLayout>(R.id.linear_other_MD).visibility = View.VISIBLE
                requireView().findViewById<ExpandableListView>(R.id.list_other_MD).expandGroup(0)
                pieGraph.setData(3)
            } else {
                UserMessage.showToast(activity, "기타 데이터가 없습니다.", Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Hides all three sections and collapses group 0 of each bound list. The adapter check skips
     * buckets that were empty and never bound.
     */
    private fun collapseAllGroups() {
        requireView().findViewById<LinearLayout>(R.id.linear_daypay_MD).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_extraPay_MD).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_other_MD).visibility = View.GONE
        if (requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD).expandableListAdapter != null) {
            requireView().findViewById<ExpandableListView>(R.id.list_daypay_MD).collapseGroup(0)
        }
        if (requireView().findViewById<ExpandableListView>(R.id.list_extrapay_MD).expandableListAdapter != null) {
            requireView().findViewById<ExpandableListView>(R.id.list_extrapay_MD).collapseGroup(0)
        }
        if (requireView().findViewById<ExpandableListView>(R.id.list_other_MD).expandableListAdapter != null) {
            requireView().findViewById<ExpandableListView>(R.id.list_other_MD).collapseGroup(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Exposes this fragment through the static instance until it is destroyed or another
        // FragmentMonthDetail is created.
        instance = this
        kinmuRepository = KinmuRepository(activity!!)
        // Bundle.getInt returns 0 for an absent key, so the today fallback applies only when
        // arguments itself is null.
        year = if (arguments?.getInt("year") != null) arguments!!.getInt("year") else CalendarUtil.yearToday
        month = if (arguments?.getInt("month") != null) arguments!!.getInt("month") else CalendarUtil.monthToday
    }

    override fun onDestroy() {
        // Clears the static reference only when it still points here, so a newer instance stays
        // reachable.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    fun refreshList() {}

    companion object {
        @JvmField
        var instance: FragmentMonthDetail? = null
    }
}
