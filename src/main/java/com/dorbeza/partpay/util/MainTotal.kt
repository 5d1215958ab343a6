/*
 * Two-state show/hide flag carried as an Int: SHOW is 0, HIDE is 1.
 */
package com.dorbeza.partpay.util

enum class MainTotal(val value : Int){
    SHOW(0),
    HIDE(1)
}
