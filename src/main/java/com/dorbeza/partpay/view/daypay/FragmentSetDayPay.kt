/*
 * Lets the user configure how pay is calculated, and adapts the screen to the pay type stored in
 * KinmuUtil.userData. That pay type decides which section is visible, which adapter setList
 * attaches, and what the input button opens. onCreate registers the instance and creates the view
 * model. onCreateView binds the layout to this fragment and that model. onViewCreated then shows
 * the matching section and asks the view model to load the range, type and list. Clicks either
 * open DialDayPay in a SetDayPayDial mode or start an activity with input_mode SET_INPUT. Two
 * custom man-hour totals live as comma strings in PreferenceUtil, and deleting one refreshes
 * totals in the kinmu fragments that currently exist.
 */
package com.dorbeza.partpay.view.daypay

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.FRAGMENT_BASEPAY
import com.dorbeza.partpay.databinding.FragSetDaypayBinding
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.view.daypay.adapter.AdapterBasePay
import com.dorbeza.partpay.view.daypay.adapter.AdapterDayPay
import com.dorbeza.partpay.view.daypay.adapter.AdapterManHour
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain
import com.dorbeza.partpay.view.main.FragmentMain

// 입력 모드
const val SET_INPUT = 0
const val SET_EDIT = 1
const val EDIT_INPUT = 2
const val EDIT_LIST = 3
const val LIST_DETAIL = 4

// 시간 항목
const val START_TIME = 0
const val END_TIME = 1
const val WORK_TIME = 2
const val REST_TIME = 3

// 급여 타입
const val PAY_TYPE_TIME_PAY = 0
/**
 * These are compared with KinmuUtil.userData.payType in setList, onClick and setPayType. Any other
 * value leaves the list without a new adapter, and setPayType then hides all three pay sections.
 */
const val PAY_TYPE_MAN_HOUR = 1
const val PAY_TYPE_BASE_PAY = 2

/**
 * The fragment is its own click, long-click and item-click listener, and each handler dispatches
 * on the view id or list position.
 */
