/*
 * Runs the backup and restore settings screen: the user picks a save location and file type,
 * starts a backup, browses backup files to restore, and configures automatic backups. Clicks set
 * the savePoint, backupType, restoreListType and autoBackup fields, which are then passed to
 * BackupRestorePresenter. The presenter is handed this fragment in onCreate. Its results come back
 * through public methods such as refreshList, showBackupDial and showResetFileDial, and through
 * HandlerBackup messages. onResume reloads the saved auto-backup preferences, reloads the file
 * list and clears the location and type choices, so those choices never carry over from one visit
 * to the next.
 */
package com.dorbeza.partpay.view.backup

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.FRAGMENT_KINMU
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.backup.GoogleDriveActivity
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.Class_Version
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.main.ActivityPermission
import com.dorbeza.partpay.view.main.FragmentMain
import java.io.File
import java.util.ArrayList
import kotlin.jvm.JvmField

/**
 * Restore list filters; restoreListType holds one of these and passes it to
 * presenter.setBackupList and the selectRestoreList calls. Several groups below reuse 0 and 1, so
 * compare values only within their own group.
 */
const val MODE_ALL = 0 //all all
const val MODE_AUTO = 1 //100%auto
const val MODE_SELF = 2 //semi auto
const val MODE_UPDATE = 3 //updata
/**
 * Values for autoBackupFile and the backupFile preference. With REPLACE, no storage period can be
 * chosen.
 */
const val BACKUP_REPLACE = 0
const val BACKUP_ADD = 1
/**
 * Values for backupMode, read only by updateUpdateButton: UPDATE shows btn_update_BR2 and SET
 * hides it.
 */
const val BACKUP_UPDATE = 11
const val BACKUP_SET = 22
/**
 * Values for autoBackupState and the autoBackup preference; updateAutoBackupView turns the switch
 * on only when the preference equals AUTO_ENABLE.
 */
const val AUTO_ENABLE = 1
const val AUTO_DISABLE = 0
/**
 * Marks savePoint or backupType as not chosen yet; the click handlers refuse to go on while
 * savePoint is SET_NONE.
 */
const val SET_NONE = -1
/**
 * Values for savePoint.
 */
const val POINT_LOCAL_SD = 0 // local SD backup
const val POINT_GOOGLE_DRIVE = 1 // google Drive backup
/**
 * Values for backupType. The file-name dialog adds ".db" for TYPE_DB and ".csv" for TYPE_CSV.
 */
const val TYPE_DB = 0
const val TYPE_CSV = 1

/**
 * Fragment for the backup screen; it is also the click listener for its main buttons, and onClick
 * dispatches on the view id.
 */
@SuppressLint("SetTextI18n")
class FragmentSetBackup : Fragment(), View.OnClickListener {

    /**
     * Holds the most recently created fragment so code outside it can reach it. It is assigned in
     * onCreate and cleared in onDestroy.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: FragmentSetBackup? = null
    }

    //1. 멤버
    lateinit var mProgress: AlertDialog
    /**
     * Chosen save location. Only one of the SD and Drive labels is highlighted at a time.
     * HandlerBackup also reads this value: it shows the completion dialog only for POINT_LOCAL_SD.
     */
    internal var savePoint: Int = SET_NONE
    val presenter = BackupRestorePresenter()
    /**
     * Current restore list filter; it is set to MODE_ALL each time the restore panel opens,
     * because that opening clicks text_all_BR.
     */
    private var restoreListType = MODE_ALL //0 : 전체 1: 자동백업 2: 수동백업 3: 구버전
    /**
     * Public so other code can set it before the fragment resumes; onDestroy sets it back to
     * BACKUP_SET.
     */
    var backupMode = BACKUP_SET // 11: 업데이트 버튼 표시, 22: 숨김
    /**
     * Reset to SET_NONE by resetBackupSelection; the file-name dialog and presenter calls use
     * whatever value it holds when they run.
     */
    private var backupType = SET_NONE //0: db_file, 1: excel_file
    private var autoBackupState = AUTO_DISABLE
    /**
     * autoBackupFile and autoBackupTime hold the unsaved selection; they are written to
     * PreferenceUtil only by saveAutoBackupSettings.
     */
    private var autoBackupFile = BACKUP_REPLACE
    private var autoBackupTime = 0
    /**
     * Holds the dialog returned by builder.show() in showFileNameDial, so the save and close
     * buttons inside the custom view can dismiss it; it must be set before those buttons are
     * pressed.
     */
    private var fileNameDialog: DialogInterface? = null

