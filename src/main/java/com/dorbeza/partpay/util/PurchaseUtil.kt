/*
 * Works out whether the user holds the premium entitlement, either from the "noadd" in-app product
 * or the "noadsub" subscription, and reports the result through UserUtil's subjects. checkPurchase
 * starts a thread that connects the BillingClient, queries cached purchases, checks each signature
 * against the bundled public key and stores the match in the shared purchase field. It then trades
 * OAuth credentials for an access token and emits it on one of two PublishSubjects. The
 * subscriptions made in checkPurchase pass that token to a Play Developer API lookup, and the
 * state it returns drives handlePurchaseState, which either grants premium and acknowledges or
 * binds the legacy service to consume.
 */
package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.os.IBinder
import android.text.TextUtils
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.acknowledgePurchase
import com.android.vending.billing.IInAppBillingService
import com.dorbeza.partpay.R
import com.dorbeza.partpay.google.iab.Base64
import com.dorbeza.partpay.google.iab.Base64DecoderException
import com.dorbeza.partpay.google.iab.Security
import com.dorbeza.partpay.network.RetrofitCall
import com.dorbeza.partpay.network.RetrofitService
import com.google.gson.JsonObject

import io.reactivex.subjects.PublishSubject

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The lint check is suppressed because the companion keeps the instance, which holds a Context, in
 * a static field.
 */
@SuppressLint("StaticFieldLeak")
class PurchaseUtil(context: Context) {

