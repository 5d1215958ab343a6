/*
 * Lets the user record an advance for a chosen date in a dialog. The year, month, day and weekday
 * fields hold the selected date: onCreate seeds them from CalendarUtil.mainCalendar, the
 * DatePickerDialog callback replaces them through onDatePicked, and saveAdvance copies them into
 * calendar. Saving stores the entered amount as a negative extra entry with reason "가불등록",
 * refreshes the list and main fragments, closes the dialog and switches ActivityMain to the list
 * tab.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.KinmuDao
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.view.main.ActivityMain
import com.dorbeza.partpay.view.main.PAGE_KINMU_LIST
import java.util.Calendar

@SuppressLint("SetTextI18n")
class FragmentInputMaegari : DialogFragment(), View.OnClickListener {

    private lateinit var kinmuDao: KinmuDao
    private lateinit var calendar: Calendar

    private var year = 0
    private var month = 0
    private var day = 0
    private var weekday = 0


    companion object {
        private fun onDatePicked(self: FragmentInputMaegari, picker: DatePicker, year: Int, month: Int, day: Int) {
            self.year = year
            // The picker reports a 0-based month, which is stored 1-based: picking March arrives
            // as 2 and is kept as 3; get_Week is then given the 0-based value again.
            self.month = month + 1
            self.day = day

            self.weekday = ClassTime.get_Week(self.year, self.month - 1, self.day)
            // Needs the fragment's view to still exist, or view!! throws.
            self.view!!.findViewById<TextView>(R.id.text_MaegariDay_MG).text = "" + year + "년  " + self.month + "월  " + self.day + "일 (" + ClassTime.get_KorWeek(self.weekday) + ")"
        }

        private fun dismissDialog(dialogFragment: DialogFragment, v: View) {
            dialogFragment.dismiss()
        }
    }

    private val dateSetListener = DatePickerDialog.OnDateSetListener { picker, year, month, day ->
        onDatePicked(this, picker, year, month, day)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)

        val calendar = CalendarUtil.mainCalendar

        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
        // Weekday comes from DAY_OF_WEEK here, while the picker path computes it with
        // ClassTime.get_Week; both feed get_KorWeek.
        weekday = calendar.get(Calendar.DAY_OF_WEEK)
        // A separate Calendar from the local one above; saveAdvance overwrites only its year,
        // month and day, so its time of day stays from when the fragment was created.
        this.calendar = Calendar.getInstance()

        kinmuDao = KinmuDao(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_maegari, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.text_MaegariDay_MG).setOnClickListener(this)

        view.findViewById<TextView>(R.id.text_MaegariDay_MG).text = ""+year + "년  " + month + "월  " + day + "일 (" + ClassTime.get_KorWeek(weekday) + ")"

        val priceText = view.findViewById<EditText>(R.id.edit_MaegariPay_MG)
        // The save path strips commas with ClassChange.removeComma before parsing, so this field's
        // text may contain them.
        priceText.addTextChangedListener(NumberTextWatcher(priceText))

        view.findViewById<Button>(R.id.btn_save_MG).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_cancel_MG).setOnClickListener { dismissDialog(this, it) }
    }

    private fun saveAdvance(name: String, cost: Int){
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month-1)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        kinmuDao.addKinmuExtra(cost, name, "가불등록", calendar)

        // The list fragment's reset flag is raised first, then it and the main calendar are
        // refreshed; each step is skipped when its instance is null.
        FragmentKinmuList.instance?.resetCalender = true
        FragmentKinmuList.instance?.refreshScreen()
        FragmentKinmuMain.instance?.refreshCalendar()

        this.dismiss()
        ActivityMain.instance?.changeTab(PAGE_KINMU_LIST)
    }

    override fun onClick(v: View){
        when(v.id){
            // 날짜 선택
            R.id.text_MaegariDay_MG-> {
                DatePickerDialog(activity!!, dateSetListener, year, month-1, day).show()
            }
            // 저장
            R.id.btn_save_MG -> {
                val name = view!!.findViewById<EditText>(R.id.edit_MaegariName_MG).text.toString()
                val priceStr = view!!.findViewById<EditText>(R.id.edit_MaegariPay_MG).text.toString()

                // Only the amount is required; an empty name is saved as is.
                if(priceStr.isEmpty()){
                    UserMessage.showToast(activity, "가불금액이 입력되지 않았습니다.", 0)
                } else {
                    // Advances are stored as negative amounts: "12,000" becomes 12000 and then
                    // -12000; text that is not an integer or exceeds the Int range throws.
                    val price = -ClassChange.removeComma(priceStr).toInt()
                    saveAdvance(name, price)
                }
            }
            // 취소
            R.id.btn_cancel_MG -> {
                this.dismiss()
            }
        }
    }
}
