/*
 * Shows the day-pay entries for KinmuUtil.placeName in a list dialog and, depending on the
 * "inputMode" intent extra, lets the user reorder them, pick one as the hourly pay for weekly-pay
 * calculation, or link one to the extra-pay screen. onCreate loads the entries into both
 * dayPayData and resultData and binds the adapter to resultData; onResume then sets the click
 * listener and visibility for the mode. In sort mode ModeSortClick rebuilds resultData on each
 * two-tap move and copies it back into dayPayData, and save persists resultData. The time-pay and
 * link modes write PreferenceUtil fields or ActivityInputExtraPay's link list, then finish.
 */
package com.dorbeza.partpay.view.daypay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.extrapay.ActivityInputExtraPay

/**
 * Mode values compared against the "inputMode" intent extra read in onCreate; any other value
 * makes onResume set no list listener.
 */
const val MODE_SORT = 0
const val MODE_TIMEPAY = 1
const val MODE_EXTRALINK = 2

/**
 * Toggle state for the manual hourly-pay input in time-pay mode, flipped by btn_inputSelf_SO.
 */
const val SELF_NO = 0
const val SELF_YES = 1

@SuppressLint("SetTextI18n")
class ActivityDayPayList : Activity(), View.OnClickListener {

    /**
     * Set once from the intent in onCreate and read by onResume, onClick, TimePayLinkClick and the
     * adapter's getView.
     */
    internal var mode = 0
    private var selfInput = SELF_NO
    /**
     * selectCount is 0 while waiting for the entry to move and 1 after it is picked; inserted is a
     * per-move flag that ModeSortClick resets to 0 after each move.
     */
    internal var selectCount = 0
    internal var movePosition = 0
    internal var inserted = 0

