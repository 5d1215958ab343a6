/*
 * Dagger singleton component built from AppModule that injects dependencies into a CheckLoading
 * instance.
 */
package com.dorbeza.partpay.di

import com.dorbeza.partpay.di.module.AppModule
import com.dorbeza.partpay.util.CheckLoading
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    fun inject(checkLoading : CheckLoading)

}
