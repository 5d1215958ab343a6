package com.dorbeza.partpay.model.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DayPay(
    // 일급 번호
    var id: Int? = null,
    // 페이 정책 종류
    var mode: Int? = null,
    // 일급 타이틀
    var title: String? = null,
    // 색깔
    var color: String? = null,
    // 출근 시간
    var startTime: String? = null,
    // 퇴근 시간
    var endTime: String? = null,
    // 근무 시간(총시간)
    var workTime: String? = null,
    // 기본 급여
    var timePay: Int? = null,
    // 기본 급여
    var timePay_d: Double? = null,
    // 일급
    var dayPay: Int? = null,
    // 일급
    var dayPay_d: Double? = null,
    // 시간외수당
    var extend: Boolean? = false,
    // 야간근무
    var night: Boolean? = false,
    // 휴일근무
    var holiday: Boolean? = false,
    // 사업장 URL
    var link: String? = null,
    // 순서표시전용 (여기가 맞는지 잘모르겠음.)
    var sort: Int? = null,

    // 2순위 페이정책
    var dayPay2List: List<DayPay2>? = null,
    // 3순위 페이정책
    var dayPay3List: List<DayPay3>? = null,
    // 휴게 시간
    var restList: List<Rest>? = null
) : Parcelable
