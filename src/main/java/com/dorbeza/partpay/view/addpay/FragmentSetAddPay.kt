/*
 * Screen that works out a bonus amount per payment from an annual salary, a bonus rate and a
 * payment count, keeps those settings in PreferenceUtil, and registers a chosen amount as an extra
 * entry on a chosen date through KinmuDao. The pay mode comes from tapping one of two text views
 * (PayClick), the count from the spinner and the date from a DatePickerDialog. Each of these
 * writes into fields of the fragment, which the calculate, save and register buttons read later.
 * onCreate must run before onViewCreated, because it creates kinmuDao and the starting date shown
 * in the date text. If saved settings exist, onViewCreated reloads them into both the fields and
 * the widgets.
 */
package com.dorbeza.partpay.view.addpay

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.KinmuDao
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList

import java.util.Calendar

class FragmentSetAddPay : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    /**
     * Selected pay mode: 0 means none is chosen, otherwise it is IN_YEAR_PAY or OUT_YEAR_PAY; only
     * PayClick, loadAddPaySettings and deleteAddPaySettings set it.
     */
    private var payMode = 0
    /**
     * Spinner position, used as the number of payments; the calculate button treats 0 as not
     * chosen, and calcAddPay divides by it.
     */
    private var payCount = 0
    /**
     * Last calculated or loaded inputs and result; the settings-save button stores these fields,
     * not the current text of the edit boxes.
     */
    private var yearPay = 0
    private var rate = 0
    private var addPay = 0
    private lateinit var kinmuDao: KinmuDao

    /**
     * Target date for registering the bonus, with month kept 1-based for display, so it is shifted
     * by one when passed to DatePickerDialog or Calendar.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var weekDay = 0
    /**
     * Separate Calendar that registerAddPay reuses to pass the target date to KinmuDao, so
     * mainCalendar itself is never set here.
     */
    private lateinit var calendar: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("good", "FragmentSetAddPay onCreate")
        super.onCreate(savedInstanceState)

        kinmuDao = KinmuDao(activity!!)
        // Starts from the date held in CalendarUtil.mainCalendar; MONTH is 0-based, so one is
        // added, e.g. index 2 becomes 3.
        val c: Calendar = CalendarUtil.mainCalendar
        year = c[Calendar.YEAR]
        month = c[Calendar.MONTH] + 1
        day = c[Calendar.DAY_OF_MONTH]
        weekDay = c[Calendar.DAY_OF_WEEK]
        calendar = Calendar.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("good", "FragmentSetAddPay onCreateView")
        return inflater.inflate(R.layout.fragment_set_addpay, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("good", "FragmentSetAddPay onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("good", "FragmentSetAddPay onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("good", "FragmentSetAddPay onDetach")
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("good", "FragmentSetAddPay onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_caladdPay_FAP))
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_saveAddPay_FAP))
        var et = requireView().findViewById<EditText>(R.id.edit_yearPay_FAP)
        // Both money fields get a NumberTextWatcher; their text goes through
        // ClassChange.removeComma before it is parsed.
        et.addTextChangedListener(NumberTextWatcher(et))
        et = requireView().findViewById(R.id.edit_addPay_FAP)
        et.addTextChangedListener(NumberTextWatcher(et))
        // Each pay-mode view gets its own PayClick instance, and both write the fragment's shared
        // payMode field.
        requireView().findViewById<TextView>(R.id.text_inYearPay_FAP).setOnClickListener(PayClick())
        requireView().findViewById<TextView>(R.id.text_outYearPay_FAP).setOnClickListener(PayClick())
        requireView().findViewById<Button>(R.id.btn_caladdPay_FAP).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_saveAddPay_FAP).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_save_set_FAP).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_del_set_FAP).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_input_FAP).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_input_FAP).text = year.toString() + "년  " + month + "월  " + day +
                "일 (" + ClassTime.get_KorWeek(weekDay) + ")"
        requireView().findViewById<Spinner>(R.id.spinner_payCount_FAP).onItemSelectedListener = this
        requireView().findViewById<Spinner>(R.id.spinner_payCount_FAP).adapter = AdapterAddPay(activity!!)
        // Saved settings are reloaded only when a positive bonus amount was stored;
        // deleteAddPaySettings zeroes it, so deleted settings are not reloaded.
        if (PreferenceUtil.addPayAddPay > 0) loadAddPaySettings()
    }

    inner class PayClick : View.OnClickListener {
        override fun onClick(v: View) {
            // Both views are reset to white first, so only the tapped one ends up highlighted.
            requireView().findViewById<TextView>(R.id.text_inYearPay_FAP).setBackgroundColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.text_outYearPay_FAP).setBackgroundColor(Color.WHITE)
            when (v.id) {
                R.id.text_inYearPay_FAP -> {
                    payMode = IN_YEAR_PAY
                    ThemeUtil.rectLight(requireView().findViewById(R.id.text_inYearPay_FAP))
                }
                R.id.text_outYearPay_FAP -> {
                    payMode = OUT_YEAR_PAY
                    ThemeUtil.rectLight(requireView().findViewById(R.id.text_outYearPay_FAP))
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_caladdPay_FAP -> {
                // Calculation needs a pay mode and a non-zero spinner position; the count check
                // also keeps calcAddPay from dividing by zero.
                if (payMode == 0 || payCount == 0) {
                    UserMessage.showToast(activity, "지급방식과 지급횟수중 미선택 항목이 있습니다.", Toast.LENGTH_SHORT)
                    return
                }
                if (requireView().findViewById<EditText>(R.id.edit_yearPay_FAP).length() <= 0 ||
                    requireView().findViewById<EditText>(R.id.edit_rate_FAP).length() <= 0) {
                    UserMessage.showToast(activity, "연봉과 상여금 비율(%)을 입력하세요", Toast.LENGTH_SHORT)
                    return
                }

                // Commas are removed before toInt; text that is still not a plain integer, or is
                // too large for Int, throws NumberFormatException.
                yearPay = ClassChange.removeComma(requireView().findViewById<EditText>(R.id.edit_yearPay_FAP)
                        .text.toString()).toInt()
                rate = requireView().findViewById<EditText>(R.id.edit_rate_FAP)
                        .text.toString().toInt()
                addPay = calcAddPay(yearPay, rate.toDouble())

                // The per-payment result goes into the bonus edit box, where it can still be
                // edited before registering.
                requireView().findViewById<EditText>(R.id.edit_addPay_FAP).setText(addPay.toString())
            }
            R.id.btn_saveAddPay_FAP -> {
                // Registration uses whatever the bonus box holds, typed or calculated, not the
                // addPay field.
                if (requireView().findViewById<EditText>(R.id.edit_addPay_FAP).length() > 0) {
                    val returnAddPay: Int = ClassChange.removeComma(requireView().findViewById<EditText>(R.id.edit_addPay_FAP)
                            .text.toString()).toInt()
                    showAddPayDialog(returnAddPay)
                } else {
                    UserMessage.showToast(activity, "저장할 금액을 입력하세요.", Toast.LENGTH_SHORT)
                    return
                }
            }
            // Stores the fields as they were last calculated or loaded; values typed after the
            // last calculation are not saved until they are recalculated.
            R.id.btn_save_set_FAP -> {
                PreferenceUtil.useAddPay = true
                PreferenceUtil.addPayModePay1 = payMode
                PreferenceUtil.addPayYearPay = yearPay
                PreferenceUtil.addPayRate = rate
                PreferenceUtil.addPayPayCount = payCount
                PreferenceUtil.addPayAddPay = addPay
                UserMessage.showToast(activity, "상여금 설정이 저장되었습니다.", Toast.LENGTH_SHORT)
            }
            R.id.btn_del_set_FAP -> {
                // Deletion happens only after confirmation; the negative button calls an empty
                // handler, so cancelling changes nothing.
                AlertDialog.Builder(activity).setTitle("알림")
                        .setMessage("상여금설정을 삭제하시겠습니까?")
                        .setPositiveButton("삭제") { dialog: DialogInterface, which: Int -> deleteAddPaySettings(dialog, which) }
                        .setNegativeButton("취소") { dialog: DialogInterface, which: Int -> cancelDeleteDialog(dialog, which) }.show()
            }
            R.id.text_input_FAP -> {
                // month - 1 converts back to the 0-based month that DatePickerDialog expects.
                DatePickerDialog(activity!!, dateListener, year, month - 1, day).show()
            }
        }
    }

    private var dateListener = DatePickerDialog.OnDateSetListener { _: DatePicker?, selectedYear: Int, monthOfYear: Int, dayOfMonth: Int ->
        updateDateText(selectedYear, monthOfYear, dayOfMonth)
    }

    @SuppressLint("SetTextI18n")
    private fun updateDateText(selectedYear: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Updates the date fields that showAddPayDialog and registerAddPay read; for example,
        // monthOfYear 2 is stored as month 3.
        year = selectedYear
        month = monthOfYear + 1
        day = dayOfMonth
        // The weekday is recomputed from the picked date instead of being read from mainCalendar.
        weekDay = ClassTime.get_Week(selectedYear, monthOfYear, dayOfMonth)

        requireView().findViewById<TextView>(R.id.text_input_FAP).text = year.toString() + "년 " + month + "월 " +
                day + "일 (" + ClassTime.get_KorWeek(weekDay) + ")"
    }

    /**
     * Clears the stored settings and the in-memory fields together, so a later save or reload
     * cannot bring back old values, then resets the widgets.
     */
    private fun deleteAddPaySettings(dialog: DialogInterface, which: Int) {
        PreferenceUtil.useAddPay = false
        PreferenceUtil.addPayModePay1 = 0
        PreferenceUtil.addPayYearPay = 0
        PreferenceUtil.addPayRate = 0
        PreferenceUtil.addPayPayCount = 0
        PreferenceUtil.addPayAddPay = 0
        payMode = 0
        yearPay = 0
        rate = 0
        payCount = 0
        addPay = 0

        requireView().findViewById<TextView>(R.id.text_inYearPay_FAP).setBackgroundColor(Color.WHITE)
        requireView().findViewById<TextView>(R.id.text_outYearPay_FAP).setBackgroundColor(Color.WHITE)
        requireView().findViewById<EditText>(R.id.edit_yearPay_FAP).setText("")
        requireView().findViewById<EditText>(R.id.edit_rate_FAP).setText("")
        // Position 0 is the state the calculate button treats as no count chosen.
        requireView().findViewById<Spinner>(R.id.spinner_payCount_FAP).setSelection(0)
        requireView().findViewById<EditText>(R.id.edit_addPay_FAP).setText("")
        UserMessage.showToast(activity, "상여금 설정이 삭제되었습니다.", Toast.LENGTH_SHORT)
    }

    private fun loadAddPaySettings() {
        payMode = PreferenceUtil.addPayModePay1
        yearPay = PreferenceUtil.addPayYearPay
        rate = PreferenceUtil.addPayRate
        payCount = PreferenceUtil.addPayPayCount
        addPay = PreferenceUtil.addPayAddPay
        // performClick runs PayClick, which highlights the view and sets payMode to the same value
        // again.
        if (payMode == IN_YEAR_PAY) requireView().findViewById<TextView>(R.id.text_inYearPay_FAP).performClick()
        if (payMode == OUT_YEAR_PAY) requireView().findViewById<TextView>(R.id.text_outYearPay_FAP).performClick()
        requireView().findViewById<EditText>(R.id.edit_yearPay_FAP).setText(yearPay.toString())
        requireView().findViewById<EditText>(R.id.edit_rate_FAP).setText(rate.toString())
        // The stored count is a spinner position, so it is restored by index; the selection
        // callback then sets payCount.
        requireView().findViewById<Spinner>(R.id.spinner_payCount_FAP).setSelection(payCount)
        requireView().findViewById<EditText>(R.id.edit_addPay_FAP).setText(addPay.toString())
    }

    /**
     * Shows the target date for confirmation; only the positive button registers anything.
     */
    private fun showAddPayDialog(returnAddPay: Int) {
        AlertDialog.Builder(activity).setTitle("알림")
                .setMessage("상여금이 '${year}년 ${month}월 ${day}일 (${ClassTime.get_KorWeek(weekDay)})' 에 등록됩니다.")
                .setPositiveButton("등록") { dialog: DialogInterface, which: Int -> registerAddPay(returnAddPay, dialog, which) }
                .setNegativeButton("취소") { dialog: DialogInterface, which: Int -> cancelRegisterDialog(dialog, which) }.show()
    }

    private fun registerAddPay(returnAddPay: Int, dialog: DialogInterface, which: Int) {
        // Only year, month and day are set; the other fields keep what they had from
        // Calendar.getInstance() in onCreate.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // On success the list screen, if an instance exists, is told to reset its calendar and
        // redraw so the new entry appears; if addKinmuExtra returns false, nothing further
        // happens.
        if (kinmuDao.addKinmuExtra(returnAddPay, "상여금", "상여금", calendar)) {
            val instance = FragmentKinmuList.instance
            instance?.resetCalender = true
            instance?.refreshScreen()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The position itself becomes the payment count that calcAddPay divides by.
        payCount = position
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
    private fun cancelRegisterDialog(dialog: DialogInterface, which: Int) { }
    private fun cancelDeleteDialog(dialog: DialogInterface, which: Int) { }

    // Bonus per payment, derived from the annual pay and the bonus rate (%) for the selected pay mode
    private fun calcAddPay(yearPay: Int, rate: Double): Int {
        val addPay: Int
        // The rate percent is divided by 100 and truncated to a whole number, so 400 gives 4.
        // IN_YEAR_PAY with yearPay 48,000,000 and rate 400: 4,000,000 - 48,000,000/16 = 1,000,000,
        // times 12 is 12,000,000. OUT_YEAR_PAY: 4,000,000 * 4 = 16,000,000. Integer division drops
        // remainders at every step.
        addPay = when (payMode) {
            IN_YEAR_PAY -> (yearPay / 12 - yearPay / (12 + (rate / 100).toInt())) * 12
            OUT_YEAR_PAY -> yearPay / 12 * ((rate / 100).toInt())
            else -> 0
        }
        // The yearly total is split by payCount; with payCount 4 the examples give 3,000,000 and
        // 4,000,000, and payCount must be non-zero.
        return addPay / payCount
    }

    /**
     * Supplies the spinner rows from the payCount string array; each row index equals the spinner
     * position.
     */
    inner class AdapterAddPay(context: Context) : BaseAdapter() {
        private val payCounts: Array<String> = context.resources.getStringArray(R.array.payCount)

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            // A row is inflated only when no recycled view is given; the styling below runs on
            // every call, so reused rows look the same.
            if (convertView == null) convertView = LayoutInflater.from(this@FragmentSetAddPay.context)
                .inflate(R.layout.item_text_set, null)

            convertView!!.findViewById<TextView>(R.id.text_menuTitle_IFS).setBackgroundColor(Color.parseColor("#ffffff"))
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).typeface = Typeface.DEFAULT
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).setText(getItem()[position])
            ThemeUtil.setFontSize(convertView.findViewById<TextView>(R.id.text_menuTitle_IFS), 17f)
            return convertView
        }

        override fun getCount(): Int {
            return payCounts.size
        }

        override fun getItem(position: Int): Any {
            return payCounts[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Returns the whole array, which getView indexes by position.
         */
        fun getItem(): Array<String> {
            return payCounts
        }
    }
}
