/*
 * A dialog collects the settings for an automatic weekly pay entry: work days from seven
 * checkboxes, a weekday from a radio group, a time from a TimePickerDialog, and an hourly pay read
 * from PreferenceUtil. The view listeners write into the fields, and saveWeekPay validates those
 * fields, persists them to PreferenceUtil and schedules a worker through WorkerUtil. Each onResume
 * rebuilds the view from PreferenceUtil when useWeekPay is true, and onDestroy wipes every stored
 * setting unless saveWeekPay is true. Days are coded 1 (Sunday) to 7 (Saturday), and work days are
 * stored as strings.
 */
package com.dorbeza.partpay.view.extrapay

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.work.Data
import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.WorkerUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.ActivityDayPayList

/**
 * Lint checks are suppressed because labels are built by string concatenation.
 */
@SuppressLint("SetTextI18n", "SimpleDateFormat")
class FragmentAutoWeekPay : DialogFragment() {

	internal lateinit var bundle: Bundle

	private var weekPayName: String? = null
	private var weekPayColor: String? = null
	/**
	 * 0 means no weekday is chosen, and saveWeekPay rejects it. Values 1 to 7 come from
	 * WeekPayInputDaySelect or from preferences.
	 */
	var weekPayInputDay = 0
	/**
	 * This is filled only from PreferenceUtil.weekPayTimePay in restoreWeekPayView, so a save
	 * passes only after a restore has loaded a value above 0.
	 */
	private var weekPayTimePay = 0
	/**
	 * These are comma-separated day codes such as "2,4,6", built in saveWeekPay from workDayArray.
	 */
	private var weekPayWorkDays: String? = null
	/**
	 * The format is "H:mm" with the hour unpadded, e.g. "9:05" or "14:30". It stays null until a
	 * time is picked or restored.
	 */
	var weekPayInputTime: String? = null

	/**
	 * This holds the live set of checked day codes, kept in step by WeekPayWorkCheck and created
	 * in onCreate.
	 */
	internal lateinit var workDayArray: ArrayList<String>

	// 주휴수당 이전 설정 복원
	private fun restoreWeekPayView() {
		// Name, pay, work days and colour are always reloaded. Day and time are reloaded only
		// while unset, so a choice made in this dialog survives the onResume that follows a return
		// from ActivityDayPayList.
		weekPayName = PreferenceUtil.weekPayName
		weekPayTimePay = PreferenceUtil.weekPayTimePay
		weekPayWorkDays = PreferenceUtil.weekPayWorkDay
		if (weekPayInputDay == 0) weekPayInputDay = PreferenceUtil.weekPayInputDay
		if (weekPayInputTime == null) weekPayInputTime = PreferenceUtil.weekPayTime
		weekPayColor = PreferenceUtil.weekPayColor


		// The row hidden in onViewCreated is shown again, and clicking it deletes the stored
		// settings.
		requireView().findViewById<LinearLayout>(R.id.linear_timePay_FE).visibility = View.VISIBLE

		requireView().findViewById<TextView>(R.id.text_title_FE).visibility = View.VISIBLE
		requireView().findViewById<TextView>(R.id.text_title_FE).text = weekPayName
		// The stored colour must be a string Color.parseColor accepts, such as "#RRGGBB", or the
		// call throws IllegalArgumentException.
		weekPayColor?.let {
			requireView().findViewById<TextView>(R.id.text_title_FE)
				.setBackgroundColor(Color.parseColor(it))
		}

		requireView().findViewById<TextView>(R.id.text_timePay_FE).visibility = View.VISIBLE
		requireView().findViewById<TextView>(R.id.text_timePay_FE).text = ""
		requireView().findViewById<Button>(R.id.btn_weekPay_auto_FE).text =
			weekPayName + " - 시급 : " + ClassChange.getKorMoney(weekPayTimePay) + "원"

		// 주휴수당 등록 시간이 존재하면
		if (weekPayInputTime != null) {
			// The label combines the weekday text and the formatted time, e.g. weekPayInputDay 2
			// and "9:05".
			requireView().findViewById<Button>(R.id.btn_weekPayTime_FE).text =
				"매주 " +
						ClassTime.get_KorWeek(weekPayInputDay) +
						"요일 " +
						ClassTime.changeTime(weekPayInputTime)
		}

		// 주휴수당 적용 업무일자 복원
		restoreCheckedDays()
	}