    //2. 생성
    override fun onCreate(savedInstanceState: Bundle?) {
        // Publishes this instance and wires the presenter back to it before any view exists, so
        // presenter callbacks can reach the fragment.
        super.onCreate(savedInstanceState)
        instance = this
        presenter.backupFragment = this
        // The permission result only logs whether access was granted. Registration sits in
        // onCreate because the Activity Result API requires it before the fragment reaches
        // STARTED.
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionResult(it)
        }
        // Permission gate: on API 23+ it always requests storage permission. If the needed access
        // is missing, it opens ActivityPermission and switches the main screen to FRAGMENT_KINMU,
        // leaving this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityPermission.getStoragePermission()
            // On API 29+ a chosen backup folder URI is also required; an empty or null
            // backupFolderUri counts as missing, just like a false flag.
            if (Build.VERSION.SDK_INT >= 29) {
                if (!PreferenceUtil.isStorageAbvilable || !PreferenceUtil.isFolderAbvilable ||
                    PreferenceUtil.backupFolderUri.isNullOrEmpty()
                ) {
                    startActivity(Intent(requireActivity(), ActivityPermission::class.java))
                    FragmentMain.instance?.replaceFrag(FRAGMENT_KINMU)
                }
            } else {
                // Below API 29 only the storage flag is checked.
                if (!PreferenceUtil.isStorageAbvilable) {
                    startActivity(Intent(requireActivity(), ActivityPermission::class.java))
                    FragmentMain.instance?.replaceFrag(FRAGMENT_KINMU)
                }
            }
        }
    }

    //3. 화면생성
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_set_backup, container, false)
    }

    //4. 화면리소스 바인드
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //리스너 등록
        requireView().findViewById<TextView>(R.id.btn_showBackup_BR).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_showRestore_BR).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_backupSD_BR).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_backupGD_BR).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_dbFile_BR).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_excelFile_BR).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_startBackup_BR).setOnClickListener(this)
        // In update mode the start button keeps its listener, but onClick then opens the store
        // page instead of backing up.
        if (Class_Version.update) {
            requireView().findViewById<Button>(R.id.btn_startBackup_BR)
                .setText("업데이트")
        }
        // This block covers the auto-backup options while the switch is off. onAutoBackupToggled
        // hides it when the switch turns on, and clearAutoBackupSettings shows it again.
        requireView().findViewById<LinearLayout>(R.id.linear_block_BR).setOnClickListener {
            onAutoBackupLabelClick(
                it
            )
        }
        // Toggling the switch, by the user or by setChecked in updateAutoBackupView, changes
        // autoBackupState and, when turned off, clears the stored preferences.
        requireView().findViewById<Switch>(R.id.switch_BR).setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoBackupToggled(
                buttonView,
                isChecked
            )
        }
        // Each label gets its own AutoBackupClick; the instances hold no state and write to the
        // outer fragment's fields.
        requireView().findViewById<TextView>(R.id.text_replace_BR)
            .setOnClickListener(AutoBackupClick())
        requireView().findViewById<TextView>(R.id.text_add_BR).setOnClickListener(AutoBackupClick())
        requireView().findViewById<TextView>(R.id.text_fiveDay_BR).setOnClickListener(
            AutoBackupClick()
        )
        requireView().findViewById<TextView>(R.id.text_tenDay_BR).setOnClickListener(
            AutoBackupClick()
        )
        requireView().findViewById<Button>(R.id.btn_save_BR).setOnClickListener(AutoBackupClick())
        // All four restore-filter labels share RestoreClick logic, which maps the clicked id to a
        // MODE_ value.
        requireView().findViewById<TextView>(R.id.text_all_BR).setOnClickListener(RestoreClick())
        requireView().findViewById<TextView>(R.id.text_auto_BR).setOnClickListener(RestoreClick())
        requireView().findViewById<TextView>(R.id.text_self_BR).setOnClickListener(RestoreClick())
        requireView().findViewById<TextView>(R.id.text_update_BR).setOnClickListener(RestoreClick())

        //안드로이드버전별 처리
        if (Build.VERSION.SDK_INT >= 29) {
            //파일위치 텍스트
            requireView().findViewById<TextView>(R.id.text_filepath_info).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.text_filepath_old).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.text_filepath_new).setVisibility(View.VISIBLE)
        } else {
            // Below API 29 only one fixed storage path line is shown, so the other two path texts
            // are hidden.
            requireView().findViewById<TextView>(R.id.text_filepath_info).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.text_filepath_old).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.text_filepath_old)
                .setText("저장 위치 : 내장 메모리/KinmuData")
            requireView().findViewById<TextView>(R.id.text_filepath_new).setVisibility(View.GONE)
        }

        //복원파일 리스트 보기
        requireView().findViewById<ListView>(R.id.list_file_BR).setOnItemClickListener(
            itemClickListener
        )
        // Long-press does nothing, but returning true consumes the event so no normal item click
        // follows it.
        requireView().findViewById<ListView>(R.id.list_file_BR)
            .setOnItemLongClickListener { parent, view, position, id ->
                onRestoreItemLongClick(
                    parent,
                    view,
                    position,
                    id
                )
            }

        //업데이트 버튼
        requireView().findViewById<Button>(R.id.btn_update_BR2).setOnClickListener(this)

        //버튼 스타일
        ThemeUtil.rectButtonLight(requireView().findViewById<View>(R.id.btn_startBackup_BR))
        ThemeUtil.rectButtonLight(requireView().findViewById<View>(R.id.btn_save_BR))
        // Opens the backup panel on first display; that click also runs resetBackupSelection.
        requireView().findViewById<TextView>(R.id.btn_showBackup_BR).performClick()
    }


    //5. 리스트아이템 롱 클릭
    private fun onRestoreItemLongClick(
        parent: AdapterView<*>?, view: View?, position: Int,
        id: Long
    ): Boolean {
        return true
    }

    //버튼 리스너
    override fun onClick(v: View) {
        // Choosing a file type requires a save location first. Switching panels resets the
        // selection (backup) or loads the full list (restore).
        when (v.id) {
            // 저장위치 선택
            R.id.text_backupSD_BR -> {
                // Picking a location highlights it and clears the other label's background.
                // backupType is kept.
                savePoint = POINT_LOCAL_SD
                ThemeUtil.rectLight(requireView().findViewById<View>(R.id.text_backupSD_BR))
                requireView().findViewById<TextView>(R.id.text_backupGD_BR).setBackgroundColor(0)
            }

            R.id.text_backupGD_BR -> {
                savePoint = POINT_GOOGLE_DRIVE
                ThemeUtil.rectLight(requireView().findViewById<View>(R.id.text_backupGD_BR))
                requireView().findViewById<TextView>(R.id.text_backupSD_BR).setBackgroundColor(0)
            }

            // When no location is chosen, the highlight and backupType stay unchanged and only a
            // toast is shown.
            R.id.text_dbFile_BR -> if (savePoint != SET_NONE) {
                backupType = TYPE_DB
                ThemeUtil.rectLight(requireView().findViewById<View>(R.id.text_dbFile_BR))
                requireView().findViewById<TextView>(R.id.text_excelFile_BR).setBackgroundColor(0)
            } else showMessage("저장위치가 선택되지 않았습니다.")

            // CSV is accepted only for the local location; choosing Google Drive shows a message
            // and leaves backupType as it was.
            R.id.text_excelFile_BR -> when (savePoint) {
                POINT_GOOGLE_DRIVE -> showMessage("준비중입니다.")
                SET_NONE -> showMessage("저장위치가 선택되지 않았습니다.")
                else -> {
                    backupType = TYPE_CSV
                    ThemeUtil.rectLight(requireView().findViewById<View>(R.id.text_excelFile_BR))
                    requireView().findViewById<TextView>(R.id.text_dbFile_BR).setBackgroundColor(0)
                }
            }

            R.id.btn_showBackup_BR -> {
                requireView().findViewById<LinearLayout>(R.id.linear_backup_BR).setVisibility(View.VISIBLE)
                requireView().findViewById<LinearLayout>(R.id.linear_restore_BR).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.btn_showRestore_BR).setBackgroundColor(0)
                ThemeUtil.rectLight(requireView().findViewById<View>(R.id.btn_showBackup_BR))
                resetBackupSelection()
            }

            // Clicking text_all_BR runs RestoreClick, which sets MODE_ALL and asks the presenter
            // for the matching file list.
            R.id.btn_showRestore_BR -> {
                requireView().findViewById<LinearLayout>(R.id.linear_backup_BR).setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id.linear_restore_BR).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.btn_showBackup_BR).setBackgroundColor(0)
                ThemeUtil.rectLight(requireView().findViewById<View>(R.id.btn_showRestore_BR))
                requireView().findViewById<TextView>(R.id.text_all_BR).performClick()
            }

            // 업데이트 버튼 누름
            R.id.btn_update_BR2 -> AlertDialog.Builder(requireActivity()).setTitle("알림")
                .setMessage("'확인' 버튼을 누르면\n플레이스토어로 이동합니다.\n플레이스토어 화면상단에서\n'업데이트' 버튼을 누르세요.")
                .setPositiveButton("확인") { di, i -> onMarketConfirm(di, i) }
                .setNegativeButton("취소") { di, i -> onMarketCancel(di, i) }.show()

            //백업 시작 버튼을 누름
            R.id.btn_startBackup_BR -> {
                // The update check comes before the location check, so in update mode no backup
                // starts even if a location is chosen.
                if (Class_Version.update) { //업데이트 버전인 경우
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.example.app")
                        )
                    )
                } else if (savePoint != SET_NONE) {
                    //업데이트버전 아니면서 백업시작 버튼을 누르면 1. 백업파일 존재확인 시작
                    backupType = TYPE_DB
                    // backupType is set to TYPE_DB just before this call, so the check always
                    // receives TYPE_DB whatever file-type label was chosen. The presenter's answer
                    // may come back through showResetFileDial.
                    presenter.checkFile(backupType, savePoint)
                } else showMessage("저장할 위치 또는 파일형식이 선택되지 않았습니다.")
            }

            else -> {}
        }
    }

    /**
     * Opens the store listing through an ACTION_VIEW intent with a market URI; the dialog closes
     * by itself after the button press.
     */
    private fun onMarketConfirm(di: DialogInterface, i: Int) {
        startActivity(
            Intent(
                "android.intent.action.VIEW",
                Uri.parse("market://details?id=com.example.app")
            )
        )
    }

    /**
     * Cancel needs no action; the button already dismisses the dialog.
     */
    private fun onMarketCancel(di: DialogInterface, i: Int) {}
    private fun showMessage(msg: String) {
        // Uses activity, which can be null once the fragment is detached; what UserMessage does
        // then depends on its own code.
        UserMessage.showToast(activity, msg, 0)
    }

    //리스너 클래스 1. 자동백업 설정
    inner class AutoBackupClick : View.OnClickListener {
        /**
         * Changing these choices only updates fields and highlights; nothing is saved until
         * btn_save_BR runs saveAutoBackupSettings.
         */
        override fun onClick(v: View) {
            when (v.id) {
                // Replace resets the period to 0 and removes both period highlights, so a saved
                // replace setting always has backupTime 0.
                R.id.text_replace_BR -> {
                    autoBackupFile = BACKUP_REPLACE
                    autoBackupTime = 0
                    ThemeUtil.rectLight(requireView().findViewById<View>(R.id.text_replace_BR))
                    requireView().findViewById<TextView>(R.id.text_add_BR).setBackgroundColor(0)
                    requireView().findViewById<TextView>(R.id.text_fiveDay_BR)
                        .setBackgroundColor(0)
                    requireView().findViewById<TextView>(R.id.text_tenDay_BR).setBackgroundColor(0)
                }

                // Add keeps any earlier period value; saveAutoBackupSettings refuses to save while
                // it is still 0.
                R.id.text_add_BR -> {
                    autoBackupFile = BACKUP_ADD
                    ThemeUtil.rectLight(requireView().findViewById<View>(R.id.text_add_BR))
                    requireView().findViewById<TextView>(R.id.text_replace_BR)
                        .setBackgroundColor(0)
                }

                // The 5 and 10 day periods are accepted only after Add has been chosen; under
                // Replace the click only shows a message.
                R.id.text_fiveDay_BR -> if (autoBackupFile == BACKUP_ADD) {
                    autoBackupTime = 5
                    ThemeUtil.rectLight(requireView().findViewById<View>(R.id.text_fiveDay_BR))
                    requireView().findViewById<TextView>(R.id.text_tenDay_BR).setBackgroundColor(0)
                } else showMessage("덮어쓰기를 선택한 경우 저장기간을 지정할 수 없습니다.")

                R.id.text_tenDay_BR -> if (autoBackupFile == BACKUP_ADD) {
                    autoBackupTime = 10
                    ThemeUtil.rectLight(requireView().findViewById<View>(R.id.text_tenDay_BR))
                    requireView().findViewById<TextView>(R.id.text_fiveDay_BR).setBackgroundColor(0)
                } else showMessage("덮어쓰기를 선택한 경우 저장기간을 지정할 수 없습니다.")

                R.id.btn_save_BR ->  //요청 프리퍼런스 저장
                    saveAutoBackupSettings()
            }
        }
    }

    //리스너 클래스 2. 복원방식 클릭
    inner class RestoreClick : View.OnClickListener {
        /**
         * Paints all four filter labels white so that only the clicked one is highlighted
         * afterwards.
         */
        private fun highlightRestoreButtons() {
            requireView().findViewById<TextView>(R.id.text_all_BR).setBackgroundColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.text_auto_BR).setBackgroundColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.text_self_BR).setBackgroundColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.text_update_BR).setBackgroundColor(
                Color.WHITE
            )
        }

        /**
         * An id not listed leaves restoreListType unchanged, but the list is still requested with
         * the current value.
         */
        override fun onClick(v: View) {
            highlightRestoreButtons()
            ThemeUtil.rectLight(v)
            when (v.id) {
                R.id.text_update_BR -> restoreListType = MODE_UPDATE
                R.id.text_all_BR -> restoreListType = MODE_ALL
                R.id.text_auto_BR -> restoreListType = MODE_AUTO
                R.id.text_self_BR -> restoreListType = MODE_SELF
            }
            presenter.setBackupList(restoreListType)
        }
    }

    //프레젠터-> 백업 시작
    fun showBackupDial() {
        // Shows a loading dialog that cannot be cancelled and stores it in mProgress, so
        // HandlerBackup or HandlerRestore can dismiss it. Both need one of the dial methods to run
        // first, because mProgress is lateinit.
        val dialView: View = LayoutInflater.from(requireActivity())
            .inflate(R.layout.layout_loading_dialog, null)
        val textView = dialView.findViewById<TextView>(R.id.dial_msg)
        textView.text = "백업파일을 생성중입니다...\n잠시만 기다려주세요"

        //다이얼로그 설정
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
                    builder.setView(dialView)

        //다이얼로그 오픈
        mProgress = builder.create()
        mProgress.show()
    }

    //프레젠터-> 백업완료 다이얼
    private fun showBackupCompleteDial() {
        // Confirming switches to the restore panel, where the list shows all files again.
        AlertDialog.Builder(requireActivity())
            .setTitle("백업완료!")
            .setMessage("백업이 정상적으로 완료되었습니다.")
            .setPositiveButton("확인") { di, i ->
                onBackupCompleteConfirm(di, i)
            }
            .show()
    }

    private fun onBackupCompleteConfirm(di: DialogInterface, i: Int) {
        requireView().findViewById<TextView>(R.id.btn_showRestore_BR).performClick()
    }

    //프레젠터-> 백업실패 다이얼
    private fun showBackupFailDial(msg: String) {
        AlertDialog.Builder(requireActivity())
            .setTitle("백업실패!")
            .setMessage(msg)
            .setPositiveButton("확인") { di, i ->
                onBackupFailConfirm(di, i)
            }
            .show()
    }

    /**
     * A failed backup also moves to the restore panel.
     */
    private fun onBackupFailConfirm(di: DialogInterface, i: Int) {
        requireView().findViewById<TextView>(R.id.btn_showRestore_BR).performClick()
    }

    //프레젠터-> 복원 클릭
    fun showGoogleDrive() {
        // Starts GoogleDriveActivity with a "requestCode" extra of 1 as a plain intent extra; no
        // result is read back here.
        startActivity(
            Intent(
                requireActivity(),
                GoogleDriveActivity::class.java
            ).putExtra("requestCode", 1)
        )
    }

    //프레젠터-> 복원 시작
    fun showRestoreDial() {
        // Same loading dialog as showBackupDial with a different message; it replaces any earlier
        // mProgress reference.
        val dialView: View = LayoutInflater.from(requireActivity())
            .inflate(R.layout.layout_loading_dialog, null)
        val textView = dialView.findViewById<TextView>(R.id.dial_msg)
        textView.text = "데이터 복원중입니다...\n잠시만 기다려주세요"

        //다이얼로그 설정
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
                    builder.setView(dialView)

        //다이얼로그 오픈
        mProgress = builder.create()
        mProgress.show()
    }

    //리스트아이템 클릭 리스너
    private val itemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id -> onRestoreItemClick(parent, view, position, id) }

    //프레젠터-> 로컬 리스트 보기
    fun refreshList(mList: ArrayList<String>) {
        // Builds a new AdapterBackup on each call instead of updating the old one. The list
        // position passed to onRestoreItemClick indexes into this mList.
        val view: ListView? = requireView().findViewById<ListView>(R.id.list_file_BR)
        view!!.setAdapter(AdapterBackup(requireActivity(), mList))
    }

    //리스트아이템 클릭
    private fun onRestoreItemClick(
        parent: AdapterView<*>?, view: View?, position: Int,
        id: Long
    ) {
        // Chooses the presenter's Q or P restore path by API level and passes the tapped position
        // together with the current filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            presenter.selectRestoreListQ(requireActivity(), position, restoreListType)
        } else presenter.selectRestoreListP(requireActivity(), position, restoreListType)
    }

    //프레젠터-> 백업여부 확인
    fun showResetFileDial(backupFile: File? = null) {
        // Offers three choices: close does nothing, overwrite passes backupFile (which may be
        // null) to startBackupOverwrite, and add opens the file-name dialog.
        AlertDialog.Builder(requireActivity())
            .setTitle("알림")
            .setMessage(
                "당일이미 백업한 파일이 있습니다.\n진행할 작업을 선택하세요\n\n덮기 : 기존파일을 덮어쓰기\n추가 : 파일명을 수정하여 추가백업 "
            )
            .setNegativeButton("닫기") { di, i ->
                onResetFileCancel(di, i)
            }
            .setNeutralButton("덮기") { di, i ->
                onOverwriteBackup(backupFile, di, i)
            }
            .setPositiveButton("추가") { di, i ->
                onAddBackup(di, i)
            }
            .show();
    }

    //프레젠터->백업 파일명 다이얼
    @SuppressLint("InflateParams")
    private fun showFileNameDial() {
        // Precondition: fileName must contain a dot, otherwise indexOf returns -1 and substring
        // throws.
        val fileName =presenter.getFileName(backupType)

        //다이얼로그 설정
        val dialView = View.inflate(requireActivity(), R.layout.dial_dbname, null)
        val dialPointer: LinearLayout = dialView as LinearLayout
        val mEdit = dialPointer.findViewById<EditText>(R.id.edit_filename_DF)
        // Pre-fills the name without its extension; for example "backup.db" gives "backup", and
        // "a.b.db" gives "a".
        val nameExtract =
            fileName.substring(0, fileName.indexOf("."))
        mEdit.setText(nameExtract)
        dialPointer.findViewById<Button>(R.id.btn_save_DF)
            .setOnClickListener{ v -> onFileNameSave(dialPointer, fileName, v) }
        dialPointer.findViewById<Button>(R.id.btn_close_DF)
            .setOnClickListener { v: View -> onFileNameCancel(v) }
        val builder = AlertDialog.Builder(
            requireActivity()
        )
            builder.setView(dialPointer)
        builder.setTitle("백업파일명 변경")
        // builder.show() creates and shows the dialog in one step and returns it, which makes the
        // later dismiss calls possible.
        fileNameDialog = builder.show()
    }

    private fun onAddBackup(di: DialogInterface?, i: Int) {
        showFileNameDial()
    }

    private fun onOverwriteBackup(backupFile: File?, di: DialogInterface?, i: Int) {
        // Overwrites with the current backupType.
        presenter.startBackupOverwrite(backupType, backupFile)
    }

    /**
     * Checks the typed name and appends the type's extension. For example, with fileName
     * "backup.db" and input "backup2", TYPE_DB gives "backup2.db". An empty input or the unchanged
     * base name "backup" shows a toast and keeps the dialog open.
     */
    private fun onFileNameSave(dialPointer: LinearLayout, fileName: String, v: View) {
        val mEdit = dialPointer.findViewById<EditText>(R.id.edit_filename_DF)
        val inputText = mEdit.text.toString()
        if (inputText.isNotEmpty()) {
            if (inputText != fileName.substringBefore(".")) {
                var tempName = ""
                when (backupType) {
                    TYPE_DB -> {
                        tempName = "$inputText.db"
                    }
                    TYPE_CSV -> {
                        tempName = "$inputText.csv"
                    }
                }
                presenter.startBackup(backupType, tempName)
                // The dialog closes only after startBackup has been called with the new name.
                fileNameDialog!!.dismiss()
            } else showMessage("기존파일명과 동일합니다. 변경 후 저장하세요")
        } else showMessage("저장할 파일명을 입력하세요.")
    }

    private fun onFileNameCancel(v: View) {
        fileNameDialog!!.dismiss()
    }

    /**
     * Close needs no action; the dialog dismisses itself.
     */
    private fun onResetFileCancel(di: DialogInterface?, i: Int) {}
    /**
     * Missing keys count as not granted. Both results are only logged, and neither one changes
     * state.
     */
    private fun onPermissionResult(it: Map<String, Boolean>) {
        val granted1 = it["android.permission.READ_EXTERNAL_STORAGE"] ?: false
        val granted2 = it["android.permission.WRITE_EXTERNAL_STORAGE"] ?: false
        when {
            granted1 -> {
                Log.d("good", "readPermissionGranted $granted1")
            }
            else -> {
                Log.d("good", "\"Can't read files without permission.\"")
            }
        }
        when {
            granted2 -> {
                Log.d("good", "writePermissionGranted $granted2")
            }
            else -> {
                Log.d("good", "\"Can't read files without permission.\"")
            }
        }
    }

    //자동설정 라벨 클릭
    private fun onAutoBackupLabelClick(view: View) {
        // Taps on the block that covers the options while auto-backup is off only show this hint.
        showMessage("자동백업을 ON으로 변경하세요")
    }

    //스위치 라벨
    private fun onAutoBackupToggled(buttonView: CompoundButton, isChecked: Boolean) {
        // Turning on only hides the cover and sets the field; the preferences change only when the
        // user saves.
        if (isChecked) {
            requireView().findViewById<LinearLayout>(R.id.linear_block_BR).setVisibility(View.GONE)
            autoBackupState = AUTO_ENABLE
        } else {
            autoBackupState = AUTO_DISABLE
            clearAutoBackupSettings()
        }
    }

    /**
     * Removes the three auto-backup keys and commits them synchronously; the unsaved
     * autoBackupFile and autoBackupTime fields keep their values.
     */
    private fun clearAutoBackupSettings() {
        requireView().findViewById<LinearLayout>(R.id.linear_block_BR).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.text_replace_BR).setBackgroundColor(0)
        requireView().findViewById<TextView>(R.id.text_add_BR).setBackgroundColor(0)
        requireView().findViewById<TextView>(R.id.text_fiveDay_BR).setBackgroundColor(0)
        requireView().findViewById<TextView>(R.id.text_tenDay_BR).setBackgroundColor(0)
        PreferenceUtil.edit.remove("autoBackup")
        PreferenceUtil.edit.remove("backupFile")
        PreferenceUtil.edit.remove("backupTime")
        PreferenceUtil.edit.commit()
    }

    //저장된 자동백업 설정 표시
    private fun updateAutoBackupView() {
        // Rebuilds the UI from the saved preferences by clicking the labels, so the
        // AutoBackupClick handlers also refill the fields. For example, backupFile ADD with
        // backupTime 10 clicks Add and then 10 days; any other time selects no period.
        if (PreferenceUtil.autoBackup == AUTO_ENABLE) {
            requireView().findViewById<Switch>(R.id.switch_BR).setChecked(true)
            if (PreferenceUtil.backupFile == BACKUP_REPLACE) {
                requireView().findViewById<TextView>(R.id.text_replace_BR).performClick()
            } else {
                requireView().findViewById<TextView>(R.id.text_add_BR).performClick()
                if (PreferenceUtil.backupTime == 5) requireView().findViewById<TextView>(
                    R.id.text_fiveDay_BR
                ).performClick() else if (PreferenceUtil.backupTime == 10)
                    requireView().findViewById<TextView>(R.id.text_tenDay_BR).performClick()
            }
        } else {
            // Setting false on a switch that is already off fires no listener, so the preferences
            // are removed only if it was on.
            requireView().findViewById<Switch>(R.id.switch_BR).setChecked(false)
        }
    }

    //업데이트 버튼 표시 여부
    private fun updateUpdateButton() {
        // Any other backupMode value leaves the button's visibility unchanged.
        when (backupMode) {
            BACKUP_UPDATE -> {
                requireView().findViewById<Button>(R.id.btn_update_BR2).setVisibility(View.VISIBLE)
            }

            BACKUP_SET -> requireView().findViewById<Button>(R.id.btn_update_BR2)
                .setVisibility(View.GONE)
        }
    }

    //컨트롤러-> 저장포인트선택 시 백업위치 선택란 버튼 초기화
    private fun resetBackupSelection() {
        // Clears both the location and the type, so a new backup always begins with a location
        // choice.
        savePoint = SET_NONE
        requireView().findViewById<TextView>(R.id.text_backupGD_BR).setBackgroundColor(0)
        requireView().findViewById<TextView>(R.id.text_backupSD_BR).setBackgroundColor(0)
        backupType = SET_NONE
        requireView().findViewById<TextView>(R.id.text_excelFile_BR).setBackgroundColor(0)
        requireView().findViewById<TextView>(R.id.text_dbFile_BR).setBackgroundColor(0)
    }

    //컨트롤러-> 자동백업 설정
    private fun saveAutoBackupSettings() {
        // Blocks the invalid combination of Add without a period. The values are written even when
        // the switch is off, because autoBackupState is saved as it is.
        if (autoBackupFile == BACKUP_ADD && autoBackupTime == 0) {
            showMessage("저장기간을 선택하세요.")
            return
        }
        PreferenceUtil.autoBackup = autoBackupState
        PreferenceUtil.backupFile = autoBackupFile
        PreferenceUtil.backupTime = autoBackupTime
        showMessage("자동백업이 시작되었습니다.")
    }

    //저장소 권한 확인
    fun checkPermission() {
        // Opens ActivityPermission only when one of the flags is false, and passes both flags as
        // extras so that screen can tell which one is missing.
        val storageAvailable = PreferenceUtil.isStorageAbvilable
        val folderAvailable = PreferenceUtil.isFolderAbvilable
        if (!storageAvailable || !folderAvailable) { //저장소권한 미허용 감시
            val permissionIntent = Intent(requireActivity(), ActivityPermission::class.java)
            permissionIntent.putExtra(
                "storagePermission",
                storageAvailable
            )
            permissionIntent.putExtra("folderPermission", folderAvailable)
            startActivity(permissionIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen: restores the auto-backup view, reloads the list for
        // the current filter, clears the location and type choices, then sets the update button
        // visibility.
        updateAutoBackupView() //자동백업 설정표시
        presenter.setBackupList(restoreListType) //파일리스트 초기화
        resetBackupSelection() //파일위치, 파일형식 버튼 초기화
        updateUpdateButton()
    }

    //프레젠터-> 백업 종료
    @SuppressLint("HandlerLeak")
    inner class HandlerBackup : Handler(Looper.getMainLooper()) {
        /**
         * Runs on the main looper. what 0 means success and 1 means failure with an "error" string
         * in the data bundle; both reload the list and dismiss mProgress, which must already
         * exist.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    presenter.setBackupList(restoreListType)
                    mProgress.dismiss()
                    // For a Google Drive save only the list reload and the dismiss happen here; no
                    // completion dialog is shown.
                    if (savePoint == POINT_LOCAL_SD) showBackupCompleteDial()
                }

                1 -> {
                    presenter.setBackupList(restoreListType)
                    mProgress.dismiss()
                    // A missing "error" key gives an empty message in the dialog.
                    showBackupFailDial(msg.data.getString("error", ""))
                }
            }
        }
    }

    /**
     * Clears the update flags so the next instance starts in normal mode. The instance check keeps
     * a newer fragment's reference if an older one is destroyed after it.
     */
    override fun onDestroy() {
        super.onDestroy()
        Class_Version.update = false
        backupMode = BACKUP_SET
        if (instance === this) instance = null
    }
}
