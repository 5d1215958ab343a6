/*
 * One shift boundary: an "H:M" time and a mode, 1 marking rest edges.
 */
package com.dorbeza.partpay.util.other

data class AutoPay(
    var timeMode: Int,
    var nowTime: String
)
