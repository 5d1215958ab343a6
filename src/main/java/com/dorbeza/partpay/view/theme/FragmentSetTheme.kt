/*
 * Lets the user pick a theme color and display options for the calendar, the list and the main
 * screen. onCreate loads each saved option from PreferenceUtil into a field, mapping stored values
 * to CalendarDisplay, CalendarTextSize, ListTextSize, KinmuButton and MainTotal entries.
 * onViewCreated registers this fragment as the click listener, then clicks the option that matches
 * each field so that onClick highlights it. Option clicks change only these fields and the
 * highlight; the save button writes them all back and refreshes the kinmu list and main fragments.
 * Tapping a color in the grid works apart from this: once confirmed, it stores the theme number at
 * once and restarts the app.
 */
package com.dorbeza.partpay.view.theme

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.CalendarDisplay
import com.dorbeza.partpay.util.CalendarTextSize
import com.dorbeza.partpay.util.KinmuButton
import com.dorbeza.partpay.util.ListTextSize
import com.dorbeza.partpay.util.MainTotal
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.Class_Theme
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain
import com.dorbeza.partpay.view.main.ActivityMain

/**
 * List item layout codes held in listItemType and saved to PreferenceUtil.listItem; each matches
 * one of the three text_*_FSL options.
 */
const val LIST_ONE_LINE   = 0
const val LIST_TWO_LINE_1 = 1
const val LIST_TWO_LINE_2 = 2

/**
 * Acts as the click listener for every option view and the save button, and as the item listener
 * for the color grid.
 */
