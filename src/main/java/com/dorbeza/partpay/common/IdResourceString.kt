/*
 * Resolves a plain string resource by its id through the given context.
 */
package com.dorbeza.partpay.common

import android.content.Context

class IdResourceString( val id: Int): ResourceString() {
    override fun format(context: Context): String {
        return context.getString(id)
    }
}