    internal lateinit var setNameAdapter : AdapterSetName
    private val dayPayRepository = DayPayRepository(this)
    /**
     * dayPayData holds the order used to look up tapped positions; resultData is the list object
     * the adapter shows and the sort save writes, so both must hold the same order after every
     * move.
     */
    internal var dayPayData = ArrayList<DayPay>()
    internal var restData = ArrayList<DayPay>()
    internal var resultData = ArrayList<DayPay>()
    internal var selectData = ArrayList<DayPay>()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close_SO -> { finish() }
            // Save has two meanings: in sort mode it persists resultData and closes only when the
            // repository reports success; in the other modes it stores the typed hourly pay as the
            // weekly-pay source.
            R.id.btn_save_SO -> {
                if (mode == MODE_SORT) {
                    Log.d("good", "onClick resultData = $resultData")
                    if (dayPayRepository.updateDayPaySort(resultData)) {
                        // After the stored order changes, cached time-pay data is reset and the
                        // day-pay fragment's list is reloaded if that fragment instance exists.
                        KinmuUtil.resetTimePayData()
                        FragmentSetDayPay.instance?.viewModel?.setList()
                        finish()
                    }
                } else {
                    // An empty field shows a toast and keeps the dialog open; a non-empty one is
                    // parsed as an integer and stored under a fixed name and the colour #eaeaea
                    // instead of a list entry.
                    if (findViewById<EditText>(R.id.edit_timePayInput_SO).length() > 0) {
                        val inputTimePay = Integer.parseInt(findViewById<EditText>(R.id.edit_timePayInput_SO).text.toString())
                        PreferenceUtil.useWeekPay = true
                        PreferenceUtil.weekPayName = "직접입력"
                        PreferenceUtil.weekPayColor = "#eaeaea"
                        PreferenceUtil.weekPayTimePay = inputTimePay
                        finish()
                    } else {
                        UserMessage.showToast(this, "시급을 입력하세요.", 0)
                    }
                }
            }
            // Switches between the list and the text field; going back to the list clears the
            // field and hides save again, so in time-pay mode save is reachable only while typing.
            R.id.btn_inputSelf_SO -> {
                if (selfInput == SELF_NO) {
                    selfInput = SELF_YES
                    findViewById<TextView>(R.id.text_info_SO).text = "주휴수당계산에 사용할 시급을 입력하세요."
                    findViewById<Button>(R.id.btn_inputSelf_SO).text = "자 동 입 력"
                    findViewById<LinearLayout>(R.id.linear_timePayList_SO).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.linear_timePayInput_SO).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_save_SO).visibility = View.VISIBLE
                    setNameAdapter.notifyDataSetChanged()
                } else {
                    selfInput = SELF_NO
                    findViewById<TextView>(R.id.text_info_SO).text = "주휴수당계산에 사용할 시급을 선택하세요."
                    findViewById<Button>(R.id.btn_inputSelf_SO).text = "직 접 입 력"
                    findViewById<LinearLayout>(R.id.linear_timePayList_SO).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.linear_timePayInput_SO).visibility = View.GONE
                    findViewById<EditText>(R.id.edit_timePayInput_SO).setText("")
                    findViewById<Button>(R.id.btn_save_SO).visibility = View.GONE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sort)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Requires extras carrying "inputMode"; the !! throws if the intent has no extras.
        mode = intent.extras!!.getInt("inputMode")
        val dayPaySet = DayPayRepository(this).getDayPaySet(KinmuUtil.placeName)
        Log.d("good", "onCreate = $dayPaySet")
        dayPayData.addAll(dayPaySet)
        // Both lists start with the same entries; the adapter holds resultData itself, so later
        // clears and refills of resultData show after notifyDataSetChanged.
        resultData.addAll(dayPaySet)
        setNameAdapter = AdapterSetName(this, resultData)
        findViewById<ListView>(R.id.list_setName_SO).adapter = setNameAdapter

        // The self-input row starts hidden and is shown only by onResume in time-pay mode.
        findViewById<LinearLayout>(R.id.linear_timePaySelf_SO).visibility = View.GONE
        ThemeUtil.rectButtonLight(findViewById<Button>(R.id.btn_inputSelf_SO))
        findViewById<Button>(R.id.btn_inputSelf_SO).setOnClickListener(this)
        selfInput = SELF_NO
        findViewById<LinearLayout>(R.id.linear_timePayInput_SO).visibility = View.GONE
        findViewById<Button>(R.id.btn_close_SO).setOnClickListener(this)
        findViewById<Button>(R.id.btn_save_SO).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the mode's titles, listeners and visibility are applied on top
        // of onCreate's defaults.
        when (mode) {
            MODE_SORT -> {
                findViewById<ListView>(R.id.list_setName_SO).onItemClickListener = ModeSortClick()
                findViewById<Button>(R.id.btn_inputSelf_SO).visibility = View.GONE
            }
            // Save stays hidden here until the user switches to manual input.
            MODE_TIMEPAY -> {
                findViewById<TextView>(R.id.text_title_SO).text = "시 급 선 택"
                findViewById<TextView>(R.id.text_info_SO).text = "주휴수당계산에 사용할 시급을 선택하세요."
                findViewById<ListView>(R.id.list_setName_SO).onItemClickListener = TimePayLinkClick()
                findViewById<LinearLayout>(R.id.linear_timePaySelf_SO).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_save_SO).visibility = View.GONE
            }
            MODE_EXTRALINK -> {
                findViewById<TextView>(R.id.text_title_SO).text = "일 급  선 택"
                findViewById<TextView>(R.id.text_info_SO).text = "현재 수당이 선택한 일급과 합산됩니다."
                findViewById<ListView>(R.id.list_setName_SO).onItemClickListener = TimePayLinkClick()
                findViewById<Button>(R.id.btn_inputSelf_SO).visibility = View.GONE
                findViewById<LinearLayout>(R.id.linear_timePaySelf_SO).visibility = View.GONE
                findViewById<Button>(R.id.btn_save_SO).visibility = View.GONE
            }
        }
    }

    // First tap picks an item, second tap moves it to the tapped position.
    inner class ModeSortClick : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // The cyan highlight is set on this row view only; getView resets every row to white,
            // so it disappears once the list is refreshed after the move.
            val layout = view.findViewById<View>(R.id.linear_menuTitle_IFS) as LinearLayout
            when(selectCount) {
                0 -> {
                    layout.setBackgroundColor(Color.CYAN)
                    selectData = ArrayList()
                    // The picked entry and the remaining entries, in their order, are kept apart
                    // so the second tap can rebuild the list from them.
                    selectData.add(dayPayData[position])
                    restData = ArrayList()
                    for(i in 0..(dayPayData.size - 1)) {
                        if(i != position) {
                            restData.add(dayPayData[i])
                        }
                    }
                    selectCount = 1
                }
                1 -> {
                    // position counts in the full list, whose last index equals restData.size, so
                    // the three branches cover first, last and middle targets.
                    movePosition = position
                    resultData.clear()
                    when(movePosition) {
                        0 -> {
                            resultData.add(selectData[0])
                            for(i in 0..(restData.size - 1)) {
                                resultData.add(restData[i])
                            }
                        }
                        restData.size -> {
                            for(i in 0..(restData.size - 1)) {
                                resultData.add(restData[i])
                            }
                            resultData.add(selectData[0])
                        }
                        else -> {
                            // Example: rest [A,B,C] with picked S moved to 1: i=0 appends A, i=1
                            // appends S then puts B at index 2, i=2 puts C at index 3, giving
                            // [A,S,B,C]; once inserted is set, each add at i+1 lands at the end.
                            for(i in 0..(restData.size - 1)) {
                                if(i == movePosition) {
                                    resultData.add(selectData[0])
                                    inserted = 1
                                }
                                if(inserted == 0) {
                                    resultData.add(restData[i])
                                } else {
                                    resultData.add((i + 1), restData[i])
                                }
                            }
                        }
                    }
                    selectCount = 0
                    inserted = 0
                    // dayPayData takes the new order so the next first tap indexes the same list
                    // the user sees.
                    dayPayData.clear()
                    dayPayData.addAll(resultData)
                    setNameAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    inner class TimePayLinkClick : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            when(mode) {
                MODE_TIMEPAY -> {
                    Log.d("good", "save weekPay auto")
                    // Stores the tapped entry as the weekly-pay source; timePay must be non-null
                    // here, and in this mode getView hides rows whose timePay is null or 0.
                    PreferenceUtil.useWeekPay = true
                    PreferenceUtil.weekPayName = dayPayData[position].title
                    PreferenceUtil.weekPayColor = dayPayData[position].color
                    PreferenceUtil.weekPayTimePay = dayPayData[position].timePay!!
                    Log.d("good", "${PreferenceUtil.useWeekPay} / ${PreferenceUtil.weekPayName} / ${PreferenceUtil.weekPayTimePay}")
                    finish()
                }
                MODE_EXTRALINK -> {
                    val selectedTitle = dayPayData[position].title
                    val selectedColor = dayPayData[position].color
                    // Stored as "title-color". Duplicates are found by comparing the part before
                    // the last '-' with the title.
                    val newDayPayLink = "$selectedTitle-$selectedColor"
                    // Requires a live ActivityInputExtraPay instance; without one the list closes.
                    val linkArrayList = ActivityInputExtraPay.instance?.dayPayLinkDataNew ?: run { finish(); return }
                    // return inside the inline forEach leaves onItemClick, so a duplicate keeps
                    // the dialog open and adds nothing. Example: a stored "Night-#ff0000" yields
                    // "Night", which blocks another entry titled Night.
                    if(linkArrayList.isNotEmpty()) {
                        linkArrayList.forEach { dayPayLinkString ->
                            val title = dayPayLinkString.substringBeforeLast("-")
                            if(title == dayPayData[position].title) {
                                UserMessage.showToast(this@ActivityDayPayList, "중복선택할 수 없습니다.", 0)
                                return
                            }
                        }
                    }
                    // The shared list is changed in place, then the extra-pay screen is asked to
                    // redraw from it.
                    linkArrayList.add(newDayPayLink)
                    ActivityInputExtraPay.instance?.dayPayLinkRefresh()
                    finish()
                }
            }
        }
    }

    inner class AdapterSetName(var context: Context, private var dayPayList: ArrayList<DayPay>) : BaseAdapter() {
        var timePay = 0
        private var inflater : LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getCount() : Int = dayPayList.size
        override fun getItem(position: Int) : Any = dayPayList[position]
        override fun getItemId(position: Int) : Long = position.toLong()
        /**
         * Rows are recycled, so background and visibility are reset to defaults before each bind.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup) : View {
            var convertView = convertView
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.item_text_set, parent, false)
            }

            // A null timePay counts as 0.
            val timePay = dayPayList[position].timePay ?: 0

            convertView!!.findViewById<LinearLayout>(R.id.linear_menuTitle_IFS).setBackgroundColor(Color.WHITE)
            convertView.findViewById<LinearLayout>(R.id.linear_menuTitle_IFS).visibility = View.VISIBLE
            // In time-pay mode, entries without hourly pay are hidden and returned early because
            // they cannot serve as the weekly-pay source.
            if (mode == MODE_TIMEPAY) {
                if (timePay == 0) {
                    convertView.findViewById<LinearLayout>(R.id.linear_menuTitle_IFS).visibility = View.GONE
                    return convertView
                }
                convertView.findViewById<LinearLayout>(R.id.linear_menuTitle_IFS).setBackgroundResource(R.drawable.btn_click_calday)
            }
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).setTextColor(Color.WHITE)
            // Color.parseColor throws for a string it cannot parse, so each entry's color must be
            // a colour string such as "#eaeaea".
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).setBackgroundColor(Color.parseColor(dayPayList[position].color))
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).text = dayPayList[position].title
            convertView.findViewById<TextView>(R.id.text_timePay_IFS).visibility = View.GONE
            // The hourly-pay line is shown only in time-pay mode.
            if (mode == MODE_TIMEPAY) {
                convertView.findViewById<TextView>(R.id.text_timePay_IFS).visibility = View.VISIBLE
                convertView.findViewById<TextView>(R.id.text_timePay_IFS).text = "시급 : ${ClassChange.getKorMoney(timePay)}원"
            }
            return convertView
        }
    }
}
