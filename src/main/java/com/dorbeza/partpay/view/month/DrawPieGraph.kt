/*
 * Builds an MPAndroidChart pie chart of pay totals from lists of Kinmu records. setChart stores
 * four record lists, styles the chart once and draws the combined view. setData can then be called
 * again with one of the PIE_ constants to redraw the same chart as a breakdown of a single list.
 * Every record read must have a non-null dayPay with a non-null dayPay amount, since each sum
 * dereferences both with !!.
 */
package com.dorbeza.partpay.view.month

import android.content.Context
import android.graphics.Color
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Kinmu
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter

/**
 * Mode keys for setData: PIE_ALL compares the three category lists with each other, and the other
 * three split one list by title.
 */
const val PIE_ALL = 0
const val PIE_DAYPAY = 1
const val PIE_EXTRAPAY = 2
const val PIE_OTHER = 3

class DrawPieGraph(val context: Context, private val chart1: PieChart) {

    /**
     * Assigned only by setChart, so calling setData before setChart throws
     * UninitializedPropertyAccessException. kinmuData is read only as the denominator in PIE_ALL.
     */
    lateinit var kinmuData: List<Kinmu>
    lateinit var dayPayData: List<Kinmu>
    lateinit var extraPayData: List<Kinmu>
    lateinit var otherData: List<Kinmu>

    fun setChart(kinmuData: List<Kinmu>, dayPayData: List<Kinmu>, extraPayData: List<Kinmu>, otherData: List<Kinmu>) {
        this.kinmuData = kinmuData
        this.dayPayData= dayPayData
        this.extraPayData = extraPayData
        this.otherData = otherData
        // The four lists are assigned above this block because setData(PIE_ALL) inside it reads
        // all of them.
        chart1.apply {
            setBackgroundColor(Color.WHITE)
            // Percent mode, together with the PercentFormatter set in setData, labels each slice
            // with its share of the pie rather than its raw value.
            setUsePercentValues(true)
            description.isEnabled = false

            centerText=""
            isDrawHoleEnabled = false
            setHoleColor(Color.WHITE)

            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)

            setDrawCenterText(false)

            isRotationEnabled = false
            isHighlightPerTapEnabled = true

            setCenterTextOffset(0f, -20f)
            setData(PIE_ALL)
            // The animation runs after setData has attached data, so the first drawing is
            // animated.
            animateY(1400, Easing.EaseInOutQuad)
        }

        val l = chart1.legend
        with(l){
            verticalAlignment = Legend.LegendVerticalAlignment.TOP
            horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            orientation = Legend.LegendOrientation.HORIZONTAL
            setDrawInside(false)
            xEntrySpace = 0f
            yEntrySpace = 0f
            yOffset = 0f
            // The legend is styled but then hidden, so slice titles appear only as entry labels.
            isEnabled = false
        }


