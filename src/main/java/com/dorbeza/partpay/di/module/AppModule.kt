/*
 * Dagger module that supplies the Context given to its constructor as a singleton binding.
 */
package com.dorbeza.partpay.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val context: Context) {

    @Singleton
    @Provides
    fun provideContext() : Context { return context }

}
