/*
 * Runs a settings screen where the user turns tax handling on, picks one of three tax kinds (coded
 * 1, 2, 3), enters that kind's figures and edits four insurance rates. onCreate publishes the
 * fragment through the companion instance and builds the DB helpers; onViewCreated wires every
 * listener and loads the rates; onResume then replays the saved settings when tax is in use. Click
 * and check listeners write the shared fields taxType, insureEnabled and listBottomEnabled.
 * saveTaxSettings reads those fields into PreferenceUtil and refreshes FragmentKinmuList. Turning
 * the switch off removes the per-place preference keys and shows the blocking overlay again.
 */
package com.dorbeza.partpay.view.tax

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.database.DBTax
import com.dorbeza.partpay.model.dao.PlaceDao
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList

import kotlin.jvm.JvmField
import kotlin.math.floor

/**
 * Lint's SetTextI18n warning is suppressed because label texts are built by string concatenation
 * and templates.
 */
@SuppressLint("SetTextI18n")
class FragmentSetTax : Fragment(), View.OnClickListener {
    /**
     * Set only by onClick on the three choice views and read by saveTaxSettings; it stays 0 until
     * one of them is clicked.
     */
    private var taxType: Int = 0  //세금선택 1,2,3
    /**
     * Holds family count plus child count from the last company-type save, e.g. 2 + 1 = 3.
     */
    private var countTax: Int = 0
    /**
     * Mirrors the master insurance checkbox as 1 or 0 through setAllInsureChecked; saveTaxSettings
     * writes it to PreferenceUtil.enableInsure.
     */
    private var insureEnabled: Int = 0
    private var listBottomEnabled: Int = 0
    private var taxEnabled: Int = 0
    /**
     * The four rates are held as percentages for display and the edit fields, not as the fractions
     * stored through PlaceDao.
     */
    private var insure1Rate = 0f
    private var insure2Rate = 0f
    private var insure3Rate = 0f
    private var insure4Rate = 0f
    private lateinit var dbTax: DBTax
    lateinit var progressDialog: ProgressDialog
    private lateinit var placeDao: PlaceDao

    /**
     * The instance is set in onCreate and not reset in this class; other screens use it to reach
     * this fragment.
     */
    companion object {
        @JvmField
        var instance: FragmentSetTax? = null
    }