	// 주휴수당 적용 업무일자 복원
	private fun restoreCheckedDays() {
		// This local list is separate from the workDayArray field. An empty stored string splits
		// to [""], and dropLastWhile removes it so toInt does not throw. Days already in the field
		// are not clicked again, so a restore on a later resume does not uncheck them.
		val workDayArray = weekPayWorkDays?.split(",");
		workDayArray?.dropLastWhile{
			it.isEmpty()
		}?.filterNot { this.workDayArray.contains(it) }?.forEach {
			// performClick toggles the box and fires WeekPayWorkCheck, which adds the code to the
			// field list. Codes outside 1 to 7 match no branch and are ignored.
			when (it.toInt()) {
				1 -> requireView().findViewById<CheckBox>(R.id.check_sun_FE).performClick()
				2 -> requireView().findViewById<CheckBox>(R.id.check_mon_FE).performClick()
				3 -> requireView().findViewById<CheckBox>(R.id.check_tue_FE).performClick()
				4 -> requireView().findViewById<CheckBox>(R.id.check_wen_FE).performClick()
				5 -> requireView().findViewById<CheckBox>(R.id.check_tur_FE).performClick()
				6 -> requireView().findViewById<CheckBox>(R.id.check_fri_FE).performClick()
				7 -> requireView().findViewById<CheckBox>(R.id.check_sat_FE).performClick()
			}
		}
		// Clicking the radio fires WeekPayInputDaySelect, which writes back the same value. A
		// value of 0 leaves every radio unchecked.
		when (weekPayInputDay) {
			1 -> requireView().findViewById<RadioButton>(R.id.radio_sun_FE).performClick()
			2 -> requireView().findViewById<RadioButton>(R.id.radio_mon_FE).performClick()
			3 -> requireView().findViewById<RadioButton>(R.id.radio_tue_FE).performClick()
			4 -> requireView().findViewById<RadioButton>(R.id.radio_wen_FE).performClick()
			5 -> requireView().findViewById<RadioButton>(R.id.radio_tur_FE).performClick()
			6 -> requireView().findViewById<RadioButton>(R.id.radio_fri_FE).performClick()
			7 -> requireView().findViewById<RadioButton>(R.id.radio_sat_FE).performClick()
		}
	}

	// 주휴수당 워커 등록
	private fun registerWeekPayWorker(): Boolean {
		// The payload carries the place name and the four current settings. The same Data is used
		// to compute the alarm time and is handed to the worker.
		val data = Data.Builder()
			.putAll(mapOf(
				"kinmuName" to KinmuUtil.placeName,
				"weekPayInputTime" to weekPayInputTime,
				"weekPayInputDay" to weekPayInputDay,
				"weekPayWorkDays" to weekPayWorkDays,
				"weekPayTimePay" to weekPayTimePay
			)).build()

		// The Boolean result picks the success or failure branch in saveWeekPay. The !! throws if
		// the fragment is not attached.
		return WorkerUtil.startWeekPayWorker(activity!!, WorkerUtil.getWeekPayAlarmTime(data), data)
	}

