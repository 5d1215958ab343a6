/*
 * Shows a year's twelve monthly pay summaries as a list, a bar chart and a yearly total, and lets
 * the user step between years or open one month's detail. onCreate sets the year to the current
 * one and creates the repository. onViewCreated wires the buttons, list and tax checkbox, then
 * fills the data. It does this directly when tax is not configured; otherwise it ticks the
 * checkbox so that its listener calls refreshList. refreshList runs loadMonthData, which rebuilds
 * the shared monthPayData list and yearPayTotal, and then rebinds the adapter. The companion
 * instance lets other screens reach the live fragment.
 */
package com.dorbeza.partpay.view.month

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.FRAGMENT_MONTH_DETAIL
import com.dorbeza.partpay.extention.toBool
import com.dorbeza.partpay.model.vo.Month
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTax
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList
import com.dorbeza.partpay.view.main.FragmentMain
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.util.Calendar

//연도,월별 결산 화면
@SuppressLint("SetTextI18n")
class FragmentMonthPay : Fragment(), View.OnClickListener,
    AdapterView.OnItemClickListener, OnChartValueSelectedListener {

    /**
     * Holds one entry per month, with index 0 for January, so list positions map directly to these
     * indices.
     */
    private lateinit var monthPayData: ArrayList<Month>

    var year = 0
    var month = 0
    /**
     * When true, net amounts after tax and insurance are totalled; it starts from KinmuUtil.useTax
     * and then follows the checkbox.
     */
    private var useTax = false
    private var yearPayTotal = 0


    private lateinit var kinmuRepository: KinmuRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        kinmuRepository = KinmuRepository(requireActivity())
        year = CalendarUtil.yearToday
        monthPayData = arrayListOf()
        useTax = KinmuUtil.useTax
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frag_monthdata, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // On leaving while FragmentMain is in list mode 1, both it and FragmentKinmuList are set
        // back to mode 0, and the list redraws with a reset calendar; FragmentKinmuList.instance
        // must be non-null here.
        if (FragmentMain.listMode == 1) {
            FragmentMain.listMode = 0
            FragmentKinmuList.instance!!.listMode = 0
            FragmentKinmuList.instance!!.resetCalender = true
            FragmentKinmuList.instance!!.refreshScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //thema
        ThemeUtil.rectButtonLight(requireView().findViewById<Button>(R.id.btn_prevYear_WI))
        requireView().findViewById<Button>(R.id.btn_prevYear_WI).setOnClickListener(this)
        ThemeUtil.rectButtonLight(requireView().findViewById<Button>(R.id.btn_nextYear_WI))
        requireView().findViewById<Button>(R.id.btn_nextYear_WI).setOnClickListener(this)

        requireView().findViewById<ListView>(R.id.list_monthPay_FM).onItemClickListener = this
        // If the box is checked without tax settings, the toast shows and performClick unticks it,
        // which re-enters this listener with isChecked false and reloads gross figures.
        requireView().findViewById<CheckBox>(R.id.check_tax_FM).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (KinmuUtil.useTax) {
                    useTax = true
                    refreshList()
                } else {
                    UserMessage.showToast(activity, "세금설정이 되어있지 않습니다.", 0)
                    requireView().findViewById<CheckBox>(R.id.check_tax_FM).performClick()
                }
            } else {
                useTax = false
                refreshList()
            }
        }
        requireView().findViewById<TextView>(R.id.text_year_FM).text = "${year}년 월별결산"
        // Without tax, the twelve months are fetched here and each adds monthPay plus extraPay
        // minus maegariPay to the total; with tax, performClick ticks the checkbox so its listener
        // sets useTax and calls refreshList.
        if (!KinmuUtil.useTax) {
            monthPayData = arrayListOf()
            for (x in 0..11) {
                val monthKinmu = KinmuRepository(requireActivity()).getMonthKinmu(getDatePairList(year, x))
                monthPayData.add(monthKinmu)
            }
            Log.d("good", "monthPayData = ${monthPayData}")
            requireView().findViewById<ListView>(R.id.list_monthPay_FM).adapter =
                AdapterMonthPay(requireActivity(), monthPayData, PreferenceUtil.enableTax.toBool(), year)
            // Scrolls relative to the current month; for example, a monthToday of 10 selects
            // position 3.
            requireView().findViewById<ListView>(R.id.list_monthPay_FM).setSelection(CalendarUtil.monthToday - 7)

            var total = 0
            if (monthPayData.isNotEmpty()) {
                val list = ArrayList<Int>()
                for (x in monthPayData) {
                    list.add(x.monthPay + x.extraPay - x.maegariPay)
                }
                // The isNotEmpty guard is needed because reduce throws on an empty list.
                total = list.reduce { acc, i -> acc + i }
            }

            requireView().findViewById<TextView>(R.id.text_yearPay_FM).text =
                "합계 " + ClassChange.getKorMoney(total) + " 원"
        } else {
            requireView().findViewById<CheckBox>(R.id.check_tax_FM).performClick()
        }
        val chart = requireView().findViewById<BarChart>(R.id.chart1)
        // The chart is drawn from monthPayData as it stands after whichever branch above ran.
        val greph = DrawGreph(chart)
        greph.setGraph(monthPayData)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_prevYear_WI -> changeYear(year, -1)
            R.id.btn_nextYear_WI -> changeYear(year, 1)
        }
    }

    private fun changeYear(year: Int, value: Int) {
        val nextYear = year + value
        // Moving is allowed only to a year with stored records or to the current year; otherwise
        // the year stays as it was and a toast names the missing year.
        if (kinmuRepository.getKinmuCountByYear(nextYear) > 0 || nextYear == CalendarUtil.yearToday) {
            this.year = nextYear
            requireView().findViewById<TextView>(R.id.text_year_FM).text = "${nextYear}년 월별결산"
            loadMonthData(year)
            refreshList()
            val chart = requireView().findViewById<BarChart>(R.id.chart1)
            val greph = DrawGreph(chart)
            greph.setGraph(monthPayData)
        } else {
            this.year = year
            UserMessage.showToast(this.activity, "${nextYear}년 데이터가 없습니다.", 0)
        }
    }

    private fun loadMonthData(year: Int) {
        // Clearing before appending keeps the list at exactly twelve entries across reloads.
        monthPayData.clear()
        yearPayTotal = 0
        var month = 0
        do {
            val dateList = getDatePairList(year, month)
            dateList.forEach { Log.d("good", "dateList = ${it}") }
            val dataOfMonth = kinmuRepository.getMonthKinmu(dateList)
            monthPayData.add(dataOfMonth)
            val monthPay = dataOfMonth.monthPay + dataOfMonth.extraPay
            // Insurance is deducted only when tax is on and enableInsure is 1; fourInsurance's
            // values are kept by position where the matching enableInsure1 to enableInsure4 flag
            // is true, then summed.
            val insure = if (useTax && PreferenceUtil.enableInsure == 1) ClassTax.fourInsurance(monthPay).filterIndexed { i, _ ->
                arrayOf(PreferenceUtil.enableInsure1, PreferenceUtil.enableInsure2, PreferenceUtil.enableInsure3, PreferenceUtil.enableInsure4)[i] }.sum() else 0
            // Example with useTax false: monthPay 200000, extraPay 0 and maegariPay 10000 add
            // 190000 to the year total.
            yearPayTotal += (if (useTax) monthPay - ClassTax.getTax(monthPay) - insure else monthPay) - dataOfMonth.maegariPay
        } while (++month < 12)
        monthPayData.forEach { Log.d("good", "monthPayData = ${it}") }
        requireView().findViewById<TextView>(R.id.text_yearPay_FM).text =
            "합계 " + ClassChange.getKorMoney(yearPayTotal) + " 원"
    }

    /**
     * Builds (year, 1-based month) pairs for the repository's month query from a 0-based month,
     * which is why the local helper adds 1.
     */
    private fun getDatePairList(year: Int, month: Int): ArrayList<Pair<Int, Int>> {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, 1)
        Log.d("good","getDatePairList year=${year} month=${month}")
        val startDay = KinmuUtil.userData.startDay

        fun Calendar.toYearMonthPair() = Pair(get(Calendar.YEAR), get(Calendar.MONTH) + 1)
        val requestData = ArrayList<Pair<Int, Int>>()

        // a pay period not starting on the 1st spans this month and the next
        if (startDay != 1) {
            calendar.toYearMonthPair().let { requestData.add(Pair(it.first, it.second)) }
            // Adding a month rolls the year over, so December of year Y yields (Y, 12) and then
            // (Y+1, 1).
            calendar.add(Calendar.MONTH, 1)
            calendar.toYearMonthPair().let { requestData.add(Pair(it.first, it.second)) }
        } else calendar.toYearMonthPair().let { requestData.add(Pair(it.first, it.second)) }
        Log.d("good","getDatePairList monthPayItem=${requestData} ")
        return requestData
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Months whose monthPay is zero count as empty; otherwise the year and the 0-based month
        // go to the detail screen in the bundle.
        if (monthPayData[position].monthPay != 0) {
            val bundle = Bundle()
            bundle.putInt("year",year)
            bundle.putInt("month", position)
            month = position
            FragmentMain.instance?.replaceFrag(FRAGMENT_MONTH_DETAIL,bundle)
        } else {
            UserMessage.showMessageDialog(this.activity, "${year}년 ${position + 1}월 데이터가 없습니다.")
        }
    }

    private lateinit var monthPayAdapter: AdapterMonthPay
    fun refreshList() {
        loadMonthData(year)
        monthPayAdapter = AdapterMonthPay(requireActivity(), monthPayData, useTax, year)
        requireView().findViewById<ListView>(R.id.list_monthPay_FM).adapter = monthPayAdapter
        requireView().findViewById<ListView>(R.id.list_monthPay_FM).setSelection(CalendarUtil.monthToday - 7)
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        TODO("Not yet implemented")
    }
    override fun onNothingSelected() {
        TODO("Not yet implemented")
    }

    companion object{
        /**
         * JvmField exposes instance as a plain static field to Java callers.
         */
        @JvmField
        var instance : FragmentMonthPay? = null
    }
}
