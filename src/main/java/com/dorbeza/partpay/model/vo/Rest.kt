package com.dorbeza.partpay.model.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A rest period: "rest" rows belong to a day pay (dayPayId), "restList" rows to a kinmu (kinmuId).
 */
@Parcelize
data class Rest(
    var id: Int? = null,
    var title: String? = null,
    var date: String? = null,
    // 휴식 시작 시간
    var time: String? = null,
    // 휴식 시간(분)
    var duration: Int? = null,
    var extend: Boolean? = null,
    var night: Boolean? = null,
    var holiday: Boolean? = null,
    // IDs
    var dayPayId: Int? = null,
    var kinmuId: Int? = null
) : Parcelable