class FragmentSetTheme : Fragment(), AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Pending choices: they start from the saved preferences and are written back only by the save
     * button.
     */
    private lateinit var calendarDisplay: CalendarDisplay
    private lateinit var calendarTextSize:CalendarTextSize
    private lateinit var kinmuButton: KinmuButton
    private lateinit var mainTotal: MainTotal
    private lateinit var listTextSize: ListTextSize
    /**
     * One of the LIST_* codes; it starts from PreferenceUtil.listItem.
     */
    private var listItemType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listItemType = PreferenceUtil.listItem

        // Picks the enum entry whose value equals the stored setting. At least one entry must
        // match, since element 0 of the result is taken, and the first match wins if several
        // match. The same lookup is repeated for the four settings below.
        val calendarDisplaySetting = PreferenceUtil.calendarDisplay
        val displayDeploy: MutableList<CalendarDisplay> = mutableListOf()
        for (eachList in CalendarDisplay.values()) {
            if (eachList.value == calendarDisplaySetting) {
                displayDeploy.add(eachList)
            }
        }
        calendarDisplay = displayDeploy[0]

        val calendarTextSizeSetting = PreferenceUtil.calendarTextSize
        val textDeploy: MutableList<CalendarTextSize> = mutableListOf()
        for (eachList in CalendarTextSize.values()) {
            if (eachList.value == calendarTextSizeSetting) {
                textDeploy.add(eachList)
            }
        }
        calendarTextSize = textDeploy[0]

        val listTextSizeSetting = PreferenceUtil.listTextSize
        val listTextDeploy: MutableList<ListTextSize> = mutableListOf()
        for (eachList in ListTextSize.values()) {
            if (eachList.value == listTextSizeSetting) {
                listTextDeploy.add(eachList)
            }
        }
        listTextSize = listTextDeploy[0]

        val kinmuButtonSetting = PreferenceUtil.kinmuButton
        val buttonDeploy: MutableList<KinmuButton> = mutableListOf()
        for (eachList in KinmuButton.values()) {
            if (eachList.value == kinmuButtonSetting) {
                buttonDeploy.add(eachList)
            }
        }
        kinmuButton = buttonDeploy[0]

        val mainTotalSetting = PreferenceUtil.mainTotal
        val totalDeploy: MutableList<MainTotal> = mutableListOf()
        for (eachList in MainTotal.values()) {
            if (eachList.value == mainTotalSetting) {
                totalDeploy.add(eachList)
            }
        }
        mainTotal = totalDeploy[0]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_set_theme, container, false)
    }

    /**
     * Built in onViewCreated from the color string array and attached to the theme grid.
     */
    internal lateinit var adapter: ThemeAdapter
    /**
     * Shows each color string as a blank swatch; the position passed to onItemClick is the index
     * into this array.
     */
    inner class ThemeAdapter(var mcontext: Context, var array: Array<String>) : BaseAdapter() {

        var inflater: LayoutInflater = mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getCount(): Int {
            return array.size
        }

        override fun getItem(p0: Int): Any {
            return array[p0]
        }

        override fun getItemId(p0: Int): Long {
            return p0.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row when one is given, so every property is set below on each
            // call rather than only when the row is inflated.
            val convertView: View = convertView ?: inflater.inflate(R.layout.item_text_file, parent, false)

            val textView: TextView = convertView.findViewById(R.id.text_fileName)
            textView.text = ""
            // With empty text, the 45sp size gives the cell its height; the background comes from
            // parseColor, which throws IllegalArgumentException for a string it cannot parse.
            textView.textSize = 45.0f
            textView.setBackgroundColor(Color.parseColor(array[position]))

            return convertView
        }
    }

    /**
     * Asks for confirmation before switching the color; cancelling leaves the preferences
     * untouched.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

        AlertDialog.Builder(activity)
            .setTitle("색상변경")
            .setMessage("선택한 색상으로 변경하시겠습니까?\n'적용'버튼을 누르면 어플이 재시작 되고 설정이 적용 됩니다.")
            .setPositiveButton("적용"){ dialog, which ->
                PreferenceUtil.themeNumber = position+1
                // Positions start at 0 and theme numbers at 1, so the first swatch stores 1; the
                // number stays saved even if ActivityMain.instance is null and no restart happens.
                ActivityMain.instance?.reStartApp()
            }
            .setNegativeButton("취소"){ dialog, which ->

            }
            .show()
    }

    /**
     * Listeners are registered before the performClick calls below, because those calls rely on
     * onClick to highlight the saved choice of each group.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view?.findViewById<TextView>(R.id.text_oneLine_FSL)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.text_twoLine1_FSL)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.text_twoLine2_FSL)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_listFont_small)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_listFont_middle)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_listFont_big)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_thisMonth)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_prevThisMonth)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_calendarTextSmall)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_calendarTextMiddle)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_calendarTextBig)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_btn_show)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_btn_hidden)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_btn_show_total)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.radio_btn_hide_total)!!.setOnClickListener(this)
        // Checking an option in this group also sets calendarDisplay, to the same value that
        // onClick assigns.
        view?.findViewById<RadioGroup>(R.id.radioG_calendar)!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio_thisMonth -> {
                    calendarDisplay = CalendarDisplay.THIS_MONTH
                }
                R.id.radio_prevThisMonth -> {
                    calendarDisplay = CalendarDisplay.PREV_THIS_MONTH
                }
            }
        }


        // Replays a click on the saved option of each group; onClick then assigns the same value
        // again, clears the group and highlights that option. A value that matches no branch
        // leaves its group with nothing highlighted.
        when(listItemType){
            LIST_ONE_LINE -> {
                view?.findViewById<TextView>(R.id.text_oneLine_FSL)!!.performClick()
            }
            LIST_TWO_LINE_1 -> {
                view?.findViewById<TextView>(R.id.text_twoLine1_FSL)!!.performClick()
            }
            LIST_TWO_LINE_2 -> {
                view?.findViewById<TextView>(R.id.text_twoLine2_FSL)!!.performClick()
            }
        }

        when (calendarDisplay.value) {
            CalendarDisplay.THIS_MONTH.value -> {
                view?.findViewById<TextView>(R.id.radio_thisMonth)!!.performClick()
            }
            CalendarDisplay.PREV_THIS_MONTH.value -> {
                view?.findViewById<TextView>(R.id.radio_prevThisMonth)!!.performClick()
            }
        }

        when (calendarTextSize.value) {
            CalendarTextSize.TEXT_SMALL.value -> {
                view?.findViewById<TextView>(R.id.radio_calendarTextSmall)!!.performClick()
            }
            CalendarTextSize.TEXT_MIDDLE.value -> {
                view?.findViewById<TextView>(R.id.radio_calendarTextMiddle)!!.performClick()
            }
            CalendarTextSize.TEXT_BIG.value -> {
                view?.findViewById<TextView>(R.id.radio_calendarTextBig)!!.performClick()
            }
        }

        when (listTextSize.value) {
            ListTextSize.TEXT_SMALL.value -> {
                view?.findViewById<TextView>(R.id.radio_listFont_small)!!.performClick()
            }
            ListTextSize.TEXT_MIDDLE.value -> {
                view?.findViewById<TextView>(R.id.radio_listFont_middle)!!.performClick()
            }
            ListTextSize.TEXT_BIG.value -> {
                view?.findViewById<TextView>(R.id.radio_listFont_big)!!.performClick()
            }
        }

        when (kinmuButton.value) {
            KinmuButton.SHOW.value -> {
                view?.findViewById<TextView>(R.id.radio_btn_show)!!.performClick()
            }
            KinmuButton.HIDDEN.value -> {
                view?.findViewById<TextView>(R.id.radio_btn_hidden)!!.performClick()
            }
        }

        when (mainTotal.value) {
            MainTotal.SHOW.value -> {
                view?.findViewById<TextView>(R.id.radio_btn_show_total)!!.performClick()
            }
            MainTotal.HIDE.value -> {
                view?.findViewById<TextView>(R.id.radio_btn_hide_total)!!.performClick()
            }
        }

        // The order of entries in R.array.color decides which theme number each grid position
        // saves.
        val colors: Array<String> = resources.getStringArray(R.array.color)
        // Requires the fragment to be attached to an activity at this point.
        adapter = ThemeAdapter(activity!!, colors)

        view?.findViewById<GridView>(R.id.grid_Theme_TE)!!.adapter = adapter
        view?.findViewById<GridView>(R.id.grid_Theme_TE)!!.onItemClickListener = this

        Class_Theme.rectButtonLight(view?.findViewById(R.id.btn_save_FSL))
        view?.findViewById<Button>(R.id.btn_save_FSL)!!.setOnClickListener(this)
    }

    /**
     * Each option branch sets its field, clears every background in its group and highlights the
     * clicked view, so only the last clicked option of a group stays highlighted.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_save_FSL -> {

                // Writes all six pending choices; option clicks made without pressing save are not
                // stored.
                PreferenceUtil.kinmuButton = kinmuButton.value
                PreferenceUtil.mainTotal = mainTotal.value
                PreferenceUtil.calendarDisplay = calendarDisplay.value
                PreferenceUtil.calendarTextSize = calendarTextSize.value
                PreferenceUtil.listTextSize = listTextSize.value
                PreferenceUtil.listItem = listItemType

                // FragmentKinmuList.instance and FragmentKinmuMain.instance must both be non-null
                // here, since they are dereferenced with !!; resetCalender is set before
                // refreshScreen is called.
                FragmentKinmuList.instance!!.resetCalender = true
                FragmentKinmuList.instance!!.refreshScreen()
                FragmentKinmuMain.instance!!.refreshView()
                UserMessage.showToast(activity,"설정이 저장되었습니다.",0)

            }
            R.id.radio_thisMonth -> {
                calendarDisplay = CalendarDisplay.THIS_MONTH
                clearDisplayButtonBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_thisMonth)!!)
            }
            R.id.radio_prevThisMonth -> {
                calendarDisplay = CalendarDisplay.PREV_THIS_MONTH
                clearDisplayButtonBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_prevThisMonth)!!)
            }
            R.id.radio_calendarTextSmall -> {
                calendarTextSize = CalendarTextSize.TEXT_SMALL
                clearTextSizeButtonBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_calendarTextSmall)!!)
            }
            R.id.radio_calendarTextMiddle -> {
                calendarTextSize = CalendarTextSize.TEXT_MIDDLE
                clearTextSizeButtonBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_calendarTextMiddle)!!)
            }
            R.id.radio_calendarTextBig -> {
                calendarTextSize = CalendarTextSize.TEXT_BIG
                clearTextSizeButtonBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_calendarTextBig)!!)
            }
            R.id.radio_listFont_small -> {
                listTextSize = ListTextSize.TEXT_SMALL
                clearListTextSizeBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_listFont_small)!!)
            }
            R.id.radio_listFont_middle -> {
                listTextSize = ListTextSize.TEXT_MIDDLE
                clearListTextSizeBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_listFont_middle)!!)
            }
            R.id.radio_listFont_big -> {
                listTextSize = ListTextSize.TEXT_BIG
                clearListTextSizeBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_listFont_big)!!)
            }
            R.id.radio_btn_show -> {
                kinmuButton = KinmuButton.SHOW
                clearKinmuButtonBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_btn_show)!!)
            }
            R.id.radio_btn_hidden -> {
                kinmuButton = KinmuButton.HIDDEN
                clearKinmuButtonBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_btn_hidden)!!)
            }
            R.id.radio_btn_show_total -> {
                mainTotal = MainTotal.SHOW
                clearMainTotalBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_btn_show_total)!!)
            }
            R.id.radio_btn_hide_total -> {
                mainTotal = MainTotal.HIDE
                clearMainTotalBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.radio_btn_hide_total)!!)
            }
            R.id.text_oneLine_FSL -> {
                listItemType = LIST_ONE_LINE
                clearListItemBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.text_oneLine_FSL)!!)
            }
            R.id.text_twoLine1_FSL -> {
                listItemType = LIST_TWO_LINE_1
                clearListItemBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.text_twoLine1_FSL)!!)
            }
            R.id.text_twoLine2_FSL -> {
                listItemType = LIST_TWO_LINE_2
                clearListItemBackground()
                ThemeUtil.rectLight(view?.findViewById<View>(R.id.text_twoLine2_FSL)!!)
            }
        }
    }

    /**
     * A fully transparent color (alpha 0) removes the highlight; the helpers below do the same for
     * their own groups.
     */
    private fun clearDisplayButtonBackground() {
        view?.findViewById<TextView>(R.id.radio_thisMonth)!!.setBackgroundColor(0x00000000)
        view?.findViewById<TextView>(R.id.radio_prevThisMonth)!!.setBackgroundColor(0x00000000)
    }

    /**
     * Clears all three calendar text size options before one is highlighted again.
     */
    private fun clearTextSizeButtonBackground() {
        view?.findViewById<TextView>(R.id.radio_calendarTextSmall)!!.setBackgroundColor(0x00000000)
        view?.findViewById<TextView>(R.id.radio_calendarTextMiddle)!!.setBackgroundColor(0x00000000)
        view?.findViewById<TextView>(R.id.radio_calendarTextBig)!!.setBackgroundColor(0x00000000)
    }

    /**
     * Clears both kinmu button options.
     */
    private fun clearKinmuButtonBackground() {
        view?.findViewById<TextView>(R.id.radio_btn_show)!!.setBackgroundColor(0x00000000)
        view?.findViewById<TextView>(R.id.radio_btn_hidden)!!.setBackgroundColor(0x00000000)
    }

    /**
     * Clears all three list layout options.
     */
    private fun clearListItemBackground() {
        view?.findViewById<TextView>(R.id.text_oneLine_FSL)!!.setBackgroundColor(0x00000000)
        view?.findViewById<TextView>(R.id.text_twoLine1_FSL)!!.setBackgroundColor(0x00000000)
        view?.findViewById<TextView>(R.id.text_twoLine2_FSL)!!.setBackgroundColor(0x00000000)
    }

    /**
     * Clears all three list font size options.
     */
    private fun clearListTextSizeBackground() {
        view?.findViewById<TextView>(R.id.radio_listFont_small)!!.setBackgroundColor(0x00000000)
        view?.findViewById<TextView>(R.id.radio_listFont_middle)!!.setBackgroundColor(0x00000000)
        view?.findViewById<TextView>(R.id.radio_listFont_big)!!.setBackgroundColor(0x00000000)
    }

    /**
     * Clears both main total options.
     */
    private fun clearMainTotalBackground() {
        view?.findViewById<TextView>(R.id.radio_btn_show_total)!!.setBackgroundColor(0x00000000)
        view?.findViewById<TextView>(R.id.radio_btn_hide_total)!!.setBackgroundColor(0x00000000)
    }

}
