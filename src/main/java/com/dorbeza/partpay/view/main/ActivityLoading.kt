/*
 * Runs the startup screen and decides whether the app may continue. On creation it binds the
 * layout to a LoadingViewModel and subscribes to two shared subjects that feed status text and
 * network-error flags into the views. It then compares the stored version code with the installed
 * one. When the installed version is newer and an older one was recorded, it backs up the database
 * first and the backup handler calls viewModel.checkIntro(); otherwise checkIntro() runs directly.
 * The two restore buttons open the local or Drive restore screen only when checkPermission()
 * passes, and open the permission screen otherwise.
 */
package com.dorbeza.partpay.view.main

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.dorbeza.partpay.R
import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.databinding.ActLoadingBinding
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.backup.BackupDB
import com.dorbeza.partpay.util.backup.GoogleDriveActivity
import com.dorbeza.partpay.view.backup.ActivityRestore
import com.dorbeza.partpay.view.backup.MediaUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmField

@SuppressLint("SetTextI18n", "StaticFieldLeak")
class ActivityLoading : AppCompatActivity(), ActivityContract {

    private lateinit var imm: InputMethodManager
    lateinit var viewModel: LoadingViewModel
    private val disposables = CompositeDisposable()

    /**
     * instance is set in onCreate and never cleared here. The subjects are PublishSubjects, so any
     * value emitted before onCreate subscribes is not replayed to this screen.
     */
    companion object {
        @JvmField var context: Context? = null
        var instance: ActivityLoading? = null
        @JvmField val loadingTextSubject = PublishSubject.create<String>()
        @JvmField val networkErrSubject = PublishSubject.create<Boolean>()
    }

    /**
     * Receives the result of the version-update backup. The message content is ignored, and any
     * message simply continues startup through checkIntro().
     */
    inner class HandlerUpdateBackup() : Handler() {
        override fun handleMessage(msg: Message) {
            viewModel.checkIntro()
        }
    }
    /**
     * Works like HandlerUpdateBackup, but after checkIntro() it also asks ActivityMain's current
     * instance, if there is one, to restart the app.
     */
    inner class HandlerLoading() : Handler() {
        override fun handleMessage(msg: Message) {
            viewModel.checkIntro()
            ActivityMain.instance?.reStartApp()
        }
    }