    private fun showInsureView() {
        requireView().findViewById<TextView>(R.id.text_insure1_TX).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.text_insure2_TX).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.text_insure3_TX).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.text_insure4_TX).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_reset_insure_TX).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_edit_insure_TX).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.edit_insure1_TX).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.edit_insure2_TX).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.edit_insure3_TX).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.edit_insure4_TX).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_cancel_insure_TX).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_save_insure_TX).visibility = View.GONE
    }

    // 세금 사용 OFF 상태일 경우
    private fun showTaxOnToast(view: View) {
        UserMessage.showToast(activity, "세금설정을 ON으로 변경하세요", 0)
    }

    /**
     * Checking or unchecking the master box forces all four per-insurance boxes to the same state,
     * so any individual choices are overwritten.
     */
    private fun setAllInsureChecked(button: CompoundButton, isChecked: Boolean) {
        insureEnabled = if (isChecked) 1 else 0
        if (isChecked) {
            requireView().findViewById<CheckBox>(R.id.check_insure_1).isChecked = true
            requireView().findViewById<CheckBox>(R.id.check_insure_2).isChecked = true
            requireView().findViewById<CheckBox>(R.id.check_insure_3).isChecked = true
            requireView().findViewById<CheckBox>(R.id.check_insure_4).isChecked = true
        } else {
            requireView().findViewById<CheckBox>(R.id.check_insure_1).isChecked = false
            requireView().findViewById<CheckBox>(R.id.check_insure_2).isChecked = false
            requireView().findViewById<CheckBox>(R.id.check_insure_3).isChecked = false
            requireView().findViewById<CheckBox>(R.id.check_insure_4).isChecked = false
        }
    }

    private fun setListBottomEnabled(button: CompoundButton, isChecked: Boolean) {
        listBottomEnabled = if (isChecked) 1 else 0
    }

    /**
     * Resets all three choice layouts and highlights so that onClick can then show exactly one.
     */
    private fun hideTaxLayouts() {
        requireView().findViewById<LinearLayout>(R.id.linear_freeWork_TX).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_companyWork_TX).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_selfTex_TX).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.radio_freework_TX).setBackgroundColor(0)
        requireView().findViewById<TextView>(R.id.radio_company_TX).setBackgroundColor(0)
        requireView().findViewById<TextView>(R.id.radio_self_TX).setBackgroundColor(0)
    }

    //이전세금설정값 가져오기
    private fun restoreTaxSettings() {
        // Removes the overlay that blocks input while tax is off.
        requireView().findViewById<LinearLayout>(R.id.linear_block_SA).visibility = View.GONE
        if (KinmuUtil.useTax) {
            // If the switch actually changes, this also fires UseTaxClick, whose checked branch
            // hides the overlay as well.
            requireView().findViewById<Switch>(R.id.switch_enable_TX).isChecked = true

        }
        val taxName = PreferenceUtil.taxName
        when (taxName) {
            1 -> {
                // performClick goes through onClick, so taxType, the visible layout and the
                // highlight are restored exactly as for a user tap.
                requireView().findViewById<TextView>(R.id.radio_freework_TX).performClick()
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.radio_self_TX).performClick()
                val taxInt = PreferenceUtil.selfTax
                when {
                    // A nonzero int is shown in preference to the float; saveTaxSettings always
                    // zeroes the int, so later restores show selfTaxFloat.
                    taxInt != 0 -> {
                        requireView().findViewById<EditText>(R.id.edit_selfTex_TX).setText(taxInt.toString())
                    }
                    else -> {
                        val taxStr = PreferenceUtil.selfTaxFloat
                        requireView().findViewById<EditText>(R.id.edit_selfTex_TX).setText(taxStr.toString())
                    }
                }
            }
            3 -> {
                // Through onClick this may start the tax DB download and show the progress dialog
                // when the DB is missing.
                requireView().findViewById<TextView>(R.id.radio_company_TX).performClick()
                val familyCount = PreferenceUtil.familyCountTax
                val childCount = PreferenceUtil.childCountTax
                requireView().findViewById<EditText>(R.id.Edit_familly_TX).setText(familyCount.toString())
                requireView().findViewById<EditText>(R.id.edit_child_TX).setText(childCount.toString())
            }
        }
        val insure = PreferenceUtil.enableInsure
        if (insure == 1) {
            // Order matters: checking the master box fires setAllInsureChecked and ticks all four
            // boxes, and the next four lines then overwrite them with the saved flags.
            requireView().findViewById<CheckBox>(R.id.check_insure_TX).isChecked = true
            requireView().findViewById<CheckBox>(R.id.check_insure_1).isChecked = PreferenceUtil.enableInsure1
            requireView().findViewById<CheckBox>(R.id.check_insure_2).isChecked = PreferenceUtil.enableInsure2
            requireView().findViewById<CheckBox>(R.id.check_insure_3).isChecked = PreferenceUtil.enableInsure3
            requireView().findViewById<CheckBox>(R.id.check_insure_4).isChecked = PreferenceUtil.enableInsure4
        }
        val listBottom = PreferenceUtil.enableListBottom
        // A change here fires setListBottomEnabled, which keeps listBottomEnabled in step with the
        // restored value.
        requireView().findViewById<CheckBox>(R.id.check_listButtom_TX).isChecked = listBottom == 1
    }

    //세금값 저장하기
    private fun saveTaxSettings() {
        // With taxType 1, or 0 when no choice was clicked, no branch runs and only the common
        // writes below apply.
        when (taxType) {
            2 -> {
                if (requireView().findViewById<EditText>(R.id.edit_selfTex_TX).length() == 0) {
                    UserMessage.showToast(activity, "세율이 입력되지 않았습니다.", 0)
                    return
                }
                // Text that does not parse as a number is treated like an empty field.
                val selfTax =  requireView().findViewById<EditText>(R.id.edit_selfTex_TX).text.toString().toFloatOrNull()
                if (selfTax == null) {
                    UserMessage.showToast(activity, "세율이 입력되지 않았습니다.", 0)
                    return
                }
                // Zeroing the int form makes restoreTaxSettings fall through to the float branch
                // on the next load.
                PreferenceUtil.selfTax = 0// 이전의 데이터가 포함된 경우 해당 데이터 int형값 삭제
                PreferenceUtil.selfTaxFloat = selfTax
            }
            3 -> {
                if (requireView().findViewById<EditText>(R.id.Edit_familly_TX).length() <= 0) {
                    UserMessage.showToast(activity, "빈칸없이 입력하세요.", 0)
                    return
                } else if (requireView().findViewById<EditText>(R.id.edit_child_TX).length() <= 0) {
                    UserMessage.showToast(activity, "빈칸없이 입력하세요.", 0)
                    return
                }
                // Both fields were checked as non-empty above, so these parse the entered text
                // directly.
                val familyCount = requireView().findViewById<EditText>(R.id.Edit_familly_TX).text.toString().toInt()
                val childCount = requireView().findViewById<EditText>(R.id.edit_child_TX).text.toString().toInt()
                // On a rejected count the family field is set to 1 and the method returns without
                // saving, so the user must press save again.
                if (familyCount <= 0 || childCount < 0) {
                    requireView().findViewById<EditText>(R.id.Edit_familly_TX).setText("1")
                    UserMessage.showTitleMessageDialog(activity, "알림",
                        "전체공제대상가족수는 반드시 본인을 포함하므로 '0' 을 입력할 수 없습니다. '1' 로 자동수정됩니다." + "설정저장버튼을 다시 눌러주세요.")
                    return
                }
                // The tax DB is opened lazily, only when the company type is saved and it is not
                // already open.
                if (dbTax.taxDB == null) dbTax.openDB()
                val count = familyCount + childCount
                countTax = count
                PreferenceUtil.familyCountTax = familyCount
                PreferenceUtil.childCountTax = childCount
                PreferenceUtil.countTax = countTax
            }
        }
        // These writes run after any branch that did not return early, marking tax as in use both
        // in memory and in preferences.
        KinmuUtil.useTax = true
        taxEnabled = 1
        PreferenceUtil.enableTax = 1
        PreferenceUtil.taxName = taxType
        PreferenceUtil.enableListBottom = listBottomEnabled
        PreferenceUtil.enableInsure = insureEnabled
        // The per-insurance flags come straight from the checkboxes, while enableInsure comes from
        // the field set by the master checkbox listener.
        PreferenceUtil.enableInsure1 = requireView().findViewById<CheckBox>(R.id.check_insure_1).isChecked
        PreferenceUtil.enableInsure2 = requireView().findViewById<CheckBox>(R.id.check_insure_2).isChecked
        PreferenceUtil.enableInsure3 = requireView().findViewById<CheckBox>(R.id.check_insure_3).isChecked
        PreferenceUtil.enableInsure4 = requireView().findViewById<CheckBox>(R.id.check_insure_4).isChecked
        val fragmentKinmuList = FragmentKinmuList.instance
        // resetCalender is set before refreshScreen so the list screen rebuilds with the new tax
        // settings; both calls are skipped when there is no list instance.
        fragmentKinmuList?.resetCalender = true
        fragmentKinmuList?.refreshScreen()
        UserMessage.showToast(activity, "세금설정이 저장되었습니다.", 0)
    }

    //보험료 퍼센테이지
    private fun loadInsureRates() {
        // Each stored rate is a fraction; 0.0 means none is set and falls back to the string
        // resource, which is how the reset button restores the defaults.
        var insure1 = KinmuUtil.userData.insure1
        if (insure1 == 0.0f) {
            insure1 = resources.getString(R.string.tax_yunkum).toFloat()
        }
        // Converts the fraction to a percentage, e.g. 0.045 becomes 4.5.
        insure1 *= 100f
        insure1Rate = insure1
        var insure2 = KinmuUtil.userData.insure2
        if (insure2 == 0.0f) {
            insure2 = resources.getString(R.string.tax_kungang).toFloat()
        }
        // Scales to a percentage and truncates to two decimals: 0.03545 gives floor(354.5) = 354,
        // then 354 / 100 = 3.54.
        insure2 = floor(insure2 * 10000) / 100f
        insure2Rate = insure2
        var insure3 = KinmuUtil.userData.insure3
        if (insure3 == 0.0f) {
            insure3 = resources.getString(R.string.tax_yoyang).toFloat()
        }
        insure3 = floor(insure3 * 10000) / 100f
        insure3Rate = insure3
        var insure4 = KinmuUtil.userData.insure4
        if (insure4 == 0.0f) {
            insure4 = resources.getString(R.string.tax_koyong).toFloat()
        }
        insure4 *= 100f
        insure4Rate = insure4
        requireView().findViewById<TextView>(R.id.text_insure1_TX).text = "급여의 $insure1Rate%"
        requireView().findViewById<TextView>(R.id.text_insure2_TX).text = "급여의 $insure2Rate%"
        requireView().findViewById<TextView>(R.id.text_insure3_TX).text = "건강보험의 $insure3Rate%"
        requireView().findViewById<TextView>(R.id.text_insure4_TX).text = "급여의 $insure4Rate%"
    }

    /**
     * The inverse of showInsureView: shows the edit fields with cancel and save, and hides the
     * labels with edit and reset.
     */
    private fun showInsureEditView() {
        requireView().findViewById<TextView>(R.id.text_insure1_TX).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.text_insure2_TX).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.text_insure3_TX).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.text_insure4_TX).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_reset_insure_TX).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_edit_insure_TX).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.edit_insure1_TX).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.edit_insure2_TX).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.edit_insure3_TX).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.edit_insure4_TX).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_cancel_insure_TX).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_save_insure_TX).visibility = View.VISIBLE
    }


    override fun onResume() {
        super.onResume()
        // Replays the saved choices only while tax is in use; otherwise the screen keeps the
        // disabled state set in onViewCreated.
        if (KinmuUtil.useTax) restoreTaxSettings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        // Both helpers take the activity, so they are created here, once the fragment is attached.
        dbTax = DBTax(requireActivity())
        placeDao = PlaceDao(requireActivity())
        // The dialog is created once here and shown by onClick when the company choice needs the
        // tax DB downloaded.
        progressDialog = ProgressDialog(activity)
        progressDialog.setTitle("다운로드")
        progressDialog.setMessage("세금관련 데이터 다운로드중...")
        progressDialog.isIndeterminate = false
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_set_tax, container, false)
    }

    // 키보드 숨기기
    fun onHideKeyboard() {
        // Uses the token of the activity's currently focused view, so the keyboard opened for the
        // rate fields is closed.
        val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            activity?.currentFocus?.windowToken,
            0
        )
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 최초실행시 비활성화 상태; 세금설정 사용시 변경
        requireView().findViewById<LinearLayout>(R.id.linear_block_SA).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linear_block_SA).setOnClickListener { e: View ->
            showTaxOnToast(e) }
        // 세금설정값 스위치
        requireView().findViewById<Switch>(R.id.switch_enable_TX).setOnCheckedChangeListener(UseTaxClick())
        //프리랜서,회사원,자영업 세금설정레이아웃설정
        requireView().findViewById<LinearLayout>(R.id.linear_freeWork_TX).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_companyWork_TX).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_selfTex_TX).visibility = View.GONE
        //라디오버튼 테마설정 및 클릭리스너 호출
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_save_TX))
        // Every button and choice view routes through the single onClick below, keyed by view id.
        requireView().findViewById<Button>(R.id.btn_save_TX).setOnClickListener(this)
        requireView().findViewById<RadioGroup>(R.id.radioG_selectTax_TX).clearCheck()
        requireView().findViewById<TextView>(R.id.radio_freework_TX).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.radio_company_TX).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.radio_self_TX).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_edit_insure_TX).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_reset_insure_TX).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_cancel_insure_TX).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_save_insure_TX).setOnClickListener(this)
        requireView().findViewById<CheckBox>(R.id.check_insure_TX).setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            setAllInsureChecked(button, isChecked)
        }
        requireView().findViewById<CheckBox>(R.id.check_listButtom_TX)
            .setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                setListBottomEnabled(button, isChecked)
            }
        // Runs after the views exist because it writes the rate labels.
        loadInsureRates()
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.radio_freework_TX -> {
                hideTaxLayouts()
                taxType = 1
                requireView().findViewById<LinearLayout>(R.id.linear_freeWork_TX).visibility = View.VISIBLE
                ThemeUtil.rectLight(requireView().findViewById(R.id.radio_freework_TX))
            }
            R.id.radio_self_TX -> {
                hideTaxLayouts()
                taxType = 2
                requireView().findViewById<LinearLayout>(R.id.linear_selfTex_TX).visibility = View.VISIBLE
                ThemeUtil.rectLight(requireView().findViewById(R.id.radio_self_TX))
            }
            R.id.radio_company_TX -> {
                hideTaxLayouts()
                // The company kind needs the downloaded tax DB; when checkDB reports it missing,
                // the download starts and the spinner is shown.
                if (!dbTax.checkDB()) {
                    dbTax.downloadDB()
                    progressDialog.show()
                }
                taxType = 3
                requireView().findViewById<LinearLayout>(R.id.linear_companyWork_TX).visibility = View.VISIBLE
                ThemeUtil.rectLight(requireView().findViewById(R.id.radio_company_TX))
            }
            R.id.btn_edit_insure_TX -> {
                showInsureEditView()
                // The edit fields start from the current percentages held in the rate fields.
                requireView().findViewById<EditText>(R.id.edit_insure1_TX).setText(insure1Rate.toString())
                requireView().findViewById<EditText>(R.id.edit_insure2_TX).setText(insure2Rate.toString())
                requireView().findViewById<EditText>(R.id.edit_insure3_TX).setText(insure3Rate.toString())
                requireView().findViewById<EditText>(R.id.edit_insure4_TX).setText(insure4Rate.toString())
            }
            R.id.btn_reset_insure_TX -> {
                // Writing 0.0 makes loadInsureRates fall back to the resource defaults for all
                // four rates.
                placeDao.updatePlaceInfo("insure1", 0.0)
                placeDao.updatePlaceInfo("insure2", 0.0)
                placeDao.updatePlaceInfo("insure3", 0.0)
                placeDao.updatePlaceInfo("insure4", 0.0)
                // The in-memory place data is reloaded before loadInsureRates reads it through
                // KinmuUtil.userData.
                KinmuUtil.resetPlaceInfo()
                loadInsureRates()
                FragmentKinmuList.instance?.refreshTotal()
            }
            R.id.btn_cancel_insure_TX -> showInsureView()
            R.id.btn_save_insure_TX -> {
                onHideKeyboard()
                val insure1 = requireView().findViewById<EditText>(R.id.edit_insure1_TX).text
                val insure2 = requireView().findViewById<EditText>(R.id.edit_insure2_TX).text
                val insure3 = requireView().findViewById<EditText>(R.id.edit_insure3_TX).text
                val insure4 = requireView().findViewById<EditText>(R.id.edit_insure4_TX).text
                var insure1P = 0.0
                var insure2P = 0.0
                var insure3P = 0.0
                var insure4P = 0.0
                // Entered percentages are stored as fractions, e.g. 4.5 becomes 0.045; text that
                // does not parse becomes 0.0.
                if (insure1.isNotEmpty()) insure1P = (insure1.toString().toDoubleOrNull() ?: 0.0) / 100
                if (insure2.isNotEmpty()) insure2P = (insure2.toString().toDoubleOrNull() ?: 0.0) / 100
                if (insure3.isNotEmpty()) insure3P = (insure3.toString().toDoubleOrNull() ?: 0.0) / 100
                if (insure4.isNotEmpty()) insure4P = (insure4.toString().toDoubleOrNull() ?: 0.0) / 100
                // All four must be nonzero, so one empty, zero or unparseable field rejects the
                // whole save with a toast.
                if (insure1P != 0.0 && insure2P != 0.0 && insure3P != 0.0 && insure4P != 0.0) {
                    placeDao.updatePlaceInfo("insure1", insure1P)
                    placeDao.updatePlaceInfo("insure2", insure2P)
                    placeDao.updatePlaceInfo("insure3", insure3P)
                    placeDao.updatePlaceInfo("insure4", insure4P)
                    KinmuUtil.resetPlaceInfo()
                    loadInsureRates()
                    // Switches back to the read-only labels only after a save succeeds; a rejected
                    // save leaves the edit fields open.
                    showInsureView()

                    val instance = FragmentKinmuList.instance
                    // The list screen's totals are refreshed with the new rates. The ?. skips this
                    // when the list screen has no instance.
                    instance?.refreshTotal()
                } else {
                    UserMessage.showToast(activity, "빈칸없이 입력하세요.", 0)
                }
            }
            R.id.btn_save_TX -> saveTaxSettings()
        }
    }

    // 세금설정 사용 스위치: OFF 시 세금 관련 저장값 초기화
    inner class UseTaxClick : CompoundButton.OnCheckedChangeListener {
        /**
         * Checking only lifts the overlay; unchecking clears the controls and the stored tax
         * preferences for the current place.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                requireView().findViewById<LinearLayout>(R.id.linear_block_SA).visibility = View.GONE
            } else {
                // The downloaded tax DB is closed and deleted only when it is open, so the company
                // kind will download it again.
                if (dbTax.taxDB != null) {
                    dbTax.closeDB()
                    dbTax.deleteTaxDB()
                }
                // Unchecking the master insurance box also fires setAllInsureChecked, which clears
                // the four individual boxes.
                requireView().findViewById<CheckBox>(R.id.check_insure_TX).isChecked = false
                requireView().findViewById<CheckBox>(R.id.check_listButtom_TX).isChecked = false
                requireView().findViewById<EditText>(R.id.Edit_familly_TX).setText("1")
                requireView().findViewById<EditText>(R.id.edit_child_TX).setText("0")
                requireView().findViewById<RadioGroup>(R.id.radioG_selectTax_TX).clearCheck()
                PreferenceUtil.enableTax = 0
                KinmuUtil.useTax = false
                // Keys are suffixed with KinmuUtil.placeName, so only the current place's tax
                // settings are removed.
                PreferenceUtil.edit.remove("familyCount-" + KinmuUtil.placeName)
                PreferenceUtil.edit.remove("childCount-" + KinmuUtil.placeName)
                PreferenceUtil.edit.remove("countTax-" + KinmuUtil.placeName)
                PreferenceUtil.edit.remove("enableInsure-" + KinmuUtil.placeName)
                PreferenceUtil.edit.remove("enableInsure1-" + KinmuUtil.placeName)
                PreferenceUtil.edit.remove("enableInsure2-" + KinmuUtil.placeName)
                PreferenceUtil.edit.remove("enableInsure3-" + KinmuUtil.placeName)
                PreferenceUtil.edit.remove("enableInsure4-" + KinmuUtil.placeName)
                PreferenceUtil.edit.remove("enableListBottom-" + KinmuUtil.placeName)
                PreferenceUtil.edit.remove("taxName-" + KinmuUtil.placeName)
                // commit writes the removals synchronously before the list screen is refreshed
                // below.
                PreferenceUtil.edit.commit()
                requireView().findViewById<LinearLayout>(R.id.linear_block_SA).visibility = View.VISIBLE
            }
            // The list screen is refreshed after both switch states, so its totals follow whether
            // tax is in use.
            FragmentKinmuList.instance!!.refreshScreen()
        }
    }
}

/**
 * Codes compared against PreferenceUtil.taxName; the default 0 matches none of them.
 */
const val FREEWORK     = 1
/**
 * These codes match the taxType values set in onClick: 1 for radio_freework_TX, 2 for
 * radio_self_TX and 3 for radio_company_TX.
 */
const val SELFTAX      = 2
const val COMPANYWORK  = 3
