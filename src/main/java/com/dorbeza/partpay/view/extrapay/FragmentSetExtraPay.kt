/*
 * Runs the settings screen that lists extra-pay options and manages the automatic weekly-pay
 * setting. onCreate publishes the fragment through the static instance and creates the repository,
 * and onViewCreated wires the buttons and the list. onResume rebuilds the list from KinmuUtil and
 * redraws the weekly-pay summary from PreferenceUtil, so the screen shows current data when it
 * returns from ActivityInputExtraPay. Adding and editing go through ActivityInputExtraPay, and
 * deleting goes through the repository followed by refreshList. The two lateinit dialog fields are
 * assigned only when their dialogs are shown, and only the click handlers of those dialogs read
 * them.
 */
package com.dorbeza.partpay.view.extrapay

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.ExtraPay
import com.dorbeza.partpay.repository.ExtraPayRepository
import com.dorbeza.partpay.util.DeviceUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.WorkerUtil
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.main.ActivityMain

/* 추가급여 구분 */
const val SECTION_WEEKPAY = 0
/**
 * Each section value is sent as the "section" intent extra, and the item dialog compares an
 * entry's section with SECTION_WEEKPAY to decide whether it can be edited.
 */
const val SECTION_EXTRAPAY = 1
const val SECTION_BASEPAY_EXTRA = 2
const val SECTION_BASEPAY_BONUS = 3

/* 설정 - 추가급여 옵션 관리 프레그먼트 */
class FragmentSetExtraPay : Fragment(), View.OnClickListener, AdapterView.OnItemClickListener {

    companion object{
        /**
         * The reference is assigned in onCreate so other classes can call refreshList or
         * refreshWeekPayAuto; the suppression covers holding a Fragment in a static field.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: FragmentSetExtraPay? = null
        /* 입력모드 */
        const val MODE_INPUT_EXTRA = 0
        const val MODE_INPUT_AUTOWEEK = 1
    }

    /* 입력 모드 */
    private lateinit var inputSelectDial: DialogInterface

    /* 수정, 삭제 모드 */
    private lateinit var editSelectDial: DialogInterface

    /* DB 인스턴스 */
    lateinit var repository: ExtraPayRepository

    /**
     * This is the same list object as KinmuUtil.extraPayList, so the click positions of the
     * adapter built in refreshList index straight into it.
     */
    lateinit var extraPayList: ArrayList<ExtraPay>

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_set_extrapay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ThemeUtil.rectButtonLight(view.findViewById(R.id.btn_input_other_FE))
        view.findViewById<Button>(R.id.btn_input_other_FE).setOnClickListener(this)
        view.findViewById<ListView>(R.id.list_extraPay_FE).onItemClickListener = this

        /* 자동 주휴(수당) 설정 */
        ThemeUtil.rectButtonLight(view.findViewById(R.id.text_weekPay_stop_FE))
        // The info row and the stop label both lead to the weekly-pay dialog; the label only asks
        // for deletion when a setting is already saved.
        view.findViewById<LinearLayout>(R.id.linear_week_info_FE).setOnClickListener(this)
        view.findViewById<TextView>(R.id.text_weekPay_stop_FE).setOnClickListener(this)

