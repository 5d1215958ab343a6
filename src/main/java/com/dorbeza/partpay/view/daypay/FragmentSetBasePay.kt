/*
 * Works out an hourly ordinary wage from a weekly hour count, a monthly base pay, up to four
 * monthly allowances and up to four yearly bonuses, then shows and stores the hourly and daily
 * pay. onViewCreated wires comma-formatting watchers, seven day-hour boxes that sum into the
 * weekly total, and the buttons. It then opens either the empty input panel or, when a base pay is
 * stored, a form filled from KinmuUtil.userData and ExtraPayRepository followed by a calculate
 * run. calculate parses the form into the fields. save persists those fields as ExtraPay rows and
 * PlaceDao place info, then calls KinmuUtil.resetPlaceInfo and switches the main fragment to the
 * day-pay screen.
 */
package com.dorbeza.partpay.view.daypay

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.FRAGMENT_DAYPAY
import com.dorbeza.partpay.extention.showKeyboard
import com.dorbeza.partpay.model.dao.PlaceDao
import com.dorbeza.partpay.model.vo.ExtraPay
import com.dorbeza.partpay.repository.ExtraPayRepository
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.afterTextChanged
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.view.extrapay.SECTION_BASEPAY_BONUS
import com.dorbeza.partpay.view.extrapay.SECTION_BASEPAY_EXTRA
import com.dorbeza.partpay.view.main.FragmentMain
import kotlin.math.roundToInt

/**
 * 기본급 설정 프래그먼트
 * 월 기본급과 주간근무시간을 입력받아 시간급을 계산합니다.
 * 기본급 + 고정수당 + (상여금/12) 합계를 월 환산 근무시간으로 나누어 통상시간급을 산출하며,
 * 결과를 시간급/일급으로 표시합니다.
 */
class FragmentSetBasePay : Fragment(), View.OnClickListener {
    /**
     * Created in onCreate from the activity. Every write to stored place settings in this fragment
     * goes through it, so it has to exist before any button or checkbox handler runs.
     */
    private lateinit var placeDao: PlaceDao
    /**
     * Weekly hour total parsed by calculate from edit_work_time_FB and written as "week_time" by
     * save.
     */
    private var weekTime: Int = 0
    /**
     * Monthly base pay parsed by calculate after removeComma; save stores it as "base_month_pay".
     */
    private var baseMonthPay: Double = 0.0
    /**
     * Computed by calculate, but save replaces it with whatever the hourly-pay box holds at that
     * moment, so a hand-edited hourly pay is the value that gets stored.
     */
    private var baseTimePay: Double = 0.0
    /**
     * Allowance amounts from the four allowance boxes. calculate sets one only when its box has
     * text, so an emptied box keeps the earlier amount until resetInputs zeroes it;
     * buildExtraPayList turns each positive one into a stored row.
     */
    private var extraPay1: Int = 0
    private var extraPay2: Int = 0
    private var extraPay3: Int = 0
    private var extraPay4: Int = 0
    /**
     * Bonus amounts, handled like the allowance fields but read by buildBonusPayList. Their sum is
     * treated as a yearly figure and divided by 12 in calculate.
     */
    private var bonusPay1: Int = 0
    private var bonusPay2: Int = 0
    private var bonusPay3: Int = 0
    private var bonusPay4: Int = 0
    /**
     * Number of allowance rows on screen, kept between 1 and 4. Row 1 is never hidden by this
     * code; rows 2 to 4 are shown or hidden by addExtraRow, removeExtraRow and loadSavedData.
     */
    private var extraRowCount = 1
    /**
     * Number of bonus rows on screen, with the same 1 to 4 range and handling as extraRowCount.
     */
    private var bonusRowCount = 1
    /**
     * Per-day hours refreshed by updateWorkTimeSum on each day-box edit. save joins them as
     * "mon,tue,wed,thu,fri,sat,sun", the order loadSavedData splits back into the boxes.
     */
    private var monTime: Int = 0
    private var tueTime: Int = 0
    private var wedTime: Int = 0
    private var thuTime: Int = 0
    private var friTime: Int = 0
    private var satTime: Int = 0
    private var sunTime: Int = 0

