/*
 * Tracks whether the user is free or premium and reports when that check finishes. Each
 * constructed instance subscribes on the main thread to two shared PublishSubjects. A string
 * pushed into either subject sets userInfo, saves it to PreferenceUtil and, while pendingChecks is
 * 0, calls listener.onUserCheckComplete(). checkUserInfo() starts the check by asking PurchaseUtil
 * to check purchases when the network is up, or signals ActivityLoading.networkErrSubject when it
 * is not. listener must be assigned before either subject emits, or the lateinit access throws.
 */
package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.dorbeza.partpay.contract.CheckListener
import com.dorbeza.partpay.view.main.ActivityLoading
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

@SuppressLint("StaticFieldLeak", "CheckResult")
public class UserUtil (context : Context){
    private val appContext = context
    private val purchaseUtil = PurchaseUtil.getInstance(context)

    /**
     * Starts from the saved preference, so the last known state survives a restart until a subject
     * emits; USER_FREE is 0 and USER_PREMIUM is 1.
     */
    var userInfo : Int  = PreferenceUtil.userInfo // 0=무료  1=유료

    private var pendingChecks = 0

    /** 외부에서 Context 접근이 필요한 경우 */
    val context : Context
        get() = appContext

    // region Rx 옵저버 사용
    companion object {
        @JvmField
        var userFreeSubject: PublishSubject<String> = PublishSubject.create()
        @JvmField
        var userPremiumSubject: PublishSubject<String> = PublishSubject.create()

        @JvmField
        var instance: UserUtil? = null
        /**
         * Lazy singleton without locking: the first caller's context is kept, and later contexts
         * are ignored while instance is set.
         */
        @JvmStatic
        fun getInstance(context : Context) : UserUtil{
            if(instance ==null) {
                instance = UserUtil(context)
            }
            return instance!!
        }
    }

    /**
     * A PublishSubject does not replay, so values emitted before this instance exists are never
     * seen. observeOn moves handling to the main thread, where the listener callbacks run.
     */
    init{
        userFreeSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                markFreeUser(text)
            }

        userPremiumSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                markPremiumUser(text)
            }
    }

    private fun markFreeUser(text: String) {
        userInfo= USER_FREE
        PreferenceUtil.userInfo = userInfo
        Log.d("good", "================================================================");
        Log.d("good", "$text 무료이용자 입니다.")
        Log.d("good", "================================================================");

        if (pendingChecks == 0) {
            listener.onUserCheckComplete()
        }
    }

    private fun markPremiumUser(text: String) {
        userInfo= USER_PREMIUM
        PreferenceUtil.userInfo = userInfo
        Log.d("good", "================================================================");
        Log.d("good", "$text 유료이용자 입니다.")
        Log.d("good", "================================================================");

        if (pendingChecks == 0) {
            listener.onUserCheckComplete()
        }
    }

    // endregion

    /** 내가 저장한 pass word 가 맞는지 확인 */
    fun checkPassWord(inputPass : String) : Boolean {

        val savedPassWord = PreferenceUtil.savedPassWord
        val savedEmailPass = PreferenceUtil.savedEmailPass

        // Accepts the input if it equals either of the two saved values.
        if(inputPass == savedPassWord || inputPass == savedEmailPass){
            return true
        }else{
            return false
        }
    }

    // region 구매내역 db확인
    lateinit var listener: CheckListener

    /** 구매내역 db 에 저장된 사용자 정보 가져오기 */
    fun checkUserInfo(){

        // The two preference branches differ only in logging, and both call checkPurchase(). This
        // method never calls the listener itself. With no network, it emits true to
        // ActivityLoading.networkErrSubject and skips the purchase check.
        if (DeviceUtil.checkNetworkState(appContext)) {

            // 인터넷 연결시

            if (PreferenceUtil.pref.contains("userInfo")) { // 공유 환경설정에 userInfo가 존재하는 경우

                Log.d("good", "================================================================");
                Log.d("good", "checkUserInfo - userInfo = " + (if (userInfo==USER_FREE) "USER_FREE" else "USER_PREMIUM"))
                Log.d("good", "================================================================");
                // userInfo 확인 재요청
                purchaseUtil.checkPurchase()

            } else { // null인 상태

                Log.d("good", "================================================================");
                Log.d("good", "checkUserInfo - 구매내역 확인 시작  userInfo = null")
                Log.d("good", "================================================================");

                // 구매내역 확인 요청
                purchaseUtil.checkPurchase()
            }
        } else {

            // 네트워크 안됨
            ActivityLoading.networkErrSubject.onNext(true);
        }
    }
    // endregion
}
