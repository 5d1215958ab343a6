/*
 * Input kinds, where every kind except EXTRAPAY has a SELF-entered counterpart.
 */
package com.dorbeza.partpay.contract

enum class InputType {
    DAYPAY_AUTO, DAYPAY_SELF, EXTRAPAY, OTHER_AUTO, OTHER_SELF,
    MAN_HOUR, MAN_HOUR_SELF, BASE_PAY, BASE_PAY_SELF
}
