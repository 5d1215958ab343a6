/*
 * Application entry point. On creation it registers an activity lifecycle tracker and records a
 * start time. It then fills two process-wide statics: the application context and the Dagger
 * component built from it. Both are lateinit, so reading either before onCreate has run throws.
 */
package com.dorbeza.partpay.application

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.dorbeza.partpay.di.AppComponent
import com.dorbeza.partpay.di.DaggerAppComponent
import com.dorbeza.partpay.di.module.AppModule
import com.dorbeza.partpay.util.LoadingTime
import com.dorbeza.partpay.view.main.AppLifecycle

class BaseApplication : MultiDexApplication()  {

    val lifeCycle = AppLifecycle()

    override fun onCreate() {
        super.onCreate()

        Log.d("good","BaseApplication - onCreate()")

        registerActivityLifecycleCallbacks(lifeCycle)

        LoadingTime.setStartTime(System.currentTimeMillis())

        context = applicationContext

        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(applicationContext))
            .build()
    }

    companion object {
        /**
         * Injected dependencies are reached through this component.
         */
        lateinit var appComponent: AppComponent

        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
