/*
 * Wraps a ready string that is returned as is, without using the context.
 */
package com.dorbeza.partpay.common

import android.content.Context

class TextResourceString( val text: String): ResourceString() {
    override fun format(context: Context): String {
        return text
    }
}
