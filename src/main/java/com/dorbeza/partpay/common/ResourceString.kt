/*
 * Sealed base for text that becomes a String once a Context is supplied.
 */
package com.dorbeza.partpay.common

import android.content.Context

sealed class ResourceString {
    abstract fun format(context: Context): String
}
