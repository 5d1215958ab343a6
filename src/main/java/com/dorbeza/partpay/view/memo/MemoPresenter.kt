package com.dorbeza.partpay.view.memo

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.dorbeza.partpay.extention.toBool
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.model.vo.FileInfo
import com.dorbeza.partpay.model.vo.Memo
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class MemoPresenter(val context: Context, val memoType: Int,val activityMemo: ActivityMemo) {
    private val memoRepository = MemoRepository(context)

    /**
     * Holds the images written by saveBitmapToJpeg in this session, plus the images loaded from
     * the repository for an existing memo; attachReferencedFiles sorts them when a note is saved.
     */
    private var fileInfoList = mutableListOf<FileInfo>()
    /**
     * setMemoData assigns this; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var memo: Memo
    var todoInfoList = mutableListOf<TodoInfo>()
    /**
     * Set by updateAlarm when the user confirms an alarm; saveNote and saveTodo then call
     * startAlarm once the memo has an id.
     */
    private var alarmChanged = false
    var alarm: Alarm? = null
    /**
     * Only enableEdit sets this; while it is false, saving inserts a new row and takes the
     * generated id.
     */
    private var editing = false



    // Keeps the files still referenced in the note text and deletes the rest
    private fun attachReferencedFiles(noteText: String) {

        for (fileinfo in fileInfoList) {
            // The check is a plain substring search for the file name, so a name found anywhere in
            // the text counts as referenced.
            val fileinfo_exist = noteText.indexOf(fileinfo.file_name!!)
            if (fileinfo_exist != -1) {
                // Kept files take memo.id as their parent, so this must run after a new memo's
                // insert has assigned its id.
                fileinfo.parent_id = memo.id
                memoRepository.insertFileInfo(fileinfo)
            } else {
                val file = File(fileinfo.file_path!!)
                file.delete()
                memoRepository.deleteFileInfo(fileinfo)
            }
        }
    }

    /**
     * With no id, none of fileInfoList was ever attached, so each file is removed from disk; a
     * failed delete is skipped with no log line, and repository rows are not touched here.
     */
    fun checkDeleteFile() {
        if (memo.id == null) {
            Log.d("good", "checkDeleteFile 저장하지 않은 메모의 파일삭제")

            for (fileinfo in fileInfoList) {
                if (delFile(fileinfo.file_path!!)) {
                    Log.d("good", "checkDeleteFile 삭제완료파일명 " + fileinfo.file_name)
                }
            }

        }
    }

    /**
     * Only mon, tue, wen and time are compared, so alarms that differ only in other fields, such
     * as tag or name, count as unchanged.
     */
    private fun isAlarmChanged(a: Alarm, b: Alarm): Boolean {
        if (a.mon != b.mon) return true
        if (a.tue != b.tue) return true
        if (a.wen != b.wen) return true
        if (a.time != b.time) return true
        return false
    }

    private fun restoreMemoContent() {
        when (memoType) {
            0 -> {
                activityMemo.restoreNote(memo)
            }

            1 -> {
                val tempTodoInfoList = mutableListOf<TodoInfo>()

                // Todo items are stored as "title\u32e8flag" joined by "\u3280"
                memo.memo?.let {
                    for (todoTitleAndFlag in it.split("\u3280")) {
                        val list = todoTitleAndFlag.split("\u32e8")
                        tempTodoInfoList.add(TodoInfo(list[0], list[1].toInt().toBool()))
                    }
                }

                // The items are appended rather than replacing the list, so any entries already
                // present stay in front.
                todoInfoList.addAll(tempTodoInfoList)

                activityMemo.restoreTodo(memo,todoInfoList)
            }
        }

        if (memo.alarm) {
            // The alarm row is looked up by memo id only when the memo's alarm flag is set.
            restoreAlarm(memoRepository.getAlarmByMemoId(memo.id!!))
        }
    }

    private fun showAlarmText(alarm: Alarm) {
        // The code treats mon, tue and wen as year, month and day; tue is 1-based, so it is
        // lowered by one for get_Week, the same way setMemoDate converts months.
        val week = ClassTime.get_KorWeek(
            ClassTime.get_Week(
                alarm.mon!!,
                alarm.tue!! - 1,
                alarm.wen!!
            )
        )
        activityMemo.restoreAlarm(alarm.mon.toString() + "년 " + alarm.tue + "월 " + alarm.wen + "일 (" + week + ") " + ClassTime.changeTime(
            alarm.time!!
        ) + " ")
    }

    fun addTodoInfo() {
            todoInfoList.add(
                TodoInfo(
                    "",
                    false
                )
            )

        // The new blank item is always last, so its index is size minus one; with three items that
        // index is 2.
        var position = 0
        if (todoInfoList.isNotEmpty()) position = todoInfoList.size - 1

        activityMemo.addTodoInfo(position)

    }

    fun delAlarm() {
        Log.d("good", "delAlarm tag " + alarm?.tag)
        // With no tag there is no scheduled alarm to cancel, so only the in-memory flag is
        // cleared. With a tag, the memo and alarm rows change only if stopAlarm reports success;
        // otherwise memo.alarm stays true.
        if (alarm?.tag.isNullOrEmpty()) {
            memo.alarm = false
        } else {
            val memoUtil = MemoUtil(context)
            if (memoUtil.stopAlarm(alarm!!)) {
                memo.alarm = false
                memoRepository.updateMemo(memo)

                memoRepository.delAlarmByMemoId(memo.id!!)

            }
        }

        // Either way the pending change is dropped, so the next save will not start an alarm.
        alarmChanged = false
        activityMemo.hideAlarmInfo()
    }


    fun delFile(path: String): Boolean {
        val file = File(path)
        // Returns false when nothing was deleted, for example when the path does not exist.
        return file.delete()
    }

    fun enableEdit() {
        editing = true
        activityMemo.enableEdit(memoType,memo)
    }

    fun restoreAlarm(alarm: Alarm?) {
        this.alarm = alarm

        if (alarm != null) {
            val week = ClassTime.get_KorWeek(
                ClassTime.get_Week(
                    alarm.mon!!,
                    alarm.tue!! - 1,
                    alarm.wen!!
                )
            )
            activityMemo.restoreAlarm("${alarm.mon}년 ${alarm.tue}월 ${alarm.wen}일 ($week) ${ClassTime.changeTime(
                alarm.time!!
            )} ")
        } else {
            // An empty Alarm replaces null, so a later updateAlarm compares against it rather than
            // taking its first-alarm branch.
            this.alarm = Alarm()
        }
    }

    fun saveBitmapToJpeg(bitmap: Bitmap, filename: String): String {
        val fileName = "$filename.jpeg"
        // Images go under filesDir/memo, and a file with the same name is replaced at JPEG quality
        // 100.
        val storage = File(context.filesDir, "/memo")
        val fileTitle = File(storage, fileName)
        var filePath = ""

        try {
            if(!storage.exists()) {
                storage.mkdir()
            }

            if(fileTitle.exists()) {
                fileTitle.delete()
            }
            fileTitle.createNewFile()

            val out = FileOutputStream(fileTitle)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)

            out.close()
            Log.d("good", "파일 저장 성공 " + filename)

            fileInfoList.add(FileInfo(section = FILE_SECTION_MEMO, file_type = FILE_TYPE_PHOTO, file_name = fileName,file_path = fileTitle.path))

            filePath = fileTitle.path
        } catch (exception: Exception) {
            exception.printStackTrace()
            Log.d("good", "파일 저장 실패 " + Unit)
        }
        // Only a successful write records a FileInfo and returns the path; on any exception the
        // returned path stays empty.
        return filePath
    }

    fun saveNote(title: String,contents: String): Boolean {

        // Title and contents must both be non-empty; otherwise a toast is shown and false is
        // returned.
        if (title.isNotEmpty() && contents.isNotEmpty()) {

            memo.type = MEMO_NOTE
            memo.title = title
            memo.memo = contents

            if (!editing) {
                memo.id = memoRepository.insertMemo(memo).toInt()
                FragmentKinmuMain.instance?.viewModel?.resetCalendar()
            } else {
                memoRepository.updateMemo(memo)
            }

            // The insert above runs first because startAlarm and attachReferencedFiles both need
            // memo.id.
            if (alarmChanged) startAlarm(memo.id!!)

            attachReferencedFiles(contents)
            KinmuUtil.resetMemoData()

            return true
        } else {
            UserMessage.showToast(context, "빈칸없이 입력하세요",Toast.LENGTH_SHORT)
        }
        return false
    }

    fun saveTodo(title: String,todoInfoList: List<TodoInfo>): Boolean {


        if (title.isNotEmpty()) {
            // Blank titles are filtered out only to check that at least one non-blank item exists;
            // the stored string still keeps the blank items.
            val todoTitleList = todoInfoList.map { it.title }
                .filter { !TextUtils.isEmpty(it) }

            if (todoTitleList.isNotEmpty()) {

                // The separator characters may not appear in any todo title
                val strangeWordCheck = todoInfoList.map { it.title.orEmpty() }
                if (strangeWordCheck.any { it.contains("\u3280") || it.contains("\u32e8") }) {
                    UserMessage.showToast(context, "특무문자 \u3280" + " 또는 \u32e8 는 입력할 수 없습니다.", Toast.LENGTH_SHORT)
                } else {

                    // For items "a" and "b", the result is "a", the flag separator, a's toInt
                    // flag, the item separator, then the same for "b". reduce is safe here because
                    // the list is non-empty.
                    val todoStringList = todoInfoList.map { it.title + "\u32e8" + it.isBoolean.toInt() }
                    val todoString = todoStringList.reduce { item, nextItem -> item + "\u3280" + nextItem }

                    Log.d("good", "saveTodo todoString " + todoString)

                    memo.type = MEMO_TODO
                    memo.title = title
                    memo.memo = todoString

                    if (!editing) {
                        memo.id = memoRepository.insertMemo(memo).toInt()
                        FragmentKinmuMain.instance?.viewModel?.resetCalendar()
                    } else {
                        memoRepository.updateMemo(memo)
                    }

                    if (alarmChanged) startAlarm(memo.id!!)

                    KinmuUtil.resetMemoData()

                    return true
                }
            } else {
                UserMessage.showToast(context, "할일목록에 빈칸이 있습니다.", Toast.LENGTH_SHORT)
            }
        } else {
            UserMessage.showToast(context, "제목을 입력하세요",Toast.LENGTH_SHORT)
        }
        return false
    }

    fun setMemoData(intent: Intent) {
        if (intent.hasExtra("memo")) {
            memo = intent.extras!!.get("memo") as Memo
            fileInfoList = memoRepository.getFileInfoList(memo.id!!).toMutableList()
            restoreMemoContent()
        } else {
            memo = Memo()
            alarm = Alarm()

            when (memoType) {
                0 -> {
                    activityMemo.setNote()
                }
                1 -> {
                    todoInfoList.add(
                        TodoInfo(
                            "",
                            false
                        )
                    )
                    activityMemo.setTodo(todoInfoList)
                }
            }
        }
        setMemoDate(intent)
    }

    fun setMemoDate(intent: Intent) {
        // Only a new memo takes its date from the "date" extra or today; an existing memo keeps
        // its stored date, but the label is always refreshed.
        if (!intent.hasExtra("memo")) {
            if (intent.hasExtra("date")) {
                val calendar = intent.extras!!.get("date") as Calendar
                memo.year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH is 0-based, so March arrives as 2, is stored as 3, and is passed
                // back to get_Week as 2.
                memo.month = calendar.get(Calendar.MONTH) + 1
                memo.day = calendar.get(Calendar.DAY_OF_MONTH)
                memo.week = ClassTime.get_Week(memo.year!!, memo.month!! - 1, memo.day!!)
            } else {
                memo.year = CalendarUtil.yearToday
                memo.month = CalendarUtil.monthToday
                memo.day = CalendarUtil.dayToday
                memo.week = CalendarUtil.weekToday

            }
        }
        activityMemo.setMemoDate(memo.year.toString() + "년 " + memo.month + "월 " + memo.day + "일 (" + ClassTime.get_KorWeek(memo.week!!) + ")")
    }

    fun startAlarm(memoId: Int): Boolean {

        // The alarm is tagged with the place name, the memo title in color and the memo id in sun
        // before MemoUtil schedules it; the save methods ignore the returned result.
        alarm?.name = KinmuUtil.placeName
        alarm?.color = memo.title
        alarm?.sun = memoId
        val memoUtil = MemoUtil(context)
        return memoUtil.startAlarm(alarm!!)
    }

    fun updateAlarm(resultCode: Int, alarm: Alarm?) {
        if (resultCode == RESULT_OK) {
            // The earlier value is saved so that confirming an identical alarm brings back the
            // earlier state.
            val wasAlarmChanged = alarmChanged
            alarmChanged = true
            memo.alarm = true
            if (this.alarm == null) {
                Log.d("good", "StartActivityForResult alarm " + alarm)

                showAlarmText(alarm!!)
                this.alarm = alarm
            } else {
                if (isAlarmChanged(this.alarm!!, alarm!!)) {
                    Log.d("good", "compairAlarm true this.alarm " + this + ".alarm")
                    Log.d("good", "compairAlarm true alarm " + alarm)

                    alarmChanged = true

                    showAlarmText(alarm)
                    this.alarm = alarm
                } else {
                    Log.d("good", "compairAlarm false this.alarm " + this + ".alarm")
                    Log.d("good", "compairAlarm false alarm " + alarm)

                    // If the chosen alarm matches the current one, saving does not restart it
                    // unless a change was already pending.
                    alarmChanged = wasAlarmChanged
                }
            }
        } else {
            // Cancelling the picker clears both flags; an alarm that is already scheduled is not
            // stopped here, which is delAlarm's job.
            alarmChanged = false
            memo.alarm = false
            Log.d("good", "알림설정을 취소하였습니다. isAlarm " + alarmChanged)
        }
    }


    fun updateMemoDate(year: Int, month: Int, day: Int) {
        memo.year = year
        // The month argument is 0-based and is stored 1-based, so 11 becomes 12 before get_Week
        // lowers it again.
        memo.month = month + 1
        memo.day = day
        memo.week = ClassTime.get_Week(memo.year!!, memo.month!! - 1, memo.day!!)


        activityMemo.setMemoDate(memo.year.toString() + "년  " + memo.month + "월  " + memo.day + "일 (" + ClassTime.get_KorWeek(memo.week!!)+ ")")

    }


}
