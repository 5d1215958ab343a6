/*
 * Listener with a single callback, onLodingComplete.
 */
package com.dorbeza.partpay.contract

interface LodingListener {
    fun onLodingComplete()
}
