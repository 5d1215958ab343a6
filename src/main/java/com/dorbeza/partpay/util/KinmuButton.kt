/*
 * Show/hidden state for a button, carried as Int 0 or 1.
 */
package com.dorbeza.partpay.util

enum class KinmuButton(val value : Int) {
    SHOW(0),
    HIDDEN(1);
}
