/*
 * Exports saved pay data into the app's external files directory: day-pay settings become a text
 * file and work records (Kinmu) become an .xls workbook with one sheet per place. onViewCreated
 * loads the place list, puts "전체" at index 0 and shares that list between both place spinners,
 * where position 0 means every place. The day-pay button runs exportDayPay and then
 * writeDayPayText. The work-record button collects records per place, either over the month range
 * held in startCalendar and endCalendar (set by the month pickers) or without a range when the
 * check box is ticked, then runs exportKinmuExcel and createExcelFile. showProgressDialog must run
 * before either writer, because both dismiss the shared dialog field when they finish.
 */
package com.dorbeza.partpay.view.backup

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.KINMU_BASE_PAY
import com.dorbeza.partpay.contract.KINMU_DAYPAY_1
import com.dorbeza.partpay.contract.KINMU_MAN_HOUR
import com.dorbeza.partpay.model.dao.PlaceDao
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.repository.DayPayRepository
import com.dorbeza.partpay.repository.KinmuRepository
import com.dorbeza.partpay.util.TotalUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.other.MonthYearPickerDialog
import dmax.dialog.SpotsDialog
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class FragmentOutPut : Fragment() {
    private lateinit var placeDao: PlaceDao
    private lateinit var dialog: AlertDialog
    /**
     * Filled in onViewCreated with the place names plus the "전체" entry at index 0, so the
     * exporters must not run before the view exists.
     */
    private lateinit var placeNames: ArrayList<String>

    private var startCalendar = Calendar.getInstance()
    /**
     * These year and month values are read once, when the fragment is built, and only give the
     * initial button labels; later picks change the calendars and the button text, not these
     * fields. One is added because Calendar months start at 0.
     */
    private val startYear = startCalendar.get(Calendar.YEAR)
    private val startMonth = startCalendar.get(Calendar.MONTH) + 1
    private var endCalendar = Calendar.getInstance()
    private val endYear = endCalendar.get(Calendar.YEAR)
    private val endMonth = endCalendar.get(Calendar.MONTH) + 1

    @SuppressLint("InflateParams")
    inner class AdapterPlace(val context: Context, val items: ArrayList<String>) : BaseAdapter() {
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // A recycled row is reused, otherwise a new one is inflated without a parent; that is
            // why InflateParams is suppressed.
            val convertView = convertView
                ?: LayoutInflater.from(context).inflate(R.layout.item_text_set, null)

            // Background, typeface and size are set on every call, so a recycled row never keeps
            // styling from an earlier position.
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).setBackgroundColor(
                Color.parseColor("#ffffff")
            )
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).typeface = Typeface.DEFAULT
            convertView.findViewById<TextView>(R.id.text_menuTitle_IFS).text =
                ClassChange.getDisplayName(items[position])
            ThemeUtil.setFontSize(convertView.findViewById(R.id.text_menuTitle_IFS), 16f)

            return convertView
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun createExcelFile(pair: List<Pair<String, List<Kinmu>>>) {
        println("createExcelFile")
        // Each call builds one workbook in memory, adds a sheet for every pair (a place with no
        // records still gets a header-only sheet) and writes it in a single step at the end.
        val savePath = activity?.getExternalFilesDir(null)?.absolutePath.toString()
        // The name carries a timestamp down to the second, so each export makes a new file instead
        // of replacing an earlier one.
        val strFileName =
            "근무일지" + SimpleDateFormat("yyyyMMddHHmmss")
                .format(Date(Calendar.getInstance().timeInMillis)) + ".xls"
        val strColName = arrayListOf<String>(
            "날짜",
            "설정명",
            "출근시간",
            "퇴근시간",
            "연장",
            "야근",
            "휴일",
            "시급",
            "공수",
            "근무시간",
            "일급",
            "수당",
            "합계(일급+수당)"
        )
        val wb = HSSFWorkbook()

        pair.forEach { it ->
            val sheet = wb.createSheet(ClassChange.getDisplayName(it.first))
            // The header row goes after the sheet's last row, and each record row below is
            // appended after whatever row is last at that point.
            val nRowIndex = sheet.lastRowNum + 1
            val head = sheet.createRow(nRowIndex)
            for (i in strColName.indices) {
                val cell = head.createCell(i)
                cell.setCellValue(strColName[i])
            }
            Log.d("good", "it.second.size " + it.second.size)
            it.second.forEach {
                val row = sheet.createRow(sheet.lastRowNum + 1)
                val mode = it.dayPay?.mode
                // Mode 9 fills columns 4-6 with work times summed from the DayPay2 entries
                val sums =
                    if (mode == KINMU_BASE_PAY) {
                        // This mode expects dayPay and its dayPay2List to be set. Types 1 and 4 go
                        // to column 4, type 2 to column 5, and types 3 and 4 to column 6, so a
                        // type 4 entry is counted in two columns.
                        val dayPay2List = it.dayPay!!.dayPay2List!!
                        listOf(
                            TotalUtil.getWorkTime(dayPay2List.filter { it.type == 1 || it.type == 4 }),
                            TotalUtil.getWorkTime(dayPay2List.filter { it.type == 2 }),
                            TotalUtil.getWorkTime(dayPay2List.filter { it.type == 3 || it.type == 4 })
                        )
                    } else null
                for (i in strColName.indices) {
                    val cell = row.createCell(i)
                    cell.setCellValue(
                        when (i) {
                            // Column 0 holds the date as year, month and day plus the Korean
                            // weekday, and expects week to be set on every record.
                            0 -> "${it.year}년 ${it.month}월 ${it.day}일 (${ClassTime.get_KorWeek(it.week!!)})"
                            1 -> it.dayPay?.title.toString()
                            // The clock-in and clock-out columns stay blank whenever the summed
                            // times are used, so a row fills either columns 2-3 or columns 4-6,
                            // never both.
                            2 -> if (sums == null) it.dayPay?.startTime ?: "" else ""
                            3 -> if (sums == null) it.dayPay?.endTime ?: "" else ""
                            4 -> if (sums == null) "" else sums[0].toString()
                            5 -> if (sums == null) "" else sums[1].toString()
                            6 -> if (sums == null) "" else sums[2].toString()
                            // This branch condition is worked out per row. In man-hour mode the
                            // pay goes to column 8 and column 7 falls to the blank else branch; in
                            // other modes it is the other way round. A value of 0 is written as
                            // blank.
                            if (mode == KINMU_MAN_HOUR) 8 else 7 -> it.dayPay?.timePay?.let { if (it == 0) "" else it } ?: ""
                            9 -> it.dayPay?.workTime ?: ""
                            10 -> it.dayPay?.dayPay?.let { if (it == 0) "" else it } ?: ""
                            11 -> ClassChange.getExtraPay(it.dayPay?.link)
                                .let { if (it == 0) "" else it }

                            // A missing dayPay counts as 0. For example, a day pay of 80000 plus
                            // an extra of 10000 writes "90000", and a total of 0 writes blank.
                            12 -> ((it.dayPay?.dayPay ?: 0) + ClassChange.getExtraPay(it.dayPay?.link))
                                .let { if (it == 0) "" else it }

                            else -> ""
                        }.toString()
                    )
                }
            }
        }
        try {
            val file = File(savePath)
            file.mkdirs()
            // The directory is created first, so the stream opens a new file inside it; use closes
            // the stream even if the write throws.
            val fileOutputStream = FileOutputStream(file.toString() + File.separator + strFileName)
            fileOutputStream.use { wb.write(it) }
            // The success toast and the dismissal wait one second, so the progress dialog stays on
            // screen briefly even for a fast write.
            Handler().postDelayed({
                dialog.dismiss()
                UserMessage.showToast(activity, "내보내기가 완료되었습니다.", Toast.LENGTH_SHORT)
            }, 1000)
        } catch (e: Exception) {
            // Write failures are printed, the dialog is closed and a toast is shown.
            e.printStackTrace()
            dialog.dismiss()
            UserMessage.showToast(activity, "내보내기에 실패했습니다.", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Position 0 looks up every entry of placeNames; any other position looks up only that place.
     * Places without settings are dropped, and when nothing is left a toast is shown and no dialog
     * or file is created.
     */
    private fun exportDayPay(position: Int) {
        val dayPayRepository = DayPayRepository(activity!!)
        val results = arrayListOf<Pair<String, List<DayPay>>>()
        if (position == 0) {
            placeNames.forEach { name ->
                val dayPays = dayPayRepository.getDayPaySet(name)
                if (dayPays.isNotEmpty()) {
                    results.add(ClassChange.getDisplayName(name) to dayPays)
                }
            }
        } else {
            val dayPays = dayPayRepository.getDayPaySet(placeNames[position])
            if (dayPays.isNotEmpty()) {
                results.add(ClassChange.getDisplayName(placeNames[position]) to dayPays)
            }
        }
        if (results.isNotEmpty()) {
            // The dialog has to exist before writeDayPayText runs, because that method dismisses
            // it on both success and failure.
            showProgressDialog()

            writeDayPayText(results, this)
        } else {
            UserMessage.showToast(activity, "내보낼 일급설정이 없습니다.", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Builds one line per setting: the place name, the title, then either times plus the hourly,
     * daily, extra and total amounts, or, for the first day-pay mode with no hourly rate, only the
     * work time and amounts. A blank line separates places. Only IOException is handled here; any
     * other exception thrown inside the try goes to the caller.
     */
    private fun writeDayPayText(results: ArrayList<Pair<String, List<DayPay>>>, fragment: Fragment) {
        try {
            var text = ""
            results.forEach { pair ->
                Log.d("good", "it.second.size " + pair.second.size)
                pair.second.forEach { pay ->
                    val dayPay = pay.dayPay!!
                    val nExtra = ClassChange.getExtraPay(pay.link)

                    text += pair.first + "  " + pay.title + "  "

                    text += when (pay.mode) {
                        // A timePay that is null or 0 counts as having no hourly rate, so the
                        // times and the rate are left out of the line.
                        KINMU_DAYPAY_1 -> if (pay.timePay != null && pay.timePay != 0) {
                            val timePay = pay.timePay!!
                            "${ClassTime.changeTime(pay.startTime)}-${ClassTime.changeTime(pay.endTime)} (${pay.workTime}) ${ClassChange.getKorMoney(timePay)}  ${ClassChange.getKorMoney(dayPay)}  ${ClassChange.getKorMoney(nExtra)}  ${ClassChange.getKorMoney(dayPay + nExtra)}"
                        } else {
                            "(${pay.workTime})  ${ClassChange.getKorMoney(dayPay)}  ${ClassChange.getKorMoney(nExtra)}  ${ClassChange.getKorMoney(dayPay + nExtra)}"
                        }

                        else -> {
                            // Every mode other than the first day-pay mode expects an hourly rate.
                            val timePay = pay.timePay!!
                            "${ClassTime.changeTime(pay.startTime)}-${ClassTime.changeTime(pay.endTime)} (${pay.workTime}) ${ClassChange.getKorMoney(timePay)}  ${ClassChange.getKorMoney(dayPay)}  ${ClassChange.getKorMoney(nExtra)}  ${ClassChange.getKorMoney(dayPay + nExtra)}"
                        }
                    }

                    text += "\n"
                }
                text += "\n"
            }
            Log.d("good", "text $text")
            val outPutDayPay = "${fragment.activity?.getExternalFilesDir(null)?.absolutePath}"
            val file = File(outPutDayPay)
            val copyFile = File(outPutDayPay, "일급설정.txt")
            // mkdir creates only the last directory level of the path.
            if (!file.exists()) file.mkdir()
            // An existing file is deleted and recreated empty, so the append-mode stream below
            // ends up holding only this export's text.
            if (copyFile.exists()) {
                copyFile.delete()
                copyFile.createNewFile()
            }
            Log.d("good", "outPutDayPay ${outPutDayPay}")
            val outputStream = FileOutputStream("$outPutDayPay/일급설정.txt", true)

            val writer = BufferedWriter(OutputStreamWriter(outputStream))
            outputStream.use {
                // Closing the writer flushes it and closes the stream beneath it.
                writer.use {
                    writer.write(text)
                    writer.flush()
                }
            }
            outputStream.close()

            Handler().postDelayed({
                dialog.dismiss()
                UserMessage.showToast(activity, "내보내기가 완료되었습니다.", Toast.LENGTH_SHORT)
            }, 1000)
        } catch (e: IOException) {
            e.printStackTrace()
            dialog.dismiss()
            UserMessage.showToast(activity, "내보내기에 실패했습니다.", Toast.LENGTH_SHORT)
        }
    }

    /**
     * m is treated as a 1-based month: it is shown as is and stored as m - 1, day 1, in the Calendar.
     */
    private var startDateListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, y: Int, m: Int, dayOfMonth: Int) {
            startCalendar.set(y, m - 1, 1)
            requireView().findViewById<Button>(R.id.btn_start_FO).text = "${y}년 ${m}월"
        }
    }

    /**
     * Works like the start listener, but for the end of the range and its button. Since the day is
     * always set to 1, range checks depend only on year and month.
     */
    private var endDateListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, y: Int, m: Int, dayOfMonth: Int) {
            endCalendar.set(y, m - 1, 1)
            requireView().findViewById<Button>(R.id.btn_end_FO).text = "${y}년 ${m}월"
        }
    }


    /**
     * Not cancelable, so the user cannot close it during the export; the writers close it through
     * the stored field.
     */
    private fun showProgressDialog() {
        val builder = SpotsDialog.Builder()
            .setContext(activity)
            .setMessage("내보내기 작업중입니다...")
            .setCancelable(false)
        val dialog = builder.build()
        dialog.show()
        // Storing it in the field lets the export methods dismiss the same instance later; each
        // call replaces the previous reference.
        this.dialog = dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here because onViewCreated reads the place list from it.
        placeDao = PlaceDao(activity!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_output, container, false)
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        placeNames = placeDao.getPlaceAll()
        // Index 0 of this list is the all-places choice for both spinners, which is why the
        // exporters treat position 0 specially.
        placeNames.add(0, "전체")
        requireView().findViewById<Spinner>(R.id.spinner_place_1).adapter =
            AdapterPlace(activity!!, placeNames)
        requireView().findViewById<Spinner>(R.id.spinner_place_1).setSelection(0)
        requireView().findViewById<Spinner>(R.id.spinner_place_2).adapter =
            AdapterPlace(activity!!, placeNames)
        requireView().findViewById<Spinner>(R.id.spinner_place_2).setSelection(0)
        ThemeUtil.rectButtonLight(requireView().findViewById<View>(R.id.btn_out_daypay_FO))
        ThemeUtil.rectButtonLight(requireView().findViewById<View>(R.id.btn_start_FO))
        ThemeUtil.rectButtonLight(requireView().findViewById<View>(R.id.btn_end_FO))
        ThemeUtil.rectButtonLight(requireView().findViewById<View>(R.id.btn_out_kinmu_FO))

        requireView().findViewById<CheckBox>(R.id.check_all_FO)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                val visibility = if (isChecked) View.INVISIBLE else View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_start_FO).visibility =
                    visibility
                requireView().findViewById<Button>(R.id.btn_end_FO).visibility =
                    visibility
            }

        requireView().findViewById<Button>(R.id.btn_out_daypay_FO).setOnClickListener {
            exportDayPay(requireView().findViewById<Spinner>(R.id.spinner_place_1).selectedItemPosition)
        }

        // Shows the export directory with its first 20 characters removed.
        requireView().findViewById<TextView>(R.id.text_path_FO).text =
            "${activity?.getExternalFilesDir(null)?.absolutePath}".removeRange(
                0,
                20
            ).toString()

        requireView().findViewById<Button>(R.id.btn_start_FO).text = "${startYear}년 ${startMonth}월"
        requireView().findViewById<Button>(R.id.btn_start_FO).setOnClickListener {
            val fragment = MonthYearPickerDialog()
            fragment.setListener(startDateListener)
            fragment.show(activity!!.supportFragmentManager, "MonthYearPickerDialog")
        }
        requireView().findViewById<Button>(R.id.btn_end_FO).text = "${endYear}년 ${endMonth}월"
        requireView().findViewById<Button>(R.id.btn_end_FO).setOnClickListener {
            val fragment = MonthYearPickerDialog()
            fragment.setListener(endDateListener)
            fragment.show(activity!!.supportFragmentManager, "MonthYearPickerDialog")
        }

        // Gathers a list of records for each selected place, then exports only when at least one
        // list has entries. Empty lists are still passed along and become header-only sheets.
        requireView().findViewById<Button>(R.id.btn_out_kinmu_FO).setOnClickListener {
            val kinmuRepository = KinmuRepository(activity!!)
            val pair = arrayListOf<Pair<String, List<Kinmu>>>()
            if (requireView().findViewById<Spinner>(R.id.spinner_place_2).selectedItemPosition == 0) {
                // Each place walks the same chosen range.
                val rangeStart = startCalendar.clone() as Calendar
                // The end calendar is shared, not copied; the loop below only ever changes
                // startCalendar.
                val rangeEnd = endCalendar
                placeNames.forEach { place ->

                    if (requireView().findViewById<CheckBox>(R.id.check_all_FO).isChecked) {
                        if (place != "전체") {
                            // With the box ticked, year 0 and month 0 are passed in place of a
                            // month, and no range is walked.
                            val kinmus = kinmuRepository.getKinmuByMonth(place, 0, 0)

                            pair.add(ClassChange.getDisplayName(place) to kinmus)
                        }
                    } else {
                        if (place != "전체") {
                            // Each place starts again from a copy of the chosen start month,
                            // because the previous place's loop moved startCalendar forward.
                            startCalendar = rangeStart.clone() as Calendar
                            endCalendar = rangeEnd
                            val kinmus = arrayListOf<Kinmu>()
                            // The range is walked month by month, including both ends, by
                            // comparing "yyyy MM" strings. The loop ends once start reaches
                            // or passes end's month.
                            while (true) {
                                kinmus.addAll(
                                    kinmuRepository.getKinmuByMonth(
                                        place,
                                        startCalendar.get(Calendar.YEAR),
                                        startCalendar.get(Calendar.MONTH) + 1
                                    )
                                )
                                Log.d("good", "1 kinmus.size " + kinmus.size)
                                val start =
                                    SimpleDateFormat("yyyy MM").format(Date(startCalendar.timeInMillis))
                                val end =
                                    SimpleDateFormat("yyyy MM").format(Date(endCalendar.timeInMillis))
                                Log.d("good", "1 $start / $end ${start == end}")
                                // "yyyy MM" is zero-padded, so comparing the strings orders months
                                // correctly for four-digit years. For example, from November to
                                // January of the next year the loop reads November, December and
                                // January, then stops. A start later than the end still reads that
                                // one start month before it stops.
                                if (start >= end) {
                                    // startCalendar has been advanced in place, so it is
                                    // restored to the chosen start after reading.
                                    startCalendar = rangeStart.clone() as Calendar
                                    endCalendar = rangeEnd
                                    break
                                }
                                startCalendar.add(Calendar.MONTH, 1)
                            }

                            pair.add(ClassChange.getDisplayName(place) to kinmus)
                        }
                    }
                }
            } else {
                // Any position other than 0 picks a single place straight out of the shared list.
                val place =
                    placeNames[requireView().findViewById<Spinner>(R.id.spinner_place_2).selectedItemPosition]

                if (!requireView().findViewById<CheckBox>(R.id.check_all_FO).isChecked) {
                    val rangeStart = startCalendar.clone() as Calendar
                    val kinmus = arrayListOf<Kinmu>()
                    while (true) {
                        kinmus.addAll(
                            kinmuRepository.getKinmuByMonth(
                                place,
                                startCalendar.get(Calendar.YEAR),
                                startCalendar.get(Calendar.MONTH) + 1
                            )
                        )
                        Log.d("good", "2 kinmus.size " + kinmus.size)
                        val start = SimpleDateFormat("yyyy MM").format(Date(startCalendar.timeInMillis))
                        val end = SimpleDateFormat("yyyy MM").format(Date(endCalendar.timeInMillis))
                        Log.d("good", "2 $start / $end ${start == end}")
                        if (start >= end) {
                            // Brings startCalendar back to the copy taken before the loop, so the
                            // next export starts again from the chosen month.
                            startCalendar = rangeStart
                            break
                        }
                        startCalendar.add(Calendar.MONTH, 1)
                    }

                    pair.add(ClassChange.getDisplayName(place) to kinmus)
                } else {
                    val kinmus = kinmuRepository.getKinmuByMonth(place, 0, 0)

                    pair.add(ClassChange.getDisplayName(place) to kinmus)
                }
            }

            // The progress dialog is shown only when there is something to write, and before the
            // workbook is built, because createExcelFile dismisses it.
            if (pair.any { it.second.isNotEmpty() }) {
                showProgressDialog()
                exportKinmuExcel(pair)
            } else {
                UserMessage.showToast(activity, "내보낼 근무일지가 없습니다.", Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Hands the collected places and records straight on to createExcelFile.
     */
    private fun exportKinmuExcel(pair: List<Pair<String, List<Kinmu>>>) {
        createExcelFile(pair)
    }

}
