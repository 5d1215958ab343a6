/*
 * Helpers for extra-pay text and money: splitting slash-separated values, adding thousands
 * separators, and computing weekly base pay from an hourly rate.
 */
package com.dorbeza.partpay.util

import java.text.DecimalFormat

object ExtraPayUtil {

    //GKT 400/800/400 형식 리턴
    fun getExtraPayLinkList(extraPayLink : String?) : ArrayList<String>{
        val extraPayList = ArrayList<String>()

        // Both a real null and the literal text "null" give an empty list.
        if(extraPayLink == null || extraPayLink == "null")
            return extraPayList

        if( !extraPayLink.contains("/")){
            extraPayList.add(extraPayLink)
        }
        else{
            // For example, "400/800/400" gives ["400","800","400"], and "a//b" keeps an empty
            // middle element.
            val tempSplit = extraPayLink.split("/")
            tempSplit.forEach {
                extraPayList.add(it)
            }
        }
        return extraPayList
    }

    //1000000 -> 1,000,000
    fun changeMoney(money : Int) : String{
        // For example, 1234567 gives "1,234,567".
        return DecimalFormat("#,###").format(money.toLong())
    }

    //주 근로시간 계산 40시간 이하 기본급 계산
    fun getWeekPayUnder(timePay : Int, workTime : String) : Int{
        // workTime must parse as a number, or toFloat throws; for example, "20" hours at 10000
        // gives 20/40*8*10000 = 40000, truncated by toInt.
        return ((workTime.toFloat()/40f)*8f*timePay).toInt()
    }

    //주 근로시간 계산 40시간 이상 기본급 계산
    fun getWeekPayOver(timePay : Int) : Int{
        return timePay*8
    }
}
