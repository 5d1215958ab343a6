package com.dorbeza.partpay.google.iab;

/**
 * Only the description of billing response codes is kept here.
 */
public class IabHelper {

    // Billing response codes 0 to 8
    private static final String[] RESPONSE_DESCRIPTIONS = (
            "0:OK/1:User Canceled/2:Unknown/" +
            "3:Billing Unavailable/4:Item unavailable/" +
            "5:Developer Error/6:Error/7:Item Already Owned/" +
            "8:Item not owned").split("/");

    public static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return RESPONSE_DESCRIPTIONS[code];
        }
        return code + ":Unknown";
    }
}