        view.findViewById<Button>(R.id.btn_sort_FE).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        // activity!! throws if the fragment is not attached; the repository is created here so
        // deletions in later callbacks can use it.
        repository = ExtraPayRepository(activity!!)
    }

    override fun onResume() {
        super.onResume()
        // Both refreshes run on every resume, so an option added or edited in
        // ActivityInputExtraPay appears as soon as the user comes back.
        refreshList()
        refreshWeekPayAuto()
    }

    override fun onClick(v: View) {

        /* 알바생 입력 추가 옵션 설정 */
        when (v.id) {

            /* 추가급여 입력 선택 */
            R.id.btn_input_other_FE -> {
                showExtraPaySelectDialog()
            }
            /* 자동 주휴(수당) 설정 */
            R.id.linear_week_info_FE -> {
                showAutoWeekPayDialog(MODE_INPUT_AUTOWEEK, null)
            }
            R.id.text_weekPay_stop_FE -> {
                // saveWeekPay picks the branch: if a setting exists, the user confirms its
                // deletion; otherwise the setup dialog opens.
                if (PreferenceUtil.saveWeekPay) {
                    AlertDialog.Builder(activity)
                            .setTitle("알림")
                            .setMessage("설정을 삭제하시겠습니까?")
                            .setPositiveButton("확인") { _, _ ->
                                deleteWeekPay()
                                // The redraw after deletion switches the label to "설정", restores
                                // its full width and hides the info row.
                                refreshWeekPayAuto()
                            }
                            .setNegativeButton("취소") { _, _ -> }
                            .show()
                } else {
                    showAutoWeekPayDialog(MODE_INPUT_AUTOWEEK, null)
                }
            }
        }
    }

    /**
     * Clears every stored weekly-pay field (flags to false, texts to null, input day to 0) and
     * cancels the worker scheduled under the "WORKER_WEEKPAY" tag.
     */
    private fun deleteWeekPay() {
        PreferenceUtil.useWeekPay = false
        PreferenceUtil.saveWeekPay = false
        PreferenceUtil.weekPayName = null
        PreferenceUtil.weekPayWorkDay = null
        PreferenceUtil.weekPayInputDay = 0
        PreferenceUtil.weekPayTime = null
        PreferenceUtil.weekPaySchedule = null

        WorkerUtil.cancelWorker("WORKER_WEEKPAY")
    }

    fun refreshList() {
        // The shared list is rebuilt before this fragment reads its reference, so a new adapter
        // never shows stale entries.
        KinmuUtil.resetExtraPayData()
        extraPayList = KinmuUtil.extraPayList
        // view is null before onCreateView or after the view is destroyed, for example when this
        // method is reached through the static instance.
        if (view?.findViewById<ListView>(R.id.list_extraPay_FE) != null) {
            view?.findViewById<ListView>(R.id.list_extraPay_FE)?.adapter =
                    AdapterExtraPay(
                            activity!!,
                            extraPayList)
        } else { // 리스트 뷰가 없으면 앱을 재시작한다.
            // Without a list view the screen cannot be redrawn, so the whole app is restarted
            // through the main activity.
            ActivityMain.instance?.reStartApp()
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The adapter is built straight from extraPayList, so the clicked position is also an
        // index into that list.
        showExtraPayItemDialog(position)
    }

    private fun showExtraPaySelectDialog() {
        val dialogView = View.inflate(
                activity,
                R.layout.dial_select_set,
                null) as LinearLayout
        // The shared selection layout also holds alarm and hourly-pay rows, which are hidden here
        // so only the two extra-pay choices remain.
        dialogView.findViewById<LinearLayout>(R.id.linear_alarm_DT).visibility = View.GONE
        dialogView.findViewById<LinearLayout>(R.id.linear_timePay_DT).visibility = View.GONE

        ThemeUtil.rectButtonLight(dialogView.findViewById(R.id.text_weekExtra_DT))
        dialogView.findViewById<TextView>(R.id.text_weekExtra_DT).setOnClickListener {
            val intent = Intent(activity, ActivityInputExtraPay::class.java)
            intent.putExtra("section", SECTION_WEEKPAY)
            startActivity(intent)
            // Each choice opens the input activity with its section and then closes the selection
            // dialog.
            inputSelectDial.dismiss()
        }

        ThemeUtil.rectButtonLight(dialogView.findViewById(R.id.text_otherExtra_DT))
        dialogView.findViewById<TextView>(R.id.text_otherExtra_DT).setOnClickListener {
            val intent = Intent(activity, ActivityInputExtraPay::class.java)
            intent.putExtra("section", SECTION_EXTRAPAY)
            startActivity(intent)
            inputSelectDial.dismiss()
        }

        dialogView.findViewById<Button>(R.id.btn_close_DT).setOnClickListener {
            inputSelectDial.dismiss()
        }

        val dialog = AlertDialog.Builder(activity)
        dialog.setView(dialogView)
        // show() returns the dialog, which is kept so the click handlers above can dismiss it.
        inputSelectDial = dialog.show()
    }

    private fun showExtraPayItemDialog(position: Int) {
        val dialogView = View.inflate(
                activity, R.layout.dial_edit_time_extra_pay, null) as LinearLayout

        /* 주휴수당 항목은 수정 버튼을 숨긴다 */
        if (extraPayList[position].section == SECTION_WEEKPAY) {
            // With the edit button hidden for weekly-pay entries, the edit path below only ever
            // sends SECTION_EXTRAPAY.
            dialogView.findViewById<Button>(R.id.btn_edit_DST).visibility = View.GONE
        }

        ThemeUtil.rectButtonLight(dialogView.findViewById(R.id.btn_edit_DST))
        dialogView.findViewById<Button>(R.id.btn_edit_DST).setOnClickListener {
            startEditExtraPay(position, it)
        }
        ThemeUtil.rectButtonLight(dialogView.findViewById(R.id.btn_delete_DST))
        dialogView.findViewById<Button>(R.id.btn_delete_DST).setOnClickListener {
            showDeleteExtraPayDialog(position, it)
        }
        dialogView.findViewById<Button>(R.id.btn_close_DST).setOnClickListener {
            closeEditSelectDialog(it)
        }

        val dialog = AlertDialog.Builder(activity)
        dialog.setView(dialogView)
        editSelectDial = dialog.show()
    }

    private fun startEditExtraPay(position: Int, it: View?) {
        val intent = Intent(activity, ActivityInputExtraPay::class.java)
        intent.putExtra("section", SECTION_EXTRAPAY)
        intent.putExtra("mode", EXTRA_SET_EDIT)
        // The cast makes Kotlin pick the Parcelable overload of putExtra when the entry is passed
        // to the edit screen.
        intent.putExtra("extra", extraPayList[position] as Parcelable)
        startActivity(intent)
        editSelectDial.dismiss()
    }

    private fun showDeleteExtraPayDialog(position: Int, it: View?) {
        AlertDialog.Builder(context)
                .setTitle("설정삭제")
                .setMessage("설정 [ " + extraPayList[position].title + " ] 를 삭제 하시겠습니까?")
                .setPositiveButton("확인") { _, _ ->
                    deleteExtraPayItem(position)
                }
                .setNegativeButton("취소") { _, _ -> }
                .show()
        // The item dialog closes at once while the confirmation stays open; the captured position
        // is used only if the user confirms.
        editSelectDial.dismiss()
    }

    private fun deleteExtraPayItem(position: Int) {
        // refreshList then rebuilds the list and the adapter, so positions match the remaining
        // entries again.
        repository.deleteExtraPay(extraPayList[position])
        refreshList()
    }

    private fun closeEditSelectDialog(it: View?) {
        editSelectDial.dismiss()
    }

    private fun showAutoWeekPayDialog(mode: Int, args: Bundle?) {
        val fm = fragmentManager
        // The fragment manager is assumed present (!!); any earlier dialog tagged "auto" is
        // removed so only one stays on screen.
        val ft = fm!!.beginTransaction()
        val prev = fm.findFragmentByTag("auto")
        if (prev != null) {
            ft.remove(prev)
        }
        // Putting the transaction on the back stack lets the back button close the dialog and undo
        // its removal of the previous one.
        ft.addToBackStack(null)

        val dialog = FragmentAutoWeekPay()
        if (args != null) {
            dialog.arguments = args
        }
        // show() adds the dialog under the "auto" tag and commits the transaction; both callers
        // pass null args, so no arguments are set.
        dialog.show(ft, "auto")
    }

    fun refreshWeekPayAuto() {
        if (PreferenceUtil.saveWeekPay) {
            // The summary combines the weekday from the stored input day, the formatted work time
            // and the hourly pay in Korean money format.
            val timePay = PreferenceUtil.weekPayTimePay
            val inputDay = PreferenceUtil.weekPayInputDay
            val workTime = PreferenceUtil.weekPayTime
            view?.findViewById<TextView>(R.id.text_weekPay_auto_FE)?.text =
                    "매주 " + ClassTime.get_KorWeek(inputDay) + "요일 " +
                            ClassTime.changeTime(workTime) +
                            " | 시급 " + ClassChange.getKorMoney(timePay)
            view?.findViewById<TextView>(R.id.text_weekPay_next_FE)?.setBackgroundColor(Color.parseColor("#FFE08C"))
            view?.findViewById<TextView>(R.id.text_weekPay_next_FE)?.text = PreferenceUtil.weekPaySchedule
            view?.findViewById<LinearLayout>(R.id.linear_week_info_FE)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.text_weekPay_stop_FE)?.text = "삭제"
            // The delete label is 70 dp wide, turned into pixels by density (density 3 gives 210
            // px); -1 is MATCH_PARENT for the height.
            view?.findViewById<TextView>(R.id.text_weekPay_stop_FE)?.layoutParams = LinearLayout.LayoutParams((70 * DeviceUtil.density).toInt(), -1)
        } else {
            view?.findViewById<TextView>(R.id.text_weekPay_stop_FE)?.text = "설정"
            // With no setting saved, the label fills the whole row because the info row next to it
            // is hidden.
            view?.findViewById<TextView>(R.id.text_weekPay_stop_FE)?.layoutParams = LinearLayout.LayoutParams(-1, -1)
            view?.findViewById<LinearLayout>(R.id.linear_week_info_FE)?.visibility = View.GONE
        }
    }
}
