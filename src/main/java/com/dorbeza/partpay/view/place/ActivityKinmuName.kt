/*
 * Lets the user choose, add, rename or delete workplace names stored through PlaceDao, with a
 * radio group setting what a tap on a list row does. The activity loads every name into
 * kinmuNameData, and the inner adapter reads that list and the current selectMode each time it
 * draws a row. Adding runs from the activity's save button, while renaming and deleting open
 * dialogs from a row. Choosing or renaming a place writes PreferenceUtil.placeName, closes the
 * activity and asks ActivityMain to restart.
 */
package com.dorbeza.partpay.view.place

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.PlaceDao
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.main.ActivityMain

/**
 * Values for selectMode: ADD only shows the input row, while MOVE and EDIT decide what a row tap
 * does.
 */
const val MODE_NAME_MOVE = 0
const val MODE_NAME_ADD  = 1
const val MODE_NAME_EDIT = 2

// 근무지명을 추가/변경/이동/삭제 시키는 액티비티
@SuppressLint("SetTextI18n")
class ActivityKinmuName : Activity(), View.OnClickListener{
    /**
     * The adapter reads this on each getView, so rows must be redrawn after a change for the
     * delete icons to appear or hide.
     */
    internal var selectMode: Int = 0 // 그룹 위치 저장

