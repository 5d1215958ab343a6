/*
 * Binds a list of Kinmu records to ListView rows, reusing one row layout for every entry. getView
 * resets the optional sections of the recycled row, fills in the date and weekday, then picks one
 * binder by dayPay.mode: time modes, the man-hour mode, the summary mode, or any other mode. The
 * binders read the current row through the shared view and kinmu fields, which getView sets first,
 * so they only work inside a getView call. Each of the four row binders calls bindTotal, which
 * adds dayPay, dayPay_d and any pending extraPay and then resets extraPay to zero. When a time row
 * has a reason, tapping its daily-pay area fades between the reason panel and the pay details.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt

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

// DayPay 모델 패턴에 적합한 리스트 뷰 어댑터
// mode 값에 따라 시간 정보 row, 공수 row, 요약 row, 기타 row로 구성
@SuppressLint("SetTextI18n")
class AdapterKinmuList2(val kinmuData: List<Kinmu>, val context: Context) : BaseAdapter() {
    /**
     * Used only by getView, and only when the ListView has no recycled row to pass in.
     */
    var inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Holds the row being bound and is overwritten by every getView, so the bind helpers and the
     * DayPayClick created for a row must run in the same call.
     */
    lateinit var view: View //row 레이아웃
    /**
     * Record at the current position; DayPayClick copies it because the next getView replaces this
     * field.
     */
    lateinit var kinmu: Kinmu
    /**
     * Only bindExtraRow sets this to a nonzero value, and the next bindTotal adds it to the total;
     * clearing it there keeps one row's allowance out of the next row's sum.
     */
    var extraPay = 0 // 수당 금액 (합계 계산 후 초기화)
    private val matchSize = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * Height is 50 dp turned into pixels with DeviceUtil.density; for example, a density of 2.0
     * gives 100 px.
     */
    private val fullRowParams = LinearLayout.LayoutParams(
        matchSize, (50f * DeviceUtil.density).toInt()
    )
    /**
     * A width of 0 with weight 2 lets the parent share out the width by weight; getView restores
     * this on every row.
     */
    private val weightTwoParams = LinearLayout.LayoutParams(
        0,
        (50f * DeviceUtil.density).toInt(),
        2f
    )
    /**
     * Weight 3 replaces weight 2 on the centre area when a rest row hides the daily-pay area, so
     * the centre takes up the space that is freed.
     */
    private val weightThreeParams = LinearLayout.LayoutParams(
        0,
        (50f * DeviceUtil.density).toInt(),
        3f
    )

    // 텍스트 사이즈 관련 속성들
    private val mainTextSize: Float
    /**
     * These sizes are read once in init, so a change to the list text size preference needs a new
     * adapter before it shows.
     */
    private val subTextSize: Float
    private val orderTextSize: Float

    /**
     * Maps the preference to main/sub/order sizes: small gives 16/13/15, middle 17/14/16, big
     * 18/15/17. An unknown value takes the small main size (16) but the big sub and order sizes
     * (15 and 17).
     */
    init {
        // 텍스트 사이즈 값 초기화
        // 메인 텍스트 변수
        mainTextSize = when (PreferenceUtil.listTextSize) {
            ListTextSize.TEXT_SMALL.value -> 16f
            ListTextSize.TEXT_MIDDLE.value -> 17f
            ListTextSize.TEXT_BIG.value -> 18f
            else -> 16f
        }
        // 버튼 보조 텍스트
        subTextSize = when (PreferenceUtil.listTextSize) {
            ListTextSize.TEXT_SMALL.value -> 13f
            ListTextSize.TEXT_MIDDLE.value -> 14f
            ListTextSize.TEXT_BIG.value -> 15f
            else -> 15f
        }
        // 버튼 요약 텍스트
        orderTextSize = when (PreferenceUtil.listTextSize) {
            ListTextSize.TEXT_SMALL.value -> 15f
            ListTextSize.TEXT_MIDDLE.value -> 16f
            ListTextSize.TEXT_BIG.value -> 17f
            else -> 17f
        }
        // 사이즈 설정 분기 (값은 사용하지 않음)
        when (PreferenceUtil.listTextSize) {
            ListTextSize.TEXT_SMALL.value -> {}
            ListTextSize.TEXT_MIDDLE.value -> {}
            ListTextSize.TEXT_BIG.value -> {}
        }
    }

    // 핵심 분기 함수
    // 근무 시간 정보가 있는 경우
    // 근무시간이 없이 간단하게 입력된 기타 row
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when there is one; attachToRoot is false because the ListView
        // adds the returned view itself.
        var convertView = convertView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_kinmu2_small, parent, false)
        }
        // Set before any helper runs, because every bind helper finds its views through this
        // field.
        view = convertView!!
        kinmu = kinmuData[position]

        // 날짜/요일 표시
        bindDateWeek()

        // 일단 한번 모두 다 초기화해준다
        view.findViewById<LinearLayout>(R.id.linear_manhour_IKL2).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_base_pay_IKL2).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_other_IKL2).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_timeInfo_IKL2).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_workInfo_IKL2).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_extraInfo_IKL2).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_reason_IKL2).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL2).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL2).isClickable = false
        view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL2).setBackgroundColor(Color.TRANSPARENT)
        view.findViewById<LinearLayout>(R.id.linear_center_IKL2).layoutParams = weightTwoParams
        view.findViewById<TextView>(R.id.text_total_IKL2).setBackgroundColor("#F6F6F6".toColorInt())
        view.findViewById<TextView>(R.id.text_total_IKL2).setTextColor(Color.BLACK)
        // 1.일반적인 시간 관련 row
        //      총 급여 표시 => 하단 공용 by bindTotal()
        // 2.그 이외 나머지
        when (kinmu.dayPay?.mode) {
            // for 시간 정보 Row
            KINMU_DAYPAY_1, KINMU_DAYPAY_2, KINMU_DAYPAY_3 -> {
                bindTimeRow()
            }
            // for 기타 정보 Row
            KINMU_MAN_HOUR -> {
                bindManhourRow()
            }

            KINMU_BASE_PAY -> {
                bindSummaryRow()
            }

            else -> {
                bindOtherRow()
            }
        }

        return view
    }

    // 리스트의 모든 Row를 채워주는 함수들 (Row별로 따로 따로 동작)
    // 1.시간 정보 Row
    private fun bindTimeRow() = with(view) {
        bindTitle()

        // 시급 사용 여부 분기
        if (kinmu.dayPay?.timePay != 0) {
            // 1-1. 시간 정보 표시
            findViewById<LinearLayout>(R.id.linear_timeInfo_IKL2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linear_workInfo_IKL2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linear_extraInfo_IKL2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linear_reason_IKL2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linear_timeInfo_IKL2).isClickable = true
            bindTimeRange()
            // 1-2. 급여 정보 표시
            if (kinmu.dayPay?.link.isNullOrEmpty()) {
                bindPayRow()
            } else {
                bindExtraRow()
            }
        } else {
            // 시급이 없는 경우 근무 시간만 표시
            findViewById<LinearLayout>(R.id.linear_other_IKL2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linear_other_IKL2).layoutParams = fullRowParams

            findViewById<TextView>(R.id.text_order_IKL2).text = "근무 ${kinmu.dayPay?.workTime}"
            findViewById<TextView>(R.id.text_order_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize)
            findViewById<TextView>(R.id.text_order_IKL2).setTypeface(null, Typeface.NORMAL)
            findViewById<TextView>(R.id.text_order_IKL2).setBackgroundColor(Color.TRANSPARENT)
        }

        // 2.총액, 사유는 공통으로 하단에서 처리
        bindTotal()
        bindReason()
    }

    // 2.공수(manhour) 정보 Row
    private fun bindManhourRow() = with(view) {
        findViewById<TextView>(R.id.text_title_IKL2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_manhour_IKL2).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_manhour_IKL2).layoutParams = fullRowParams
        // The title and timePay are asserted non-null, so a man-hour record without them throws
        // here.
        findViewById<TextView>(R.id.text_custom1_IKL2).text = kinmu.dayPay?.title!!
        findViewById<TextView>(R.id.text_custom1_IKL2).setBackgroundColor(
            (kinmu.dayPay?.color?.takeUnless { it.isEmpty() || it == "null" }
                ?: "#888888").toColorInt()
        )
        findViewById<TextView>(R.id.text_custom1_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, mainTextSize)
        findViewById<TextView>(R.id.text_custom2_IKL2).text =
            "단가 ${ClassChange.getKorMoney(kinmu.dayPay?.timePay!!)}"
        findViewById<TextView>(R.id.text_custom2_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize)

        // 총액 표시
        bindTotal()
    }

    // 3.근무 기록 이외 다양한 용도로 사용되는 데이터
    private fun bindOtherRow() = with(view) {
        findViewById<TextView>(R.id.text_title_IKL2).visibility = View.GONE

        findViewById<LinearLayout>(R.id.linear_other_IKL2).apply {
            visibility = View.VISIBLE
            layoutParams = fullRowParams
        }
        // 모드에 따라 백그라운드 색상 변경
        findViewById<TextView>(R.id.text_order_IKL2).apply {
            setTypeface(null, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, orderTextSize)
            when (kinmu.dayPay?.mode) {
                KINMU_REST -> {
                    // 일당에 사유 입력
                    text = kinmu.reason
                    setBackgroundColor("#D5D5D5".toColorInt())

                    // With a zero daily pay, the daily-pay area is hidden and the centre widens to
                    // weight 3; the bindTotal call after this when still runs but writes into the
                    // hidden area.
                    if (kinmu.dayPay?.dayPay != 0) {
                        // 일당이 있으면
                        bindTotal()
                    } else {
                        // 일당 정보 제거
                        view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL2).visibility =
                            View.GONE
                        view.findViewById<LinearLayout>(R.id.linear_center_IKL2).layoutParams =
                            weightThreeParams
                    }
                }
                // The same colour goes on the text and on the daily-pay area, and the total is
                // drawn in red; the red text stays after the background reset at the end.
                KINMU_MAEGARI -> {
                    // 일당에 사유에 따라 백그라운드 색상 변경
                    text = kinmu.dayPay?.title!!
                    setBackgroundColor("#FFA7A7".toColorInt())
                    view.findViewById<LinearLayout>(R.id.linear_dayPay_IKL2).setBackgroundColor("#FFA7A7".toColorInt())
                    view.findViewById<TextView>(R.id.text_total_IKL2).setTextColor(Color.RED)
                }
                KINMU_EXTRAPAY -> {
                    // 색상 데이터가 없어도 기본 값 처리
                    val color = if (kinmu.dayPay?.color.isNullOrEmpty()
                        || kinmu.dayPay?.color == "null"
                    ) {
                        "#d5d5d5"
                    } else {
                        kinmu.dayPay!!.color!!
                    }
                    text = kinmu.dayPay?.title!!
                    setBackgroundColor(color.toColorInt())
                }

                // Unlike the other modes, this branch has no non-null assertion on the title, so a
                // null title is shown as empty text.
                KINMU_STARTPAY, KINMU_YEARPAY, KINMU_ADDPAY -> {
                    // 일당에 사유에 따라 백그라운드 색상 변경
                    text = kinmu.dayPay?.title
                    setBackgroundColor("#FFCD12".toColorInt())
                }
            }
        }

        // 총액 설정 후 배경색 초기화
        bindTotal()
        view.findViewById<TextView>(R.id.text_total_IKL2).setBackgroundColor("#F6F6F6".toColorInt())
    }

    // 4.여러 근무 정보를 요약해서 보여주는 정보
    private fun bindSummaryRow() = with(view) {
        bindTitle()
        view.findViewById<TextView>(R.id.text_title_IKL2).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_base_pay_IKL2).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_base_pay_IKL2).layoutParams = fullRowParams

        // The summary mode requires dayPay2List; a null list throws here.
        val timeList = kinmu.dayPay?.dayPay2List!!

        // 연장
        val extend = timeList.filter { it.type == 1 }.toMutableList()

        // 야간으로 표시되는 항목
        val dayOff = timeList.filter { it.type == 2 }

        // 휴일
        val weekend = timeList.filter { it.type == 3 }.toMutableList()

        // 연장과 휴일에 함께 합산되는 항목
        val night = timeList.filter { it.type == 4 }
        if (night.isNotEmpty()) extend.addAll(night)

        // Each group that is not empty adds a part padded with spaces; with no entries the text
        // ends up empty.
        var extraString = ""
        if (extend.isNotEmpty()) {
            extraString += " 연장 ${TotalUtil.getWorkTime(extend)} "
        }
        if (dayOff.isNotEmpty()) {
            extraString += " 야간 ${TotalUtil.getWorkTime(dayOff)} "
        }

        if (night.isNotEmpty()) weekend.addAll(night)

        if (weekend.isNotEmpty()) {
            extraString += " 휴일 ${TotalUtil.getWorkTime(weekend)} "
        }

        view.findViewById<TextView>(R.id.text_extend_IKL2).text = extraString
        view.findViewById<TextView>(R.id.text_extend_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize)

        bindTotal()
    }

    //-------------------------
    // 세부 기능 함수
    //-------------------------
    // 날짜/요일 표시 영역 처리 함수
    private fun bindDateWeek() {
        with(view) {
            findViewById<LinearLayout>(R.id.linear_date_IKL2).isClickable = false
            // 1.일자
            findViewById<TextView>(R.id.text_date_IKL2).text =
                ClassChange.insertZero(kinmu.day!!)
            //2.요일
            //선택된 요일
            findViewById<TextView>(R.id.text_week_IKL2).text =
                "(${view.context.resources.getStringArray(R.array.kor_week)[kinmu.week!!]})"
            // 일요일 빨강 토요일 파랑
            val tvColor = when (kinmu.week!!) {
                7 -> {
                    "#0000ff".toColorInt()
                }

                1 -> {
                    "#ff0000".toColorInt()
                }

                else -> {
                    Color.BLACK
                }
            }
            findViewById<TextView>(R.id.text_date_IKL2).setTextColor(tvColor)
            findViewById<TextView>(R.id.text_week_IKL2).setTextColor(tvColor)
        }
    }

    // 급여 정보 표시 영역 처리 함수
    private fun bindPayRow() = with(view) {
        // 시급, 근무 시간 정보
        findViewById<TextView>(R.id.text_timePay_IKL2).text =
            ClassChange.getKorMoney(kinmu.dayPay?.timePay!!)
        findViewById<TextView>(R.id.text_workTime_IKL2).text = "${kinmu.dayPay?.workTime}"
        findViewById<TextView>(R.id.text_timePay_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize)
        findViewById<TextView>(R.id.text_workTime_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize)
    }

    /**
     * Swaps the work-info panel for the extra-info panel and computes extraPay from the link
     * through ClassChange. The value shown here is the same one bindTotal adds in later.
     */
    private fun bindExtraRow() = with(view) {
        val link = kinmu.dayPay?.link
        if (!link.isNullOrEmpty()) {
            view.findViewById<LinearLayout>(R.id.linear_extraInfo_IKL2).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.linear_workInfo_IKL2).visibility = View.GONE
            extraPay = ClassChange.getExtraPay(ClassChange.getExtraPayList(link))
            view.findViewById<TextView>(R.id.text_extraName_IKL2).text =
                ClassChange.getKorMoney(extraPay)
            view.findViewById<TextView>(R.id.text_dayPay_IKL2).text =
                ClassChange.getKorMoney(kinmu.dayPay?.dayPay!!)

            view.findViewById<TextView>(R.id.text_extraName_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize)
            view.findViewById<TextView>(R.id.text_dayPay_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize)

        }
    }

    /**
     * Returns early when there is no reason, which leaves the daily-pay area non-clickable as
     * getView left it.
     */
    private fun bindReason() {
        with(view) {
            val reason = kinmu.reason
            if (reason.isNullOrEmpty()) {
                return
            }
            // 사유가 있는 경우 일당 영역 클릭 시 사유 표시
            findViewById<LinearLayout>(R.id.linear_dayPay_IKL2).apply{
                isClickable = true
                // A new listener bound to this row view replaces any listener left from the item
                // this recycled row showed before.
                setOnClickListener(DayPayClick(view))
            }
            findViewById<TextView>(R.id.text_reason_IFL2).text = reason
            view.findViewById<TextView>(R.id.text_total_IKL2).setBackgroundColor("#FFDD73".toColorInt())
        }
    }

    // 시간 범위 표시 영역 처리 함수
    private fun bindTimeRange() = with(view) {
        // 시작 시간 설정
        findViewById<TextView>(R.id.text_startTime_IKL2).text =
            ClassTime.changeTime(kinmu.dayPay?.startTime)


        // 종료 시간 설정
        findViewById<TextView>(R.id.text_endTiem_IKL2).text =
            ClassTime.changeTime(kinmu.dayPay?.endTime)
        findViewById<TextView>(R.id.text_startTime_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize)
        findViewById<TextView>(R.id.text_endTiem_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize)
    }

    // 상단 타이틀 바 영역 처리 함수
    private fun bindTitle() = with(view) {
        findViewById<TextView>(R.id.text_title_IKL2).visibility = View.VISIBLE
        // Rows using the title bar need a non-null title. A null, empty or "null" colour falls back to grey.
        findViewById<TextView>(R.id.text_title_IKL2).text = kinmu.dayPay?.title!!
        findViewById<TextView>(R.id.text_title_IKL2).setBackgroundColor(
            (kinmu.dayPay?.color?.takeUnless { it.isEmpty() || it == "null" }
                ?: "#888888").toColorInt()
        )
        findViewById<TextView>(R.id.text_title_IKL2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize)
    }

    // 하단 합계 영역 처리 함수
    private fun bindTotal() = with(view) {
        //총합 설정
        findViewById<TextView>(R.id.text_total_IKL2).text =
            ClassChange.getKorMoney(kinmu.dayPay?.dayPay!! + kinmu.dayPay?.dayPay_d!! + extraPay)
        // 수정된 목록의 경우 노란색 음영 적용
        if (kinmu.edit!! == 1) {
            findViewById<TextView>(R.id.text_total_IKL2).setBackgroundColor("#FFDD73".toColorInt())
        }

        // Clears the allowance right after it is used, so the next row starts from zero even if it
        // never calls bindExtraRow.
        extraPay = 0
    }

    override fun getCount(): Int {
        return kinmuData.size
    }

    override fun getItem(position: Int): Any {
        return kinmuData[position]
    }

    /**
     * Row ids are just positions, so an id does not follow a record if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // 일당 정보 보여주기
    inner class DayPayClick(private val rowView: View) : View.OnClickListener {
        private val fadeInAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.fadein)!!
        private val fadeOutAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.fadeout)!!

        // 리스너 생성 시점의 row 데이터
        private val rowKinmu: Kinmu = kinmu


        override fun onClick(v: View) {
            val row = rowView

            // With a link, the reason panel swaps places with the extra-info panel; without one,
            // it swaps with the work-info panel. The panel being shown fades in and the one being
            // hidden fades out.
            if (!rowKinmu.dayPay?.link.isNullOrEmpty()) {
                // Only VISIBLE and GONE are handled, so a panel set to INVISIBLE makes the tap do
                // nothing.
                when (row.findViewById<LinearLayout>(R.id.linear_extraInfo_IKL2).visibility) {
                    View.VISIBLE -> {
                        // Match-parent params let the reason panel fill the space the extra-info
                        // panel leaves.
                        row.findViewById<LinearLayout>(R.id.linear_reason_IKL2).layoutParams = LinearLayout.LayoutParams(matchSize, matchSize)
                        row.findViewById<LinearLayout>(R.id.linear_reason_IKL2).visibility = View.VISIBLE
                        row.findViewById<LinearLayout>(R.id.linear_reason_IKL2).startAnimation(fadeInAnim)
                        row.findViewById<LinearLayout>(R.id.linear_extraInfo_IKL2).visibility = View.GONE
                        row.findViewById<LinearLayout>(R.id.linear_extraInfo_IKL2).startAnimation(fadeOutAnim)
                    }

                    View.GONE -> {
                        row.findViewById<LinearLayout>(R.id.linear_extraInfo_IKL2).visibility = View.VISIBLE
                        row.findViewById<LinearLayout>(R.id.linear_extraInfo_IKL2).startAnimation(fadeInAnim)
                        row.findViewById<LinearLayout>(R.id.linear_reason_IKL2).visibility = View.GONE
                        row.findViewById<LinearLayout>(R.id.linear_reason_IKL2).startAnimation(fadeOutAnim)
                    }
                }
            } else {
                // Visible, Gone 상태에 따라서 각 뷰 변경
                Log.d("good", "456")
                // The work-info panel's state decides the direction of the swap, as in the branch
                // above.
                when (row.findViewById<LinearLayout>(R.id.linear_workInfo_IKL2).visibility) {
                    View.VISIBLE -> {
                        row.findViewById<LinearLayout>(R.id.linear_reason_IKL2).visibility =
                            View.VISIBLE
                        row.findViewById<LinearLayout>(R.id.linear_reason_IKL2).startAnimation(
                            fadeInAnim
                        )

                        row.findViewById<LinearLayout>(R.id.linear_workInfo_IKL2).visibility =
                            View.GONE
                        row.findViewById<LinearLayout>(R.id.linear_workInfo_IKL2).startAnimation(
                            fadeOutAnim
                        )
                    }

                    View.GONE -> {
                        row.findViewById<LinearLayout>(R.id.linear_workInfo_IKL2).visibility =
                            View.VISIBLE
                        row.findViewById<LinearLayout>(R.id.linear_workInfo_IKL2).startAnimation(
                            fadeInAnim
                        )

                        row.findViewById<LinearLayout>(R.id.linear_reason_IKL2).visibility =
                            View.GONE
                        row.findViewById<LinearLayout>(R.id.linear_reason_IKL2).startAnimation(
                            fadeOutAnim
                        )
                    }
                }
            }
        }
    }
}
