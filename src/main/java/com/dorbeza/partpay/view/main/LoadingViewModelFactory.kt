/*
 * Builds view models for ViewModelProvider by looking up a constructor that takes an
 * ActivityContract and passing the stored contract.
 */
package com.dorbeza.partpay.view.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dorbeza.partpay.contract.ActivityContract

class LoadingViewModelFactory constructor(private val contract: ActivityContract) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(ActivityContract::class.java).newInstance(contract)
    }
}