    /**
     * Receives the access token when the verified purchase was the in-app product, and feeds
     * checkInappPurchaseState. A PublishSubject only delivers to observers that are already
     * subscribed when a value is emitted.
     */
    val inappAccessTokenObserver: PublishSubject<String> = PublishSubject.create()
    /**
     * Receives the access token when the verified purchase was the subscription, and feeds
     * checkSubsPurchaseState.
     */
    val subsAccessTokenObserver: PublishSubject<String> = PublishSubject.create()
    // purchase updates are not handled here
    private val purchasesUpdatedListener: PurchasesUpdatedListener = PurchasesUpdatedListener {
            _, _ ->
    }
    /**
     * Legacy AIDL billing service. serviceConnection sets it on connect and clears it on
     * disconnect, and it is used only to consume the stored purchase.
     */
    internal var mService: IInAppBillingService? = null
    val context: Context
    val res: Resources
    /**
     * Product id matched against each queried in-app purchase's skus, and sent to the in-app state
     * lookup.
     */
    private val inappSkuId = "noadd"
    /**
     * Subscription id matched against queried subscription purchases, and sent to the subscription
     * state lookup.
     */
    private val subsSkuId = "noadsub"
    private var billingClient: BillingClient
    internal var kind = ""
    /**
     * Set by connectAndQueryPurchases. The state lookups, acknowledgePurchase and
     * serviceConnection all read it with !!, so it must be assigned before any of them runs.
     */
    var purchase: com.android.billingclient.api.Purchase? = null
    var purchases: com.dorbeza.partpay.google.iab.Purchase? = null
    /**
     * Bound only by handlePurchaseState's not-purchased branch. On connect it consumes the stored
     * purchase token straight away and then unbinds itself on both outcomes.
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }

        override fun onServiceConnected(name: ComponentName,
                                        service: IBinder) {
            mService = IInAppBillingService.Stub.asInterface(service)
            Log.d("good","googleAPI_Check - 구매취소상태 소진처리 ")
            // Calls the billing API version 3 consume for this package. A response code of 0 means
            // the consume succeeded.
            val responseCode: Int = mService!!.consumePurchase(3,"com.dorbeza.partpay",purchase!!.purchaseToken)
            // After a successful consume the user is reported as free. If the consume fails,
            // premium is reported instead.
            if (responseCode==0){
                Log.d("good","googleAPI_Check - 소진처리정상")
                context.unbindService(this)
                UserUtil.userFreeSubject.onNext("checkPurchaseState")
            }
            else{
                context.unbindService(this)
                UserUtil.userPremiumSubject.onNext("checkPurchaseState")
            }
        }
    }

    companion object {
        /**
         * Exposes the cached instance as a plain static field to Java callers.
         */
        @JvmField
        var instance: PurchaseUtil?=null
        @JvmStatic
        fun getInstance(context: Context): PurchaseUtil =
            instance ?: PurchaseUtil(context).apply { instance = this }
    }
    // 0 means purchased: grant premium and acknowledge; anything else consumes the purchase through the legacy billing service
    private fun handlePurchaseState(purchaseState: Int) {
        kotlin.run {
            // 0 is the Developer API's purchased value. For subscriptions it comes from mapping
            // paymentState 1. Any other value, for example an in-app purchaseState of 1, takes the
            // consume path.
            if (purchaseState == 0) {
                UserUtil.userPremiumSubject.onNext("checkPurchaseState")
                // acknowledgePurchase is a suspend function, so it is started in a GlobalScope
                // coroutine. The returned Deferred is discarded.
                GlobalScope.async { acknowledgePurchase() }
            } else {
                // The explicit package is needed because bindService rejects implicit service
                // intents on Android 5.0 and later.
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                context.bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE)
            }
        }
    }
    // looks for a verified in-app purchase first, then for a verified subscription
    private fun connectAndQueryPurchases(){
        // These locals are captured by the listener. inapp and subs mark a verified, purchased
        // match, and forInapp selects which token subject getAccessToken uses.
        var inapp = false
        var subs = false
        var findPurchase :Purchase? = null
        var forInapp = false
        // startConnection is asynchronous and all work happens in onBillingSetupFinished. A non-OK
        // setup result does nothing, so no subject is notified.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    // The three blocks run in order: the in-app query, then the subscription
                    // query, then the decision. Each chained run receives the previous block's
                    // Unit result and uses it only to sequence the steps.
                    run({
                        // queryPurchases runs synchronously and returns the purchases cached by
                        // the Play Store app, so this runs on the checkPurchase thread.
                        val inappPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
                        Log.d("good", "inappPurchasesResult.purchasesList = " + inappPurchasesResult.purchasesList)
                        if (inappPurchasesResult.purchasesList != null &&
                            inappPurchasesResult.purchasesList!!.size > 0) {
                            inappPurchasesResult.purchasesList!!.forEach {
                                val base64Key = context.resources.getString(R.string.publicKey)
                                Log.d("good", "inappPurchasesResult it.originalJson = " + it.originalJson)
                                // A purchase whose signature fails verification is skipped
                                // entirely.
                                val resultVerify = verifyPurchase(base64Key, it.originalJson, it.signature)
                                if (resultVerify) {
                                    Log.d("good", "inappPurchasesResult verifyPurchase = " + resultVerify)
                                    // Only the in-app product counts, and only in PURCHASED state,
                                    // so pending purchases are ignored. If several purchases
                                    // match, the last one iterated ends up in findPurchase.
                                    if (!it.skus.contains(inappSkuId)) {

                                    } else {
                                        if (it.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                                            Log.d("good", "inappPurchasesResult it.purchaseState = " + it.purchaseState)
                                            findPurchase = it
                                            inapp = true;forInapp=true
                                        }
                                    }
                                }
                            }
                        } else {
                            inapp = false
                        }
                    }).run{
                        // Subscriptions are queried only when no in-app match was found, so an
                        // owned in-app product takes priority.
                        if (!inapp) {
                            val subsPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                            Log.d("good", "subsPurchasesResult.purchasesList = " + subsPurchasesResult.purchasesList)
                            if (subsPurchasesResult.purchasesList != null &&
                                subsPurchasesResult.purchasesList!!.size > 0) {
                                subsPurchasesResult.purchasesList!!.forEach {
                                    val base64Key = context.resources.getString(R.string.publicKey)
                                    Log.d("good", "subsPurchasesResult it.originalJson = " + it.originalJson)
                                    val resultVerify = verifyPurchase(base64Key, it.originalJson, it.signature)
                                    if (resultVerify) {
                                        Log.d("good", "subsPurchasesResult verifyPurchase = " + resultVerify)
                                        if (!it.skus.contains(subsSkuId)) {
                                        } else {
                                            if (it.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                                                Log.d("good", "subsPurchasesResult it.purchaseState = " + it.purchaseState)
                                                findPurchase = it
                                                subs = true
                                            }
                                        }
                                    }
                                }
                            } else {
                                subs = false
                            }
                        }
                    }.run{
                        // Example: an in-app match gives forInapp true, so the token goes to
                        // inappAccessTokenObserver. A subscription-only match gives false. With no
                        // match, the user is reported free.
                        if (inapp || subs) {
                            purchase = findPurchase
                            getAccessToken(forInapp)
                        } else {
                            UserUtil.userFreeSubject.onNext("connect() purchase == null")
                        }
                    }
                }
            }
            override fun onBillingServiceDisconnected() {}
        })
    }
    // get AccessToken from Google Server
    private fun getAccessToken(forInapp: Boolean) {
        // The four OAuth values come from string resources and are sent unchanged to
        // fetchAccessToken at Google's accounts host.
        var refreshToken = context.resources.getString(R.string.refreshToken)
        var clientId = context.resources.getString(R.string.clientId)
        var clientSecret = context.resources.getString(R.string.clientSecret)
        var grantType = context.resources.getString(R.string.grantType)
        val service: RetrofitCall =
            RetrofitService.createService("https://accounts.google.com/")
        val call = service.fetchAccessToken(
            refreshToken,
            clientId,
            clientSecret,
            grantType
        )
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>?,
                response: Response<JsonObject>
            ) {
                val result =
                    response.body()!!
                // JsonElement.toString keeps the JSON quotes, so they are stripped here. For
                // example, "\"abc\"" becomes abc.
                val accessToken =
                    result["access_token"].toString().replace("\"", "")
                val tokenType = result["token_type"]
                val expiresIn = result["expires_in"]
                Log.d("good", " ");Log.d(
                    "good",
                    "===================== get_AccessToken ========================="
                )
                Log.d("good", "get_AccessToken access_token received")
                Log.d("good", "get_AccessToken token_type = " + tokenType)
                Log.d("good", "get_AccessToken expires_in = " + expiresIn)
                Log.d("good", "================================================================");Log.d(
                    "good",
                    " "
                )
                // Routes the token according to which kind of purchase was found, and that decides
                // which state lookup runs.
                if (forInapp) {
                    inappAccessTokenObserver.onNext(accessToken)
                } else {
                    subsAccessTokenObserver.onNext(accessToken)
                }
            }
            // On a failed request nothing is emitted, so neither state lookup runs and no user
            // subject is notified.
            override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {}
        })
    }
    // get Purchase State from Google Server
    private fun checkInappPurchaseState(accessToken: String){
        val service: RetrofitCall = RetrofitService.createService("https://www.googleapis.com/androidpublisher/v3/")
        // Sends the stored purchase's package name, the in-app product id, its purchase token and
        // the access token to the products lookup.
        val call = service.fetchPurchaseState(purchase!!.packageName, inappSkuId, purchase!!.purchaseToken, accessToken)
        call.enqueue(object: Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>?, response: Response<JsonObject>) {
                val result = response.body()!!
                val kind = result["kind"]
                // The Developer API uses 0 for purchased, 1 for canceled and 2 for pending. This
                // value alone decides the path in handlePurchaseState.
                val purchaseState: Int = result["purchaseState"].asInt
                val consumptionState = result["consumptionState"]
                // The quotes are stripped the same way as for the access token. The value is only
                // logged.
                val developerPayload = result["developerPayload"].toString().replace("\"","")
                Log.d("good", " ");Log.d("good", "====================== googleAPI_Check ========================")
                Log.d("good", "googleAPI kind = " + kind)
                Log.d("good", "googleAPI purchaseTime = " + result["purchaseTime"])
                Log.d("good", "googleAPI purchaseState = " + purchaseState.toString())
                Log.d("good", "googleAPI consumptionState = " + consumptionState)
                Log.d("good", "googleAPI developerPayload = " + developerPayload)
                Log.d("good", "================================================================");Log.d("good", " ")
                handlePurchaseState(purchaseState)
            }
            override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {}
        })
    }
    // get Subscription State from Google Server
    private fun checkSubsPurchaseState(accessToken: String){
        val service: RetrofitCall = RetrofitService.createService("https://www.googleapis.com/androidpublisher/v3/")
        // Sends the same stored purchase data to the subscriptions lookup, using the subscription
        // id.
        val call = service.fetchSubsPurchaseState(purchase!!.packageName, subsSkuId, purchase!!.purchaseToken, accessToken)
        call.enqueue(object: Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>?, response: Response<JsonObject>) {
                val result = response.body()!!
                Log.d("good", "getPurchaseState result = " + result)
                // For subscriptions, paymentState is read instead of purchaseState.
                val paymentState = result["paymentState"].asInt
                Log.d("good", " ");Log.d("good", "====================== googleAPI_Check ========================")
                Log.d("good", "googleAPI paymentState = " + paymentState.toString())
                Log.d("good", "================================================================");Log.d("good", " ")
                // a received payment counts as purchased
                val purchaseState: Int = if (paymentState==1) 0 else paymentState
                // Example: paymentState 1 becomes 0 and grants premium. Any other value is passed
                // on unchanged, and every nonzero value takes the consume path.
                handlePurchaseState(purchaseState)
            }
            override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {}
        })
    }
    /**
     * Acknowledges only a purchase that is PURCHASED and not yet acknowledged. Google Play refunds
     * purchases that stay unacknowledged for three days.
     */
    private suspend fun acknowledgePurchase(){
        if (purchase!!.purchaseState== com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
            Log.d("good", "purchase!!.isAcknowledged - " + purchase!!.isAcknowledged)
            if (!purchase!!.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase!!.purchaseToken)
                // The billing call runs on the IO dispatcher. Its BillingResult is kept only in an
                // unused local, so a failed acknowledgement is not reported.
                val responseCallback = withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                }
            }
        }
    }
    /**
     * Returns true only when the base64 signature is a valid SHA1withRSA signature over the UTF-8
     * bytes of signedData under the given key. Empty input and each caught exception return false.
     * generatePublicKey runs outside the try, so anything it throws is not caught here.
     */
    fun verifyPurchase(base64PublicKey: String?, signedData: String?, signature: String?): Boolean {
        // 1. 데이터 검사하기
        // 2. build public key object
        // 3. decoded signature but original signedData(str) get verify
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.e("TAG", "Purchase verification failed: missing data.")
            return false
        }

        val key: PublicKey = Security.generatePublicKey(base64PublicKey)
        try {
            val sig = Signature.getInstance("SHA1withRSA")
            sig.initVerify(key)
            sig.update(signedData?.toByteArray(Charsets.UTF_8))
            // The signature is base64-decoded before verification, and a decoding error is caught
            // below as Base64DecoderException.
            if (!sig.verify(Base64.decode(signature))) {
                Log.e("good", "Signature verification failed.")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            Log.e("good", "NoSuchAlgorithmException.")
        } catch (e: InvalidKeyException) {
            Log.e("good", "Invalid key specification.")
        } catch (e: SignatureException) {
            Log.e("good", "Signature exception.")
        } catch (e: Base64DecoderException) {
            Log.e("good", "Base64 decoding failed.")
        }
        return false
    }

    /**
     * Entry point for the whole check. The query runs on a new thread because queryPurchases
     * blocks. The subscriptions then send each emitted token to the matching state lookup.
     * CheckResult is suppressed because the returned Disposables are discarded.
     */
    @SuppressLint("CheckResult")
    fun checkPurchase(){
        Thread { connectAndQueryPurchases() }.start()
        inappAccessTokenObserver.subscribe { accessToken -> checkInappPurchaseState(accessToken) }
        subsAccessTokenObserver.subscribe { accessToken -> checkSubsPurchaseState(accessToken) }
    }

    /**
     * The BillingClient gets a no-op purchase listener. enablePendingPurchases must be called
     * before build, or the library refuses to create the client.
     */
    init {
        this.context = context
        this.res = context.resources
        this.billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }
}