	// 주휴수당 삭제
	fun deleteWeekPay() {
		PreferenceUtil.useWeekPay = false
		PreferenceUtil.saveWeekPay = false
		PreferenceUtil.weekPayName = null
		PreferenceUtil.weekPayWorkDay = null
		PreferenceUtil.weekPayRequestCode = 0
		PreferenceUtil.weekPayInputDay = 0
		PreferenceUtil.weekPayTime = null
		PreferenceUtil.weekPaySchedule = null
		WorkerUtil.cancelWorker("WORKER_WEEKPAY")
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// setStyle has to run before the dialog is created, so it is placed in onCreate.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_NoActionBar)
		workDayArray = ArrayList()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.dial_input_weekpay, container, false)
	}

	/**
	 * If the dialog goes away without a successful save, the flag is still false, so every stored
	 * week-pay setting is wiped and the worker is cancelled.
	 */
	override fun onDestroy() {
		super.onDestroy()
		if (!PreferenceUtil.saveWeekPay) {
			deleteWeekPay()
		}
	}

	override fun onResume() {
		super.onResume()
		// The window exists only once the dialog is shown, so full width and content height are
		// applied here rather than at creation.
		val window = dialog!!.window
		window!!.setLayout(
			WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.WRAP_CONTENT
		)

		// The view is restored on every resume, including a return from the pay list activity
		// started by btn_weekPay_auto_FE.
		if (PreferenceUtil.useWeekPay) {
			restoreWeekPayView()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_weekPay_auto_FE))
		requireView().findViewById<Button>(R.id.btn_weekPay_auto_FE).setOnClickListener(ButtonClick())

		// The row is INVISIBLE rather than GONE, so it keeps its layout space until
		// restoreWeekPayView shows it.
		requireView().findViewById<LinearLayout>(R.id.linear_timePay_FE).visibility = View.INVISIBLE
		requireView().findViewById<LinearLayout>(R.id.linear_timePay_FE).setOnClickListener(ButtonClick())
		
		// All seven checkboxes update the shared workDayArray through WeekPayWorkCheck.
		requireView().findViewById<CheckBox>(R.id.check_mon_FE).setOnCheckedChangeListener(WeekPayWorkCheck())
		requireView().findViewById<CheckBox>(R.id.check_tue_FE).setOnCheckedChangeListener(WeekPayWorkCheck())
		requireView().findViewById<CheckBox>(R.id.check_wen_FE).setOnCheckedChangeListener(WeekPayWorkCheck())
		requireView().findViewById<CheckBox>(R.id.check_tur_FE).setOnCheckedChangeListener(WeekPayWorkCheck())
		requireView().findViewById<CheckBox>(R.id.check_fri_FE).setOnCheckedChangeListener(WeekPayWorkCheck())
		requireView().findViewById<CheckBox>(R.id.check_sat_FE).setOnCheckedChangeListener(WeekPayWorkCheck())
		requireView().findViewById<CheckBox>(R.id.check_sun_FE).setOnCheckedChangeListener(WeekPayWorkCheck())
		
		requireView().findViewById<RadioGroup>(R.id.radioG_weekPayDay_FE).setOnCheckedChangeListener(WeekPayInputDaySelect())

		ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_weekPayTime_FE))
		requireView().findViewById<Button>(R.id.btn_weekPayTime_FE).setOnClickListener(ButtonClick())
		
		requireView().findViewById<Button>(R.id.btn_weekPay_start_FE).setOnClickListener(ButtonClick())
		requireView().findViewById<Button>(R.id.btn_weekPay_stop_FE).setOnClickListener(ButtonClick())
	}

	// 주휴수당 저장
	fun saveWeekPay() {
		// Sorting keeps the stored string in ascending order. Checking Friday then Monday gives
		// ["6","2"], which becomes "2,6". String order is correct here because every code is a
		// single digit.
		workDayArray.sort()
		val workDayCount = workDayArray.size

		Log.d("good", "weekPayTimePay = $weekPayTimePay workDayCount = $workDayCount weekPayInputDay = $weekPayInputDay weekPayInputTime = $weekPayInputTime")
		// All four inputs must be present: pay above 0, at least one work day, a weekday and a
		// time.
		if (weekPayTimePay > 0 && workDayCount >= 1 &&
			weekPayInputDay != 0 && weekPayInputTime != null
		) {
			weekPayWorkDays = workDayArray.joinToString(",")
			Log.d("good", "workDay = $weekPayWorkDays weekPay_Day = $weekPayInputDay")

			// 근무지 이름
			PreferenceUtil.weekPayWorkName = KinmuUtil.placeName
			// 주휴 수당 스케줄 코드
			PreferenceUtil.weekPayRequestCode = weekPayTimePay
			// 주휴 수당 요일
			PreferenceUtil.weekPayInputDay = weekPayInputDay
			// 주휴 수당 시작 시간
			PreferenceUtil.weekPayTime = weekPayInputTime
			// 주휴 수당 업무일
			PreferenceUtil.weekPayWorkDay = weekPayWorkDays
			// 주휴 수당 설정 저장
			PreferenceUtil.saveWeekPay = true
			
			// 주휴 수당 알람 등록
			if (registerWeekPayWorker()) {
				// This runs only when the worker was registered: the button shows the saved
				// schedule and is highlighted.
				requireView().findViewById<Button>(R.id.btn_weekPayTime_FE).text =
					"매주 " +
							ClassTime.get_KorWeek(weekPayInputDay) +
							"요일 " +
							ClassTime.changeTime(weekPayInputTime)
				requireView().findViewById<Button>(R.id.btn_weekPayTime_FE)
					.setBackgroundColor(Color.parseColor("#FFE08C"))

				// 외 수당 설정 프래그먼트 주휴수당 정보 새로고침
				FragmentSetExtraPay.instance?.refreshWeekPayAuto()

				// dismiss leads to onDestroy, which now sees saveWeekPay true and keeps the
				// settings.
				dismiss()
				UserMessage.showToast(activity, "주휴수당 자동등록이 시작되었습니다.", Toast.LENGTH_SHORT)
			} else {
				// Resetting the flag makes the later onDestroy wipe the settings that were just
				// written.
				PreferenceUtil.saveWeekPay = false
				UserMessage.showToast(activity, "주휴수당 자동등록에 실패했습니다.", Toast.LENGTH_SHORT)
			}
		}
		else {
			UserMessage.showToast(
				activity, "적용할 시급, 근무요일 1일 이상, 등록요일, 등록시간을 설정하세요.",
				Toast.LENGTH_SHORT)
		}
	}

	// ==========================================================
	// 도구 눌림 처리
	// ==========================================================

	@Suppress("DEPRECATION")
	inner class ButtonClick : View.OnClickListener {
		/**
		 * The click is dispatched by view id. Every listener instance shares this one handler.
		 */
		override fun onClick(v: View) {
			when (v.id) {
				// 삭제
				R.id.linear_timePay_FE -> {
					deleteWeekPay()
				}
				// 확인
				R.id.btn_weekPay_start_FE -> {
					saveWeekPay()
				}
				// 취소
				R.id.btn_weekPay_stop_FE -> {
					dismiss()
				}
				// 시급 선택 버튼
				R.id.btn_weekPay_auto_FE -> {
					// The list activity opens only when dayPayList has at least two entries.
					if (1 < KinmuUtil.dayPayList.size) {
						startActivity(
							Intent(activity, ActivityDayPayList::class.java)
								.putExtra("inputMode", 1))
					} else UserMessage.showToast(activity, "일급설정이 없습니다.", Toast.LENGTH_SHORT)
				}
				// 주휴수당 등록 시간 선택 버튼
				R.id.btn_weekPayTime_FE -> {
					// The picker starts at 0:00 in 12-hour mode, and the chosen time arrives in
					// TimeSetListener.
					val dlg = TimePickerDialog(activity, TimeSetListener(), 0, 0, false)
					dlg.show()
				}
			}
		}
	}

	// 시간설정
	inner class TimeSetListener : TimePickerDialog.OnTimeSetListener {
		override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
			// Only the minute is zero-padded: 9 h 5 m becomes "9:05".
			val minutes = String.format("%02d", minute)
			weekPayInputTime = "$hourOfDay:$minutes"
			requireView().findViewById<Button>(R.id.btn_weekPayTime_FE).text =
				ClassTime.changeTime(weekPayInputTime)
			// The button is restyled to show that a time has been chosen.
			ThemeUtil.rectLight(requireView().findViewById(R.id.btn_weekPayTime_FE))
		}
	}

	// 업무일자 눌림 검출
	inner class WeekPayWorkCheck : CompoundButton.OnCheckedChangeListener {
		/**
		 * Checking a box adds its code and unchecking removes one occurrence. add does not
		 * deduplicate, which is why restoreCheckedDays skips codes already in the list.
		 */
		override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
			when (buttonView.id) {
				R.id.check_sun_FE -> {
					if (isChecked) workDayArray.add("1") else workDayArray.remove("1")
				}
				R.id.check_mon_FE -> {
					if (isChecked) workDayArray.add("2") else workDayArray.remove("2")
				}
				R.id.check_tue_FE -> {
					if (isChecked) workDayArray.add("3") else workDayArray.remove("3")
				}
				R.id.check_wen_FE -> {
					if (isChecked) workDayArray.add("4") else workDayArray.remove("4")
				}
				R.id.check_tur_FE -> {
					if (isChecked) workDayArray.add("5") else workDayArray.remove("5")
				}
				R.id.check_fri_FE -> {
					if (isChecked) workDayArray.add("6") else workDayArray.remove("6")
				}
				R.id.check_sat_FE -> {
					if (isChecked) workDayArray.add("7") else workDayArray.remove("7")
				}
			}
		}
	}

	// 수당 등록일 선택 라디오버튼 눌림
	inner class WeekPayInputDaySelect : RadioGroup.OnCheckedChangeListener {
		/**
		 * Each radio id maps to the same 1 to 7 day codes used by the checkboxes.
		 */
		override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
			when (checkedId) {
				R.id.radio_sun_FE -> weekPayInputDay = 1
				R.id.radio_mon_FE -> weekPayInputDay = 2
				R.id.radio_tue_FE -> weekPayInputDay = 3
				R.id.radio_wen_FE -> weekPayInputDay = 4
				R.id.radio_tur_FE -> weekPayInputDay = 5
				R.id.radio_fri_FE -> weekPayInputDay = 6
				R.id.radio_sat_FE -> weekPayInputDay = 7
			}
		}
	}
}
