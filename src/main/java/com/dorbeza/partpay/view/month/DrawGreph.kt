/*
 * Configures a bar chart and fills it with one bar per month of pay. setGraph first applies chart,
 * axis and legend styling. It then builds the entries, wraps them in a single data set, assigns
 * the data and redraws. Only monthPay is plotted; extra pay and deductions are not.
 */
package com.dorbeza.partpay.view.month

import android.graphics.Color

import com.dorbeza.partpay.model.vo.Month
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class DrawGreph(private val chart : BarChart) {

    fun setGraph(monthPayData: ArrayList<Month>) {

        // グラフの設定
        chart.description.isEnabled = false
        // Value labels are drawn only while the entry count stays below this limit, so twelve
        // months still show their amounts.
        chart.setMaxVisibleValueCount(13)
        chart.setPinchZoom(false)
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)

        // X軸の設定
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.setDrawAxisLine(false)
        xAxis.textColor = Color.BLACK
        xAxis.textSize = 12f
        xAxis.labelCount = 12
        // A step of 1 keeps X labels on whole month numbers, so zooming cannot repeat a month.
        xAxis.granularity = 1f

        // Y軸の設定
        val yLeft = chart.getAxisLeft()
        yLeft.setDrawGridLines(false)
        yLeft.setLabelCount(8, false)
        yLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        yLeft.spaceTop = 15f
        // The left axis starts at 0 so bar heights are compared from zero.
        yLeft.axisMinimum = 0f

        // Y軸-右の設定
        val yRight = chart.getAxisRight()
        yRight.setDrawGridLines(false)
        yRight.setLabelCount(8, false)
        yRight.spaceTop = 15f
        yRight.axisMinimum = 0f
        yRight.isEnabled = false

        chart.animateY(1000)

        //Legend(凡例)
        val l: Legend = chart.legend
        l.isEnabled = false

        /**
         * 各月の給与を BarEntry にする (X は 1 から始まる月番号)
         */
        val values: ArrayList<BarEntry> = ArrayList()
        // X starts at 1, so the first Month becomes bar 1; twelve entries span X 1 to 12.
        var i = 1
        for (data in monthPayData) {
            values.add(BarEntry(i.toFloat(), data.monthPay.toFloat()))
            i++
        }

        /**
         * BarDataSetクラスのオブジェクトを作る
         */
        val set = BarDataSet(values, "Data Set")
        set.setColors(Color.parseColor("#2ecc71"))
        set.barBorderWidth = if (set.barBorderWidth == 1f) { 0f } else { 1f }
        set.setDrawValues(true)

        val datasets: ArrayList<IBarDataSet> = ArrayList()
        datasets.add(set)

        // グラフのデータを作成
        val barData = BarData(datasets)
        barData.setValueTextSize(10f)
        // With bars 1 unit apart, a width of 0.7 leaves a gap of 0.3 between neighbours.
        barData.barWidth = 0.7f

        chart.data = barData

        // Called after the data is set, because it pads the X range by half a bar width at each
        // end so the edge bars are not cut off.
        chart.setFitBars(true)
        chart.invalidate()

    }

}
