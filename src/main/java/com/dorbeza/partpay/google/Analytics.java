/*
 * Application class that adds nothing beyond what MultiDexApplication provides.
 */
package com.dorbeza.partpay.google;

import androidx.multidex.MultiDexApplication;

public class Analytics extends MultiDexApplication{
}
