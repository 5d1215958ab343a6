/*
 * Holds one memo's date, text and flags as a mutable value that can travel through a Parcel and
 * stand wherever an ElementList is expected.
 */
package com.dorbeza.partpay.model.vo

import android.os.Parcelable
import com.dorbeza.partpay.view.memo.model.ElementList
import kotlinx.android.parcel.Parcelize

/**
 * Parcel code is generated from the constructor properties only, so a property declared in the
 * class body would not be carried.
 */
@Parcelize
data class Memo(
    var id: Int? = null,
    var year: Int? = null,
    var month: Int? = null,
    var day: Int? = null,
    var week: Int? = null,
    var title: String? = null,
    var memo: String? = null,
    var important: Boolean = false,
    var type: Int? = null,
    var alarm: Boolean = false
) : ElementList(), Parcelable
