/*
 * Shows a centered popup for one saved work-day record (Kinmu), giving its date and pay title and
 * letting the user open the matching pay editor, add another entry for the same date, or delete
 * the record. The constructor does all setup and shows the window at once, so creating a DatePopup
 * is enough to display it. The record's dayPay mode decides which taps are wired. Title and edit
 * taps go through openPayEditor, which picks an activity by mode, while buttons routed to onClick
 * go through openKinmuInput. Each path that starts an activity also dismisses the popup.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.DataBindingUtil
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
import com.dorbeza.partpay.databinding.PopupListBinding
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.ActivityBasePay
import com.dorbeza.partpay.view.daypay.ActivityDayPay1
import com.dorbeza.partpay.view.daypay.ActivityDayPay2
import com.dorbeza.partpay.view.daypay.ActivityDayPay3
import com.dorbeza.partpay.view.extrapay.ActivityInputExtraPay
import com.dorbeza.partpay.view.extrapay.SECTION_EXTRAPAY
import java.util.Calendar

@SuppressLint("SetTextI18n", "InflateParams")
class DatePopup(view: View, val kinmu: Kinmu) : PopupWindow(view), View.OnClickListener {
    /**
     * Used here only by the delete confirmation.
     */
    val repository = KinmuRepository(view.context)
    val context: Context = view.context!!
    /**
     * Set in init to the record's date and handed to openKinmuInput, so a new entry starts on the
     * same day.
     */
    val calendar: Calendar = Calendar.getInstance()

    /**
     * The record's year, month, day and dayPay must be non-null, since the !! assertions here and
     * below throw during construction otherwise.
     */
    init {
        // Calendar months are zero-based, so a stored month of 3 becomes index 2.
        calendar[kinmu.year!!, kinmu.month!! - 1] = kinmu.day!!
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val binding: PopupListBinding = DataBindingUtil.inflate(inflater, R.layout.popup_list, null, false)
        binding.view = this
        binding.theme = ThemeUtil

        contentView = binding.root
        // Makes the popup fill its parent in both directions.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true

        val bm = BitmapFactory.decodeResource(context.resources, R.drawable.popupback)
        setBackgroundDrawable(BitmapDrawable(bm))
        // The popup is shown before the labels and listeners below are filled in.
        showAtLocation(view, Gravity.CENTER, 0, 0)
        val layout = binding.root
        var tv = layout.findViewById<TextView>(R.id.text_selectDate_PL)
        tv.text = kinmu.year.toString() + "년 " + kinmu.month + "월 " + kinmu.day + "일"
        tv = layout.findViewById(R.id.text_selectTitle_PL)
        tv.text = kinmu.dayPay!!.title
        var color = kinmu.dayPay?.color
        // A record with no pay color falls back to the default gray background.
        if (color == null) color = "#eaeaea"
        tv.setBackgroundColor(Color.parseColor(color))
        // The text is darkened only when the background is that default gray.
        if (color == "#eaeaea") tv.setTextColor(Color.parseColor("#868686"))
        var btn = layout.findViewById<Button>(R.id.btn_extraPay_PL)
        // The extra pay button is hidden when KinmuUtil.extraPayList has no entries.
        if (KinmuUtil.extraPayList.size == 0) btn.visibility = View.GONE
        btn = layout.findViewById(R.id.btn_editSet_PL)
        // The edit button starts hidden, and only the extra-pay branch and the fallback branch
        // below show it again.
        btn.visibility = View.GONE
        // The pay mode decides whether the title is tappable and whether the edit button appears.
        // Rest, start, add and year modes, along with man-hour mode, leave both inactive.
        when (kinmu.dayPay?.mode) {
            KINMU_MAEGARI -> {
                // This replaces the color set from dayPay above.
                tv.setBackgroundColor(Color.parseColor("#FFA7A7"))
                btn.visibility = View.GONE
            }
            KINMU_REST, KINMU_STARTPAY, KINMU_ADDPAY, KINMU_YEARPAY -> btn.visibility = View.GONE
            KINMU_EXTRAPAY -> {
                layout.findViewById<TextView>(R.id.text_selectTitle_PL).setOnClickListener {
                    // A title tap on an extra-pay record opens the editor with mode 1, while the
                    // edit button uses 3.
                    openPayEditor(1, kinmu)
                }
                btn = layout.findViewById(R.id.btn_editSet_PL)
                btn.setOnClickListener {
                    openPayEditor(3, kinmu)
                }
                btn.visibility = View.VISIBLE
            }
            KINMU_MAN_HOUR -> {}
            else -> {
                // In every other mode a title tap passes 4 and the edit button passes 3. Modes
                // that openPayEditor does not list start nothing, but the popup still closes.
                tv = layout.findViewById(R.id.text_selectTitle_PL)
                tv.setOnClickListener {
                    openPayEditor(4, kinmu)
                }
                btn = layout.findViewById(R.id.btn_editSet_PL)
                btn.setOnClickListener {
                    openPayEditor(3, kinmu)
                }
                btn.visibility = View.VISIBLE
            }
        }
        layout.findViewById<View>(R.id.btn_delList_PL).setOnClickListener {
            // The popup closes before the confirmation dialog appears.
            dismiss()
            val alertDialog = AlertDialog.Builder(context)
                    .setTitle("일 지 삭 제")
            alertDialog.setMessage("""
    ${kinmu.year}년 ${kinmu.month}월 ${kinmu.day}일 '${kinmu.dayPay?.title}' 데이터를
    삭제 하시겠습니까?
    """.trimIndent())
                    .setPositiveButton("확인") { _, _ ->
                        if (repository.deleteKinmu(kinmu)) {
                            // The screens refresh only when deleteKinmu returns true and a list
                            // fragment instance exists. The main fragment's calendar and totals
                            // are refreshed inside that same check.
                            if (FragmentKinmuList.instance != null) {
                                FragmentKinmuMain.instance?.viewModel?.resetCalendar()
                                FragmentKinmuList.instance?.refreshTotal()
                                FragmentKinmuMain.instance?.refreshTotal()
                            }
                        }
                    }
                    .setNegativeButton("취소") { _, _ ->
                    }
                    .show()
        }
    }

    /**
     * Forwards i as the editor's mode. The daily and base pay activities receive the record under
     * "data" and its date under "input_date", while the extra pay activity uses the "section",
     * "mode" and "kinmu" keys instead.
     */
    private fun openPayEditor(i: Int, kinmu: Kinmu) {
        when (kinmu.dayPay?.mode) {
            KINMU_DAYPAY_1 -> {
                val intent = Intent(context,
                        ActivityDayPay1::class.java)
                intent.putExtra("input_mode", i)
                intent.putExtra("data", kinmu)
                intent.putExtra("input_date", CalendarUtil.getKinmuCalendar(kinmu))
                context.startActivity(intent)
            }
            KINMU_DAYPAY_2 -> {
                val intent = Intent(context,
                        ActivityDayPay2::class.java)
                intent.putExtra("input_mode", i)
                intent.putExtra("data", kinmu)
                intent.putExtra("input_date", CalendarUtil.getKinmuCalendar(kinmu))
                context.startActivity(intent)
            }
            KINMU_DAYPAY_3 -> {
                val intent = Intent(context,
                        ActivityDayPay3::class.java)
                intent.putExtra("input_mode", i)
                intent.putExtra("data", kinmu)
                intent.putExtra("input_date", CalendarUtil.getKinmuCalendar(kinmu))
                context.startActivity(intent)
            }
            KINMU_EXTRAPAY -> {
                val intent = Intent(context,
                        ActivityInputExtraPay::class.java)
                intent.putExtra("section", SECTION_EXTRAPAY)
                intent.putExtra("mode", i)
                intent.putExtra("kinmu", kinmu)
                context.startActivity(intent)
            }
            KINMU_BASE_PAY -> {
                val intent = Intent(context,
                        ActivityBasePay::class.java)
                intent.putExtra("input_mode", i)
                intent.putExtra("data", kinmu)
                intent.putExtra("input_date", CalendarUtil.getKinmuCalendar(kinmu))
                context.startActivity(intent)
            }
        }
        // The popup closes even when the mode matched no branch above.
        dismiss()
    }

    /**
     * i selects the entry type in the input screen: 0 for daily pay and 1 for extra pay, as passed
     * from onClick.
     */
    private fun openKinmuInput(i: Int) {
        val intent = Intent(context, ActivityInputKinmu::class.java)
        intent.putExtra("inputDate", calendar)
        intent.putExtra("select", i)
        context.startActivity(intent)
        dismiss()
    }

    /**
     * Handles the close, daily pay and extra pay buttons, and ignores any other view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close_PL -> dismiss()
            R.id.btn_dayPay_PL -> openKinmuInput(0)
            R.id.btn_extraPay_PL -> openKinmuInput(1)
        }
    }
}
