/*
 * Holds a nullable record made parcelable by @Parcelize, which generates the parcel write and read
 * code from the primary constructor properties.
 */
package com.dorbeza.partpay.model.vo

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DayPay3  (
    var id: Int? = null,
    var title: String? = null,
    var date: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var reason: String? = null,
    // time pay
    var multiple: Int? = null,
    var timePay: Int? = null,
    var timePay_d: Double? = null,
    // IDs
    var dayPayId: Int? = 0,
    var kinmuId: Int? = 0
)
    : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    // Lists every property, including dayPayId and kinmuId, which default to 0 here rather than
    // null.
    override fun toString(): String {
        return "DayPay3(id=$id, title=$title, date=$date, startTime=$startTime, " +
                "endTime=$endTime, reason=$reason, multiple=$multiple, " +
                "timePay=$timePay, timePay_d=$timePay_d, " +
                "dayPayId=$dayPayId, kinmuId=$kinmuId)"
    }
}
