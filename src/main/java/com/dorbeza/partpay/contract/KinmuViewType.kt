/*
 * Chooses whether kinmu is shown as an activity or as a popup.
 */
package com.dorbeza.partpay.contract

enum class KinmuViewType {
    ACTIVITY,POPUP;
}
