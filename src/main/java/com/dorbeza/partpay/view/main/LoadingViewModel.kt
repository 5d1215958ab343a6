/*
 * Drives the loading screen. checkIntro picks one state (network error, first-run workplace-name
 * entry, password entry, or straight to loading) and exposes it through observable flags that the
 * bound view reads. sendInput checks the typed text against whichever flag is set and, on success,
 * calls startViewLoading, which hides the input UI and asks the main activity to show its main
 * fragment. loadingView and contract are lateinit, so both must be assigned before checkIntro,
 * sendInput, finishApp or onLodingComplete run.
 */
package com.dorbeza.partpay.view.main

import android.app.Application
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

import com.dorbeza.partpay.contract.ActivityContract
import com.dorbeza.partpay.contract.LodingListener
import com.dorbeza.partpay.model.dao.PlaceDao
import com.dorbeza.partpay.util.DeviceUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.UserUtil
import com.dorbeza.partpay.util.VersionUtil
import com.dorbeza.partpay.util.other.UserMessage

class LoadingViewModel(application: Application) : AndroidViewModel(application), LodingListener {

    var context:Application

    /**
     * True while the first-run name prompt is shown; isPass plays the same role for the password
     * prompt, and sendInput branches on both.
     */
    var isHello: ObservableField<Boolean>
    var isPass: ObservableField<Boolean>
    var isNetworkErr: ObservableField<Boolean>
    var input: ObservableField<String>
    var loadingMessage: ObservableField<String>
    var message: ObservableField<String>
    var versionName:String = ""

    // 전역변수 LoadingView
    lateinit var loadingView: ActivityLoading
    lateinit var contract: ActivityContract

    init {
        // 고정 변수 초기화
        context = application
        // The !! throws a NullPointerException during construction if VersionUtil.appVersionName
        // is null.
        versionName = VersionUtil.appVersionName!!
        loadingMessage = ObservableField("로딩증")
        isHello = ObservableField()
        isHello.set(false)
        isPass = ObservableField()
        isPass.set(false)
        isNetworkErr = ObservableField()
        isNetworkErr.set(false)
        message = ObservableField()
        input = ObservableField()
        input.set("")
    }

    /**
     * The password text is set second, so if both flags were true it would win.
     */
    private fun updateMessage(){
        if( isHello.get()!!) message.set("근무지명을 10자이하로 입력하고\n시작버튼을 누르세요.")
        if( isPass.get()!!) message.set("비밀번호를 입력하세요.")
    }

    fun checkIntro(){
        Log.e("good", "LoadingViewModel - checkIntro()")

        // Branch order sets priority: with no network nothing else is checked, and a device with
        // zero places gets the name prompt even when the lock is enabled.
        when {
            !DeviceUtil.checkNetworkState(context) -> isNetworkErr.set(true)
            PlaceDao(context).getPlaceCount()==0 -> {
                isHello.set(true)
                updateMessage()
                if( !loadingView.checkPermission() ) loadingView.showPermissionView()
            }
            PreferenceUtil.enableLock==1 -> { // 암호락이 있는 경우
                isPass.set(true)
                updateMessage()
            }
            else -> { // 나머지 모두
                isHello.set(false)
                isPass.set(false)
                startViewLoading()
            }
        }
    }

    fun finishApp(view: View){
        contract.onFinishActivity()
    }

    fun sendInput(view: View){
        Log.d("good", "sendInput ${input.get()!!}")

        contract.onHideKeyboard()

        // 첫 접속의 경우
        if( isHello.get()!! ){
            // Accepts 1 to 15 characters: a 15-character name passes, while a 16-character or
            // empty one shows the toast and clears the input. If insertKinmuName returns false,
            // nothing happens and the text stays.
            if( input.get()!!.isNotEmpty() && input.get()!!.length < 16 ){
                if(KinmuUtil.insertKinmuName(input.get()!!)) startViewLoading()
            }else{
                UserMessage.showToast(context, "근무지명을 15자 이하로 입력하세요", Toast.LENGTH_SHORT)
                input.set("")
            }
        }

        // 비밀번호 입력인 경우
        if( isPass.get()!!){
            if( input.get()!!.isNotEmpty() ){

                if( UserUtil.getInstance(context).checkPassWord(input.get()!!) ) startViewLoading()
                else{
                    UserMessage.showToast(context, "비밀번호가 틀렸습니다", Toast.LENGTH_SHORT)
                    input.set("")
                }

            }else{
                UserMessage.showToast(context, "비밀번호를 입력하세요", Toast.LENGTH_SHORT)
            }
        }

    }

    fun startViewLoading() {
        Log.e("good", "LoadingViewModel - startViewLoading()")
        ActivityLoading.loadingTextSubject.onNext("로딩중")  // 로딩중 글씨 변경
        loadingView.hideKeyboard()  // 키보드 감춤
        loadingView.setViewCenter() // 화면 상단으로 이동
        isHello.set(false);   // 이환영 메세지 감춤
        isPass.set(false)     // 비밀번호 입력창 감춤
        // The safe call means nothing switches if no ActivityMain instance exists.
        ActivityMain.instance?.setMainFragment()
    }

    override fun onLodingComplete() {
        contract.onStartActivity()
    }
}
