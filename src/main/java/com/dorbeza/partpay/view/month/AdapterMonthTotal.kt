/*
 * Feeds an ExpandableListView with one group and one child row per MonthDetail. The group header
 * sums the count and total of every MonthDetail. Tapping a child opens DialMonthDetail with the
 * Kinmu list at the same index, so kinmuData must line up with monthList and be at least as long.
 * Child lookups ignore the group position.
 */
package com.dorbeza.partpay.view.month

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.set_Class.ClassChange

@SuppressLint("SetTextI18n")
class AdapterMonthTotal internal constructor(
    private val context: Context,
    private val title: String,
    private val monthList: List<MonthDetail>,
    private val kinmuData: List<List<Kinmu>>
) : BaseExpandableListAdapter() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getGroupCount(): Int {
        return 1
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return monthList.size
    }

    override fun getGroup(groupPosition: Int): MonthDetail {
        return monthList[groupPosition]
    }

    /**
     * Returns the month at the child index regardless of group, matching getChildrenCount.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): Any {
        return monthList[childPosititon]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view =
            convertView ?: this.inflater.inflate(R.layout.item_list_month_total_group, parent, false)
        // タイトル
        view.findViewById<TextView>(R.id.text_title_IMT).text = title
        // 回数

        var count = 0
        // An empty monthList gives 0건 and a total of 0.
        for (month in monthList) {
            count += month.count

        }
        view.findViewById<TextView>(R.id.text_count_IMT).text =
            count.toString() + "건"
        // 合計金額
        var totalPrice = 0
        for (month in monthList) {
            totalPrice += month.total

        }
        view.findViewById<TextView>(R.id.text_totalPay_IMT).text =
            ClassChange.getKorMoney(totalPrice) + "원"

        return view
    }

    @SuppressLint("InflateParams")
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Inflated without a parent, so the layout params of the XML root are not applied; hence
        // the InflateParams suppression.
        val childView =
            convertView ?: this.inflater.inflate(R.layout.item_list_month_detail_group, null)
        // タイトルの設定
        childView.findViewById<TextView>(R.id.text_title_IMD).text =
            this.monthList[childPosition].title
        // 回数の設定
        childView.findViewById<TextView>(R.id.text_count_IMD).text =
            this.monthList[childPosition].count.toString() + "건"
        // 合計金額の設定
        childView.findViewById<TextView>(R.id.text_totalPay_IMD).text =
            ClassChange.getKorMoney(this.monthList[childPosition].total).toString()

        // 詳細内容をダイヤログで表示
        childView.findViewById<LinearLayout>(R.id.linear_main_IMD).setOnClickListener {
            // The listener is set again on every bind, so a recycled row captures its current
            // childPosition rather than the one it was first built for.
            val dialMonthDetail = DialMonthDetail(childView.context, kinmuData[childPosition])
            dialMonthDetail.show()
        }

        return childView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

}
