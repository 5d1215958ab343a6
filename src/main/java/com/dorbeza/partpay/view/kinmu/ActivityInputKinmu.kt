/*
 * Runs the entry screen for one day's pay record, for the Calendar passed in as "inputDate". The
 * record can be a daily pay, a man-hour pay or an extra pay. The activity builds
 * InputKinmuViewModel through a factory keyed by that date and observes three LiveData streams.
 * The list stream fills a ListView, the "other" stream asks for confirmation and then calls
 * insertKinmuOther, and the edit stream opens the matching pay editor. The dayPay field is state
 * shared by the color picker and the man-hour and unit-price watchers, and saveManHourSelf
 * attaches it to a new kinmu. onResume picks the input mode from the "select" extra and the user's
 * pay type.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.contract.InputType
import com.dorbeza.partpay.contract.KINMU_BASE_PAY
import com.dorbeza.partpay.contract.KINMU_DAYPAY_1
import com.dorbeza.partpay.contract.KINMU_DAYPAY_2
import com.dorbeza.partpay.contract.KINMU_DAYPAY_3
import com.dorbeza.partpay.contract.KINMU_MAN_HOUR
import com.dorbeza.partpay.databinding.FragInputDataBinding
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.ExtraPay
import com.dorbeza.partpay.util.DeviceUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.NumberTextWatcher
import com.dorbeza.partpay.util.afterTextChanged
import com.dorbeza.partpay.util.onTextChanged
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ClassChange
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.daypay.ActivityBasePay
import com.dorbeza.partpay.view.daypay.ActivityDayPay1
import com.dorbeza.partpay.view.daypay.ActivityDayPay2
import com.dorbeza.partpay.view.daypay.ActivityDayPay3
import com.dorbeza.partpay.view.daypay.PAY_TYPE_BASE_PAY
import com.dorbeza.partpay.view.daypay.PAY_TYPE_MAN_HOUR
import com.dorbeza.partpay.view.daypay.PAY_TYPE_TIME_PAY
import com.dorbeza.partpay.view.daypay.adapter.AdapterBasePay
import com.dorbeza.partpay.view.daypay.adapter.AdapterDayPay
import com.dorbeza.partpay.view.daypay.adapter.AdapterManHour
import com.dorbeza.partpay.view.extrapay.AdapterExtraPay
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.jaredrummler.android.colorpicker.ColorShape
import java.util.Calendar

/**
 * Compared with the intent's "select" extra in onResume. Only SELECT_EXTRAPAY is tested, so any
 * other value falls through to the pay-type default.
 */
const val SELECT_DAYPAY = 0
const val SELECT_EXTRAPAY = 1

/**
 * InputKinmuViewModel with->호출
 * 일급, 수당 입력 화면
 */
@SuppressLint("SetTextI18n", "StaticFieldLeak")
class ActivityInputKinmu : AppCompatActivity(), ActivityContract, ColorPickerDialogListener {
    /**
     * Assigned in onCreate before any observer is registered. Any call that reaches viewModel
     * before onCreate would throw UninitializedPropertyAccessException.
     */
    lateinit var viewModel: InputKinmuViewModel
    /**
     * Built up across callbacks: the picker sets color, the man-hour watcher sets timePay and
     * dayPay, and saveManHourSelf sets mode and title just before saving.
     */
    var dayPay: DayPay = DayPay()

    override fun onStartActivity() {

    }

    override fun onFinishActivity() {
        finish()
    }

    override fun setEditFocus() {
        findViewById<EditText>(R.id.edit_timePay_FI).requestFocus()
    }

    override fun onHideKeyboard() {
        //키보드 숨기기
        val imm: InputMethodManager = getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus is force-unwrapped, so this throws if no view in the window holds focus.
        imm.hideSoftInputFromWindow(currentFocus!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS)
    }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the fade-in applies to this activity's opening transition.
        overridePendingTransition(R.anim.fadein, 0)
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<FragInputDataBinding>(this,
            com.dorbeza.partpay.R.layout.frag_input_data)

