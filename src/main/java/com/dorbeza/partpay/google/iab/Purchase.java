package com.dorbeza.partpay.google.iab;

/**
 * Legacy in-app purchase record. PurchaseUtil only declares a field of this type; purchases are
 * handled through the billing library's Purchase.
 */
public class Purchase {
}
