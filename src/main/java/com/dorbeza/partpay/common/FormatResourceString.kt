/*
 * Resolves a format string resource, spreading the stored values into getString as its arguments.
 */
package com.dorbeza.partpay.common

import android.content.Context

class FormatResourceString(val id: Int, val values: Array<Any>) :ResourceString(){
    override fun format(context: Context): String {
        return context.getString(id, * values)
    }
}
