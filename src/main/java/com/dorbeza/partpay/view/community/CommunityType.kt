/*
 * Board categories whose integer codes run 0 to 7 and equal their declaration order.
 */
package com.dorbeza.partpay.view.community

enum class CommunityType(val type:Int) {
    ANSWER_BOARD(0),FREE_BOARD(1), ACCDENT_BOARD(2), FINDJOB_BOARD(3), SELLBUY_BOARD(4), SELLBUILDING_BOARD(5),
    FUNDING_BOARD(6), BUILDPRO_BOARD(7)
}
