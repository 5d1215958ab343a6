/*
 * Shows a purchase screen for an ad-removal subscription through the Play Billing client. onCreate
 * builds a BillingClient with this activity as the purchase listener, then connects and queries
 * owned subscriptions. If none are owned, it fetches the details for SKU_NOAD_SUB into skuDetails,
 * which the buy button needs before it can launch the billing flow. Purchase results arrive in
 * onPurchasesUpdated, and each purchase goes to handlePurchase. handlePurchase checks the
 * signature with verifyPurchase, stores userInfo = 1, acknowledges the purchase and offers a
 * dialog that closes this screen and asks ActivityMain to restart the app.
 */
package com.dorbeza.partpay.view.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dorbeza.partpay.R
import com.dorbeza.partpay.google.iab.Base64
import com.dorbeza.partpay.google.iab.Base64DecoderException
import com.dorbeza.partpay.google.iab.Security
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Product id constants; only SKU_NOAD_SUB is used through its name, and the owned-purchase check
 * writes the "noadd" literal directly.
 */
const val SKU_NOAD = "noadd" //구매 ID
const val SKU_NOAD_SUB = "noadsub" //구독(Subscription)
class ActivityInappBill : Activity(), View.OnClickListener, PurchasesUpdatedListener {
    lateinit private var billingClient: BillingClient
    /**
     * Assigned only in the querySkuDetailsAsync callback when a returned id equals SKU_NOAD_SUB;
     * reading it before then throws UninitializedPropertyAccessException, so buying depends on
     * that callback having run.
     */
    private lateinit var skuDetails: SkuDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_inappbill)
        overridePendingTransition(R.anim.fadein, 0)

        val btnPay= findViewById<Button>(R.id.btn_buy_IAB)
        btnPay.setOnClickListener(this)

        val btnClose= findViewById<Button>(R.id.btn_close_IAB)
        btnClose.setOnClickListener(this)

        // 1 is the value handlePurchase stores after a verified purchase, so a buyer no longer
        // sees the buy button.
        if(PreferenceUtil.userInfo==1) {
            btnPay.visibility = View.INVISIBLE
        }

        // setListener routes every purchase result to onPurchasesUpdated; enablePendingPurchases
        // is required by the billing library before build.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build()

        connectAndQueryPurchases()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.btn_close_IAB -> {
                finish()
                overridePendingTransition(0, R.anim.fadeout)
            }
            R.id.btn_buy_IAB -> {
                Log.d("good","구매요청되었습니다.")
                val checkBox5= findViewById<CheckBox>(R.id.check_iab5)
                // The consent checkbox gates the purchase; when unchecked only a toast is shown
                // and no flow starts.
                if(checkBox5.isChecked ) {
                    val flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build()
                    // launchBillingFlow(activity: Activity, BillingFlowParams params)
                    billingClient.launchBillingFlow(this, flowParams)
                } else {
                    UserMessage.showToast(this, "위의 동의항목에 체크한 후 구매버튼을 누르세요.", 0)
                }

            }
        }
    }

    // ------------------------ functions ---------------------------------------

    private fun connectAndQueryPurchases() {
        // startConnection(listener: BillingClientStateListener)
        billingClient.startConnection(object : BillingClientStateListener {
            // No reconnection is attempted, so the purchase and details queries run at most once
            // per onCreate.
            override fun onBillingServiceDisconnected() {}

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // queryPurchases(@BillingClient.SkuType skuType)
                    val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                    val purchasesList = purchasesResult.purchasesList
                    Log.d("good", "purchasesResult.purchasesList.size = ${purchasesList?.size}")
                    if (purchasesList != null) {
                        // The branches are exclusive: owned purchases only relabel the button, and
                        // product details are fetched only for an empty list, so with any owned
                        // purchase skuDetails stays unassigned.
                        if(purchasesList.size>0) {
                            for(it in purchasesList) {
                                val base64PublicKey: String = resources.getString(R.string.publicKey)
                                if(verifyPurchase(base64PublicKey, it.originalJson, it.signature)) {
                                    Log.d("good", "verifyPurchase = true")
                                    // Only a verified purchase whose skus include "noadd" and
                                    // whose purchaseState equals 1 changes the button label.
                                    if(it.skus.contains("noadd") && it.purchaseState == 1) {
                                        findViewById<Button>(R.id.btn_buy_IAB).text="이미 구매하였습니다."
                                        Log.d("good", "it.purchaseState = ${it.purchaseState}")
                                    }
                                }
                            }
                        } else {
                            val skuList = ArrayList<String>()
                            skuList.add(SKU_NOAD_SUB)
                            val params = SkuDetailsParams.newBuilder()
                            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                            // The callback runs later, and its result code is ignored; only a
                            // non-null list is scanned for the matching id.
                            billingClient.querySkuDetailsAsync(params.build())
                            { _, list ->
                                if (list != null) {
                                    for (it in list) {
                                        Log.d("good", "it.sku = ${it.sku}")
                                        if (it.sku == SKU_NOAD_SUB) {
                                            skuDetails = it
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        })
    }

    // 콜백함수
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Success needs both an OK code and a non-null list; an OK code with a null list falls
        // through to the generic error branch.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            UserMessage.showToast(this, "구매완료", 1)
            Log.d("good", "구매완료")
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            UserMessage.showToast(this, "사용자에의해 결제가 취소되었습니다.", 1)
            Log.d("good", "사용자에의해 결제가 취소되었습니다.")
        } else {
            // Handle any other error codes.
            UserMessage.showToast(this, "구매 오류 : ${billingResult.debugMessage}", 1)
            Log.d("good", "결제가 취소되었습니다. 종료코드 : ${billingResult.getResponseCode()}")
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        val base64PublicKey: String = resources.getString(R.string.publicKey)
        // Pending or unverified purchases are skipped entirely, so no flag, acknowledgement or
        // dialog follows for them.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                && verifyPurchase(base64PublicKey, purchase.originalJson, purchase.signature)) {
            PreferenceUtil.userInfo = 1

            // Google Play refunds subscriptions left unacknowledged, so each new purchase is
            // acknowledged once with its token.
            if (!purchase.isAcknowledged) {
                // the purchase token identifies the purchase to acknowledge
                val ackPurchase = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                // acknowledgePurchase is itself asynchronous, so the coroutine only issues the
                // call; the dialog below is shown without waiting for the acknowledgement result.
                GlobalScope.async {
                    withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(ackPurchase.build())
                        {
                            Log.d("good", "ackPurchaseResult.responseCode = ${it.responseCode}")
                            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                                Log.d("good", "구매확인 완료")
                            }
                        }
                    }
                }
            }
            AlertDialog.Builder(this)
                    .setTitle("알림")
                    .setMessage("구매해주셔서 감사합니다.\n확인버튼을 누르면 앱이 재실행 됩니다.")
                    .setPositiveButton("확인", { dialog, which ->
                        restartAppAfterDialog(this@ActivityInappBill, dialog, which)
                    })
                    .show()
        }
    }

    /**
     * If ActivityMain.instance is null, this screen still closes but no restart happens.
     */
    private fun restartAppAfterDialog(activity: ActivityInappBill, dialog : DialogInterface, id:Int) {
        activity.finish()
        ActivityMain.instance?.reStartApp()
    }

    /**
     * Returns true only when all three strings are non-empty and the Base64-decoded signature
     * verifies as SHA1withRSA over the UTF-8 bytes of signedData; every failure path logs and
     * returns false.
     */
    fun verifyPurchase(base64PublicKey: String?, signedData: String?, signature: String?): Boolean {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.e("TAG", "Purchase verification failed: missing data.");
            return false
        }

        // This call sits outside the try, so anything it throws is not turned into false here.
        val key = Security.generatePublicKey(base64PublicKey)
        try {
            val sig = Signature.getInstance("SHA1withRSA")
            sig.initVerify(key)
            sig.update(signedData?.toByteArray())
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
        // Reached only after one of the four caught exceptions.
        return false
    }
}
