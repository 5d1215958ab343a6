package com.dorbeza.partpay.model.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A row of the alarm table. Time alarms use mon..sun as day flags (0 or 1), so those start at 0;
 * schedule and memo alarms reuse them for their own values.
 */
@Parcelize
data class Alarm(
    var id: Int? = null,
    var name: String? = null,
    var mode: Int? = null,
    var color: String? = null,
    var time: String? = null,
    var state: Int? = null,
    var screen: Int? = null,
    var auto: Int? = 0,
    var mon: Int? = 0,
    var tue: Int? = 0,
    var wen: Int? = 0,
    var thu: Int? = 0,
    var fri: Int? = 0,
    var sat: Int? = 0,
    var sun: Int? = 0,
    var tag: String? = null,
    var nextAlarm: Long? = null
) : Parcelable
