/*
 * Shows a restore screen that reuses the backup layout with only the restore section visible, and
 * lists backup files filtered by one of four tabs. The chosen tab is kept in restoreListType,
 * which onResume and every tab click pass to presenter.setBackupList; refreshList then installs a
 * fresh AdapterBackup for the given names. Tapping a row sends its position and the current type
 * to the presenter's Q or P selection method, chosen by SDK level. onCreate links itself through
 * the static instance and presenter.restoreActivity, and may open ActivityPermission when the
 * storage flags are off. showRestoreDial puts up a spinner that cannot be cancelled.
 */
package com.dorbeza.partpay.view.backup

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.main.ActivityPermission
import java.util.ArrayList

@SuppressLint("SetTextI18n")
class ActivityRestore : AppCompatActivity() {

    /**
     * Assigned only in showRestoreDial, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mProgress: ProgressDialog

    /**
     * Current list filter. It starts at MODE_ALL and changes only on a tab click, so onResume
     * reloads the last chosen tab.
     */
    private var restoreListType = MODE_ALL

    /**
     * Created together with the activity; onCreate gives it a back reference through
     * restoreActivity.
     */
    val presenter: BackupRestorePresenter = BackupRestorePresenter()


    companion object {
        // Static handle to the most recently created activity, overwritten on each onCreate and
        // never cleared in this class.
        @JvmField
        @SuppressLint("StaticFieldLeak")
        var instance: ActivityRestore? = null
    }

    /**
     * Wraps onRestoreItemClick so that onCreate can attach a single listener object to the list.
     */
    private val itemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
        onRestoreItemClick(adapterView, view, position, id)
    }

    private fun onRestoreItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // Android 10 (Q) and later use the Q selection path, older versions the P path. The
        // position is an index into the list the presenter built for the same restoreListType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            presenter.selectRestoreListQ(this, position, restoreListType)
        } else {
            presenter.selectRestoreListP(this, position, restoreListType)
        }    }

    // 롱클릭은 이벤트만 소비하고 아무 동작도 하지 않는다.
    private fun onRestoreItemLongClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frag_set_backup)

        // Both links are set before any list loading, so the presenter can reach this activity by
        // the time onResume calls setBackupList.
        instance = this
        presenter.restoreActivity = this

        // On Q and later all three path texts are shown. Below Q, the info and new-path views are
        // hidden and the old-path view shows a fixed storage location instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            findViewById<TextView>(R.id.text_filepath_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_filepath_old).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_filepath_new).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.text_filepath_info).visibility = View.GONE
            findViewById<TextView>(R.id.text_filepath_old).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_filepath_old).text =
                    "저장 위치 : 내장 메모리/KinmuData"
            findViewById<TextView>(R.id.text_filepath_new).visibility = View.GONE
        }

        findViewById<ListView>(R.id.list_file_BR).onItemClickListener = itemClickListener
        findViewById<ListView>(R.id.list_file_BR).onItemLongClickListener =
                AdapterView.OnItemLongClickListener { adapterView, view, position, id -> onRestoreItemLongClick(adapterView, view, position, id) }

        // Hides the top buttons and the backup section so that the shared layout shows only the
        // restore part.
        findViewById<LinearLayout>(R.id.linear_top_Button_BR).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_backup_BR).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_restore_BR).visibility = View.VISIBLE

        // Each tab gets its own RestoreClick, but all of them run the same handler and tell the
        // tabs apart by view id.
        findViewById<TextView>(R.id.text_all_BR).setOnClickListener(RestoreClick())
        findViewById<TextView>(R.id.text_auto_BR).setOnClickListener(RestoreClick())
        findViewById<TextView>(R.id.text_self_BR).setOnClickListener(RestoreClick())
        findViewById<TextView>(R.id.text_update_BR).setOnClickListener(RestoreClick())

        // API 23 이상일때 저장소 권한을 확인하고, 없으면 권한 화면을 연다
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityPermission.getStoragePermission()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later both the storage flag and the folder flag must be set; below Q
                // only the storage flag is checked. Setup is already finished at this point, and
                // the permission screen opens on top of this one.
                if (!PreferenceUtil.isStorageAbvilable || !PreferenceUtil.isFolderAbvilable) {
                    val intent = Intent(this, ActivityPermission::class.java)
                    startActivity(intent)
                }
            } else
                if (!PreferenceUtil.isStorageAbvilable) {
                    val intent = Intent(this, ActivityPermission::class.java)
                    startActivity(intent)
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate and the return from the
        // permission screen, so the list reflects any access granted there.
        presenter.setBackupList(restoreListType)
    }


    /**
     * Builds a new AdapterBackup on each call. The adapter keeps mList itself, so later edits to
     * mList without calling this again are not announced to the ListView.
     */
    fun refreshList(mList: ArrayList<String>) {
        findViewById<ListView>(R.id.list_file_BR).adapter = AdapterBackup(this, mList)
    }


    fun showRestoreDial() {
        // Creates a new dialog on every call and replaces the previous reference. Because it is
        // not cancelable, the user cannot dismiss it while the restore runs, and nothing in this
        // class dismisses it.
        mProgress = ProgressDialog(this)
        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgress.setCancelable(false)
        mProgress.setTitle("복원중...")
        mProgress.setMessage("완료되면  재시작 됩니다.")
        mProgress.show()
    }


    inner class RestoreClick : View.OnClickListener {
        override fun onClick(v: View) {

            // Resets all four tabs to white first and then highlights only the tapped one, so
            // exactly one tab appears selected.
            findViewById<TextView>(R.id.text_all_BR).setBackgroundColor(Color.WHITE)
            findViewById<TextView>(R.id.text_auto_BR).setBackgroundColor(Color.WHITE)
            findViewById<TextView>(R.id.text_self_BR).setBackgroundColor(Color.WHITE)
            findViewById<TextView>(R.id.text_update_BR).setBackgroundColor(Color.WHITE)

            // An id that matches none of the cases leaves restoreListType unchanged, but the list
            // is still reloaded below.
            when (v.id) {
                R.id.text_all_BR -> {
                    restoreListType = MODE_ALL
                    ThemeUtil.rectLight(findViewById<TextView>(R.id.text_all_BR))
                }
                R.id.text_auto_BR -> {
                    restoreListType = MODE_AUTO
                    ThemeUtil.rectLight(findViewById<TextView>(R.id.text_auto_BR))
                }
                R.id.text_self_BR -> {
                    restoreListType = MODE_SELF
                    ThemeUtil.rectLight(findViewById<TextView>(R.id.text_self_BR))
                }
                R.id.text_update_BR -> {
                    restoreListType = MODE_UPDATE
                    ThemeUtil.rectLight(findViewById<TextView>(R.id.text_update_BR))
                }
            }
            presenter.setBackupList(restoreListType)
        }
    }
}
