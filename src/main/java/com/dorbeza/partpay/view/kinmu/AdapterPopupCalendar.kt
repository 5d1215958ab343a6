/*
 * Lists one day's Kinmu entries in a popup, with each row showing the day pay title on its color
 * and edit and delete controls chosen by the day pay's mode. Row and edit taps go to
 * openInputScreen, which starts the matching day pay, base pay or extra pay input activity and
 * passes it an input mode number. Delete taps go to showDeleteConfirm, which removes the entry
 * through KinmuRepository after the user confirms. Edit launches for day pay and base pay entries
 * dismiss the popup held by FragmentKinmuMain. A confirmed delete also dismisses it while
 * FragmentKinmuList exists, and in that case it refreshes the calendar and both fragments' totals.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.KINMU_BASE_PAY
import com.dorbeza.partpay.contract.KINMU_DAYPAY_1
import com.dorbeza.partpay.contract.KINMU_DAYPAY_2
import com.dorbeza.partpay.contract.KINMU_DAYPAY_3
import com.dorbeza.partpay.contract.KINMU_EXTRAPAY
import com.dorbeza.partpay.contract.KINMU_MAN_HOUR
import com.dorbeza.partpay.contract.KINMU_REST
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.view.daypay.ActivityBasePay
import com.dorbeza.partpay.view.daypay.ActivityDayPay1
import com.dorbeza.partpay.view.daypay.ActivityDayPay2
import com.dorbeza.partpay.view.daypay.ActivityDayPay3
import com.dorbeza.partpay.view.extrapay.ActivityInputExtraPay
import com.dorbeza.partpay.view.extrapay.SECTION_EXTRAPAY

class AdapterPopupCalendar(internal var context: Context, dataList: MutableList<Kinmu>, val parentView: View) : BaseAdapter() {
    private var kinmuList = dataList
    /**
     * Used only by the delete confirmation to remove an entry.
     */
    val repository = KinmuRepository(context)
    internal var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * These are the title view's text colors as the layout defines them. They are captured from
     * the first inflated row and restored on rows with a non-default color, because a recycled row
     * may still carry the grey set for an earlier item.
     */
    private var defaultTitleColors: ColorStateList? = null

    override fun getCount(): Int { return kinmuList.size }
    override fun getItem(position: Int): Any { return kinmuList[position] }
    override fun getItemId(position: Int): Long { return position.toLong() }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The default colors are read only from a freshly inflated row, before any getView call
        // has changed its text color.
        val view = convertView ?: inflater.inflate(R.layout.item_popup_calendar, parent, false).also {
            if (defaultTitleColors == null) defaultTitleColors = it.findViewById<TextView>(R.id.text_title_IC).textColors
        }
        val item = kinmuList[position]
        view.findViewById<TextView>(R.id.text_title_IC).text = item.dayPay?.title
        try {
            view.findViewById<TextView>(R.id.text_title_IC).setBackgroundColor(Color.parseColor(item.dayPay?.color ?: "#eaeaea"))
        } catch (e: IllegalArgumentException) {
            view.findViewById<TextView>(R.id.text_title_IC).setBackgroundColor(Color.parseColor("#eaeaea"))
        }
        // A missing or default color gets grey text; any other color gets the layout's default
        // text color.
        if ((item.dayPay?.color ?: "#eaeaea") == "#eaeaea") view.findViewById<TextView>(R.id.text_title_IC).setTextColor(Color.parseColor("#868686"))
        else defaultTitleColors?.let { view.findViewById<TextView>(R.id.text_title_IC).setTextColor(it) }
        // The link and edit button start hidden and the delete button visible here, and the mode
        // branch below changes them where they apply.
        view.findViewById<TextView>(R.id.text_link_IC).visibility = View.GONE
        view.findViewById<Button>(R.id.btn_del_IC).visibility = View.VISIBLE
        // Clears a title tap left over from a recycled row, so rest, man-hour and reason-labelled
        // extra pay rows open nothing.
        view.findViewById<TextView>(R.id.text_title_IC).setOnClickListener(null)
        view.findViewById<Button>(R.id.btn_edit_IC).visibility = View.GONE
        when (item.dayPay?.mode) {
            KINMU_EXTRAPAY -> {
                // Extra pay with no reason, or with the reason compared here, is editable: a title
                // tap opens input mode 1 and the edit button opens mode 3. Any other reason hides
                // both edit and delete and shows the reason text in their place.
                if(item.reason.isNullOrEmpty() || item.reason == "수당등록") {
                    view.findViewById<Button>(R.id.btn_edit_IC).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.text_title_IC).setOnClickListener {
                        openInputScreen(1, item)
                    }
                    view.findViewById<Button>(R.id.btn_edit_IC).setOnClickListener {
                        openInputScreen(3, item)
                    }
                } else {
                    view.findViewById<Button>(R.id.btn_edit_IC).visibility = View.GONE
                    view.findViewById<Button>(R.id.btn_del_IC).visibility = View.GONE
                    view.findViewById<TextView>(R.id.text_link_IC).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.text_link_IC).text = item.reason
                }
            }
            KINMU_REST -> view.findViewById<Button>(R.id.btn_edit_IC).visibility = View.GONE
            // Man-hour rows keep the reset state: no edit button, no title tap, and delete
            // visible.
            KINMU_MAN_HOUR -> { }
            else -> {
                // Every other mode, including the day pay and base pay modes, opens mode 4 on a
                // title tap and mode 3 from the edit button.
                view.findViewById<TextView>(R.id.text_title_IC).setOnClickListener {
                    openInputScreen(4, item)
                }
                view.findViewById<Button>(R.id.btn_edit_IC).setOnClickListener {
                    openInputScreen(3, item)
                }
                view.findViewById<Button>(R.id.btn_edit_IC).visibility = View.VISIBLE
            }
        }
        // The delete handler is set on every row, including rows where the extra pay branch hid
        // the button.
        view.findViewById<Button>(R.id.btn_del_IC).setOnClickListener {
            showDeleteConfirm(item)
        }
        return view
    }

    /**
     * inputMode is passed unchanged to the launched activity, and getView supplies 1, 3 or 4. A
     * mode other than the four pay kinds and extra pay returns without doing anything.
     */
    private fun openInputScreen(inputMode: Int, item: Kinmu) {
        if (item.dayPay?.mode == KINMU_DAYPAY_1 || item.dayPay?.mode == KINMU_DAYPAY_2 || item.dayPay?.mode == KINMU_DAYPAY_3 || item.dayPay?.mode == KINMU_BASE_PAY) {
            var intent : Intent? = null
            when (item.dayPay?.mode) {
                KINMU_DAYPAY_1 -> { intent = Intent(context, ActivityDayPay1::class.java) }
                KINMU_DAYPAY_2 -> { intent = Intent(context, ActivityDayPay2::class.java) }
                KINMU_DAYPAY_3 -> { intent = Intent(context, ActivityDayPay3::class.java) }
                KINMU_BASE_PAY -> { intent = Intent(context, ActivityBasePay::class.java) }
            }
            // The when above covers each mode allowed by the enclosing check, so intent is always
            // set when this point is reached.
            if (intent != null) {
                intent.putExtra("input_mode", inputMode)
                intent.putExtra("data", item)
                intent.putExtra("input_date", CalendarUtil.getKinmuCalendar(item))
                context.startActivity(intent)
                // Only the edit path, mode 3, closes the popup, and a title tap leaves it open.
                if(inputMode == 3) FragmentKinmuMain.popupCalendar?.dismiss()
            }
        } else if(item.dayPay?.mode == KINMU_EXTRAPAY) {
            val intent = Intent(context, ActivityInputExtraPay::class.java)
            intent.putExtra("section", SECTION_EXTRAPAY)
            intent.putExtra("mode", inputMode)
            intent.putExtra("kinmu", item)
            // Extra pay launches never dismiss the popup, whatever the input mode.
            context.startActivity(intent)
        }
    }

    private fun showDeleteConfirm(item: Kinmu) {
        // An entry with no year gets a toast instead of a dialog and is not deleted.
        if (item.year == null) UserMessage.showToast(context, "일급에 연동된 수당은 일급상세 화면에서 삭제할 수 있습니다.", 0)
        else {
            // The message names the entry by its year, month, day and title, and the cancel button
            // only closes the dialog.
            AlertDialog.Builder(context).setTitle("일 지 삭 제").setMessage("${item.year}년 ${item.month}월 ${item.day}일 '${item.dayPay?.title}' 데이터를\n삭제 하시겠습니까?")
                .setPositiveButton("확인") { _, _ ->
                    if(repository.deleteKinmu(item)) {
                        // Refreshing and dismissing happen only when the repository reports
                        // success and FragmentKinmuList has a live instance. Nothing here removes
                        // the row from this adapter's own list.
                        if (FragmentKinmuList.instance != null) {
                            FragmentKinmuMain.instance?.viewModel?.resetCalendar()
                            FragmentKinmuList.instance?.refreshTotal()
                            FragmentKinmuMain.instance?.refreshTotal()
                            FragmentKinmuMain.popupCalendar?.dismiss()
                        }
                    }
                }.setNegativeButton("취소") { _, _ -> }.show()
        }
    }
}
