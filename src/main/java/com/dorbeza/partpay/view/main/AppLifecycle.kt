/*
 * Counts activities that are started but not yet stopped and turns that count into appStatus:
 * going from 0 to 1 means returning to the foreground, a higher count means foreground, and a drop
 * back to 0 means background.
 */
package com.dorbeza.partpay.view.main

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AppLifecycle : Application.ActivityLifecycleCallbacks {
    var appStatus = AppStatus.BACKGROUND
    private var startedCount = 0
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        ++startedCount
        if (startedCount == 1) {
            appStatus = AppStatus.RETURN_TO_FOREGROUND
        } else if (startedCount > 1) {
            appStatus = AppStatus.FOREGROUND
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    /**
     * Opening B from A starts B (count 2) before A stops (count 1), so appStatus stays FOREGROUND.
     */
    override fun onActivityStopped(activity: Activity) {
        --startedCount
        if (startedCount == 0) {
            appStatus = AppStatus.BACKGROUND
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {}
}
