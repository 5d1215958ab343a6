/*
 * A second Dagger scope annotation retained at runtime, declared the same way as ActivityScope.
 */
package com.dorbeza.partpay.di.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