    /**
     * Raises the counter first, so the checks below act on the row whose number equals the new
     * count. For example, going from 2 to 3 reveals row 3 and calls showKeyboard on its amount
     * box. When four rows are already shown, nothing is added, a toast is shown and the count
     * stays at 4.
     */
    private fun addBonusRow() {
        if (bonusRowCount < 4) {
            bonusRowCount++
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_2_FB).visibility != View.VISIBLE && bonusRowCount == 2) {
                requireView().findViewById<LinearLayout>(R.id.linear_bonus_2_FB).visibility = View.VISIBLE
            }
            // Runs after the reveal step, so a row made visible just above also gets the keyboard.
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_2_FB).visibility == View.VISIBLE && bonusRowCount == 2) {
                requireView().findViewById<View>(R.id.edit_bonus_pay_2).showKeyboard()
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_3_FB).visibility != View.VISIBLE && bonusRowCount == 3) {
                requireView().findViewById<LinearLayout>(R.id.linear_bonus_3_FB).visibility = View.VISIBLE
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_3_FB).visibility == View.VISIBLE && bonusRowCount == 3) {
                requireView().findViewById<View>(R.id.edit_bonus_pay_3).showKeyboard()
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_4_FB).visibility != View.VISIBLE && bonusRowCount == 4) {
                requireView().findViewById<LinearLayout>(R.id.linear_bonus_4_FB).visibility = View.VISIBLE
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_4_FB).visibility == View.VISIBLE && bonusRowCount == 4) {
                requireView().findViewById<View>(R.id.edit_bonus_pay_4).showKeyboard()
                return
            }
            return
        }
        // Reached only when the count was already 4 on entry.
        UserMessage.showToast(activity, "더이상 추가할 수 없습니다.", 0)
        bonusRowCount = 4
    }

    /**
     * Works like addBonusRow, but for the allowance rows and their amount boxes.
     */
    private fun addExtraRow() {
        if (extraRowCount < 4) {
            extraRowCount++
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_2_FB).visibility != View.VISIBLE && extraRowCount == 2) {
                requireView().findViewById<LinearLayout>(R.id.linear_extra_2_FB).visibility = View.VISIBLE
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_2_FB).visibility == View.VISIBLE && extraRowCount == 2) {
                requireView().findViewById<View>(R.id.edit_extra_pay_2_FB).showKeyboard()
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_3_FB).visibility != View.VISIBLE && extraRowCount == 3) {
                requireView().findViewById<LinearLayout>(R.id.linear_extra_3_FB).visibility = View.VISIBLE
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_3_FB).visibility == View.VISIBLE && extraRowCount == 3) {
                requireView().findViewById<View>(R.id.edit_extra_pay_3_FB).showKeyboard()
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_4_FB).visibility != View.VISIBLE && extraRowCount == 4) {
                requireView().findViewById<LinearLayout>(R.id.linear_extra_4_FB).visibility = View.VISIBLE
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_4_FB).visibility == View.VISIBLE && extraRowCount == 4) {
                requireView().findViewById<View>(R.id.edit_extra_pay_4_FB).showKeyboard()
                return
            }
            return
        }
        UserMessage.showToast(activity, "더이상 추가할 수 없습니다.", 0)
        extraRowCount = 4
    }

    /**
     * Needs both the weekly-hours box and the base-pay box to have text. It then switches to the
     * result panel and sets hourly pay = (base pay + allowance total + round(bonus total / 12)) /
     * monthly hours. Example: 40 h, 2,000,000 base, 90,000 allowances and 1,200,000 bonuses give
     * 209 monthly hours and a bonus share of 100,000. That makes 2,190,000 / 209 ≈ 10,478.47,
     * shown as 10,478 with the decimal box unchecked, and a daily pay of 83,824.
     */
    @SuppressLint("SetTextI18n")
    private fun calculate() {
        if (requireView().findViewById<EditText>(R.id.edit_work_time_FB).text.isEmpty()) {
            UserMessage.showToast(activity, "1주간 근무시간이 입력되지 않았습니다.", 0)
        } else if (requireView().findViewById<EditText>(R.id.edit_base_pay_FB).text.isEmpty()) {
            UserMessage.showToast(activity, "기본급이 입력되지 않았습니다.", 0)
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_input_FB).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.linear_result_FB).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_save_base_pay).visibility = View.VISIBLE
            // Parsed only after the empty checks above, so toInt never sees an empty box.
            weekTime = requireView().findViewById<EditText>(R.id.edit_work_time_FB).text.toString().toInt()
            baseMonthPay = ClassChange.removeComma(requireView().findViewById<EditText>(R.id.edit_base_pay_FB).text.toString()).toDouble()
            // 월 환산 근무시간
            val basePayWorkTime = (((weekTime + 8.0f) * 52.0f + 8.0f) / 12.0f).roundToInt()
            // The monthly hours just above add 8 hours to the entered week, multiply by 52 weeks,
            // add 8, divide by 12 and round. 40 h gives (48 × 52 + 8) / 12 = 208.67, rounded to
            // 209. Even 0 weekly hours give 35, so the divisor used below is never zero for a
            // non-negative week.
            Log.d("good", "basePayWorkTime = " + ((weekTime + 8.0f) * 52.0f) / 12.0f)
            // Allowance boxes are parsed with getIntPay. Empty boxes are skipped, and their fields
            // keep their current value.
            if (requireView().findViewById<EditText>(R.id.edit_extra_pay_1_FB).text.toString().isNotEmpty()) {
                extraPay1 = ClassChange.getIntPay(requireView().findViewById<EditText>(R.id.edit_extra_pay_1_FB).text.toString())
            }
            if (requireView().findViewById<EditText>(R.id.edit_extra_pay_2_FB).text.toString().isNotEmpty()) {
                extraPay2 = ClassChange.getIntPay(requireView().findViewById<EditText>(R.id.edit_extra_pay_2_FB).text.toString())
            }
            if (requireView().findViewById<EditText>(R.id.edit_extra_pay_3_FB).text.toString().isNotEmpty()) {
                extraPay3 = ClassChange.getIntPay(requireView().findViewById<EditText>(R.id.edit_extra_pay_3_FB).text.toString())
            }
            if (requireView().findViewById<EditText>(R.id.edit_extra_pay_4_FB).text.toString().isNotEmpty()) {
                extraPay4 = ClassChange.getIntPay(requireView().findViewById<EditText>(R.id.edit_extra_pay_4_FB).text.toString())
            }
            // Monthly allowance total; it goes into the hourly pay in full, unlike the bonuses.
            val sumPay = extraPay1 + extraPay2 + extraPay3 + extraPay4
            if (requireView().findViewById<EditText>(R.id.edit_bonus_pay_1).text.toString().isNotEmpty()) {
                bonusPay1 = ClassChange.getIntPay(requireView().findViewById<EditText>(R.id.edit_bonus_pay_1).text.toString())
            }
            if (requireView().findViewById<EditText>(R.id.edit_bonus_pay_2).text.toString().isNotEmpty()) {
                bonusPay2 = ClassChange.getIntPay(requireView().findViewById<EditText>(R.id.edit_bonus_pay_2).text.toString())
            }
            if (requireView().findViewById<EditText>(R.id.edit_bonus_pay_3).text.toString().isNotEmpty()) {
                bonusPay3 = ClassChange.getIntPay(requireView().findViewById<EditText>(R.id.edit_bonus_pay_3).text.toString())
            }
            if (requireView().findViewById<EditText>(R.id.edit_bonus_pay_4).text.toString().isNotEmpty()) {
                bonusPay4 = ClassChange.getIntPay(requireView().findViewById<EditText>(R.id.edit_bonus_pay_4).text.toString())
            }
            val sumBonusPay = bonusPay1 + bonusPay2 + bonusPay3 + bonusPay4
            // Yearly bonuses spread over 12 months and rounded to a whole amount: 1,200,000 gives
            // 100,000 and 1,000,000 gives 83,333.
            val monBonusPay = (sumBonusPay / 12.0).roundToInt()
            baseTimePay = (baseMonthPay + sumPay + monBonusPay) / basePayWorkTime
            // With the decimal box unchecked, the hourly pay is rounded to a whole number;
            // checked, the fraction is kept for display and saving.
            if (!requireView().findViewById<CheckBox>(R.id.check_decimal_FB).isChecked) {
                baseTimePay = baseTimePay.roundToInt().toDouble()
            }
            requireView().findViewById<TextView>(R.id.text_info_1).text = weekTime.toString() + " 시간"
            requireView().findViewById<TextView>(R.id.text_info_2).text = ClassChange.getKorMoney(baseMonthPay) + " 원"
            requireView().findViewById<TextView>(R.id.text_info_3).text = ClassChange.getKorMoney(sumPay) + " 원"
            requireView().findViewById<TextView>(R.id.text_info_4).text = ClassChange.getKorMoney(sumBonusPay) + " 원"
            // Shows base pay plus allowances, without the bonus share.
            requireView().findViewById<TextView>(R.id.text_info_5).text = ClassChange.getKorMoney(baseMonthPay + sumPay) + " 원"
            requireView().findViewById<TextView>(R.id.text_info_6).text = ClassChange.getKorMoney(monBonusPay) + " 원"
            requireView().findViewById<TextView>(R.id.text_info_7).text = basePayWorkTime.toString() + " 시간"
            // Writing the hourly-pay box also fires its listener from onViewCreated. The next two
            // lines read the box back with commas removed and set the daily pay to 8 times that
            // value, so the daily pay matches the hourly pay as displayed.
            requireView().findViewById<EditText>(R.id.edit_base_timepay).setText(ClassChange.getKorMoney(baseTimePay))
            val editBaseTimepayText = ClassChange.removeComma(requireView().findViewById<EditText>(R.id.edit_base_timepay).text.toString()).toDouble()
            requireView().findViewById<EditText>(R.id.edit_base_daypay).setText(ClassChange.getKorMoney(editBaseTimepayText * 8))
        }
    }

    /**
     * Writes zero or empty values for the stored weekly hours, base pay, hourly pay, day hours,
     * auto flag and year count. It then calls KinmuUtil.resetPlaceInfo and asks the main fragment
     * to show the day-pay screen. Since onViewCreated opens the saved view only when the stored
     * base pay is above 0, the next visit starts on the input panel.
     */
    private fun resetData() {
        placeDao.updatePlaceInfo("week_time", 0)
        placeDao.updatePlaceInfo("base_month_pay", 0)
        placeDao.updatePlaceInfo("base_time_pay", 0)
        // Stored as an empty string, which loadSavedData skips instead of splitting.
        placeDao.updatePlaceInfo("base_week_time", "")
        placeDao.updatePlaceInfo("auto_base_pay", 0)
        placeDao.updatePlaceInfo("base_year_count", 0)
        // Called after all the writes, in the same order save uses.
        KinmuUtil.resetPlaceInfo()
        FragmentMain.instance?.replaceFrag(FRAGMENT_DAYPAY)
    }

    /**
     * Clears, then hides, the visible row whose number equals the count, and lowers the count. At
     * count 1 it only empties the first bonus box. Clearing matters because calculate reads all
     * four bonus boxes whether their rows are visible or not, so a hidden row must not keep an
     * amount.
     */
    private fun removeBonusRow() {
        if (bonusRowCount > 1) {
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_2_FB).visibility == View.VISIBLE && bonusRowCount == 2) {
                (requireView().findViewById<View>(R.id.edit_bonus_pay_2) as EditText).setText("")
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_2_FB).visibility == View.VISIBLE && bonusRowCount == 2) {
                requireView().findViewById<LinearLayout>(R.id.linear_bonus_2_FB).visibility = View.GONE
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_3_FB).visibility == View.VISIBLE && bonusRowCount == 3) {
                (requireView().findViewById<View>(R.id.edit_bonus_pay_3) as EditText).setText("")
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_3_FB).visibility == View.VISIBLE && bonusRowCount == 3) {
                requireView().findViewById<LinearLayout>(R.id.linear_bonus_3_FB).visibility = View.GONE
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_4_FB).visibility == View.VISIBLE && bonusRowCount == 4) {
                (requireView().findViewById<View>(R.id.edit_bonus_pay_4) as EditText).setText("")
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_bonus_4_FB).visibility == View.VISIBLE && bonusRowCount == 4) {
                requireView().findViewById<LinearLayout>(R.id.linear_bonus_4_FB).visibility = View.GONE
            }
            bonusRowCount--
        } else {
            // Keeps the floor at one row; the first row stays on screen and is only emptied.
            bonusRowCount = 1
            (requireView().findViewById<View>(R.id.edit_bonus_pay_1) as EditText).setText("")
        }
    }

    /**
     * Works like removeBonusRow, but for the allowance rows. A hidden allowance row is emptied so
     * calculate, which reads all four boxes, does not count it.
     */
    private fun removeExtraRow() {
        if (extraRowCount > 1) {
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_2_FB).visibility == View.VISIBLE && extraRowCount == 2) {
                (requireView().findViewById<View>(R.id.edit_extra_pay_2_FB) as EditText).setText("")
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_2_FB).visibility == View.VISIBLE && extraRowCount == 2) {
                requireView().findViewById<LinearLayout>(R.id.linear_extra_2_FB).visibility = View.GONE
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_3_FB).visibility == View.VISIBLE && extraRowCount == 3) {
                (requireView().findViewById<View>(R.id.edit_extra_pay_3_FB) as EditText).setText("")
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_3_FB).visibility == View.VISIBLE && extraRowCount == 3) {
                requireView().findViewById<LinearLayout>(R.id.linear_extra_3_FB).visibility = View.GONE
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_4_FB).visibility == View.VISIBLE && extraRowCount == 4) {
                (requireView().findViewById<View>(R.id.edit_extra_pay_4_FB) as EditText).setText("")
            }
            if (requireView().findViewById<LinearLayout>(R.id.linear_extra_4_FB).visibility == View.VISIBLE && extraRowCount == 4) {
                requireView().findViewById<LinearLayout>(R.id.linear_extra_4_FB).visibility = View.GONE
            }
            extraRowCount--
        } else {
            (requireView().findViewById<View>(R.id.edit_extra_pay_1_FB) as EditText).setText("")
            extraRowCount = 1
        }
    }

    /**
     * Goes back from the result panel to the input panel and keeps the text the user typed. The
     * parsed amounts are zeroed so the next calculate counts only boxes that still hold text.
     */
    private fun resetInputs() {
        extraPay1 = 0
        extraPay2 = 0
        extraPay3 = 0
        extraPay4 = 0
        bonusPay1 = 0
        bonusPay2 = 0
        bonusPay3 = 0
        bonusPay4 = 0
        requireView().findViewById<LinearLayout>(R.id.linear_input_FB).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linear_result_FB).visibility = View.GONE
    }

    /**
     * Fills the form from stored data, shows saved allowance and bonus rows, restores both
     * checkboxes and runs calculate so every field save needs is set. Afterwards it overwrites the
     * computed hourly and daily pay with the stored hourly pay and KinmuUtil.getBaseDayPay of it,
     * so a stored hand-edited hourly pay survives reloading.
     */
    private fun loadSavedData() {
        val basePayEdit = requireView().findViewById<View>(R.id.edit_base_pay_FB) as EditText
        basePayEdit.setText(KinmuUtil.userData.baseMonthPay.toString())
        val baseWeekTime = KinmuUtil.userData.baseWeekTime
        // Expects seven comma-separated values in the order save writes them. A "0" leaves that
        // day box empty instead of showing 0.
        if (baseWeekTime != null && baseWeekTime.isNotEmpty()) {
            val weekDay = baseWeekTime.split(",")
            if (weekDay[0] != "0") {
                requireView().findViewById<EditText>(R.id.edit_base_mon_FB).setText(weekDay[0])
            }
            if (weekDay[1] != "0") {
                requireView().findViewById<EditText>(R.id.edit_base_tue_FB).setText(weekDay[1])
            }
            if (weekDay[2] != "0") {
                requireView().findViewById<EditText>(R.id.edit_base_wed_FB).setText(weekDay[2])
            }
            if (weekDay[3] != "0") {
                requireView().findViewById<EditText>(R.id.edit_base_thu_FB).setText(weekDay[3])
            }
            if (weekDay[4] != "0") {
                requireView().findViewById<EditText>(R.id.edit_base_fri_FB).setText(weekDay[4])
            }
            if (weekDay[5] != "0") {
                requireView().findViewById<EditText>(R.id.edit_base_sat_FB).setText(weekDay[5])
            }
            if (weekDay[6] != "0") {
                requireView().findViewById<EditText>(R.id.edit_base_sun_FB).setText(weekDay[6])
            }
        }
        // Written after the day boxes, so this box ends up with the stored weekly total whatever
        // the day-box writes did to it.
        val workTimeEdit = requireView().findViewById<View>(R.id.edit_work_time_FB) as EditText
        workTimeEdit.setText(KinmuUtil.userData.weekTime.toString())
        // The !! throws if the fragment is not attached; this runs from onViewCreated, where it
        // is.
        val extraPays = ExtraPayRepository(activity!!).getBasePayExtra()
        if (extraPays.isNotEmpty()) {
            // Row count is the number of allowance rows, clamped: none gives 1 and six gives 4.
            // The loop below fills only the first four.
            extraRowCount = extraPays.filter { it.section == SECTION_BASEPAY_EXTRA }.count().coerceIn(1, 4)
            val extraPaysList = extraPays.filter { it.section == SECTION_BASEPAY_EXTRA }
            if (extraPaysList.isNotEmpty()) {
                for ((index, value) in extraPaysList.withIndex()) {
                    // Index 0 goes into row 1, which is never hidden, so only rows 2 to 4 need to
                    // be made visible.
                    if (index == 0) {
                        (requireView().findViewById<View>(R.id.edit_extra_pay_1_FB) as EditText).setText(value.extraPay.toString())
                    } else if (index == 1) {
                        requireView().findViewById<LinearLayout>(R.id.linear_extra_2_FB).visibility = View.VISIBLE
                        (requireView().findViewById<View>(R.id.edit_extra_pay_2_FB) as EditText).setText(value.extraPay.toString())
                    } else if (index == 2) {
                        requireView().findViewById<LinearLayout>(R.id.linear_extra_3_FB).visibility = View.VISIBLE
                        (requireView().findViewById<View>(R.id.edit_extra_pay_3_FB) as EditText).setText(value.extraPay.toString())
                    } else if (index == 3) {
                        requireView().findViewById<LinearLayout>(R.id.linear_extra_4_FB).visibility = View.VISIBLE
                        (requireView().findViewById<View>(R.id.edit_extra_pay_4_FB) as EditText).setText(value.extraPay.toString())
                    }
                }
            }
            // Same clamping for the bonus rows: zero stored bonuses still count as one row, and at
            // most four are shown.
            bonusRowCount = extraPays.filter { it.section == SECTION_BASEPAY_BONUS }.count().coerceIn(1, 4)
            val bonusPays = extraPays.filter { it.section == SECTION_BASEPAY_BONUS }
            if (bonusPays.isNotEmpty()) {
                for ((index, value) in bonusPays.withIndex()) {
                    if (index == 0) {
                        (requireView().findViewById<View>(R.id.edit_bonus_pay_1) as EditText).setText(value.extraPay.toString())
                    } else if (index == 1) {
                        requireView().findViewById<LinearLayout>(R.id.linear_bonus_2_FB).visibility = View.VISIBLE
                        (requireView().findViewById<View>(R.id.edit_bonus_pay_2) as EditText).setText(value.extraPay.toString())
                    } else if (index == 2) {
                        requireView().findViewById<LinearLayout>(R.id.linear_bonus_3_FB).visibility = View.VISIBLE
                        (requireView().findViewById<View>(R.id.edit_bonus_pay_3) as EditText).setText(value.extraPay.toString())
                    } else if (index == 3) {
                        requireView().findViewById<LinearLayout>(R.id.linear_bonus_4_FB).visibility = View.VISIBLE
                        (requireView().findViewById<View>(R.id.edit_bonus_pay_4) as EditText).setText(value.extraPay.toString())
                    }
                }
            }
        }
        val checkDecimal = requireView().findViewById<View>(R.id.check_decimal_FB) as CheckBox
        // A stored value of 1 means checked; any other value leaves the box unchecked.
        checkDecimal.isChecked = KinmuUtil.userData.baseDecimal == 1
        val checkAutoBase = requireView().findViewById<View>(R.id.check_auto_base_pay) as CheckBox
        // The state is restored before the listener is attached, so loading writes nothing back.
        // The listener is attached only on this saved-data path; on the empty-input path, the auto
        // flag is stored only by save.
        checkAutoBase.isChecked = KinmuUtil.userData.autoBasePay == 1
        (requireView().findViewById<View>(R.id.check_auto_base_pay) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked -> onAutoBasePayChanged(buttonView, isChecked) }
        // Re-parses the boxes filled above, fills weekTime, baseMonthPay and the amount fields,
        // and makes the save button visible.
        calculate()
        (requireView().findViewById<View>(R.id.edit_base_timepay) as EditText).setText(ClassChange.getKorMoney(KinmuUtil.userData.baseTimePay))
        (requireView().findViewById<View>(R.id.edit_base_daypay) as EditText).setText(ClassChange.getKorMoney(KinmuUtil.getBaseDayPay((requireView().findViewById<View>(R.id.edit_base_timepay) as EditText).text.toString())))
    }

    /**
     * Writes the auto-pay flag at once, without waiting for save, and then refreshes the cached
     * place info.
     */
    private fun onAutoBasePayChanged(buttonView: CompoundButton, isChecked: Boolean) {
        placeDao.updatePlaceInfo("auto_base_pay", if (isChecked) 1 else 0)
        KinmuUtil.resetPlaceInfo()
    }

    /**
     * Reads the hourly and daily pay from the result boxes, with empty text counted as 0, and
     * continues only when both are positive. It replaces every stored base-pay ExtraPay row with
     * rows built from the amounts parsed by calculate. It then writes weekly hours, base pay,
     * hourly pay, day hours and both flags, refreshes cached place info and switches to the
     * day-pay screen; otherwise it shows a toast.
     */
    private fun save() {
        var baseTimePayText = ClassChange.removeComma(requireView().findViewById<EditText>(R.id.edit_base_timepay).text.toString())
        baseTimePay = if (baseTimePayText.isEmpty()) {
            0.0
        } else {
            baseTimePayText.toDouble()
        }
        // The daily pay is used only for the positive check below; it is not among the values
        // written.
        var baseDayPayText = ClassChange.removeComma(requireView().findViewById<EditText>(R.id.edit_base_daypay).text.toString())
        val baseDayPay: Double = if (baseDayPayText.isEmpty()) {
            0.0
        } else {
            baseDayPayText.toDouble()
        }
        if (baseTimePay > 0.0 && baseDayPay > 0.0) {
            val lifecycleActivity = activity!!
            val repository = ExtraPayRepository(lifecycleActivity)
            // The old rows are deleted before the new ones are inserted, so saving twice does not
            // stack copies. getBasePayExtra returns both the allowance and the bonus sections, as
            // the filters in loadSavedData show.
            val basePayDelete = repository.getBasePayExtra()
            for (extraPay in basePayDelete) {
                repository.deleteExtraPay(extraPay)
            }
            val extraPays = buildExtraPayList()
            for (extraPay2 in extraPays) {
                ExtraPayRepository(lifecycleActivity).insertExtraPay(extraPay2)
            }
            val bonusPays = buildBonusPayList()
            for (extraPay3 in bonusPays) {
                ExtraPayRepository(lifecycleActivity).insertExtraPay(extraPay3)
            }
            placeDao.updatePlaceInfo("week_time", weekTime)
            placeDao.updatePlaceInfo("base_month_pay", baseMonthPay)
            placeDao.updatePlaceInfo("base_time_pay", baseTimePay)
            // Day hours come from updateWorkTimeSum, in the order loadSavedData expects when it
            // splits them.
            placeDao.updatePlaceInfo("base_week_time", "$monTime,$tueTime,$wedTime,$thuTime,$friTime,$satTime,$sunTime")
            placeDao.updatePlaceInfo("auto_base_pay", if (requireView().findViewById<CheckBox>(R.id.check_auto_base_pay).isChecked) 1 else 0)
            placeDao.updatePlaceInfo("base_decimal", if (requireView().findViewById<CheckBox>(R.id.check_decimal_FB).isChecked) 1 else 0)
            KinmuUtil.resetPlaceInfo()
            FragmentMain.instance?.replaceFrag(FRAGMENT_DAYPAY)
            return
        }
        showMessage("계산결과에 공란이 있습니다. 재계산 하거나 공란에 금액을 입력해주세요.")
    }

    /**
     * Builds one ExtraPay per positive bonus amount, titled from the matching title box and tagged
     * SECTION_BASEPAY_BONUS. A row with a title but a zero amount produces nothing. Entries are
     * added in box order 1 to 4 with empty slots skipped, so amounts in rows 1 and 3 become the
     * first and second entries.
     */
    private fun buildBonusPayList(): ArrayList<ExtraPay> {
        val basePayList = ArrayList<ExtraPay>()
        if (bonusPay1 > 0) {
            val monthlyPay = ExtraPay()
            monthlyPay.title = (requireView().findViewById<View>(R.id.edit_bonus_title_1) as EditText).text.toString()
            monthlyPay.extraPay = bonusPay1
            monthlyPay.section = SECTION_BASEPAY_BONUS
            basePayList.add(monthlyPay)
        }
        if (bonusPay2 > 0) {
            val monthlyPay2 = ExtraPay()
            monthlyPay2.title = (requireView().findViewById<View>(R.id.edit_bonus_title_2) as EditText).text.toString()
            monthlyPay2.extraPay = bonusPay2
            monthlyPay2.section = SECTION_BASEPAY_BONUS
            basePayList.add(monthlyPay2)
        }
        if (bonusPay3 > 0) {
            val monthlyPay3 = ExtraPay()
            monthlyPay3.title = (requireView().findViewById<View>(R.id.edit_bonus_title_3) as EditText).text.toString()
            monthlyPay3.extraPay = bonusPay3
            monthlyPay3.section = SECTION_BASEPAY_BONUS
            basePayList.add(monthlyPay3)
        }
        if (bonusPay4 > 0) {
            val monthlyPay4 = ExtraPay()
            monthlyPay4.title = (requireView().findViewById<View>(R.id.edit_bonus_title_4) as EditText).text.toString()
            monthlyPay4.extraPay = bonusPay4
            monthlyPay4.section = SECTION_BASEPAY_BONUS
            basePayList.add(monthlyPay4)
        }
        return basePayList
    }

    /**
     * Builds the allowance list like buildBonusPayList, tagged SECTION_BASEPAY_EXTRA, which
     * loadSavedData uses to send the rows back to the allowance boxes.
     */
    private fun buildExtraPayList(): ArrayList<ExtraPay> {
        val basePayList = ArrayList<ExtraPay>()
        if (extraPay1 > 0) {
            val monthlyPay = ExtraPay()
            monthlyPay.title = (requireView().findViewById<View>(R.id.edit_extra_title_1) as EditText).text.toString()
            monthlyPay.extraPay = extraPay1
            monthlyPay.section = SECTION_BASEPAY_EXTRA
            basePayList.add(monthlyPay)
        }
        if (extraPay2 > 0) {
            val monthlyPay2 = ExtraPay()
            monthlyPay2.title = (requireView().findViewById<View>(R.id.edit_extra_title_2) as EditText).text.toString()
            monthlyPay2.extraPay = extraPay2
            monthlyPay2.section = SECTION_BASEPAY_EXTRA
            basePayList.add(monthlyPay2)
        }
        if (extraPay3 > 0) {
            val monthlyPay3 = ExtraPay()
            monthlyPay3.title = (requireView().findViewById<View>(R.id.edit_extra_title_3) as EditText).text.toString()
            monthlyPay3.extraPay = extraPay3
            monthlyPay3.section = SECTION_BASEPAY_EXTRA
            basePayList.add(monthlyPay3)
        }
        if (extraPay4 > 0) {
            val monthlyPay4 = ExtraPay()
            monthlyPay4.title = (requireView().findViewById<View>(R.id.edit_extra_title_4) as EditText).text.toString()
            monthlyPay4.extraPay = extraPay4
            monthlyPay4.section = SECTION_BASEPAY_EXTRA
            basePayList.add(monthlyPay4)
        }
        return basePayList
    }

    /**
     * Reads all seven day boxes, with empty counted as 0, into the day fields and writes their sum
     * into the weekly-hours box. Five days of 8 and empty weekends give 40. It runs after every
     * edit of any day box, and the weekly box can still be typed into directly.
     */
    @SuppressLint("SetTextI18n")
    private fun updateWorkTimeSum() {
        monTime = if ((requireView().findViewById<View>(R.id.edit_base_mon_FB) as EditText).text.isNotEmpty()) {
            (requireView().findViewById<View>(R.id.edit_base_mon_FB) as EditText).text.toString().toInt()
        } else {
            0
        }
        tueTime = if ((requireView().findViewById<View>(R.id.edit_base_tue_FB) as EditText).text.isNotEmpty()) {
            (requireView().findViewById<View>(R.id.edit_base_tue_FB) as EditText).text.toString().toInt()
        } else {
            0
        }
        wedTime = if ((requireView().findViewById<View>(R.id.edit_base_wed_FB) as EditText).text.isNotEmpty()) {
            (requireView().findViewById<View>(R.id.edit_base_wed_FB) as EditText).text.toString().toInt()
        } else {
            0
        }
        thuTime = if ((requireView().findViewById<View>(R.id.edit_base_thu_FB) as EditText).text.isNotEmpty()) {
            (requireView().findViewById<View>(R.id.edit_base_thu_FB) as EditText).text.toString().toInt()
        } else {
            0
        }
        friTime = if ((requireView().findViewById<View>(R.id.edit_base_fri_FB) as EditText).text.isNotEmpty()) {
            (requireView().findViewById<View>(R.id.edit_base_fri_FB) as EditText).text.toString().toInt()
        } else {
            0
        }
        satTime = if ((requireView().findViewById<View>(R.id.edit_base_sat_FB) as EditText).text.isNotEmpty()) {
            (requireView().findViewById<View>(R.id.edit_base_sat_FB) as EditText).text.toString().toInt()
        } else {
            0
        }
        sunTime = if ((requireView().findViewById<View>(R.id.edit_base_sun_FB) as EditText).text.isNotEmpty()) {
            (requireView().findViewById<View>(R.id.edit_base_sun_FB) as EditText).text.toString().toInt()
        } else {
            0
        }
        (requireView().findViewById<View>(R.id.edit_work_time_FB) as EditText).setText((monTime + tueTime + wedTime + thuTime + friTime + satTime + sunTime).toString())
    }

    /**
     * Public wrapper around UserMessage.showToast, used by save for its error text.
     */
    fun showMessage(message: String?) {
        UserMessage.showToast(activity, message, 0)
    }

    /**
     * Builds placeDao here, so it exists before onViewCreated and any click or checkbox handler
     * use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        placeDao = PlaceDao(activity!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_base_pay, container, false)

    }

    /**
     * Adds nothing to the bundle beyond what the superclass stores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Watchers are registered before the saved-data path runs, so values filled in by
     * loadSavedData go through the comma formatting and the day-pay update.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById<View>(R.id.edit_base_pay_FB) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_base_pay_FB) as EditText)))
        (requireView().findViewById<View>(R.id.edit_base_mon_FB) as EditText).afterTextChanged { updateWorkTimeSum() }
        (requireView().findViewById<View>(R.id.edit_base_tue_FB) as EditText).afterTextChanged { updateWorkTimeSum() }
        (requireView().findViewById<View>(R.id.edit_base_wed_FB) as EditText).afterTextChanged { updateWorkTimeSum() }
        (requireView().findViewById<View>(R.id.edit_base_thu_FB) as EditText).afterTextChanged { updateWorkTimeSum() }
        (requireView().findViewById<View>(R.id.edit_base_fri_FB) as EditText).afterTextChanged { updateWorkTimeSum() }
        (requireView().findViewById<View>(R.id.edit_base_sat_FB) as EditText).afterTextChanged { updateWorkTimeSum() }
        (requireView().findViewById<View>(R.id.edit_base_sun_FB) as EditText).afterTextChanged { updateWorkTimeSum() }
        (requireView().findViewById<View>(R.id.edit_extra_pay_1_FB) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_extra_pay_1_FB) as EditText)))
        (requireView().findViewById<View>(R.id.edit_extra_pay_2_FB) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_extra_pay_2_FB) as EditText)))
        (requireView().findViewById<View>(R.id.edit_extra_pay_3_FB) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_extra_pay_3_FB) as EditText)))
        (requireView().findViewById<View>(R.id.edit_extra_pay_4_FB) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_extra_pay_4_FB) as EditText)))
        (requireView().findViewById<View>(R.id.edit_bonus_pay_1) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_bonus_pay_1) as EditText)))
        (requireView().findViewById<View>(R.id.edit_bonus_pay_2) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_bonus_pay_2) as EditText)))
        (requireView().findViewById<View>(R.id.edit_bonus_pay_3) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_bonus_pay_3) as EditText)))
        (requireView().findViewById<View>(R.id.edit_bonus_pay_4) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_bonus_pay_4) as EditText)))
        (requireView().findViewById<View>(R.id.edit_base_timepay) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_base_timepay) as EditText)))
        (requireView().findViewById<View>(R.id.edit_base_daypay) as EditText).addTextChangedListener(NumberTextWatcher((requireView().findViewById<View>(R.id.edit_base_daypay) as EditText)))
        (requireView().findViewById<View>(R.id.edit_base_timepay) as EditText).afterTextChanged {
            // Empty hourly-pay text leaves the daily pay untouched. Otherwise the daily pay
            // becomes 8 times the hourly pay, so a hand edit carries over: 10,000 gives 80,000.
            if (it.isNotEmpty()) {
                (requireView().findViewById<View>(R.id.edit_base_daypay) as EditText).setText(ClassChange.getKorMoney(ClassChange.removeComma(it).toDouble() * 8))
            }
        }
        // Every button routes to onClick, which switches on the view id.
        val btnCalBasePay = requireView().findViewById<View>(R.id.btn_cal_base_pay) as Button
        btnCalBasePay.setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn_edit_base_pay) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn_del_base_pay) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn_save_base_pay) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn_add_extra_FB) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn_del_extra_FB) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn_add_bonus_FB) as Button).setOnClickListener(this)
        val btnDelBonus = requireView().findViewById<View>(R.id.btn_del_bonus_FB) as Button
        btnDelBonus.setOnClickListener(this)
        // A stored base pay above 0 decides that the saved result is shown and the form is filled
        // from storage.
        if (KinmuUtil.userData.baseMonthPay > 0) {
            requireView().findViewById<LinearLayout>(R.id.linear_input_FB).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.linear_result_FB).visibility = View.VISIBLE
            loadSavedData()
            return
        }
        // With no stored base pay, the input panel is shown empty and loadSavedData is not called.
        requireView().findViewById<LinearLayout>(R.id.linear_input_FB).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linear_result_FB).visibility = View.GONE
    }

    /**
     * Maps each button id to its handler; any other id does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_add_extra_FB -> addExtraRow()
            R.id.btn_add_bonus_FB -> addBonusRow()
            R.id.btn_cal_base_pay -> calculate()
            // Clears the stored base-pay settings straight away and leaves this screen.
            R.id.btn_del_base_pay -> resetData()

            R.id.btn_del_bonus_FB -> removeBonusRow()
            R.id.btn_del_extra_FB -> removeExtraRow()
            // The edit button returns to the input panel with the current text kept.
            R.id.btn_edit_base_pay -> resetInputs()
            // Save relies on the result boxes that calculate or loadSavedData filled in.
            R.id.btn_save_base_pay -> save()
            else -> {}
        }
    }
}
