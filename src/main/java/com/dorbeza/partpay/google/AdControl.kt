/*
 * Builds AdMob ad requests. Each call first registers a fixed list of device IDs as test devices
 * in the global MobileAds configuration, so those devices receive test ads. It then returns a
 * plain default AdRequest.
 */
package com.dorbeza.partpay.google

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

object AdControl {

    fun getAdRequest(): AdRequest{

        // devices that receive test ads
        val testDeviceIds = ArrayList<String>()
        testDeviceIds.add("8EA04D29E90D69D222D3E7698609D4D0")
        testDeviceIds.add("9B50E4521B03BC6CB4A1E7B2548DD06B")
        testDeviceIds.add("D806376BD4006661F9F11999C9084888")
        testDeviceIds.add("61659C6467BB938E407D8CF51A5A52F8")
        testDeviceIds.add("4D48111AC489D0D7F2982BCAE4FA4E86")
        testDeviceIds.add("75C3F9AF4BC49E28405043E3093A9649")
        testDeviceIds.add("9F08246051B216299216AC28E0F65520")
        testDeviceIds.add("3E2EA5D8896961C2AD714A5AEAA185BB")
        testDeviceIds.add("34B566FDEE0C910958CBD3CD021C8E66")
        testDeviceIds.add("A028590347571CFA2943B2233EBB9FA9")
        testDeviceIds.add("993ADF7E7EA0582EF06ED5C57B52F799")
        // A fresh builder sets the whole global configuration, so any other setting made earlier
        // through setRequestConfiguration goes back to its default on every call.
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build())

        return AdRequest.Builder().build()
    }


}
