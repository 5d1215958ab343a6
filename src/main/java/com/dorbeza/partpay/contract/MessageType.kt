/*
 * Two ways to show a message: a toast or an alert.
 */
package com.dorbeza.partpay.contract

enum class MessageType {
    TOAST,
    ALERT
}
