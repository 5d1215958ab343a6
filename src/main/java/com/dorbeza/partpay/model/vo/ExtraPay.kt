package com.dorbeza.partpay.model.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A row of the extra table. section: 0 주휴수당, 1 기타수당, 2 기본급 고정수당, 3 상여금.
 * link1..3 hold "dayPayTitle-color" of the linked day pays.
 */
@Parcelize
data class ExtraPay(
    var id: Int? = null,
    var section: Int? = null,
    var title: String? = null,
    var color: String? = null,
    var extraPay: Int? = null,
    var weekTime: Int? = null,
    var timePay: Int? = null,
    var workTime: String? = null,
    var link1: String? = null,
    var link2: String? = null,
    var link3: String? = null
) : Parcelable
