/*
 * Other-day kinds, each carrying a Korean display label in value.
 */
package com.dorbeza.partpay.contract

enum class OtherType(val value : String) {
    MAEGARI("가불"),YEAR("연휴"),REST("휴가"),DONT("결근"),SICK("병가"),SELF("직접")
}