        // entry label styling
        with(chart1){
            setEntryLabelColor(Color.BLACK)
            setEntryLabelTextSize(13f)
        }
    }
    /**
     * Rebuilds the entries from the stored lists and replaces the chart data. A mode outside 0..3
     * matches no branch and gives an empty pie.
     */
    fun setData(mode: Int) {
        val entries = ArrayList<PieEntry>()
        when (mode){
            PIE_ALL ->{
                // Example: day 300, extra 100, other 100 and all 500 give entries 0.6, 0.2 and
                // 0.2, shown as 60%, 20% and 20%. A category whose total is zero gets no slice.
                val allTotal = kinmuData.sumOf { it.dayPay?.dayPay!! }.toFloat()
                val dayTotal = dayPayData.sumOf { it.dayPay?.dayPay!! }.toFloat()
                val extraTotal = extraPayData.sumOf { it.dayPay?.dayPay!! }.toFloat()
                val otherTotal = otherData.sumOf { it.dayPay?.dayPay!! }.toFloat()
                if (dayTotal > 0) entries.add(PieEntry(dayTotal / allTotal, "\uc77c\uae09"))
                if (extraTotal > 0) entries.add(PieEntry(extraTotal / allTotal, "\uc218\ub2f9"))
                if (otherTotal > 0) entries.add(PieEntry(otherTotal / allTotal, "\uae30\ud0c0"))

            }
            PIE_DAYPAY ->{
                val allTotal = dayPayData.sumOf { it.dayPay?.dayPay!! }.toFloat()
                // Groups records by title. toSet keeps first-seen order, so slices follow the
                // order in which titles first appear.
                val workDerails = mutableListOf<MonthDetail>()
                val dayPayTitleList = dayPayData.map { it.dayPay?.title }.toSet()
                dayPayTitleList.forEach { day ->
                    val filterWorkList = dayPayData.filter {
                        it.dayPay?.title == day
                    }
                    // Example: titles A, B, A with pays 100, 50, 200 give A with count 2 and total
                    // 300, and B with count 1 and total 50. With allTotal 350 the slices are about
                    // 0.857 and 0.143.
                    workDerails.add(
                        MonthDetail(
                            title = day!!,
                            count = filterWorkList.size,
                            total = filterWorkList.sumOf { it.dayPay?.dayPay!!}
                        )
                    )
                }
                workDerails.forEach {
                    // Zero totals are skipped, so an empty or all-zero list produces no slices.
                    if (it.total > 0) entries.add(PieEntry(it.total / allTotal, it.title))
                }
            }
            // Same grouping as PIE_DAYPAY, applied to extraPayData.
            PIE_EXTRAPAY ->{
                val allTotal =  extraPayData.sumOf { it.dayPay?.dayPay!! }.toFloat()
                val workDerails = mutableListOf<MonthDetail>()
                val dayPayTitleList = extraPayData.map { it.dayPay?.title }.toSet()
                dayPayTitleList.forEach { day ->
                    val filterWorkList = extraPayData.filter {
                        it.dayPay?.title == day
                    }
                    workDerails.add(
                        MonthDetail(
                            title = day!!,
                            count = filterWorkList.size,
                            total = filterWorkList.sumOf { it.dayPay?.dayPay!!}
                        )
                    )
                }
                workDerails.forEach {
                    if (it.total > 0) entries.add(PieEntry(it.total / allTotal, it.title))
                }
            }
            // Same grouping as PIE_DAYPAY, applied to otherData.
            PIE_OTHER ->{
                val allTotal = otherData.sumOf { it.dayPay?.dayPay!! }.toFloat()
                val workDerails = mutableListOf<MonthDetail>()
                val dayPayTitleList = otherData.map { it.dayPay?.title }.toSet()
                dayPayTitleList.forEach { day ->
                    val filterWorkList = otherData.filter {
                        it.dayPay?.title == day
                    }
                    workDerails.add(
                        MonthDetail(
                            title = day!!,
                            count = filterWorkList.size,
                            total = filterWorkList.sumOf { it.dayPay?.dayPay!!}
                        )
                    )
                }
                workDerails.forEach {
                    if (it.total > 0) entries.add(PieEntry(it.total / allTotal, it.title))
                }
            }
        }
        // This label is never shown, because setChart disables the legend.
        val dataSet = PieDataSet(entries, "Election Results")
        dataSet.sliceSpace = 1f

        val resources = context.resources
        // Eleven colors are assigned in order. With more slices than that, MPAndroidChart starts
        // again from the first color.
        val colorList = listOf(
            resources.getColor(R.color.amber_300),
            resources.getColor(R.color.blue_300),
            resources.getColor(R.color.brown_300),
            resources.getColor(R.color.orange_300),
            resources.getColor(R.color.purple_300),
            resources.getColor(R.color.green_300),
            resources.getColor(R.color.lime_300),
            resources.getColor(R.color.pink_300),
            resources.getColor(R.color.red_300),
            resources.getColor(R.color.teal_300),
            resources.getColor(R.color.yellow_300)
        )
        dataSet.colors = colorList
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.5f
        dataSet.valueLinePart2Length = 0.8f
        // Titles are drawn outside each slice on the lines sized above, while the percentages stay
        // inside.
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(13f)
        data.setValueTextColor(Color.parseColor("#3a3a3a"))

        // invalidate forces a redraw with the new data, which lets later setData calls switch
        // modes on screen.
        chart1.data = data

        chart1.invalidate()
    }

}
