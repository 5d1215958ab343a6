package com.dorbeza.partpay.model.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One planned work day of the schedule table, with the pay it is planned with.
 */
@Parcelize
data class Schedule(
    var id: Int? = null,
    var year: Int? = null,
    var month: Int? = null,
    var day: Int? = null,
    var week: Int? = null,
    var dayPay: DayPay? = null,
    var edit: Int? = null,
    var reason: String? = null
) : Parcelable
