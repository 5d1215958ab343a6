/*
 * Shows a day-pay setting screen that loads a DayPay or Kinmu from the intent into
 * DayPay3ViewModel and redraws its parts from the view model's LiveData: messages, the calculated
 * result list, rest times and extra-pay links. The intent's input mode decides the start state.
 * Modes 1 and 4 open read-only, modes 2 and 3 open read-only and then switch straight to edit, and
 * mode 0 leaves an empty input form. The `editable` flag is shared by the read-only and edit
 * switches and by the rest-list adapter. Clicks, time pickers and the color picker write their
 * values back into the view model, and the screen moves between an input panel and a result panel.
 */
package com.dorbeza.partpay.view.daypay

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.databinding.ActSetdaypay3Binding
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay3
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.model.vo.Rest
import com.dorbeza.partpay.util.DayPayUtil
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.adapter.AdapterRest
import com.dorbeza.partpay.view.daypay.adapter.AdapterDayPay3
import com.dorbeza.partpay.view.daypay.adapter.AdapterExtraPayLink
import com.dorbeza.partpay.view.daypay.viewmodel.DayPay3ViewModel
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

import java.util.Calendar

/**
 * The activity is the view model's ActivityContract, and it receives the color picker's result
 * through ColorPickerDialogListener.
 */
@SuppressLint("SetTextI18n", "StaticFieldLeak")
class ActivityDayPay3 : AppCompatActivity(),ActivityContract,ColorPickerDialogListener{
    lateinit var binding: ActSetdaypay3Binding
    /**
     * Holds 0 when the intent has no "input_mode" extra, and 1 to 4 otherwise to choose the
     * loading path. Pressing edit in mode 4 turns it into 3.
     */
    var inputMode=0
    lateinit var viewModel : DayPay3ViewModel
    /**
     * Set only in modes 3 and 4, so any read of kinmu in modes 1 and 2 sees null.
     */
    private var kinmu: Kinmu?=null
    /**
     * Null in mode 0, which makes showTimePicker open at 0:00. In modes 3 and 4 it is the Kinmu's
     * own DayPay.
     */
    private var dayPay:DayPay?=null
    /**
     * Starts true, showReadOnlyView sets it to false and showEditMode sets it back to true.
     * AdapterRest gets this value when showRestList creates it, and showEditMode pushes later
     * changes into the adapter.
     */
    private var editable=true

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the screen fades in with no exit animation for the screen
        // behind it.
        overridePendingTransition(R.anim.fadein,0)
        super.onCreate(savedInstanceState)

        // Setting the orientation can throw IllegalStateException on some platform versions. The
        // exception is swallowed, so the screen still opens, only without the portrait lock.
        try {
            requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//orientation을 portrait(세로)로 고정
        }catch (status:java.lang.IllegalStateException){

        }
        // Keeps a full-width window whose height wraps its content. showInputPanel applies the
        // same size again.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        binding = DataBindingUtil.setContentView(this,R.layout.act_setdaypay_3)
        viewModel=ViewModelProvider(this).get(DayPay3ViewModel::class.java)
        viewModel.contract = this
        // Exposes the activity to the layout as its view variable. The public onClick and
        // onItemClick have no callers inside this class.
        binding.view=this
        binding.viewModel=viewModel

        //메세지 옵저버
        viewModel.messageLiveData.observe(this, { message->
            showMessage(message)
        })

        //결과리스트 옵저버
        viewModel.dayPay3LiveData.observe(this, { result->
            showResultList(result)
        })

        //휴식시간 옵저버
        viewModel.restLiveData.observe(this, {rests->
            showRestList(rests)
        })

