/*
 * Callbacks fired when the user check or version check completes.
 */
package com.dorbeza.partpay.contract

interface CheckListener {
    fun onUserCheckComplete()
    fun onVersionCheckComplete()
}
