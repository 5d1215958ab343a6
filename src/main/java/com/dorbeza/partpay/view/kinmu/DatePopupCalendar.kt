/*
 * Builds and shows a full-screen popup for one date's records as soon as it is constructed: init
 * points calendar at kinmu's date, inflates the data-bound layout, shows the window centred on
 * view, then splits kinmuList into three lists, each given its own AdapterPopupCalendar or hidden
 * when empty. Entries whose dayPay link holds dash-separated text are expanded by toKinmuList and
 * parseKinmu into extra allowance rows. onClick routes the buttons: close, confirm-and-delete
 * every record in kinmuList through repository, or open ActivityInputKinmu for the date.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.KINMU_REST
import com.dorbeza.partpay.databinding.PopupCalendarBinding
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import java.util.Calendar

@SuppressLint("SetTextI18n", "InflateParams")
class DatePopupCalendar(
    view: View,
    val kinmu: Kinmu,
    private val kinmuList: List<Kinmu>
) : PopupWindow(view), View.OnClickListener {

    val context = view.context
    val calendar = Calendar.getInstance()
    val repository = KinmuRepository(view.context)

    init {

        // Kinmu stores a 1-based month while Calendar uses 0-based months, so month 3 becomes
        // index 2; year, month and day must all be non-null or this throws.
        calendar.set(kinmu.year!!, kinmu.month!!-1, kinmu.day!!)

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: PopupCalendarBinding = DataBindingUtil
                .inflate(layoutInflater, R.layout.popup_calendar, null, false)
        binding.view = this
        binding.theme = ThemeUtil
        contentView = binding.root

        // 넓이 설정
        setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)
        // Window 설정
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true

        val x = BitmapFactory.decodeResource(context.resources, R.drawable.popupback)
        setBackgroundDrawable(BitmapDrawable(x))
        showAtLocation(view, Gravity.CENTER, 0, 0)

        val bindingView = binding.root

        // 현재 선택된 날짜를 보여줌
        bindingView.findViewById<TextView>(R.id.text_selectDate_PC)
                .text = "" + kinmu.year + "년 " + kinmu.month + "월 " + kinmu.day + "일"

        // 기타수입 내역 검색
        val otherPays = kinmuList.filter { it.dayPay?.mode == KINMU_REST }
        if(otherPays.isEmpty()){
            bindingView.findViewById<LinearLayout>(R.id.linear_other_PC).visibility = View.GONE
        } else {
            bindingView.findViewById<LinearLayout>(R.id.linear_other_PC).visibility = View.VISIBLE
            bindingView.findViewById<ListView>(R.id.list_other_PC).adapter =
                    AdapterPopupCalendar(bindingView.context, otherPays.toMutableList(), bindingView)
        }


        // 일자리수당 내역 검색
        val notPays = arrayOf("가불등록", "수당등록", "기본급여", "상여금","연차수당")
        // Keeps entries whose reason is not in notPays and whose mode is not KINMU_REST, so
        // rest-mode entries never appear both here and in the other-income list; an entry with a
        // null dayPay passes this filter.
        val daypayList = kinmuList.filter {
            !(notPays.indexOf(it.reason) != -1 || it.dayPay?.mode == KINMU_REST)
        }
        if(daypayList.isEmpty()){
            bindingView.findViewById<LinearLayout>(R.id.linear_daypay_PC).visibility = View.GONE
        } else {
            bindingView.findViewById<LinearLayout>(R.id.linear_daypay_PC).visibility = View.VISIBLE
            bindingView.findViewById<ListView>(R.id.list_daypay_PC).adapter =
                    AdapterPopupCalendar(bindingView.context, daypayList.toMutableList(), bindingView)

            val totalText = bindingView.findViewById<TextView>(R.id.total_daypay_text);
            var totalCount = 0.0
            // Each kept entry needs non-null dayPay.dayPay and dayPay_d or the sum throws; for
            // example amounts 50000 and 30000 with zero dayPay_d total 80000.0.
            for(kinmu in daypayList){
                totalCount += (kinmu.dayPay!!.dayPay!!.toDouble() + kinmu.dayPay!!.dayPay_d!!)
            }
            totalText.text = ClassChange.getKorMoney(totalCount)
        }

        // 수당등록 및 해외수당 데이터 처리
        val overPay = kinmuList.filter { it.reason == "수당등록" }.toMutableList()
        // Selects entries whose link is non-empty, not the literal text "null" and contains a
        // dash, the shape parseKinmu expects.
        val overseasPay = kinmuList.filter {
            it.dayPay?.link.isNullOrEmpty().not()
                    && it.dayPay?.link != "null"
                    && it.dayPay?.link!!.contains("-")
        }
        for(kin in overseasPay){
            overPay.addAll(toKinmuList(kin.dayPay!!))
        }

        if(overPay.isEmpty()){
            bindingView.findViewById<LinearLayout>(R.id.linear_extraPay_PC).visibility = View.GONE
        } else {
            bindingView.findViewById<LinearLayout>(R.id.linear_extraPay_PC).visibility = View.VISIBLE
            bindingView.findViewById<ListView>(R.id.list_extrapay_PC).adapter =
                    AdapterPopupCalendar(bindingView.context, overPay, bindingView)

            val extraText = bindingView.findViewById<TextView>(R.id.total_extra_text)
            var extraCount = 0
            // Summed as an integer from dayPay.dayPay alone, unlike the daily total above, which
            // also adds dayPay_d.
            for(kin in overPay){
                extraCount += kin.dayPay!!.dayPay!!
            }
            extraText.text = ClassChange.getKorMoney(extraCount)
        }

    }

    /**
     * Splits a link on slashes into segments, parses each, and labels every result with the source
     * title as its reason; "A-1000/B-2000" yields two entries, and a link without a slash yields
     * one.
     */
    private fun toKinmuList(dayPay: DayPay): List<Kinmu> {
        val list = mutableListOf<Kinmu>()

        if(dayPay.link!!.contains("/")){
            val links = dayPay.link!!.split("/")
            for(link in links){
                val kinmu = parseKinmu(link)
                kinmu.reason = dayPay.title
                list.add(kinmu)
            }
        } else {
            val kinmu = parseKinmu(dayPay.link!!)
            kinmu.reason = dayPay.title
            list.add(kinmu)
        }

        return list
    }

    /**
     * Parses name-amount or name-amount-color into a Kinmu with mode 5: "Bonus-20000-#ff0000"
     * gives title Bonus, amount 20000 and that color, while "Bonus-20000" gets #eaeaea. A segment
     * with no dash or a non-integer amount throws; the Kinmu's date fields are not set here.
     */
    private fun parseKinmu(link: String): Kinmu {
        val split = link.split("-")
        val kinmu = Kinmu()

        val pay = DayPay().apply {
            mode = 5
            title = split[0]

            if(split.size == 3){
                color = split[2]
            } else {
                color = "#eaeaea"
            }

            dayPay = split[1].toInt()
        }
        kinmu.dayPay = pay
        return kinmu
    }

    private fun showDeleteDialog() {
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle("알림")
                .setMessage("" + kinmu.year + "년 " + kinmu.month + "월 " + kinmu.day + "일 데이터를 일괄 삭제 하시겠습니까?")
                .setPositiveButton("확인"
                ) { _, _ ->
                    repository.deleteDate(kinmuList)

                    // After every record in kinmuList is deleted, the calendar and totals are
                    // refreshed only when the list fragment instance exists, and the calendar is
                    // reset before totals are recomputed.
                    val listInstance = FragmentKinmuList.instance
                    if(listInstance != null){
                        FragmentKinmuMain.instance?.viewModel?.resetCalendar()
                        listInstance.refreshTotal()
                        FragmentKinmuMain.instance?.refreshTotal()
                    }
                    this.dismiss()
                }
                .setNegativeButton("취소") { _, _ ->

                }
                .show()
    }

    /**
     * Passes calendar, already set to this popup's date, as inputDate along with the select index
     * (0 for the daily-pay button, 1 for the extra-pay button), then closes the popup after
     * launching.
     */
    private fun startInputActivity(select: Int) {
        val intent = Intent(context, ActivityInputKinmu::class.java)
        intent.putExtra("inputDate", calendar)
        intent.putExtra("select", select)
        context.startActivity(intent)
        this.dismiss()
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.btn_close_PC -> this.dismiss()
            R.id.btn_deleteAll_PC2 -> showDeleteDialog()
            R.id.btn_dayPay_PC -> startInputActivity(0)
            R.id.btn_extraPay_PC -> startInputActivity(1)
        }

    }

}
