/*
 * Data class pairing a title with a count and total.
 */
package com.dorbeza.partpay.view.month

data class MonthDetail(var title : String , var count : Int , var total : Int)