        //부기/상여 옵저버
        viewModel.extraPayLiveData.observe(this,{kinmuList->
           showExtraPayLinks(kinmuList)
        })
        inputMode=intent.getIntExtra("input_mode",0)
        // The number watcher is attached to the same hourly-pay field it is given.
        findViewById<EditText>(R.id.edit_timePay_APH).addTextChangedListener(NumberTextWatcher(findViewById(R.id.edit_timePay_APH)))
        // Runs after all four observers are registered. showInputPanel runs afterwards, so every
        // mode opens on the input panel until a result list arrives.
        loadFromIntent()
        showInputPanel()
    }
    /**
     * Each mode expects a "data" extra of a set type. Modes 1 and 2 expect a DayPay, modes 3 and 4
     * expect a Kinmu, and modes 2 to 4 also expect an "input_date" Calendar. A missing extra or
     * one of the wrong type fails at the cast or at !!. Any mode other than 1 to 4 loads nothing.
     */
    private fun loadFromIntent(){
        when(inputMode){
            1->{
                dayPay= intent.extras?.get("data") as DayPay
                android.util.Log.d("good", "setView $dayPay")
                viewModel.restoreDayPay(inputMode,null,dayPay!!)
                showReadOnlyView()
            }
            2->{
                dayPay= intent.extras!!["data"] as DayPay
                val date=intent.extras!!["input_date"] as Calendar
                viewModel.restoreDayPay(inputMode,date,dayPay!!)
                // The order matters. showEditMode reopens only the fields that suit the mode,
                // after showReadOnlyView has locked all of them.
                showReadOnlyView()
                showEditMode()
            }
            3->{
                kinmu=intent.extras!!["data"] as Kinmu
                dayPay=kinmu!!.dayPay
                val date=intent.extras!!["input_date"] as Calendar
                viewModel.restoreKinmu(inputMode,date,kinmu!!)
                showReadOnlyView()
                showEditMode()
            }
            4->{
                kinmu=intent.extras!!["data"] as Kinmu
                dayPay=kinmu!!.dayPay
                val date=intent.extras!!["input_date"] as Calendar
                viewModel.restoreKinmu(inputMode,date,kinmu!!)
                showReadOnlyView()
            }
        }
    }
    private fun showReadOnlyView(){
        findViewById<LinearLayout>(R.id.linear_rest_APH).visibility=View.GONE
        editable=false
        // The color is passed through DayPayUtil.checkColor and written back, because
        // Color.parseColor reads it twice below and throws on a string it cannot parse.
        dayPay?.color=DayPayUtil.checkColor(dayPay?.color)
        findViewById<EditText>(R.id.edit_title_APH).setTextColor(Color.WHITE)
        findViewById<EditText>(R.id.edit_title_APH).setBackgroundColor(Color.parseColor(dayPay!!.color))
        findViewById<TextView>(R.id.text_color_picker_APH).setBackgroundColor(Color.parseColor(dayPay!!.color))
        // kinmu is null in modes 1 and 2, so checkReason then gets null. The memo field appears
        // only when checkReason accepts the reason.
        if(DayPayUtil.checkReason(kinmu?.reason)){
            findViewById<LinearLayout>(R.id.linear_memo_APH).visibility=View.VISIBLE
            findViewById<EditText>(R.id.edit_memo_APH).setText(kinmu?.reason)
            findViewById<EditText>(R.id.edit_memo_APH).setBackgroundColor(Color.parseColor("#FFFFA1"))
        }
        findViewById<Button>(R.id.btn_edit_APH).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_block_APH).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_blockName_APH).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_restInput_APH).visibility=View.GONE
        findViewById<LinearLayout>(R.id.linear_color_picker_APH).visibility=View.GONE
        findViewById<EditText>(R.id.edit_title_APH).apply {
            isFocusable=false
            isFocusableInTouchMode=false
        }
        findViewById<EditText>(R.id.edit_timePay_APH).apply {
            isFocusable=false
            isFocusableInTouchMode=false
        }
        findViewById<Button>(R.id.btn_save_APH).visibility=View.GONE
        // Close is the only action left in read-only mode, so its label changes to close.
        findViewById<Button>(R.id.btn_close_APH).text="닫 기"
    }
    /**
     * Each mode reopens its own fields. Mode 1 unlocks the title and the color picker. Modes 2 and
     * 3 unlock the memo and keep the title locked, which matches the toast saying name and color
     * cannot change. All modes reopen hourly pay, rest input and save.
     */
    private fun showEditMode(){
        //읽기 전용 모드는 수정 모드로 전환
        if(inputMode==4){
            inputMode=3
            // The view model is told about the switch, so it then treats the data as mode 3.
            viewModel.inputMode.set(inputMode)
        }
        when(inputMode){
            1->{
                //일급 수정
                findViewById<TextView>(R.id.text_title_APH).let {
                    it.text="일 급 수 정"
                }
                findViewById<EditText>(R.id.edit_title_APH).apply {
                    isFocusable=true
                    isFocusableInTouchMode=true
                    setBackgroundResource(R.drawable.edit_nomal)
                    setTextColor(android.graphics.Color.BLACK)
                }
                findViewById<LinearLayout>(R.id.linear_blockName_APH).visibility=View.GONE
                findViewById<LinearLayout>(R.id.linear_color_picker_APH).visibility=View.VISIBLE
            }
            2->{
                findViewById<LinearLayout>(R.id.linear_memo_APH).visibility=View.VISIBLE
                findViewById<EditText>(R.id.edit_memo_APH).apply{
                    setBackgroundResource(R.drawable.edit_nomal)
                    isFocusable=true
                    isFocusableInTouchMode=true
                }
            }
            3->{
                findViewById<LinearLayout>(R.id.linear_memo_APH).visibility=View.VISIBLE
                findViewById<EditText>(R.id.edit_memo_APH).apply{
                    setBackgroundResource(R.drawable.edit_nomal)
                    isFocusable=true
                    isFocusableInTouchMode=true
                }
            }
        }
        findViewById<LinearLayout>(R.id.linear_block_APH).visibility=View.GONE
        findViewById<Button>(R.id.btn_edit_APH).visibility=View.GONE
        findViewById<TextView>(R.id.text_title_APH).setBackgroundColor(Color.parseColor("#FFDD73"))
        editable=true
        // The rest list is made visible only after showRestList has set its adapter, so the cast
        // here finds an AdapterRest. If the list is hidden, no adapter may exist yet, and the
        // updated editable field reaches it when it is created.
        if(findViewById<LinearLayout>(R.id.linear_restList_APH).visibility==View.VISIBLE){
            (findViewById<ListView>(R.id.list_restTime_APH).adapter as AdapterRest).isEdit=editable
            (findViewById<ListView>(R.id.list_restTime_APH).adapter as AdapterRest).notifyDataSetChanged()
        }
        findViewById<EditText>(R.id.edit_timePay_APH).apply{
            isFocusable=true
            isFocusableInTouchMode=true
        }
        findViewById<LinearLayout>(R.id.linear_rest_APH).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_restInput_APH).visibility=View.VISIBLE
        findViewById<Button>(R.id.btn_save_APH).visibility=View.VISIBLE
        // The close button turns into cancel, which still just finishes the activity.
        findViewById<Button>(R.id.btn_close_APH).text="취 소"
    }

    //휴식시간 리스트 보여주기_________________________________________________________________
    private fun showRestList(rests:List<Rest>){
        // Rests with null or empty time are dropped. For example, three rests where one has an
        // empty time give two rows.
        val activeList=ArrayList<Rest>().apply {
            for(item in rests){
                if(item.time.isNullOrEmpty().not())
                    add(item)
            }
        }
        // The rest section is shown again on every update, even after showReadOnlyView has hidden
        // it.
        findViewById<LinearLayout>(R.id.linear_rest_APH).visibility=View.VISIBLE
        if(activeList.isNotEmpty()){
            // An existing adapter is reused and given the new items. A new one is created only on
            // the first non-empty list, taking the current editable value.
            if (findViewById<ListView>(R.id.list_restTime_APH).adapter!=null)
            {
                (findViewById<ListView>(R.id.list_restTime_APH).adapter as AdapterRest).item=activeList
                (findViewById<ListView>(R.id.list_restTime_APH).adapter as AdapterRest).notifyDataSetChanged()
            }
            else{
                findViewById<ListView>(R.id.list_restTime_APH).setAdapter(AdapterRest(this,activeList,viewModel,editable))
            }
            findViewById<LinearLayout>(R.id.linear_restList_APH).visibility=View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.linear_restList_APH).visibility=View.GONE
        }
    }

    //상여/보기 목록 리스트 보여주기_________________________________________________________________
    private fun showExtraPayLinks(kinmuList:ArrayList<String>){
        // A new adapter is built on every update. The section is hidden when there are no links.
        if(kinmuList.isNotEmpty()){
            findViewById<ListView>(R.id.list_extraPay_APH)
                    .setAdapter(AdapterExtraPayLink(this,kinmuList))
            findViewById<LinearLayout>(R.id.linear_extraPay_APH).visibility=View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.linear_extraPay_APH).visibility=View.GONE
        }
    }

    //결과리스트__________________________________________________________________________
    private fun showResultList(dayPay3List:List<DayPay3>){
        findViewById<ListView>(R.id.list_Result_APH).let {
            it.adapter= AdapterDayPay3(this,dayPay3List)
        }
        // Showing the result panel depends on viewModel.dayPay3ListNew, not on the list passed in
        // here.
        showResultPanel()
    }

    //Onclick함수_________________________________________________________________________
    fun onClick(view: View){
        when(view.id){
            R.id.btn_close_APH->finish()
            R.id.btn_reset_APH->restart()
            R.id.btn_edit_APH-> {
                showEditMode()
            }
            R.id.btn_restTime_APH->{
                showTimePicker(REST_TIME)
            }
            R.id.btn_startTime_APH->{
                showTimePicker(START_TIME)
            }
            R.id.btn_endTime_APH->{
                showTimePicker(END_TIME)
            }
            R.id.btn_showInput_APH->{
                showInputPanel()
            }
            R.id.btn_showResult_APH->{
                showResultPanel()
            }
            R.id.text_reason_APH -> {
                toastActivity()
            }
            R.id.text_help_APH-> {
                toastDialog()
            }
            R.id.text_color_picker_APH-> {
                // The keyboard is hidden first so it does not cover the picker. A null or empty
                // color in the view model starts the picker at the default color.
                onHideKeyboard()
                //색상이 없으면 기본색으로 시작
                val initialColor=if(viewModel.dayPay.color.isNullOrEmpty()) Color.parseColor("#738ffe")
                        else Color.parseColor(viewModel.dayPay.color)
                ColorPickerDialog.newBuilder()
                        .setDialogTitle(R.string.color_picker_title)
                        .setCustomButtonText(R.string.color_picker_custom)
                        .setPresetsButtonText(R.string.color_picker_preset)
                        .setSelectedButtonText(R.string.color_picker_select)
                        .setColor(initialColor)
                        .setColorShape(0)
                        .show(this)
            }
        }
    }

    //각종 함수들_________________________________________________________________________
    private fun showInputPanel(){
        ThemeUtil.rectLight(findViewById(R.id.btn_showInput_APH))
        findViewById<Button>(R.id.btn_showResult_APH).setBackgroundColor(Color.WHITE)
        findViewById<LinearLayout>(R.id.linear_input_APH).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_Result_APH).visibility=View.GONE
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    private fun showResultPanel(){
        // If the list is empty, the screen stays on input. A toast asks the user to enter settings
        // and calculate, and performClick sends the user back through onClick to showInputPanel.
        if (viewModel.dayPay3ListNew.isNotEmpty()){
            ThemeUtil.rectLight(findViewById(R.id.btn_showResult_APH))
            findViewById<Button>(R.id.btn_showInput_APH).setBackgroundColor(Color.WHITE)
            findViewById<LinearLayout>(R.id.linear_input_APH).visibility=View.GONE
            findViewById<LinearLayout>(R.id.linear_Result_APH).visibility=View.VISIBLE
        }else{
            UserMessage.showToast(this,"설정을 입력하고 계산버튼을 누르세요.",Toast.LENGTH_SHORT)
            findViewById<Button>(R.id.btn_showInput_APH).performClick()
        }
    }
    /**
     * Starts a new instance without extras, so that instance has inputMode 0 and an empty form.
     * This instance finishes with the fade-out animation.
     */
    private fun restart(){
        onFinishActivity()
        val intent=Intent(this, ActivityDayPay3::class.java)
        startActivity(intent)
    }
    override fun onFinishActivity() {
        finish()
        overridePendingTransition(0,R.anim.fadeout)
    }
    override fun onStartActivity() {
    }
    override fun onHideKeyboard() {
        try {
            val imm= getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus may be null. An IllegalStateException is caught and its stack trace
            // printed.
            imm.hideSoftInputFromWindow(currentFocus?.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
        }catch (status: IllegalStateException){
            status.printStackTrace()
        }
    }
    override fun setEditFocus() {
    }
    private fun showMessage(message:String){
        UserMessage.showToast(this,message,Toast.LENGTH_SHORT)
    }
    private fun toastActivity(){
        showMessage("이름과 색상은 변경할 수 없습니다.")
    }
    private fun toastDialog(){
        showMessage("수정하려면 오른쪽 상단 수정버튼을 누르세요.")
    }
    /**
     * Start and end times are split at ":" to preset the picker. For example, "09:30" gives h=9
     * and m=30. In those two modes startTime and endTime must be non-null and contain a colon.
     * REST_TIME, or a null dayPay, opens at 0:00.
     */
    private fun showTimePicker(mode:Int){
        var h=0
        var m=0
        if(dayPay!=null){
            when(mode) {
                START_TIME -> {
                    h = dayPay!!.startTime!!.split(":")[0].toInt()
                    m = dayPay!!.startTime!!.split(":")[1].toInt()
                }
                END_TIME -> {
                    h = dayPay!!.endTime!!.split(":")[0].toInt()
                    m = dayPay!!.endTime!!.split(":")[1].toInt()
                }
            }
        }
        // The listener's h and m shadow the preset values and carry the user's choice into the
        // view model. The false argument shows a 12-hour picker.
        TimePickerDialog(this,TimePickerDialog.OnTimeSetListener{ timePicker: TimePicker, h: Int, m: Int ->
            when(mode){
                START_TIME->viewModel.setStartTime(h,m)
                END_TIME->viewModel.setEndTime(h,m)
                REST_TIME->viewModel.setRestTime(h,m)
            }
        },h,m,false).show()
    }
    private fun showEditDialog(position: Int){
        // Opens DialEditDayPay3 for the result row at this position, with the shared view model.
        DialEditDayPay3(this, position, viewModel).show()
    }
    private fun showDeleteDialog(position: Int){
        // Confirm removes the extra-pay link at this position through the view model. Cancel does
        // nothing.
        AlertDialog.Builder(this).setTitle("알림").setMessage("수당을 삭제 하시겠습니까?")
                .setPositiveButton("확인") { dialog: DialogInterface?, which: Int ->
                    deleteExtraPay(this,position,dialog,which)
                }.setNegativeButton("취소") { dialog: DialogInterface?, which: Int ->
                    onDeleteCancelled(dialog,which)
                }.show()
    }
    private fun deleteExtraPay(activity:ActivityDayPay3,position: Int,dialog: DialogInterface?, which: Int){
        activity.viewModel.delExtraPayLink(position)
    }
    private fun onDeleteCancelled(dialog: DialogInterface?, which: Int){
    }
    /**
     * Result rows open the edit dialog and extra-pay rows open the delete confirmation. Clicks
     * from any other list are ignored.
     */
    fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long){
        when(parent.id){
            R.id.list_DayPay3_item, R.id.list_Result_APH->{
                showEditDialog(position)
            }
            R.id.listview_extraPay_pop_DayPay3, R.id.list_extraPay_APH->{
                showDeleteDialog(position)
            }
        }
    }
    override fun onDialogDismissed(dialogId: Int) {
        Log.d("good", "onDialogDismissed() called with: dialogId = [$dialogId]")
    }
    override fun onColorSelected(dialogId: Int, color: Int) {
        // Integer.toHexString writes an opaque ARGB color as eight digits. For example, 0xFF738FFE
        // becomes "#ff738ffe", which Color.parseColor reads as #AARRGGBB. The swatch is repainted
        // with the raw int.
        viewModel.setColor("#" + Integer.toHexString(color))
        findViewById<TextView>(R.id.text_color_picker_APH).setBackgroundColor(color)
    }

    //색상______________________________________________________________________________________________
    inner class ColorClick : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            try {
                viewModel.setColor(ThemeUtil.colorList[position])
            }
            catch (status: IllegalArgumentException){
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>) {}
    }
}
