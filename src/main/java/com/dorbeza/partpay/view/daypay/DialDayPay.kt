/*
 * Shows one of several small day-pay settings dialogs, chosen by the SetDayPayDial mode passed in,
 * and routes each button to a handler. Each handler writes through SetDayPayViewModel or
 * PreferenceUtil, or launches a day-pay entry activity. onCreate sets the layout for the mode,
 * fills starting values from KinmuUtil.userData, and wires the buttons. Most handlers end by
 * dismissing the dialog, and several then ask fragments, reached through their static instance
 * fields, to redraw. The position argument is read only on the edit and delete paths, which index
 * viewModel.dayPayList with it.
 */
package com.dorbeza.partpay.view.daypay

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.Class_Theme
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain

/**
 * Because position defaults to 0, callers that use EDIT_DAY_PAY must pass the row index in
 * viewModel.dayPayList, or the first entry is the one edited or deleted.
 */
class DialDayPay(val activity: Activity, val mode:SetDayPayDial, val viewModel:SetDayPayViewModel, val position:Int = 0) :
    Dialog(activity) {

    /**
     * In each branch, setContentView must run before any findViewById, because the ids belong to
     * the layout just set. YEAR_COUNT and UNIT_PRICE share dial_startpay and differ only in title,
     * starting value and save handler. Any other mode falls into the empty else branch and gets no
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The click lambdas capture this alias, so every handler receives the dialog as an
        // explicit argument.
        val dial = this

        when(mode) {
            SetDayPayDial.START_DAY -> {
                setContentView(R.layout.dial_startday)

                findViewById<TextView>(R.id.text_title_DS).text = "급여계산 시작일"
                // Prefills the field with the current start day from the shared
                // KinmuUtil.userData; saveStartDay later reads the field back as raw text.
                findViewById<EditText>(R.id.edit_startday).setText(KinmuUtil.userData.startDay.toString())

                findViewById<Button>(R.id.btn_save_DS).setOnClickListener { it-> saveStartDay(dial, it) }
                findViewById<Button>(R.id.btn_close_DS).setOnClickListener { it-> closeStartDay(dial, it) }
            }

            SetDayPayDial.PAY_TYPE -> {
                setContentView(R.layout.dial_select_pay_type)

                findViewById<Button>(R.id.text_time_pay_DPT).setOnClickListener { selectTimePay(dial, it) }
                findViewById<Button>(R.id.text_man_hour_DPT).setOnClickListener { it-> selectManHourPay(dial, it) }
                findViewById<Button>(R.id.text_base_pay_DPT).setOnClickListener { it-> selectBasePay(dial, it) }
                findViewById<Button>(R.id.btn_close_DPT).setOnClickListener { it-> closePayType(dial, it) }
            }

            SetDayPayDial.YEAR_COUNT -> {
                setContentView(R.layout.dial_startpay)

                findViewById<TextView>(R.id.text_title_DH).text = "연차일수"
                findViewById<EditText>(R.id.edit_startPay_DH).setText(KinmuUtil.userData.baseYearCount.toString())

                findViewById<Button>(R.id.btn_save_DH).setOnClickListener { it-> saveYearCount(dial, it) }
                findViewById<Button>(R.id.btn_close_DH).setOnClickListener { it-> closeYearCount(dial, it) }
            }

            SetDayPayDial.CUSTOM_MAN_HOUR -> {
                setContentView(R.layout.dial_custom_manhour)

                findViewById<Button>(R.id.btn_save_CM).setOnClickListener { it-> saveCustomManHour(dial, it) }
                findViewById<Button>(R.id.btn_close_CM).setOnClickListener { it-> closeCustomManHour(dial, it) }
            }

            SetDayPayDial.UNIT_PRICE -> {
                setContentView(R.layout.dial_startpay)

                findViewById<TextView>(R.id.text_title_DH).text = "단가"
                // The stored price is shown through ClassChange.getKorMoney, and a
                // NumberTextWatcher is attached next. saveUnitPrice pairs with this by passing the
                // text through ClassChange.removeComma before saving.
                findViewById<EditText>(R.id.edit_startPay_DH).setText(ClassChange.getKorMoney(KinmuUtil.userData.unitPrice))
                findViewById<EditText>(R.id.edit_startPay_DH).addTextChangedListener(NumberTextWatcher(findViewById(R.id.edit_startPay_DH)))

                findViewById<Button>(R.id.btn_save_DH).setOnClickListener { it-> saveUnitPrice(dial, it) }
                findViewById<Button>(R.id.btn_close_DH).setOnClickListener { it-> closeUnitPriceDialog(dial, it) }
            }

            SetDayPayDial.EDIT_DAY_PAY -> {
                setContentView(R.layout.dial_edit_time_extra_pay)

                val btnEdit = findViewById<Button>(R.id.btn_edit_DST)
                val btnDelete = findViewById<Button>(R.id.btn_delete_DST)
                val btnCancel = findViewById<Button>(R.id.btn_close_DST)

                // Only the edit button gets the light rectangle styling; the delete and cancel
                // buttons keep the look set by the layout.
                Class_Theme.rectButtonLight(btnEdit)
                btnEdit.setOnClickListener { it-> editDayPay(dial, it) }
                btnDelete.setOnClickListener { it-> showDeleteDayPayDialog(dial, it) }
                btnCancel.setOnClickListener { it-> closeEditDayPay(dial, it) }
            }

            SetDayPayDial.SELECT_TIME_PAY -> {
                setContentView(R.layout.dial_select_set)

                // Hides the alarm and extra-pay rows of dial_select_set, leaving only the
                // one-time, many-time and auto-calculation options plus the close button.
                findViewById<LinearLayout>(R.id.linear_alarm_DT).visibility = View.GONE
                findViewById<LinearLayout>(R.id.linear_extraPay_DT).visibility = View.GONE

                val btnOneTime = findViewById<LinearLayout>(R.id.linear_oneTime_DT)
                val btnManyTime = findViewById<LinearLayout>(R.id.linear_manyTime_DT)
                val btnAutoCal = findViewById<LinearLayout>(R.id.linear_autoCal_DT)
                val btnClose = findViewById<Button>(R.id.btn_close_DT)

                Class_Theme.rectButtonLight(btnOneTime)
                btnOneTime.setOnClickListener { it-> startOneTimeDayPay(dial, it) }
                Class_Theme.rectButtonLight(btnManyTime)
                btnManyTime.setOnClickListener { it-> startManyTimeDayPay(dial, it) }
                Class_Theme.rectButtonLight(btnAutoCal)
                btnAutoCal.setOnClickListener { it-> startAutoCalDayPay(dial, it) }

                btnClose.setOnClickListener { it-> closeTimeSelect(dial, it) }
            }

            else -> {}
        }

        // Runs after setContentView so the chosen layout spans the full screen width and sizes its
        // height to its content. The !! throws if the dialog has no window.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }//onCreate

    private fun closePayType(dial: DialDayPay, view: View) {
        dial.dismiss()
    }

    private fun selectManHourPay(dial: DialDayPay, view: View) {
        // The type is stored first, and then the settings fragment is asked to redraw. The safe
        // call skips the redraw when FragmentSetDayPay.instance is null, and the dialog closes
        // either way.
        dial.viewModel.setPayType(PAY_TYPE_MAN_HOUR)
        FragmentSetDayPay.instance?.setPayType()
        dial.dismiss()
    }

    private fun selectTimePay(dial: DialDayPay, view: View) {
        dial.viewModel.setPayType(PAY_TYPE_TIME_PAY)
        FragmentSetDayPay.instance?.setPayType()
        dial.dismiss()
    }

    private fun selectBasePay(dial: DialDayPay, view: View) {
        dial.viewModel.setPayType(PAY_TYPE_BASE_PAY)
        FragmentSetDayPay.instance?.setPayType()
        dial.dismiss()
    }

    private fun closeYearCount(dial: DialDayPay, view: View) {
        dial.dismiss()
    }

    private fun saveYearCount(dial: DialDayPay, view: View) {
        // The raw field text goes to the view model as is; nothing here parses or checks it.
        dial.viewModel.setYearCount(dial.findViewById<EditText>(R.id.edit_startPay_DH).text.toString())
        dial.dismiss()
    }

    private fun saveCustomManHour(dial: DialDayPay, view: View) {
        // All three fields must be non-empty. Otherwise a toast asks for complete input and the
        // dialog stays open so the user can correct it.
        if(dial.findViewById<EditText>(R.id.edit_set_manhour).text.isNotEmpty()
            && dial.findViewById<EditText>(R.id.edit_set_count).text.isNotEmpty()
            && dial.findViewById<EditText>(R.id.edit_sum_manhour).text.isNotEmpty()) {

            val setMH = dial.findViewById<EditText>(R.id.edit_set_manhour).text.toString()
            val setCount = dial.findViewById<EditText>(R.id.edit_set_count).text.toString()
            val sumMH = dial.findViewById<EditText>(R.id.edit_sum_manhour).text.toString()
            // a single digit with exactly one decimal place
            val reg = Regex("^[0-9]\\.[0-9]{1}\$")

            // Only the set and sum values are checked against the pattern; the count is saved as
            // typed. For example, "1.5" passes, while "1", "1.50" and "10.5" fail, show a toast
            // and leave the dialog open.
            if(!setMH.matches(reg) || !sumMH.matches(reg)) {
                UserMessage.showToast(dial.activity, "설정공수 또는 합계공수를 소수점 한자리로 입력하세요.", Toast.LENGTH_SHORT)
            } else {
                // Two preference slots hold custom entries as "setMH,setCount,sumMH", for example
                // "1.5,2,3.0", and the first empty slot is filled. If both slots are already
                // filled, nothing is stored, but the totals are still refreshed and the dialog
                // still closes.
                if(PreferenceUtil.customSumManHour_1 == "") {
                    PreferenceUtil.customSumManHour_1 = "$setMH,$setCount,$sumMH"
                    FragmentSetDayPay.instance?.setCustomManHour()
                } else if(PreferenceUtil.customSumManHour_2 == "") {
                    PreferenceUtil.customSumManHour_2 = "$setMH,$setCount,$sumMH"
                    FragmentSetDayPay.instance?.setCustomManHour()
                }

                // Refreshes the totals on both work screens through their static instances; each
                // safe call is skipped when that instance is null.
                FragmentKinmuMain.instance?.refreshTotal()
                FragmentKinmuList.instance?.refreshTotal()

                dial.dismiss()
            }
        } else {
            UserMessage.showToast(dial.activity, "빈칸없이 입력하세요.", Toast.LENGTH_SHORT)
        }
    }

    private fun closeCustomManHour(dial: DialDayPay, view: View) {
        dial.dismiss()
    }

    private fun saveUnitPrice(dial: DialDayPay, view: View) {
        // The text passes through ClassChange.removeComma before it reaches the view model, which
        // matches the money formatting applied to this field in onCreate.
        dial.viewModel.setUnitPrice(ClassChange.removeComma(dial.findViewById<EditText>(R.id.edit_startPay_DH).text.toString()))
        dial.dismiss()
    }

    private fun closeUnitPriceDialog(dial: DialDayPay, view: View) {
        dial.dismiss()
    }

    private fun closeEditDayPay(dial: DialDayPay, view: View) {
        dial.dismiss()
    }

    /**
     * The confirmation is a separate AlertDialog built on this dialog's context. Confirming calls
     * deleteDayPayConfirmed; cancelling calls the empty cancelDelete.
     */
    private fun showDeleteDayPayDialog(dial: DialDayPay, view: View) {
        AlertDialog
            .Builder(dial.context)
            .setTitle("알림!")
            .setMessage("일급설정을 삭제 하시겠습니까?")
            .setPositiveButton("확인") { dialog, which -> deleteDayPayConfirmed(dial, dialog, which)}
            .setNegativeButton("취소") {dialog, wich -> cancelDelete(dialog, wich)}
            .show()

        // This dialog closes at once, but the alert stays on screen. Its positive callback still
        // reads viewModel and position from this object, which the lambda keeps reachable.
        dial.dismiss()
    }

    /**
     * Deletes the entry at position through the view model; the button index in which is not used.
     */
    private fun deleteDayPayConfirmed(dial:DialDayPay, dialog: DialogInterface, which:Int) {
        dial.viewModel.deleteDayPay(dial.position)
    }

    /**
     * Nothing to do here, because an AlertDialog button closes its dialog by itself.
     */
    private fun cancelDelete(dialog: DialogInterface, which:Int) {

    }

    /**
     * Reopens the entry activity with input_mode 1 and the selected list item under "data"; for
     * example, mode 8 opens ActivityManHour. The !! throws if mode is null. Any mode other than 0,
     * 1, 2, 8 or 9 leaves intent null, so no activity starts, but the dialog still closes.
     */
    private fun editDayPay(dial: DialDayPay, view: View) {
        var intent:Intent? = null
        // open the input screen matching the stored day pay mode
        when(dial.viewModel.dayPayList[dial.position].mode!!) {
            0 -> intent = Intent(dial.context, ActivityDayPay1::class.java)
            1 -> intent = Intent(dial.context, ActivityDayPay2::class.java)
            2 -> intent = Intent(dial.context, ActivityDayPay3::class.java)
            8 -> intent = Intent(dial.context, ActivityManHour::class.java)
            9 -> intent = Intent(dial.context, ActivityBasePay::class.java)
        }

        if(intent != null) {
            // Putting the list item as an extra requires its type to be Parcelable or
            // Serializable, since only those putExtra overloads accept an object.
            intent.putExtra("input_mode", 1)
            intent.putExtra("data", dial.viewModel.dayPayList[dial.position])
            dial.context.startActivity(intent)
        }

        dial.dismiss()
    }

    private fun closeStartDay(dial: DialDayPay, view: View) {
        dial.dismiss()
    }

    private fun saveStartDay(dial: DialDayPay, view: View) {
        // CalendarUtil.setStartCalendar is called only after the view model has received the new
        // start-day text.
        dial.viewModel.setStartDay(dial.findViewById<EditText>(R.id.edit_startday).text.toString())
        CalendarUtil.setStartCalendar()
        dial.dismiss()
    }

    private fun closeTimeSelect(dial: DialDayPay, view: View) {
        dial.dismiss()
    }

    private fun startOneTimeDayPay(dial: DialDayPay, view: View) {
        // New entries start with input_mode 0 and no "data" extra, unlike editDayPay, which sends
        // 1 together with the existing item.
        dial.context.startActivity(Intent(dial.context, ActivityDayPay1::class.java).putExtra("input_mode", 0))
        dial.dismiss()
    }

    private fun startManyTimeDayPay(dial: DialDayPay, view: View) {
        dial.context.startActivity(Intent(dial.context, ActivityDayPay2::class.java).putExtra("input_mode", 0))
        dial.dismiss()
    }

    private fun startAutoCalDayPay(dial: DialDayPay, view: View) {
        dial.context.startActivity(Intent(dial.context, ActivityDayPay3::class.java).putExtra("input_mode", 0))
        // Only the auto-calculation path overrides the transition, fading the new activity in. The
        // call comes right after startActivity, which is where Activity.overridePendingTransition
        // takes effect.
        dial.activity.overridePendingTransition(R.anim.fadein, 0)
        dial.dismiss()
    }

}
