/*
 * Builds InputKinmuViewModel with the application and calendar the default factory cannot pass;
 * every requested class receives this ViewModel through an unchecked cast.
 */
package com.dorbeza.partpay.view.kinmu

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar

class InputKinmuViewModelFactory(
    val app : Application,
    val calendar: Calendar
    ) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return InputKinmuViewModel(app, calendar) as T
    }
}
