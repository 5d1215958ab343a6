/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its help
 * items, turning a group position into a title and the title into that group's item list. Group
 * rows show the title and tint an image green when expanded and white when collapsed. Child rows
 * show an item's name and, when tapped, pass its address to UserHelp.openHelp. Every title in the
 * header list must be a key in the map, because each child lookup asserts that the entry is
 * non-null and throws otherwise.
 */
package com.dorbeza.partpay.util.other

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.set_Class.Class_Theme

class BaseExpandableAdapter(context: Context, listDataHeader: List<String>, listChildData: HashMap<String, List<ItemHelp>>) : BaseExpandableListAdapter() {

    // 그룹 데이터
    private val headers: List<String> = listDataHeader

    // 자식 데이터
    private val childData: HashMap<String, List<ItemHelp>> = listChildData

    // 전개자 객체
    private var inflater: LayoutInflater?


    // 생성자
    init {
        inflater = LayoutInflater.from(context)
    }


    // 항목 조회
    override fun getChild(groupPosition: Int, childPosititon: Int): Any {
        // Uses the same lookup as getChildView and getChildrenCount: position to title, title to
        // list, then the child index.
        return childData[headers[groupPosition]]!![childPosititon]
    }

    // 항목 아이디 조회
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The id is just the child index, so the third item in any group has id 2.
        return childPosition.toLong()
    }

    // 항목 전개 뷰 조회
    @SuppressLint("InflateParams")
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?
                              , parent: ViewGroup): View {
        var convertView = convertView
        if (null == convertView) {
            // A row is inflated only when the list offers no recycled view to reuse.
            convertView = inflater!!.inflate(R.layout.expendlist_item, null)
        }
        convertView!!
        // 항목 이름 조회
        val name = childData[headers[groupPosition]]!![childPosition].name
        // 항목 주소 조회
        val adress = childData[headers[groupPosition]]!![childPosition].adress
        // 텍스트 정보 설정
        convertView.findViewById<TextView>(R.id.tv_child).text = name
        // 클릭 리스너 설정
        convertView.findViewById<TextView>(R.id.tv_child).setOnClickListener() {
            openHelpFromChild(convertView, adress, it)
        }

        return convertView
    }

    // 클릭 이벤트
    private fun openHelpFromChild(convertView: View?, adress: String, it: View) {
        // Inside let, it is the row's Context and shadows the View parameter, so the help screen
        // starts from the context the row was inflated with.
        convertView!!.context.let { UserHelp.openHelp(it, adress) }
    }

    // 항목 갯수 조회
    override fun getChildrenCount(groupPosition: Int): Int {
        return childData[headers[groupPosition]]!!.size
    }


    // 그룹 조회
    override fun getGroup(groupPosition: Int): String {
        return headers.get(groupPosition)
    }

    // 그룹 아이디
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    // 그룹 수 조회
    override fun getGroupCount(): Int {
        return headers.size
    }

    // 그룹 뷰 조회
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (null == convertView) {
            convertView = inflater!!.inflate(R.layout.expendlist_row, parent, false)
        }
        convertView!!

            Class_Theme.button_rect_OFF(convertView.findViewById<TextView>(R.id.tv_group))

            // 그룹 이름 조회
        val itemName = getGroup(groupPosition)
        // 그룹 이름 설정
        convertView.findViewById<TextView>(R.id.tv_group).setText(itemName)

        // 펼쳤을 경우, 닫았을 경우 썸네일을 다르게 설정
        if(isExpanded) {
            // Both branches set a color because a recycled row would otherwise keep the color of
            // the group it showed last.
            convertView.findViewById<ImageView>(R.id.iv_image).setBackgroundColor(Color.GREEN)
        } else {
            convertView.findViewById<ImageView>(R.id.iv_image).setBackgroundColor(Color.WHITE)
        }

        return convertView
    }


    // 안정성
    override fun hasStableIds(): Boolean {
        return true
    }


    // 항목 선택 여부
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

}
