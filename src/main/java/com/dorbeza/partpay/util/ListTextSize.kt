/*
 * Three list text sizes, mapped to Int values 0, 1 and 2.
 */
package com.dorbeza.partpay.util

enum class ListTextSize(val value : Int){
    TEXT_SMALL(0),
    TEXT_MIDDLE(1),
    TEXT_BIG(2);
}