    // 근무지명을 리스트로 출력
    private lateinit var kinmuNameAdapter: AdapterKinmuName
    private lateinit var placeDao : PlaceDao
    /**
     * A reload replaces this list rather than changing it in place, and the adapter reads this
     * field on every call, so it sees the new list.
     */
    internal lateinit var kinmuNameData: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_set_name)
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        selectMode = MODE_NAME_MOVE

        val saveButton = findViewById(R.id.btn_saveName_AN) as Button
        ThemeUtil.rectButtonLight(saveButton)
        (findViewById(R.id.btn_saveName_AN) as Button).setOnClickListener(this)
        (findViewById(R.id.radioG_kinmuName_AN) as RadioGroup).setOnCheckedChangeListener(checkedChangeListener) // 모드 선택

        (findViewById(R.id.btn_close_AN) as Button).setOnClickListener(this)

        placeDao = PlaceDao(this@ActivityKinmuName)
        kinmuNameData = placeDao.getPlaceAll()

        kinmuNameAdapter = AdapterKinmuName(this)
        val listView = findViewById<View>(R.id.list_kinmuName_AN) as ListView
        listView.adapter = kinmuNameAdapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close_AN -> finish()
            R.id.btn_saveName_AN -> saveKinmuName()
        }
    }

    // 근무지명을 추가 후 저장한다.
    private fun saveKinmuName() {
        // SoftKeyboard 숨기기
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before validation, so it closes on both success and failure.
        imm.hideSoftInputFromWindow((findViewById(R.id.editKInmuName) as EditText).windowToken, 0)

        val editText = findViewById<EditText>(R.id.editKInmuName).text
        // The prefix is added before the checks. A result equal to the bare prefix means the field
        // was empty, and a length of 11 allows 10 typed characters: for example, "abc" becomes 4
        // characters and passes.
        var kinmuName = "\u30a9"+editText

        if (kinmuName != "\u30a9" && kinmuName.length <= 11) {
            // On success the list is reloaded and the move radio is checked. That check fires
            // checkedChangeListener, which hides the input row, sets MODE_NAME_MOVE and reloads
            // again. A false result keeps the list and clears the field.
            if (placeDao.insertPlace(kinmuName)) { // 추가에 성공하면
                // 저장완료시 근무지명 재로딩
                reloadKinmuNames()
                (findViewById(R.id.radio_move_AN) as RadioButton).isChecked = true
            }else{
                UserMessage.showToast(this,"저장할 수 없는 근무지명 입니다.\n근무지명을 재입력하세요",Toast.LENGTH_LONG)
                (findViewById(R.id.editKInmuName) as EditText).setText("")
            }
        } else {
            UserMessage.showToast(this, "근무지명을 10자 이하로 입력하세요", Toast.LENGTH_LONG)
            (findViewById(R.id.editKInmuName) as EditText).setText("")
        }
    }


    private fun reloadKinmuNames() {
        kinmuNameData = placeDao.getPlaceAll()
        // Without notifyDataSetChanged the ListView would keep drawing the old row count and
        // names.
        kinmuNameAdapter.notifyDataSetChanged()
    }

    inner class AdapterKinmuName(context: Context) : BaseAdapter() {
        var inflater: LayoutInflater

        init {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        override fun getCount(): Int {
            return kinmuNameData.size
        }

        override fun getItem(position: Int): Any {
            return kinmuNameData[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView when one is given. Text, delete-icon visibility and listeners are all
         * reset on every call, because a recycled row may have held another name or mode.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val convertView = convertView
                    ?: inflater.inflate(R.layout.item_text_name, parent, false) as LinearLayout

            val kinmuName = kinmuNameData[position]

            val mainActivity = this@ActivityKinmuName
            val todayButton = convertView.findViewById<TextView>(R.id.text_kinmuName_IN)
            ThemeUtil.rectButtonLight(todayButton)
            (convertView.findViewById(R.id.text_kinmuName_IN) as TextView).text = ClassChange.getDisplayName(kinmuName)
            (convertView.findViewById(R.id.text_kinmuName_IN) as TextView).setOnClickListener {
                // selectMode is checked when the tap happens, not when the row was drawn, and in
                // add mode a tap does nothing.
                if(mainActivity.selectMode == MODE_NAME_MOVE){
                    mainActivity.moveKinmuName(kinmuName)
                }else if(mainActivity.selectMode == MODE_NAME_EDIT){
                    mainActivity.editKinmuName(kinmuName)
                }
            }

            // 삭제버튼 클릭
            (convertView.findViewById(R.id.btn_Del_IN) as ImageButton).visibility = View.GONE
            // The icon is hidden first and shown only in edit mode, so a reused row from edit mode
            // does not keep a visible icon.
            if (mainActivity.selectMode == MODE_NAME_EDIT) {(convertView.findViewById(R.id.btn_Del_IN) as ImageButton).visibility = View.VISIBLE
            }
            // 근무지 삭제
            (convertView.findViewById(R.id.btn_Del_IN) as ImageButton).setOnClickListener { mainActivity.delKinmuName(kinmuName)
            }

            return convertView
        }
    }

    // 근무지명을 수정한다
    fun editKinmuName(selectName: String) {
        // 편집 대화 상자 생성
        val displayName = ClassChange.getDisplayName(selectName) // 화면에 보여줄 글
        val dial = Dialog(this)
        val dlgview = View.inflate(this, R.layout.dial_change_name, null) as LinearLayout
        dlgview.findViewById<TextView>(R.id.text_kinmuName_EX).text = displayName

        // 근무지명 저장
        (dlgview.findViewById(R.id.btn_save_DC) as Button).setOnClickListener {
            val editText = dlgview.findViewById<EditText>(R.id.edit_kinmuName_DC).text
            // Same rule as saveKinmuName: the prefix plus at most 10 typed characters, with empty
            // input rejected.
            var kinmuName = "\u30a9" + editText.toString() // 근무지명 저장

            if (kinmuName != "\u30a9" && kinmuName.length <= 11) {
                // selectName is the stored name with its prefix, as held in kinmuNameData, and is
                // replaced by the new prefixed name.
                if(placeDao.updatePlace(selectName, kinmuName)){ // 업데이트

                    // SoftKeyboard 숨기기
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow((dlgview.findViewById(R.id.edit_kinmuName_DC) as EditText).windowToken, 0)

                    // Whichever place was selected before, the renamed one becomes the current
                    // place.
                    PreferenceUtil.placeName = kinmuName
                    dial.dismiss()
                    finish()

                    // instance may be null, in which case only this activity closes and nothing
                    // restarts.
                    val mainActivity = ActivityMain.instance
                    mainActivity?.reStartApp() // 메인액티비티를 재가동 한다.
                }else{
                    UserMessage.showToast(this@ActivityKinmuName, "저장할 수 없는 근무지명 입니다.\n근무지명을 재입력하세요", Toast.LENGTH_LONG)
                    (dlgview.findViewById(R.id.edit_kinmuName_DC) as EditText).setText("")
                }
            } else {
                // On a length or empty failure the field keeps its text, unlike the DAO failure
                // path, which clears it.
                UserMessage.showToast(this@ActivityKinmuName,"근무지명은 10자이하로 입력하세요.",Toast.LENGTH_LONG)
            }
        }

        (dlgview.findViewById(R.id.btn_cancelC) as Button).setOnClickListener {
            dial.dismiss()
        }

        dial.setTitle("근무지명 수정")
        dial.setContentView(dlgview)
        dial.show()
    }

    // 근무지 삭제
    fun delKinmuName(kinmuName: String) {

        // 삭제 대화창 설정
        val activity = this
        AlertDialog.Builder(activity).setTitle("근무지 삭제")
                .setMessage("근무지의 전체 데이터가 삭제됩니다.\n\n[" + ClassChange.getDisplayName(kinmuName) + "] 근무지를 삭제하시겠습니까?")
                .setPositiveButton("삭제") { dialog, which ->
                    if(placeDao.deletePlace(kinmuName,activity)){ //삭제
                        // Clears the saved selection when the deleted place was the current one,
                        // so it does not hold a removed name.
                        if (PreferenceUtil.placeName == kinmuName) PreferenceUtil.placeName = ""
                        reloadKinmuNames()
                        // If deletePlace returns false, nothing is reloaded and the activity stays
                        // open.
                        finish()
                    }
                }
                .setNegativeButton("취소") { dialog, which -> }
                .show()
    }

    //근무지명을 선택한다.
    fun moveKinmuName(kinmuName: String) {
        PreferenceUtil.placeName = kinmuName
        finish()

        val mainActivity = ActivityMain.instance
        mainActivity?.reStartApp() // 메인액티비티를 재기동한다.
    }

    // 모드 선택 라디오 그룹 리스너
    private var checkedChangeListener: RadioGroup.OnCheckedChangeListener = RadioGroup
            .OnCheckedChangeListener { group, checkedId ->
                (findViewById(R.id.linearAdd) as LinearLayout).visibility = View.GONE
                // linearAdd is hidden above for every mode and shown again only for add, so
                // leaving add mode always closes the input row.
                when (checkedId) {
                    R.id.radio_add_AN -> {
                        (findViewById(R.id.textInfoChange) as TextView)!!.text = "근무지명을 10자이하로 입력하세요."
                        (findViewById(R.id.linearAdd) as LinearLayout).visibility = View.VISIBLE
                        selectMode = MODE_NAME_ADD
                    }

                    R.id.radio_edit_AN -> {
                        (findViewById(R.id.textInfoChange) as TextView)!!.text = "수정할 근무지명를 선택하세요.\n휴지통 아이콘을 누르면 삭제됩니다."
                        selectMode = MODE_NAME_EDIT
                    }

                    R.id.radio_move_AN -> {
                        (findViewById(R.id.textInfoChange) as TextView)!!.text = "이동할 근무지명를 선택하세요."
                        selectMode = MODE_NAME_MOVE
                    }
                }
                // Reloading after each mode change redraws all rows, so the delete icons follow
                // the new mode.
                reloadKinmuNames()
            }
}
