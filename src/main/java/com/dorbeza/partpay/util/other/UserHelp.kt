/*
 * Builds the help popup: it inflates a layout, shows the app version, wires two buttons to fixed
 * help pages and fills an expandable list with seven groups of topics through
 * BaseExpandableAdapter. Tapping a topic or either button goes through openHelp, which starts
 * Activity_Help with the chosen address in the "address" extra. Group titles and the
 * title-to-items map come from two separate builders that must agree index for index, since the
 * adapter finds children by title. Each popupHelp call builds a fresh window, view and data set.
 */
package com.dorbeza.partpay.util.other

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.PopupWindow
import android.widget.TextView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.VersionUtil
import com.dorbeza.partpay.view.main.Activity_Help

object UserHelp {

    // 데이터 구성
    private fun buildHelpMap(): HashMap<String, List<ItemHelp>> {

        val childData = HashMap<String, List<ItemHelp>>()

        val paydayItems = listOf(
            ItemHelp("급여계산시작일","https://helpguide.example/44"),
            ItemHelp("시급 - 일급설정 1","https://helpguide.example/48"),
            ItemHelp("시급 - 일급설정 2","https://helpguide.example/49"),
            ItemHelp("시급 - 일급설정 3","https://helpguide.example/50"),
            ItemHelp("시급 - 순서변경","https://helpguide.example/47"),
            ItemHelp("공수 - 기본설정","https://helpguide.example/43"),
            ItemHelp("공수 - 합계지정","https://helpguide.example/78"),
            ItemHelp("기본급 - 기본설정","https://helpguide.example/45"),
            ItemHelp("기본급 - 일급설정","https://helpguide.example/46")
        )

        val allowanceItems = listOf(
            ItemHelp("기타수당","https://helpguide.example/53"),
            ItemHelp("수당일급연동","https://helpguide.example/72"),
            ItemHelp("주휴수당","https://helpguide.example/55"),
            ItemHelp("주휴수당 자동등록","https://helpguide.example/56")
        )

        val payrollItems = listOf(
            ItemHelp("시급등록","https://helpguide.example/70"),
            ItemHelp("수정등록","https://helpguide.example/77"),
            ItemHelp("공수등록","https://helpguide.example/66"),
            ItemHelp("기본급등록","https://helpguide.example/67"),
            ItemHelp("수당등록","https://helpguide.example/69"),
            ItemHelp("가불등록","https://helpguide.example/76"),
            ItemHelp("기타등록","https://helpguide.example/68")
        )

        val mainScreenItems = listOf(
            ItemHelp("근무지 추가 수정 삭제","https://helpguide.example/65"),
            ItemHelp("결산","https://helpguide.example/75"),
            ItemHelp("일정 - 시급","https://helpguide.example/42"),
            ItemHelp("일정 - 공수","https://helpguide.example/40"),
            ItemHelp("일정 - 기본급","https://helpguide.example/41")
        )

        val memoItems = listOf(
            ItemHelp("메모등록","https://helpguide.example/102"),
            ItemHelp("할일등록","https://helpguide.example/103"),
            ItemHelp("메모알림","https://helpguide.example/104"),
            ItemHelp("메모록록(중요체크, 삭제)","https://helpguide.example/105")
        )

        val backupItems = listOf(
            ItemHelp("백업 - 내장메모리","https://helpguide.example/61"),
            ItemHelp("백업 - 구글드라이브","https://helpguide.example/60"),
            ItemHelp("백업 - 자동백업","https://helpguide.example/63"),
            ItemHelp("복원 - 내장메모리","https://helpguide.example/62"),
            ItemHelp("앱 재설치시 데이터 복원","https://helpguide.example/59"),
            ItemHelp("내보내기","https://helpguide.example/74")
        )

        val settingsItems = listOf(
            ItemHelp("상여금","https://helpguide.example/58"),
            ItemHelp("세금설정","https://helpguide.example/57"),
            ItemHelp("알림설정","https://helpguide.example/52"),
            ItemHelp("잠금설정","https://helpguide.example/39"),
            ItemHelp("화면설정","https://helpguide.example/38")
        )

        // Titles come from buildGroupTitles, so the keys are equal to the strings the adapter
        // later receives, and HashMap matches them by equals even though popupHelp builds its own
        // list. Entry i must pair with the i-th title, so inserting a title shifts every pairing
        // below it.
        val headers = buildGroupTitles()
        childData[headers[0]] = paydayItems
        childData[headers[1]] = allowanceItems
        childData[headers[2]] = payrollItems
        childData[headers[3]] = mainScreenItems
        childData[headers[4]] = memoItems
        childData[headers[5]] = backupItems
        childData[headers[6]] = settingsItems

        return childData
    }