        // Full width and content height make the window size itself to the form instead of filling
        // the screen.
        this.window.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT)

        // Both extras and the cast are forced, so starting this activity without a Calendar under
        // "inputDate" crashes here.
        val date = intent.extras!!.get("inputDate") as Calendar
        val factory = InputKinmuViewModelFactory(this.application, date)
        viewModel = ViewModelProvider(this, factory).get(InputKinmuViewModel::class.java)
        viewModel.view = this

        binding.viewModel = viewModel
        binding.view = this

        // Observers are tied to this activity's lifecycle and stop delivering once it is
        // destroyed.
        viewModel.listLiveData.observe(this, Observer {
            showListData(it)
        })

        viewModel.otherLiveData.observe(this, Observer {
            showOtherConfirm(it)
        })
        viewModel.editLiveData.observe(this, Observer {
            openEditScreen(it)
        })

        viewModel.activityContract = this

        findViewById<TextView>(R.id.text_color_FI).setOnClickListener {
            // The picker starts from the current color, or from this gray when none is set yet.
            if (dayPay.color.isNullOrEmpty()) dayPay.color = "#bdbdbd"
            // Color.parseColor reads dayPay.color, which is either the fallback above or the
            // "#aarrggbb" string written by onColorSelected.
            ColorPickerDialog.newBuilder()
                .setDialogTitle(R.string.color_picker_title)
                .setCustomButtonText(R.string.color_picker_custom)
                .setPresetsButtonText(R.string.color_picker_preset)
                .setSelectedButtonText(R.string.color_picker_select)
                .setColor(Color.parseColor(dayPay.color))
                .setColorShape(ColorShape.SQUARE)
                .show(this@ActivityInputKinmu)
        }
        //단가
        var manHourOld = "0.0"
        findViewById<EditText>(R.id.edit_unitPrice_FI).addTextChangedListener(NumberTextWatcher(findViewById(R.id.edit_unitPrice_FI)))
        //공수
        findViewById<EditText>(R.id.edit_manhour_FI).afterTextChanged {
            val etTimePay = findViewById<EditText>(R.id.edit_dayPayMan_FI)
            // Recalculates only for input of three or more characters that differs from the last
            // value. For example, a unit price of "150,000" becomes 150000, and with a man-hour of
            // "1.5" dayPay is 150000 * 1.5 = 225000. The Int conversion truncates any fraction.
            if(it.length > 2 && it != manHourOld) {  //3자리 이상이고 변경이 있어야 실행함
                manHourOld = it
                if(findViewById<EditText>(R.id.edit_unitPrice_FI).text.toString().length>0) {
                    // Commas inserted by NumberTextWatcher are stripped before parsing.
                    val unitPrice = ClassChange.removeComma(findViewById<EditText>(R.id.edit_unitPrice_FI).text.toString()).toInt()
                    dayPay.timePay = unitPrice
                    dayPay.dayPay = (unitPrice * it.toFloat()).toInt()
                    etTimePay.setText(dayPay.dayPay!!.toString())
                }else{
                    showToast("단가를 입력하고 공수를 입력하면 자동계산됩니다.")
                }
                
            }else{//변화가 없거나 1의한자리수만 실행
                // Short or repeated input starts a one-second check. If manHourOld still holds
                // this same input after the delay, no newer edit arrived, so a format hint is
                // shown and the daily-pay field is reset to "0". Typing "1", "1." and then "1.5"
                // quickly overwrites manHourOld, so the earlier pending checks do nothing.
                var input = it
                manHourOld = input
                Handler().postDelayed({
                    if (manHourOld == input) {
                        showToast("소수점을 포함해서 입력하세요 (0.5, 1.0 ...)")
                        etTimePay.setText("0")
                    }

                }, 1000)
            }

        }
        //일급-수기
        findViewById<EditText>(R.id.edit_dayPayMan_FI).addTextChangedListener(NumberTextWatcher(findViewById(R.id.edit_dayPayMan_FI)))
        // Holds the last formatted text. Calling setText inside onTextChanged fires this listener
        // again, and matching moneyOld stops that second pass from formatting endlessly.
        var moneyOld = "0"
        findViewById<EditText>(R.id.edit_dayPayMan_FI).onTextChanged {
            val et = findViewById<EditText>(R.id.edit_dayPayMan_FI)
            if(it.length>0 && it != moneyOld) { //공백 및 변경이 있는 경우에만 실행
                // Commas are removed and the number is reformatted through ClassChange.getKorMoney
                // before being written back.
                val money = ClassChange.getKorMoney(ClassChange.removeComma(it).toDouble())
                moneyOld = money
                et.setText(money)
                // setText moves the cursor to the start, so it is put back at the end for
                // continued typing.
                et.setSelection(money.length)
            }
        }
        // Relies on a static FragmentKinmuMain instance. When that instance is null, the call is
        // skipped and the screen still closes.
        findViewById<Button>(R.id.btn_maegari_FI).setOnClickListener {
            val fa = FragmentKinmuMain.instance
            fa?.showMaegariView()
            finish()
        }
        findViewById<EditText>(R.id.edit_other_pay_FI).addTextChangedListener(NumberTextWatcher(findViewById(R.id.edit_other_pay_FI)))
        // Every edit is mirrored into viewModel.selfPay, so the view model always sees the current
        // formatted text.
        findViewById<EditText>(R.id.edit_other_pay_FI).afterTextChanged {
            viewModel.selfPay.set(it)
        }

        //그외 간편 게산
        with(ThemeUtil) {
            // Applies the same light rectangular style to all five quick-entry buttons.
            rectButtonLight(findViewById<Button>(R.id.btn_other1_FI))
            rectButtonLight(findViewById<Button>(R.id.btn_other2_FI))
            rectButtonLight(findViewById<Button>(R.id.btn_other3_FI))
            rectButtonLight(findViewById<Button>(R.id.btn_other4_FI))
            rectButtonLight(findViewById<Button>(R.id.btn_other5_FI))
        }
    }

    //저장버튼-수기입력
    fun saveManHourSelf(){
        // Saves only when a man-hour was entered. The man-hour text becomes the title, and the
        // timePay and dayPay values come from whatever the man-hour watcher last computed.
        if(findViewById<EditText>(R.id.edit_manhour_FI).length()>0){
            dayPay.mode = KINMU_MAN_HOUR
            dayPay.title = findViewById<EditText>(R.id.edit_manhour_FI).text.toString()
            val kinmu = viewModel.createKinmu()
            kinmu.dayPay = dayPay
            viewModel.saveKinmu(kinmu)
        }else{
            showToast("공수가 입력되지 않았습니다.")
        }
    }
    fun showToast(msg: String) {
        UserMessage.showToast(this, msg, Toast.LENGTH_SHORT)
    }

    override fun onDialogDismissed(dialogId: Int) {
        Log.d("good", "onDialogDismissed() called with: dialogId = [$dialogId]")
    }

    /**
     * ColorPickerDialog
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        // Integer.toHexString of an opaque ARGB int gives eight digits, for example 0xFFFF0000
        // becomes "#ffff0000". Color.parseColor accepts that form when the picker reopens.
        dayPay.color = "#" + Integer.toHexString(color)
        findViewById<TextView>(R.id.text_color_FI).setBackgroundColor(color)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the mode is reapplied and, for man-hour users, the unit-price
        // field is rewritten each time. The extras are force-unwrapped here as well.
        if(intent.extras!!.getInt("select")==SELECT_EXTRAPAY){
            viewModel.changeInputMode(InputType.EXTRAPAY)
        }else{ //기본선택
            when(KinmuUtil.userData.payType){
                // Time-pay users keep the view model's current input mode.
                PAY_TYPE_TIME_PAY-> {
                }
                PAY_TYPE_MAN_HOUR-> {
                    viewModel.changeInputMode(InputType.MAN_HOUR)
                    findViewById<TextView>(R.id.text_edit_input_FI).visibility = View.GONE
                    // Prefills the stored unit price, which the unit-price NumberTextWatcher also
                    // sees as a text change.
                    findViewById<EditText>(R.id.edit_unitPrice_FI).setText(KinmuUtil.userData.unitPrice.toString())
                }
                PAY_TYPE_BASE_PAY-> {
                    findViewById<LinearLayout>(R.id.linear_option_FI).visibility = View.GONE
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    private fun showListData(list: List<Any> ?) {
        Log.d("good", "setList datas " + list?.size)
        // A null or empty list hides the ListView instead of clearing its adapter.
        if(!list.isNullOrEmpty()) {
            findViewById<ListView>(R.id.list_selectPay_FI).visibility = View.VISIBLE
            // Each row is taken as 54 dp, and the height is capped at the screen height minus 300
            // dp. For example, with density 3, 10 rows give 1620 px; on a 2400 px screen the cap
            // is 2400 - 900 = 1500, so the list is 1500 px tall.
            val totalHeight = ((54 * list.size * DeviceUtil.density).toInt())
            val height : Int = if(DeviceUtil.deviceHeight -(300*DeviceUtil.density).toInt() < totalHeight) DeviceUtil.deviceHeight -(300*DeviceUtil.density).toInt() else totalHeight

            val listParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            findViewById<ListView>(R.id.list_selectPay_FI).layoutParams = listParams

            // The class of the first element decides the adapter, so the list is treated as all
            // one type. Any other element type leaves the current adapter unchanged.
            val obj = list[0]
            when {
                // For DayPay rows, the user's pay type chooses among the three adapters.
                obj is DayPay -> {
                    when (KinmuUtil.userData.payType) {
                        PAY_TYPE_TIME_PAY -> {
                            //일급
                            findViewById<ListView>(R.id.list_selectPay_FI).adapter = AdapterDayPay(this, list as ArrayList<DayPay>)
                        }
                        PAY_TYPE_MAN_HOUR -> {
                            findViewById<ListView>(R.id.list_selectPay_FI).adapter = AdapterManHour(this, list as List<DayPay>)
                        }
                        PAY_TYPE_BASE_PAY -> {
                            findViewById<ListView>(R.id.list_selectPay_FI).adapter = AdapterBasePay(this, list as ArrayList<DayPay>)
                        }
                    }
                }
                obj is ExtraPay -> {
                    findViewById<ListView>(R.id.list_selectPay_FI).adapter = AdapterExtraPay(this, list as ArrayList<ExtraPay>)
                }
            }
        }else{//검색결과 없으면
            findViewById<ListView>(R.id.list_selectPay_FI).visibility = View.GONE
        }
    }

    /**
     * money is force-unwrapped only when the user taps the positive button, which inserts the
     * entry through the view model.
     */
    private fun showOtherConfirm(money:String?){
        AlertDialog.Builder(this)
            .setTitle("알림")
            .setMessage("[$money] 등록 하시겠습니까?")
            .setPositiveButton("등록") { _: DialogInterface, _: Int ->
                viewModel.insertKinmuOther(money!!)
            }
            .setNegativeButton("취소") { _: DialogInterface, _: Int ->
            }
            .show()
    }
    private fun openEditScreen(pair: Pair<Calendar, DayPay>?) {
        // The pair is force-unwrapped, so a null emission on editLiveData throws.
        val date = pair!!.first
        val dayPay = pair.second
        // The mode picks the editor activity. Any other mode, such as KINMU_MAN_HOUR, returns
        // without opening anything.
        val intent: Intent = when (dayPay.mode) {
            KINMU_DAYPAY_1 -> {
                Intent(this, ActivityDayPay1::class.java)
            }
            KINMU_DAYPAY_2 -> {
                Intent(this, ActivityDayPay2::class.java)
            }
            KINMU_DAYPAY_3 -> {
                Intent(this, ActivityDayPay3::class.java)
            }
            KINMU_BASE_PAY -> {
                Intent(this, ActivityBasePay::class.java)
            }
            else -> {
                return
            }
        }
        // The editor receives input_mode 2 along with the date and the DayPay being edited.
        intent.putExtra("input_mode", 2)
        intent.putExtra("input_date", date) // date
        intent.putExtra("data", dayPay) //DayPay 객체 전달
        startActivity(intent)
    }

}
