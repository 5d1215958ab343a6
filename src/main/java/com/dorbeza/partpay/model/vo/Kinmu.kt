package com.dorbeza.partpay.model.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One recorded entry of the kinmu table: the date, the pay it was recorded with, and the reason
 * that marks allowances, advances and the like.
 */
@Parcelize
data class Kinmu(
    var id: Int? = null,
    // 근무지
    var name: String? = null,
    var year: Int? = null,
    var month: Int? = null,
    var day: Int? = null,
    var week: Int? = null,
    // 일급
    var dayPay: DayPay? = null,
    // 1: 수정됨
    var edit: Int? = null,
    var reason: String? = null
) : Parcelable