    // 그룹 제목
    private fun buildGroupTitles(): List<String> {

        // This order is both the order of groups on screen and the index each item list in
        // buildHelpMap is bound to. A title added without a matching map entry makes the adapter
        // throw as soon as it touches that group.
        val headers = ArrayList<String>()

        headers.add("일급설정")
        headers.add("수당설정")
        headers.add("근무등록")
        headers.add("메인화면")
        headers.add("메모등록")
        headers.add("백업복원")
        headers.add("기타설정")

        return headers
    }

    // 도움안내 화면 열기
    fun openHelp(context: Context, adress: String?) {
        val intent = Intent(context, Activity_Help::class.java)
        // The extra key is spelled address while the parameter is adress; a null argument is still
        // stored as the extra.
        intent.putExtra("address", adress)
        context.startActivity(intent)
    }

    // 도움말 팝업 표시
    @SuppressLint("SetTextI18n", "InflateParams")
    fun popupHelp(context: Context, view: View) {

        val popupWindow: PopupWindow
        // Stays null if the inflater service lookup returns null, and then the first non-null
        // assertion below throws before any window is shown.
        var pView: View? = null

        popupWindow = PopupWindow()

        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)?.let {
            val inflater = it as LayoutInflater
            // 팝업 inflate
            pView = inflater.inflate(R.layout.popup_help, null)
        }

        // No separator is added, so a version name of 1.2 is shown as version1.2.
        pView!!.findViewById<TextView>(R.id.text_version_HP).text =
                "version" + VersionUtil.appVersionName

        // 추가도움안내
        pView!!.findViewById<Button>(R.id.btn_add_HP).setOnClickListener {
            openAddHelp(context, it)
        }

        // 기본설정 도움말
        pView!!.findViewById<Button>(R.id.btn_basic_HP).setOnClickListener {
            openBasicHelp(context, it)
        }

        // 도움안내 expandable list
        pView!!.findViewById<ExpandableListView>(R.id.expendList_help_HP).setAdapter(
                BaseExpandableAdapter(context, UserHelp.buildGroupTitles(), UserHelp.buildHelpMap())
        )

        // 그룹 클릭
        pView!!.findViewById<ExpandableListView>(R.id.expendList_help_HP).setOnGroupClickListener { parent, v, groupPosition, id ->
            onGroupClick(parent, v, groupPosition, id)
        }

        // 하위 항목 클릭
        pView!!.findViewById<ExpandableListView>(R.id.expendList_help_HP).setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            onChildClick(parent, v, groupPosition, childPosition, id)
        }

        // 그룹 닫힘
        pView!!.findViewById<ExpandableListView>(R.id.expendList_help_HP).setOnGroupCollapseListener {
            onGroupCollapse(it)
        }

        // 그룹 열림
        pView!!.findViewById<ExpandableListView>(R.id.expendList_help_HP).setOnGroupExpandListener {
            onGroupExpand(it)
        }

        // 닫기
        pView!!.findViewById<Button>(R.id.btn_close_HP).setOnClickListener {
            // The lambda captures this call's popupWindow, so the button closes the same window it
            // sits in.
            dismissPopup(popupWindow, it)
        }

        // 팝업 설정
        popupWindow.contentView = pView

        // 팝업 크기 설정
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 팝업 터치 문제 처리
        popupWindow.isTouchable = true
        // With focusable and outside-touchable both set, the back key or a touch outside the
        // content closes the popup.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true

        // The content view must already be set here; view only supplies the window to attach to,
        // and the popup is placed at the top of that window with no offset.
        popupWindow.showAtLocation(view, Gravity.TOP,0,0)

    }

    private fun dismissPopup(popupWindow: PopupWindow, it: View) {
        popupWindow.dismiss()
    }

    private fun onGroupExpand(groupPosition: Int) {
    }

    private fun onGroupCollapse(groupPosition: Int) {
    }

    private fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        // Returning false leaves the click to ExpandableListView's default handling; the row's
        // TextView also has its own click listener from the adapter.
        return false
    }

    private fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        // False lets ExpandableListView run its default toggle, so a tap expands or collapses the
        // group and the adapter redraws it with the matching color.
        return false
    }

    // 기본설정 도움안내
    private fun openBasicHelp(context: Context, it: View) {
        // Both buttons reach openHelp with a fixed address, the same path list items take.
        openHelp(context,  "https://helpguide.example/37")
    }

    // 추가도움 안내
    private fun openAddHelp(context: Context, it: View) {
        openHelp(context, "http://helpnotes.example/419")
    }


}