    /**
     * Decides whether the database must be backed up before startup continues. With a stored code
     * of 5 and an installed code of 6, it sets showNotice, saves 6 and backs up to
     * UPDATE_DB_<yyyyMMdd>.db. With a stored code of 0 it saves the new code and skips the backup.
     * Equal codes go straight to checkIntro().
     */
    @SuppressLint("SimpleDateFormat")
    private fun checkBackup2(){
        val packageInfo: PackageInfo = BaseApplication.context.packageManager.getPackageInfo(BaseApplication.context.packageName, 0)
        val versionCode: Int = PreferenceUtil.versionCode
        val versionCodeNew: Int = packageInfo.versionCode

        if(versionCode < versionCodeNew){
            Log.d("good", "ActivityLoading checkBackup() 새로운 버전입니다 (${versionCode} -> ${versionCodeNew})")
            PreferenceUtil.apply {
                showNotice = true
                this.versionCode = versionCodeNew
            }
            // A stored code of 0 means no earlier version was recorded, so there is no old
            // database to protect.
            if(versionCode != 0){
                loadingTextSubject.onNext("백업중")
                val name = "UPDATE_DB_" + SimpleDateFormat("yyyyMMdd").format(Date(Calendar.getInstance().timeInMillis)) + ".db"
                // From Android 10 (Q) onward the copy goes through MediaUtil, and older versions
                // start a BackupDB. Both are given a HandlerUpdateBackup, which resumes startup
                // when it is notified.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    MediaUtil().backupStore(name, HandlerUpdateBackup())
                }else{
                    BackupDB(name, HandlerUpdateBackup()).start()
                }
            }else{
                viewModel.checkIntro()
            }
        }else{
            Log.d("good", "ActivityLoading checkBackup() 동일한 버전입니다 (${versionCode} -> ${versionCodeNew})")
            viewModel.checkIntro()
        }
    }

    /**
     * Only a true flag changes the screen; false values are ignored.
     */
    private fun handleNetworkError(it: Boolean){
        if(it){
            showNetworkError()
        }
    }

    private fun onRestoreMemoryClick(view: View){
        if(checkPermission()){
            startActivity(Intent(this, ActivityRestore::class.java))
        }else{
            showPermissionView()
        }
    }

    private fun onRestoreDriveClick(view: View){
        if(checkPermission()){
            startActivity(Intent(this, GoogleDriveActivity::class.java).putExtra("requestCode", 2))
        }else{
            showPermissionView()
        }
    }

    private fun showSoftKeyboard(){
        imm.showSoftInput(findViewById<EditText>(R.id.edit_nameAndPass_AL), InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Hides both the message panel and the loading panel so that only the network-error panel is
     * visible.
     */
    private fun showNetworkError(){
        findViewById<LinearLayout>(R.id.linear_message_AL).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_loding_AL).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_networkError_AL).visibility = View.VISIBLE
    }

    /**
     * Below API 23 it returns true without any checks. From API 23 it first calls
     * ActivityPermission.getStoragePermission() and then reads preference flags. From API 29 both
     * the storage flag and the folder flag must be set; below 29 only the storage flag is checked.
     */
    fun checkPermission() : Boolean{
        var permissionOk = true
        if(Build.VERSION.SDK_INT >= 23){
            ActivityPermission.getStoragePermission()
            if(Build.VERSION.SDK_INT >= 29){

                if(!PreferenceUtil.isStorageAbvilable || !PreferenceUtil.isFolderAbvilable) {

                    permissionOk = false
                }
            }else{

                if(!PreferenceUtil.isStorageAbvilable) {
                    permissionOk = false
                }
            }

        }
        return permissionOk
    }

    /**
     * Asks the external MediaStore files table to remove rows whose DATA column equals the file's
     * absolute path. If the file still exists it asks once more. It reports success only when the
     * file no longer exists.
     */
    fun delete(context: Context, file: File): Boolean {
        val filePath = arrayOf(file.absolutePath)
        val contentResolver: ContentResolver = context.contentResolver
        val filesUri: Uri = MediaStore.Files.getContentUri("external")
        contentResolver.delete(
            filesUri,
            MediaStore.Files.FileColumns.DATA + "=?",
            filePath
        )
        if (file.exists()) {
            contentResolver.delete(
                filesUri,
                MediaStore.Files.FileColumns.DATA + "=?",
                filePath
            )
        }
        return !file.exists()
    }
    
    /**
     * viewModel must be assigned before checkBackup2(), because that method calls checkIntro().
     * The subjects are subscribed before it as well, so the backup status text reaches the
     * TextView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("good", "ActivityLoading - onCreate()")
        super.onCreate(savedInstanceState)
        instance = this
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val binding = DataBindingUtil.setContentView<ActLoadingBinding>(this, R.layout.act_loading)
        viewModel = ViewModelProviders.of(this).get(LoadingViewModel::class.java)
        viewModel.contract = this
        viewModel.loadingView = this
        binding.viewModel = viewModel
        val loadingText = findViewById<TextView>(R.id.text_loding_AL)
        // Status updates can come from background work, so they are moved to the main thread
        // before they touch views.
        disposables.add(loadingTextSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadingText.text = it })
        disposables.add(networkErrSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handleNetworkError(it) })

        findViewById<Button>(R.id.btn_restoreMemory_AL).setOnClickListener { onRestoreMemoryClick(it) }
        findViewById<Button>(R.id.btn_restoreDrive_AL).setOnClickListener { onRestoreDriveClick(it) }
        checkBackup2()
        findViewById<LinearLayout>(R.id.linear_wrap_edit).isFocusable = true
        findViewById<LinearLayout>(R.id.linear_wrap_edit).isFocusableInTouchMode = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the disposables stops the subject callbacks from updating this destroyed
        // screen's views.
        disposables.clear()
        Log.d("good", "ActivityLoading onDestroy()")
    }

    /**
     * Closes this screen and ActivityMain's current instance, if one exists.
     */
    override fun onFinishActivity() {
        finish()
        ActivityMain.instance?.finish()
    }

    override fun onHideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(findViewById<Button>(R.id.btn_send_input_AL).windowToken, 2)
    }

    /**
     * While the loading panel is shown, Back and Menu are consumed and do nothing. Otherwise both
     * keys ask ActivityMain to finish the app and then fall through to the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_BACK -> {
                if(findViewById<LinearLayout>(R.id.linear_loding_AL).isShown) return true
                ActivityMain.instance?.finishApp()
            }
            KeyEvent.KEYCODE_MENU -> {
                if(findViewById<LinearLayout>(R.id.linear_loding_AL).isShown) return true
                ActivityMain.instance?.finishApp()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun setViewCenter(){
        findViewById<LinearLayout>(R.id.linearCenter).gravity = Gravity.CENTER
    }

    /**
     * Focuses the name field first, then opens the keyboard after a 300 ms delay posted on a
     * Handler.
     */
    fun showKeyboard(){
        findViewById<EditText>(R.id.edit_nameAndPass_AL).requestFocus()
        Handler().postDelayed({showSoftKeyboard()}, 300)
    }

    override fun onStartActivity() {

    }

    override fun setEditFocus() {

    }

    /**
     * Hides the keyboard using the name field's window token, with no flags.
     */
    fun hideKeyboard() {
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.edit_nameAndPass_AL).windowToken, 0)
    }

    /**
     * Both restore buttons fall back to this screen when checkPermission() returns false.
     */
    fun showPermissionView(){
        startActivity(Intent(this, ActivityPermission::class.java))
    }
}
