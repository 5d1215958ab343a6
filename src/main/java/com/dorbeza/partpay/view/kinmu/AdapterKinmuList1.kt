/*
 * Turns a list of Kinmu records into rows of the item_list_kinmu1_small layout. getView stores the
 * row view and the record in the shared view and kinmu fields, puts recycled rows back to default
 * state, and then picks bind helpers by the record's dayPay mode. When isHideInfo is set, it shows
 * only the date, title and pay instead, plus the other-pay label for some modes. Every helper
 * reads those two fields, so the helpers work only inside getView after both are set. Layout
 * params and the text size are built once in init, and rows with a reason get a DayPayClick
 * listener that swaps the time and reason areas on each tap.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.KINMU_ADDPAY
import com.dorbeza.partpay.contract.KINMU_BASE_PAY
import com.dorbeza.partpay.contract.KINMU_DAYPAY_1
import com.dorbeza.partpay.contract.KINMU_DAYPAY_2
import com.dorbeza.partpay.contract.KINMU_DAYPAY_3
import com.dorbeza.partpay.contract.KINMU_EXTRAPAY
import com.dorbeza.partpay.contract.KINMU_MAEGARI
import com.dorbeza.partpay.contract.KINMU_MAN_HOUR
import com.dorbeza.partpay.contract.KINMU_REST
import com.dorbeza.partpay.contract.KINMU_STARTPAY
import com.dorbeza.partpay.contract.KINMU_YEARPAY
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.util.DeviceUtil
import com.dorbeza.partpay.util.ListTextSize
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.TotalUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime

import java.util.Calendar

@SuppressLint("SetTextI18n")
class AdapterKinmuList1(val kinmuData: List<Kinmu>, val context: Context, val isHideInfo: Boolean) : BaseAdapter() {
    var inflater: LayoutInflater
    /**
     * view and kinmu are overwritten on every getView call and read by all bind helpers. A helper
     * that runs before the first getView throws UninitializedPropertyAccessException.
     */
    lateinit var view: View
    lateinit var kinmu: Kinmu
    var extraTitles: Array<String>
    private val otherSmallParams: LinearLayout.LayoutParams
    private val otherLargeParams: LinearLayout.LayoutParams
    private val hiddenParams: LinearLayout.LayoutParams
    private val infoWeightParams7: LinearLayout.LayoutParams
    private val infoWeightParams10: LinearLayout.LayoutParams
    /**
     * Chosen once in init from PreferenceUtil.listTextSize: 13, 14 or 15 dp, and 14 for an unknown
     * value. Because it is a val, a changed preference shows only in an adapter built afterwards.
     */
    private val textSize: Float
    override fun getCount(): Int {
        return kinmuData.size
    }

    override fun getItem(position: Int): Any {
        return kinmuData[position]
    }

    override fun getItemId(position: Int): Long {
        // The row position is the id, so the same record at another index gets another id.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when one is given, otherwise inflates a new row. Both this view and
        // the record must be stored before any bind helper runs, because the helpers read only
        // these fields.
        view = convertView ?: inflater.inflate(R.layout.item_list_kinmu1_small, parent, false)
        kinmu = kinmuData[position]


        // A recycled row keeps whatever earlier bind calls set. These lines put visibility, layout
        // params, colors and the click state back to their defaults before this record is bound.
        view.findViewById<LinearLayout>(R.id.linear_title_IKL1).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.linear_other_IKL1).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_other_IKL1).layoutParams = otherSmallParams
        view.findViewById<TextView>(R.id.text_other_IKL1).setBackgroundColor(Color.WHITE)
        view.findViewById<TextView>(R.id.text_other_IKL1).setTextColor(Color.BLACK)
        view.findViewById<LinearLayout>(R.id.linear_base_pay_IKL1).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_timeInfo_IKL1).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_reason_IKL1).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL1).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.linear_info_IKL1).layoutParams = infoWeightParams7
        view.findViewById<TextView>(R.id.text_dayPay_IKL1).setTextColor(Color.BLACK)
        // setOnClickListener makes the view clickable even when given null, so isClickable is
        // turned off afterwards. bindReason attaches a new listener only for rows that have a
        // reason.
        view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL1).setOnClickListener(null)
        view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL1).isClickable = false



        bindDateAndWeek()
        // Compact mode shows the title at 16dp and the pay, hides time info and base pay, and
        // gives the rows the 35dp hiddenParams height.
        if (isHideInfo) {
            bindTitle()
            view.findViewById<TextView>(R.id.text_title_IKL1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            view.findViewById<LinearLayout>(R.id.linear_title_IKL1).layoutParams = hiddenParams
            view.findViewById<LinearLayout>(R.id.linear_other_IKL1).layoutParams = hiddenParams

            view.findViewById<LinearLayout>(R.id.linear_timeInfo_IKL1).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.linear_other_IKL1).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.linear_base_pay_IKL1).visibility = View.GONE
            bindDayPay()

            val mode = kinmu.dayPay?.mode

            // Only these modes add the other-pay label. bindOtherPay hides the title row and gives
            // linear_other the 44dp height, which the next lines replace with 16dp text and the
            // 35dp height. For modes other than REST and MAEGARI, bindOtherPay also runs
            // bindDayPay a second time.
            if (mode == KINMU_REST || mode == KINMU_MAEGARI || mode == KINMU_EXTRAPAY ||mode == KINMU_STARTPAY ||mode == KINMU_ADDPAY||mode == KINMU_YEARPAY) {
                bindOtherPay()
            }

            view.findViewById<TextView>(R.id.text_other_IKL1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            view.findViewById<LinearLayout>(R.id.linear_other_IKL1).layoutParams = hiddenParams
        } else {
            // DAYPAY_1 to 3 get the title, times, work time and reason. MAN_HOUR shows the unit
            // price, and BASE_PAY shows extended, night and holiday hours. Any other mode, null
            // included, goes to bindOtherPay.
            val mode = kinmu.dayPay?.mode
            if (mode == KINMU_DAYPAY_1 || mode == KINMU_DAYPAY_2 || mode == KINMU_DAYPAY_3) {
                bindWithReason()
            } else if (mode == KINMU_MAN_HOUR) {
                bindTimePay()
            } else if (mode == KINMU_BASE_PAY) {
                bindBasePay()
            } else {
                bindOtherPay()
            }
        }
        return view
    }

    private fun bindBasePay() {
        bindTitle()

        view.findViewById<LinearLayout>(R.id.linear_other_IKL1).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_base_pay_IKL1).visibility = View.VISIBLE
        // Groups dayPay2List by type: 1 is extended, 2 is night and 3 is holiday, and type 4
        // entries are counted in both the extended and holiday groups. Example: entries of types
        // 1, 4 and 2 give an extended total over the type 1 and type 4 entries, a night total over
        // the type 2 entry, and a holiday total over the type 4 entry alone. A null dayPay or
        // dayPay2List throws at the !!.
        val timePayList = kinmu.dayPay?.dayPay2List!!.filter { it.type == 1 }
                .toMutableList()
        val nightPayList = kinmu.dayPay?.dayPay2List!!.filter { it.type == 2 }
        val holidayTimePayList = kinmu.dayPay?.dayPay2List!!.filter { it.type == 3 }
                .toMutableList()
        if (kinmu.dayPay?.dayPay2List!!.filter { it.type == 4 }.isNotEmpty()) {
            timePayList.addAll(kinmu.dayPay?.dayPay2List!!.filter { it.type == 4 })
        }
        // Each label is its Korean prefix followed by TotalUtil.getWorkTime over its group. An
        // empty group leaves the label blank, so recycled text is cleared.
        view.findViewById<TextView>(R.id.text_extend_IKL1).text = if (timePayList.isNotEmpty()) "연장  ${TotalUtil.getWorkTime(timePayList)}" else ""
        view.findViewById<TextView>(R.id.text_night_IKL1).text = if (nightPayList.isNotEmpty()) "야간  ${TotalUtil.getWorkTime(nightPayList)}" else ""
        if (kinmu.dayPay?.dayPay2List!!.filter { it.type == 4 }.isNotEmpty()) holidayTimePayList.addAll(kinmu.dayPay?.dayPay2List!!.filter { it.type == 4 })
        view.findViewById<TextView>(R.id.text_holiday_IKL1).text = if (holidayTimePayList.isNotEmpty()) "휴일  ${TotalUtil.getWorkTime(holidayTimePayList)}" else ""


        view.findViewById<TextView>(R.id.text_extend_IKL1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        view.findViewById<TextView>(R.id.text_night_IKL1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        view.findViewById<TextView>(R.id.text_holiday_IKL1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

        bindDayPay()
    }



    /**
     * The day is zero-padded, so 5 shows as "05". Sunday is red, Saturday is blue and other days
     * are black, and the same color goes on both the date and the weekday. A null week throws at
     * the !!.
     */
    private fun bindDateAndWeek() {
        // 날짜와 요일 표시
        val date = String.format("%02d", kinmu.day)
        view.findViewById<TextView>(R.id.text_date_IKL1).text = date
        view.findViewById<TextView>(R.id.text_week_IKL1).text = "(" + ClassTime.get_KorWeek(kinmu.week!!) + ")"

        val weekColor: Int
        weekColor = if (kinmu.week!! == Calendar.SUNDAY) {
            Color.RED
        } else if (kinmu.week == Calendar.SATURDAY) {
            Color.BLUE
        } else {
            Color.BLACK
        }
        view.findViewById<TextView>(R.id.text_date_IKL1).setTextColor(weekColor)
        view.findViewById<TextView>(R.id.text_week_IKL1).setTextColor(weekColor)
    }

    private fun bindDayPay() {
        view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL1).visibility = View.VISIBLE

        // 기본 배경색
        view.findViewById<TextView>(R.id.text_dayPay_IKL1).setBackgroundColor(Color.parseColor("#F6F6F6"))

        // 일급과 수당 표시
        val dayPay = kinmu.dayPay?.dayPay!!
        // The shown amount is dayPay + dayPay_d + the extra pay parsed from link. For example,
        // 80000 + 5000 + 2000 passes 87000 to getKorMoney. A null or empty link adds 0, and a null
        // dayPay, dayPay_d or edit throws.
        val dayPayD = kinmu.dayPay?.dayPay_d!!
        val link = if (kinmu.dayPay?.link.isNullOrEmpty()) null else kinmu.dayPay?.link
        val extraPay = if (link != null) ClassChange.getExtraPay(ClassChange.getExtraPayList(link)) else 0

        view.findViewById<TextView>(R.id.text_dayPay_IKL1).text = ClassChange.getKorMoney(dayPay + dayPayD + extraPay)
        // edit 1 marks the amount yellow. Helpers that run later, such as bindReason or the last
        // line of bindOtherPay, may set the background again.
        if (kinmu.edit!! == 1) view.findViewById<TextView>(R.id.text_dayPay_IKL1).setBackgroundColor(Color.parseColor("#FFDD73"))
    }

    /**
     * The order matters. bindTimeInfo writes the start-end range first, and bindWorkTime then
     * appends to it or replaces it with the work time. bindReason runs after bindDayPay, so its
     * yellow highlight for rows with a reason wins over the default gray.
     */
    private fun bindWithReason() {
        view.findViewById<LinearLayout>(R.id.linear_title_IKL1).visibility = View.VISIBLE
        bindTitle()
        bindTimeInfo()
        bindWorkTime()
        bindDayPay()
        val timeInfoLinear = view.findViewById<LinearLayout>(R.id.linear_timeInfo_IKL1)
        val reasonTextView = view.findViewById<LinearLayout>(R.id.linear_reason_IKL1)
        bindReason(reasonTextView, timeInfoLinear)
    }

    /**
     * Reuses the time-info text slot to show the unit price taken from timePay. A null timePay
     * throws.
     */
    private fun bindTimePay() {
        bindTitle()

        view.findViewById<LinearLayout>(R.id.linear_timeInfo_IKL1).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.text_startTime_IKL1).text = "[단가] " + ClassChange.getKorMoney(kinmu.dayPay?.timePay!!)
        view.findViewById<TextView>(R.id.text_startTime_IKL1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        bindDayPay()
    }

    /**
     * Hides the title row and shows the other label at the 44dp height. The label's text and
     * colors depend on the mode.
     */
    private fun bindOtherPay() {
        // 기타

        view.findViewById<LinearLayout>(R.id.linear_title_IKL1).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_other_IKL1).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.linear_other_IKL1).layoutParams = otherLargeParams

        view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL1).visibility = View.VISIBLE
        val mode = kinmu.dayPay?.mode

        if (mode == KINMU_REST) {
            view.findViewById<TextView>(R.id.text_other_IKL1).text = kinmu.reason
            view.findViewById<TextView>(R.id.text_other_IKL1).setBackgroundColor(Color.parseColor("#D5D5D5"))
            view.findViewById<TextView>(R.id.text_other_IKL1).setTextColor(Color.parseColor("#747474"))
            // A zero pay hides the pay column and widens the info area from weight 7 to 10. A null
            // dayPay is not equal to 0, so it goes to bindDayPay and throws there.
            if (kinmu.dayPay?.dayPay == 0) {
                view.findViewById<LinearLayout>(R.id.linear_info_IKL1).layoutParams = infoWeightParams10
                view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL1).visibility = View.GONE
            } else {
                bindDayPay()
            }
        } else if (mode == KINMU_MAEGARI) {
            view.findViewById<TextView>(R.id.text_other_IKL1).text = kinmu.dayPay?.title!!
            view.findViewById<TextView>(R.id.text_other_IKL1).setBackgroundColor(Color.parseColor("#FFA7A7"))
            view.findViewById<TextView>(R.id.text_other_IKL1).setTextColor(Color.parseColor("#747474"))
            // Shows dayPay alone in red, without dayPay_d or link extras. bindDayPay is not called
            // on this path, so the edit highlight is never applied.
            view.findViewById<TextView>(R.id.text_dayPay_IKL1).text = ClassChange.getKorMoney(kinmu.dayPay?.dayPay!!)
            view.findViewById<TextView>(R.id.text_dayPay_IKL1).setTextColor(Color.RED)
        } else if (mode == KINMU_EXTRAPAY) {
            // The row color comes from dayPay.color and falls back to light gray when it is null,
            // empty or "null". Any other value must be a string that Color.parseColor accepts, or
            // it throws IllegalArgumentException.
            val strColor = if (kinmu.dayPay?.color.isNullOrEmpty() || kinmu.dayPay?.color == "null") "#d5d5d5" else kinmu.dayPay?.color!!
            view.findViewById<TextView>(R.id.text_other_IKL1).text = kinmu.dayPay?.title ?: ""
            view.findViewById<TextView>(R.id.text_other_IKL1).setBackgroundColor(Color.parseColor(strColor))
            view.findViewById<TextView>(R.id.text_other_IKL1).setTextColor(Color.parseColor("#747474"))

        } else if (mode == KINMU_STARTPAY || mode == KINMU_YEARPAY || mode == KINMU_ADDPAY) {
                // Start, year and add pay share one yellow label with the title as text. A null
                // title leaves the label empty.
                view.findViewById<TextView>(R.id.text_other_IKL1).text = kinmu.dayPay?.title
                view.findViewById<TextView>(R.id.text_other_IKL1).setBackgroundColor(Color.parseColor("#FFCD12"))
                view.findViewById<TextView>(R.id.text_other_IKL1).setTextColor(Color.parseColor("#747474"))
            }

        // Modes 3 and 4 set the pay column in their own branches. For the other modes this runs
        // after the mode branches, and line 228 then resets the background. As a result,
        // other-pay rows always end with the plain background, even when edit is 1.
        if (mode != KINMU_REST && mode != KINMU_MAEGARI) bindDayPay()
        view.findViewById<TextView>(R.id.text_dayPay_IKL1).setBackgroundColor(Color.parseColor("#F6F6F6"))
    }



    /**
     * Swaps the time-info and reason areas of one row based on the time-info visibility. GONE
     * shows the time info and hides the reason, VISIBLE does the reverse, and INVISIBLE changes
     * nothing. Each swap plays a fade-in on the area being shown and a fade-out on the one being
     * hidden. It is an inner class so that it can load the animations through the adapter's
     * context.
     */
    inner class DayPayClick(reasonLinear: LinearLayout, timeInfoLinear: LinearLayout) : View.OnClickListener {
        private val reasonLayout: LinearLayout
        private val timeInfoLayout: LinearLayout
        private val fadeInAnimation: Animation
        private val fadeOutAnimation: Animation
        override fun onClick(v: View) {
            when (timeInfoLayout.visibility) {
                View.GONE -> {
                    timeInfoLayout.visibility = View.VISIBLE
                    timeInfoLayout.startAnimation(fadeInAnimation)
                    reasonLayout.visibility = View.GONE
                    reasonLayout.startAnimation(fadeOutAnimation)
                }
                View.VISIBLE -> {
                    reasonLayout.visibility = View.VISIBLE
                    reasonLayout.startAnimation(fadeInAnimation)
                    timeInfoLayout.visibility = View.GONE
                    timeInfoLayout.startAnimation(fadeOutAnimation)
                }
            }
        }

        /**
         * The animations are loaded per listener, and bindReason builds a new listener on every
         * getView of a row that has a reason.
         */
        init {
            reasonLayout = reasonLinear
            timeInfoLayout = timeInfoLinear
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein)!!
            fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fadeout)!!
        }
    }

    /**
     * Resets the reason area to hidden and empty, with normal orange text on white, so a recycled
     * row carries nothing over. Because bindWorkTime has already shown the time info, the reason
     * stays hidden until the pay column is tapped.
     */
    private fun bindReason(reasonLayout: LinearLayout, timeInfoLayout: LinearLayout) {
        // 비고 초기화 후 사유가 있으면 비고 생성
        view.findViewById<LinearLayout>(R.id.linear_reason_IKL1).visibility = View.GONE
        view.findViewById<TextView>(R.id.text_reason_IKL1).text = ""
        view.findViewById<TextView>(R.id.text_reason_IKL1).setTypeface(null, Typeface.NORMAL)
        view.findViewById<TextView>(R.id.text_reason_IKL1).setTextColor(Color.parseColor("#FF7012"))
        view.findViewById<TextView>(R.id.text_reason_IKL1).setBackgroundColor(Color.WHITE)

        val reason = kinmu.reason
        if (!reason.isNullOrEmpty()) {
            // 사유가 있으면 OnClick에 Listener 추가
            view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL1).setOnClickListener(DayPayClick(reasonLayout, timeInfoLayout))
            // 비고 생성
            view.findViewById<TextView>(R.id.text_reason_IKL1).text = reason

            // 비고가 있는 경우 음영 처리
            view.findViewById<TextView>(R.id.text_dayPay_IKL1).setBackgroundColor(Color.parseColor("#FFDD73"))
        }
    }

    private fun bindTimeInfo() {
        // 출(퇴)근 시분 표시
        val startTime = kinmu.dayPay?.startTime
        val endTime = kinmu.dayPay?.endTime

        // The range is shown only when both times are present. With only one present, the text
        // stays empty.
        view.findViewById<TextView>(R.id.text_startTime_IKL1).text = ""
        if (!startTime.isNullOrEmpty() && !endTime.isNullOrEmpty()) {
            view.findViewById<LinearLayout>(R.id.linear_timeInfo_IKL1).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.text_startTime_IKL1).text = ClassTime.changeTime(startTime) + " - " + ClassTime.changeTime(endTime)
        }
    }

    /**
     * In compact mode, getView replaces this text size with 16dp after the call. Any color other
     * than the fallbacks must be parseable by Color.parseColor.
     */
    private fun bindTitle() {
        view.findViewById<TextView>(R.id.text_title_IKL1).text = kinmu.dayPay?.title!!
        // A null, empty or "null" color falls back to gray. A null title throws at the !!.
        val color = kinmu.dayPay?.color
        view.findViewById<TextView>(R.id.text_title_IKL1).setBackgroundColor(Color.parseColor(if (color.isNullOrEmpty() || color == "null") "#888888" else color))
        view.findViewById<TextView>(R.id.text_title_IKL1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

    }

    /**
     * Always shows the time-info area. A workTime of "7:30" becomes "07:30", and anything after a
     * second colon is dropped. With neither a start nor an end time, the text is "근무 07:30".
     * Otherwise "  [07:30]" is appended to what bindTimeInfo wrote, which is empty when only one
     * of the two times is set. The value needs a colon and a numeric hour, or the [1] index or
     * toInt throws.
     */
    private fun bindWorkTime() {

        view.findViewById<LinearLayout>(R.id.linear_timeInfo_IKL1).visibility = View.VISIBLE
        val startTime = kinmu.dayPay?.startTime
        val endTime = kinmu.dayPay?.endTime
        val workTime = kinmu.dayPay?.workTime
        if (!workTime.isNullOrEmpty()) {
            val arrOldTime = kinmu.dayPay?.workTime!!.split(":").toTypedArray()
            arrOldTime[0] = String.format("%02d", arrOldTime[0].toInt())
            val resultTime = arrOldTime[0] + ":" + arrOldTime[1]
            if (startTime.isNullOrEmpty() && endTime.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.text_startTime_IKL1).text = "근무 $resultTime"
            } else {
                view.findViewById<TextView>(R.id.text_startTime_IKL1).text = view.findViewById<TextView>(R.id.text_startTime_IKL1).text.toString() + "  [" + resultTime + "]"
            }
        }
        view.findViewById<TextView>(R.id.text_startTime_IKL1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    }

    /**
     * The heights 22, 44 and 35 are dp values multiplied by DeviceUtil.density and truncated. At
     * density 2.5 they become 55, 110 and 87 px.
     */
    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        extraTitles = context.resources.getStringArray(R.array.base_extra)
        otherSmallParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (22 * DeviceUtil.density).toInt())
        otherLargeParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (44 * DeviceUtil.density).toInt())
        hiddenParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (35 * DeviceUtil.density).toInt())

        // Width 0 lets the info column take its share of the row by weight. Weight 7 is the
        // default that getView sets, and 10 is used when a zero-pay REST row hides the pay column.
        infoWeightParams7 = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 7f)
        infoWeightParams10 = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 10f)

        textSize = when {
            PreferenceUtil.listTextSize == ListTextSize.TEXT_SMALL.value -> 13f
			PreferenceUtil.listTextSize == ListTextSize.TEXT_MIDDLE.value -> 14f
			PreferenceUtil.listTextSize == ListTextSize.TEXT_BIG.value -> 15f
            else -> 14f
        }
    }
}