@SuppressLint("SetTextI18n")
class FragmentSetDayPay: Fragment(), AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy. setList below reads its activity with !!, so binding
         * items before any instance exists, or while it is detached, throws.
         */
        var instance: FragmentSetDayPay? = null

        /**
         * Data binding calls this for a ListView's app:items attribute. The adapter class follows
         * the pay type at the moment of binding, so the list only shows rows in the new type's
         * adapter once the items are bound again.
         */
        @BindingAdapter("app:items")
        @JvmStatic
        fun setList(listView: ListView, dayPayList: ObservableArrayList<DayPay>) {
            when(KinmuUtil.userData.payType) {
                PAY_TYPE_TIME_PAY -> listView.adapter = AdapterDayPay(instance?.activity!!, dayPayList)
                PAY_TYPE_MAN_HOUR -> listView.adapter = AdapterManHour(instance?.activity!!, dayPayList)
                PAY_TYPE_BASE_PAY -> listView.adapter = AdapterBasePay(instance?.activity!!, dayPayList)
            }
        }
    }

    /**
     * Created in onCreate and scoped to this fragment. onCreateView, onViewCreated and every click
     * handler use it, so they depend on onCreate having run first.
     */
    lateinit var viewModel: SetDayPayViewModel
    /**
     * Holds the activity captured in onCreate. Only the sort button's intent uses it, while the
     * other handlers read activity directly.
     */
    internal var context: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("good", "============ Fragment_set_DayPay onCreate() ===============")
        context = this.activity
        instance = this

        viewModel = ViewModelProvider(this).get(SetDayPayViewModel::class.java)
        // Any message the view model posts is shown as a toast for as long as this fragment's
        // lifecycle is active.
        viewModel.messageLiveData.observe(this, Observer<String>{ this.showMessage(it)
        })

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("good", "========== Fragment_set_DayPay onCreateView() =============")
        // bind returns null if the inflated layout is not a data-binding layout, and in that case
        // the fragment has no view.
        val binding: FragSetDaypayBinding? = DataBindingUtil.bind(inflater.inflate(R.layout.frag_set_daypay, container, false))
        // The layout gets both the fragment, as the target for its handlers, and the view model,
        // as the source of the bound data.
        binding?.fragment = this
        binding?.vm = viewModel
        return binding?.root
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        Log.d("good", "============ Fragment_set_DayPay onResume() ===============")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing only when the field still points here keeps a newer instance's registration if
        // it was created before this one is destroyed.
        if(instance === this) instance = null
    }

    /**
     * The tapped position is passed on, so the edit dialog acts on that entry of the view model's
     * list.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, l: Long) {
        // 근무시간편집 (수정, 상세보기, 삭제 선택창)
        val dial = DialDayPay(activity!!, SetDayPayDial.EDIT_DAY_PAY, viewModel, position)
        dial.show()
    }

    /**
     * Every id returns true, so a long press is always consumed, even for views this method does
     * not handle.
     */
    override fun onLongClick(v: View): Boolean {
        when(v.id) {
            R.id.text_startPay_FT -> {
                AlertDialog.Builder(activity)
                    .setTitle("알림")
                    .setMessage("기본급여가 이번달 시작일에 등록됩니다. " +
                            "등록하려면 '등록' 버튼을 누르세요.")
                    .setPositiveButton("등록") { di, i -> viewModel.addBasePay() }
                    .setNegativeButton("취소") { di, i -> }
                    .show()
            }
            R.id.text_year_pay_FT -> {
                AlertDialog.Builder(activity)
                    .setTitle("알림")
                    .setMessage("연차수당 이번달 시작일에 등록됩니다. " +
                            "등록하려면 '등록' 버튼을 누르세요.")
                    .setPositiveButton("등록") { di, i -> viewModel.addYearPay() }
                    .setNegativeButton("취소") { di, i -> }
                    .show()
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All of these steps use view!!, so they must run here, after the view exists. setPayType
        // first fixes which section is visible, then the view model fills the data and the custom
        // man-hour rows are drawn.
        setPayType()
        viewModel.setStartEnd()
        viewModel.setPayType()
        viewModel.setList()
        setCustomManHour()
    }

    override fun onClick(v: View) {
        when(v.id) {
            // 급여타입 선택
            R.id.btn_pay_type_FT -> DialDayPay(activity!!, SetDayPayDial.PAY_TYPE, viewModel).show()
            // 금액타입에 따른 분기
            R.id.btn_input_FT -> {
                when(KinmuUtil.userData.payType) {
                    // 시간제
                    PAY_TYPE_TIME_PAY -> DialDayPay(activity!!, SetDayPayDial.SELECT_TIME_PAY, viewModel). show()
                    // 우선공수입력 - 기본공수 입력
                    PAY_TYPE_MAN_HOUR -> {
                        // 단가가 0원일때 경고
                        if(KinmuUtil.userData.unitPrice == 0) {
                            showMessage("단가가 0원입니다. 단가를 변경하면 기본공수목록이 생성됩니다.")
                            return
                        }
                        startActivity(Intent(activity, ActivityManHour::class.java).putExtra("input_mode", SET_INPUT))
                    }
                    // 기본급여입력 - 월 기본급여 입력
                    PAY_TYPE_BASE_PAY -> {
                        // The base pay screen needs a non-zero monthly base pay, and the year-pay
                        // dialog below applies the same check.
                        if(KinmuUtil.userData.baseMonthPay == 0) {
                            showMessage("기본급여가 0원입니다. 기본급여 설정 후 추가할 수 있습니다.")
                            return
                        }
                        startActivity(Intent(activity, ActivityBasePay::class.java).putExtra("input_mode", SET_INPUT))
                    }
                }
            }
            // 리스트 순서변경 (시간제)
            R.id.btn_sort_FT -> {
                // Reordering needs at least two entries. With zero or one entry the user only sees
                // the message.
                if(1 < KinmuUtil.dayPayList.size) {
                    startActivity(Intent(context, ActivityDayPayList::class.java).putExtra("input_mode", SET_INPUT))
                } else {
                    showMessage("순서를 변경하려면 저장된 설정이 2개이상이어야 합니다.")
                }
            }
            // 급여구간 시작일 선택
            R.id.btn_startday_FT -> DialDayPay(activity!!, SetDayPayDial.START_DAY, viewModel).show()
            // 연차수당 설정
            R.id.btn_year_pay_FT -> {
                if(KinmuUtil.userData.baseMonthPay == 0) {
                    showMessage("기본급여가 0원입니다. 기본급여 설정 후 설정할 수 있습니다.")
                    return
                }
                DialDayPay(activity!!, SetDayPayDial.YEAR_COUNT, viewModel). show() }
            // 기본급여 화면 전환
            R.id.btn_startPay_FT -> { FragmentMain.instance?.replaceFrag(FRAGMENT_BASEPAY) }
            // 단가선택 (우선공수)
            R.id.btn_unit_price_FT -> DialDayPay(activity!!, SetDayPayDial.UNIT_PRICE, viewModel).show()
            // 우선공수 추가 (우선공수)
            R.id.btn_custom_manhour_FT -> {
                // At most two custom settings exist. Adding is allowed while either slot is an
                // empty string and refused once both are filled.
                if(PreferenceUtil.customSumManHour_1 == "" || PreferenceUtil.customSumManHour_2 == "") {
                    DialDayPay(activity!!, SetDayPayDial.CUSTOM_MAN_HOUR, viewModel). show()
                } else {
                    showMessage("더이상 추가할 수 없습니다. 저장된 설정을 삭제하세요.")
                }
            }
            // 합계지정설정 삭제
            R.id.btn_delete_manhour_1, R.id.linear_sum_manhour_1 -> {
                AlertDialog.Builder(activity)
                        .setTitle("알림")
                        .setMessage("합계지정설정을 삭제하시겠습니까?")
                        .setPositiveButton("삭제") { di, i ->
                            PreferenceUtil.customSumManHour_1 = ""
                            // Redrawing after the slot is cleared hides its row. The other
                            // fragments refresh their totals only if their instance is currently
                            // set.
                            setCustomManHour()
                            FragmentKinmuMain.instance?.refreshTotal()
                            FragmentKinmuList.instance?.refreshTotal()
                        }
                        .setNegativeButton("취소") { di, i -> }
                        .show()
            }
            R.id.btn_delete_manhour_2, R.id.linear_sum_manhour_2 -> {
                AlertDialog.Builder(activity)
                        .setTitle("알림")
                        .setMessage("합계지정설정을 삭제하시겠습니까?")
                        .setPositiveButton("삭제") { di, i ->
                            PreferenceUtil.customSumManHour_2 = ""
                            setCustomManHour()
                            FragmentKinmuMain.instance?.refreshTotal()
                            FragmentKinmuList.instance?.refreshTotal()
                        }
                        .setNegativeButton("취소") { di, i -> }
                        .show()
            }
        }
    }

    /**
     * Each slot shows its row only when its string is non-empty. A stored "1.5,3,4.5" splits into
     * ["1.5","3","4.5"], which fill the man-hour, count and sum texts in that order. A non-empty
     * slot needs at least three comma fields, or the indexing throws.
     */
    fun setCustomManHour() {
        if(PreferenceUtil.customSumManHour_1 == "") {
            view!!.findViewById<LinearLayout>(R.id.linear_sum_manhour_1).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.linear_sum_manhour_1).visibility = View.VISIBLE
            // 저장형식: 공수,횟수,합계
            val list = PreferenceUtil.customSumManHour_1!!.split(",")
            view!!.findViewById<TextView>(R.id.text_set_manhour_1).text = list[0]
            view!!.findViewById<TextView>(R.id.text_set_count_1).text = list[1]
            view!!.findViewById<TextView>(R.id.text_sum_manhour_1).text = list[2]
        }

        if(PreferenceUtil.customSumManHour_2 == "") {
            view!!.findViewById<LinearLayout>(R.id.linear_sum_manhour_2).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.linear_sum_manhour_2).visibility = View.VISIBLE
            val list = PreferenceUtil.customSumManHour_2!!.split(",")
            view!!.findViewById<TextView>(R.id.text_set_manhour_2).text = list[0]
            view!!.findViewById<TextView>(R.id.text_set_count_2).text = list[1]
            view!!.findViewById<TextView>(R.id.text_sum_manhour_2).text = list[2]
        }
    }

    /**
     * Every pay section is hidden first, and then only the one for the current pay type is shown.
     * This way a type change never leaves the previous section visible.
     */
    fun setPayType() {
        view!!.findViewById<Button>(R.id.btn_sort_FT).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.linear_set_base_pay).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.linear_man_hour_main).visibility = View.GONE
        view!!.findViewById<Button>(R.id.btn_sort_FT).visibility = View.GONE

        when(KinmuUtil.userData.payType) {
            // 공수
            PAY_TYPE_MAN_HOUR -> { view!!.findViewById<LinearLayout>(R.id.linear_man_hour_main).visibility = View.VISIBLE }
            // 시간
            PAY_TYPE_TIME_PAY -> {
                view!!.findViewById<Button>(R.id.btn_sort_FT).visibility = View.VISIBLE
            }
            // 기본급여
            PAY_TYPE_BASE_PAY -> { view!!.findViewById<LinearLayout>(R.id.linear_set_base_pay).visibility = View.VISIBLE }
        }
    }

    /**
     * Both the view model's messages and the fragment's own input checks end up here.
     */
    fun showMessage(message: String?) {
        UserMessage.showToast(activity, message, 0)
    }
}
