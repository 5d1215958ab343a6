/*
 * Converts between the app's text forms and numbers: pay items kept as "name-amount" entries
 * joined by "/", money strings with grouping separators, zero-padded date and time pieces, and
 * "H:mm" durations. addString and getExtraPayList undo each other over the "/" join, and the two
 * getExtraPay overloads total the amounts after the dash. Apart from the mutable holiday array of
 * "yyyy-MM-dd" strings, the object holds no state. setListViewHeightBasedOnChildren is the one
 * helper that changes a view, so it belongs on the main thread.
 */
package com.dorbeza.partpay.util.set_Class

import android.util.Log
import android.view.View
import android.widget.ListView
import com.dorbeza.partpay.model.vo.old.Item_dayPay
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.view.main.ActivityMain
import java.text.DecimalFormat

object ClassChange {
    //휴일근거값
    var holiday = arrayOf<String>(
        "2015-06-06", "2015-08-15", "2015-09-26", "2015-09-27", "2015-09-28", "2015-09-29",
        "2015-10-03", "2015-10-09", "2015-12-25", "2016-01-01", "2016-02-07", "2016-02-08",
        "2016-02-09", "2016-02-10", "2016-03-01", "2016-05-05", "2016-05-14", "2016-06-06",
        "2016-08-15", "2016-09-14", "2016-09-15", "2016-09-16", "2016-10-03", "2016-10-09",
        "2016-12-25", "2017-01-01", "2017-01-27", "2017-01-28", "2017-01-29", "2017-01-30",
        "2017-03-01", "2017-05-03", "2017-05-05", "2017-06-06", "2017-08-15", "2017-10-03",
        "2017-10-04", "2017-10-05", "2017-10-06", "2017-10-09", "2017-12-20", "2017-12-25",
        "2018-01-01", "2018-02-15", "2018-02-16", "2018-02-17", "2018-03-01", "2018-05-05",
        "2018-05-22", "2018-06-06", "2018-08-15", "2018-09-23", "2018-09-24", "2018-09-25",
        "2018-10-03", "2018-10-09", "2018-12-25", "2019-01-01", "2019-02-04", "2019-02-05",
        "2019-02-06", "2019-03-01", "2019-05-05", "2019-05-12", "2019-06-06", "2019-08-15",
        "2019-09-12", "2019-09-13", "2019-09-14", "2019-10-03", "2019-10-09", "2019-12-25",
        "2020-01-01", "2020-01-24", "2020-01-25", "2020-01-26", "2020-03-01", "2020-04-30",
        "2020-05-05", "2020-06-06", "2020-08-15", "2020-09-20", "2020-10-01", "2020-10-02",
        "2020-10-03", "2020-10-09", "2020-12-25", "2021-01-01", "2021-02-11", "2021-02-12",
        "2021-02-13", "2021-03-01", "2021-05-05", "2021-05-19", "2021-06-06", "2021-08-15",
        "2021-09-20", "2021-09-21", "2021-09-22", "2021-10-03", "2021-10-09", "2021-12-25",
        "2022-01-01", "2022-01-31", "2022-02-01", "2022-02-02", "2022-03-01", "2022-05-05",
        "2022-05-08", "2022-06-06", "2022-08-15", "2022-09-09", "2022-09-10", "2022-09-11",
        "2022-10-03", "2022-10-09", "2022-12-25"
    )



    /**
     * Joins the entries with "/" in list order, with no trailing separator. ["a-100", "b-250"]
     * gives "a-100/b-250", and an empty list gives the empty string, not null, despite the
     * nullable return type.
     */
    @JvmStatic
    fun addString(dayPayLink_Data: ArrayList<String>): String?
    {
        var str_final: String? = ""
        for (i in dayPayLink_Data.indices)
        {
            str_final = if (i == 0)
            {
                dayPayLink_Data[i]
            }
            else
            {
                str_final + "/" + dayPayLink_Data[i]
            }
        }
        return str_final
    }

    // "/" 로 연결된 수당 문자열을 목록으로 나누기
    @JvmStatic
    fun getExtraPayList(dayPayLink: String?): ArrayList<String>
    {
        val list = ArrayList<String>()
        // A real null and the literal text "null" both give an empty list. An empty string still
        // gives a list holding one empty entry.
        if (dayPayLink != null && dayPayLink != "null")
        {
            if (!dayPayLink.contains("/"))
            {
                list.add(dayPayLink)
            }
            else
            {
                // Splitting keeps empty pieces, so "a-100//b-250" gives three entries with an
                // empty one in the middle.
                val parts = dayPayLink.split("/").toTypedArray()
                for (part in parts)
                {
                    list.add(part)
                }
            }
        }
        return list
    }

    // 자릿수 구분기호를 없애고 정수로 변환
    @JvmStatic
    fun getIntPay(s: String): Int
    {
        // Only the default locale's grouping separator is removed, so "1,234,567" becomes 1234567
        // where that separator is a comma. Any decimal part or other character stays in place and
        // makes toInt throw NumberFormatException.
        return s.replace(DecimalFormat("#,###.##").decimalFormatSymbols.groupingSeparator.toString(), "").toInt()
    }

    /**
     * Groups digits by thousands and keeps at most two fraction digits, using the default locale's
     * symbols: 1234567 gives "1,234,567". In the Float and Double overloads below, 1234.5 gives
     * "1,234.5", and extra fraction digits are rounded away.
     */
    @JvmStatic
    fun getKorMoney(num: Int): String
    {
        return DecimalFormat("#,###.##").format(num)
    }

    fun getKorMoney(num: Float): String
    {
        return DecimalFormat("#,###.##").format(num)
    }

    fun getKorMoney(num: Double): String
    {
        return DecimalFormat("#,###.##").format(num)
    }

    fun getKorMoney(num: Long): String
    {
        return DecimalFormat("#,###.##").format(num)
    }

    // 소수부가 있는 경우만 "0.xxx" 형태의 소수부를 돌려준다
    fun getDecimal(num: Double?): Double?
    {
        // Only a strictly positive fractional part passes, so whole numbers, negatives and null
        // all give null. For 3.25, the text "3.25" is split at the dot and "0.25" is parsed back,
        // giving 0.25.
        return num?.takeIf { it - it.toInt() > 0.0 }?.let {
            ("0." + removeComma(it.toString()).split(".")[1]).toDouble()
        }
    }

    // 앞에 붙은 'ォ' 문자 제거
    fun getDisplayName(kinmuName: String): String
    {
        val displayName = StringBuffer(kinmuName)
        // Only a single leading U+30A9 character is dropped, and the rest of the name is kept
        // unchanged.
        if (displayName[0] == '\u30a9')
        {
            displayName.deleteCharAt(0)
        }
        return displayName.toString()
    }

    // "이름-금액" 항목들의 금액 합계
    fun getExtraPay(dayPayLink_Data: ArrayList<String>): Int
    {
        var sum = 0
        for (dayPayLink_String in dayPayLink_Data)
        {
            // Each entry must have the form "name-amount", and the second dash-separated piece is
            // parsed, so ["a-100", "b-250"] sums to 350.
            sum += dayPayLink_String.split("-").toTypedArray()[1].toInt()
        }
        return sum
    }

    // "이름-금액/이름-금액" 형태 문자열의 금액 합계
    @JvmStatic
    fun getExtraPay(extraLink: String?): Int
    {
        var sum = 0
        // A null input or the text "null" returns 0 without parsing anything.
        if (extraLink != null)
        {
            try
            {
                if (extraLink != "null")
                {
                    if (extraLink.contains("/"))
                    {
                        val links = extraLink.split("/").toTypedArray()
                        sum = 0
                        // For "a-100/b-250" the loop adds 100 and then 250, returning 350. If a
                        // later piece fails to parse, sum keeps the amounts already added and that
                        // partial total is returned.
                        for (link in links)
                        {
                            sum += link.split("-").toTypedArray()[1].toInt()
                        }
                    }
                    else
                    {
                        sum = 0 + extraLink.split("-").toTypedArray()[1].toInt()
                    }
                }
            }
            catch (e: NumberFormatException)
            {
                // A parse failure is not rethrown: a titled dialog is shown on
                // ActivityMain.instance and the method still returns normally.
                UserMessage.showTitleMessageDialog(ActivityMain.instance, "\uc54c\ub9bc!!",
                    "\uc218\ub2f9\uba85\uc5d0 \ud2b9\uc218\ubb38\uc790 - \ub610\ub294 / \uc774 \ud3ec\ud568\ub418\uc5b4 \uc788\ub294 \uacbd\uc6b0 \uc77c\uae09\uc5f0\ub3d9\uc2dc \uc624\ub958\uac00 \ubc1c\uc0dd\ub429\ub2c8\ub2e4.\uc218\ub2f9\uba85\uc5d0\uc11c \uc704\uc758 \ud2b9\uc218\ubb38\uc790\ub97c \uc0ad\uc81c\ud55c \ud6c4 \uc77c\uae09\uc5f0\ub3d9\uc744 \ub2e4\uc2dc\ud558\uba74 \ubb38\uc81c\uae30 \ud574\uacb0\ub429\ub2c8\ub2e4. \uc774\uc6a9\uc5d0 \ubd88\ud3b8\uc744 \ub4dc\ub824 \uc8c4\uc1a1\ud569\ub2c8\ub2e4.")
            }
        }
        return sum
    }

    fun get_timePayLink_Array(timePayLink_Data: ArrayList<Item_dayPay>)
    {
        val rowCount = timePayLink_Data.size

        if(rowCount == 1){
            val link = timePayLink_Data.get(0).title + "-" + timePayLink_Data.get(0).color

        }else if(rowCount == 2){
            val link1 = timePayLink_Data.get(0).title + "-" + timePayLink_Data.get(0).color
            val link2 = timePayLink_Data.get(1).title + "-" + timePayLink_Data.get(1).color

        }else if(rowCount == 3){
            val link1 = timePayLink_Data.get(0).title + "-" + timePayLink_Data.get(0).color
            val link2 = timePayLink_Data.get(1).title + "-" + timePayLink_Data.get(1).color
            val link3 = timePayLink_Data.get(2).title + "-" + timePayLink_Data.get(2).color
        }
    }

    /**
     * Pads to at least two digits. Values of 100 or more keep all their digits, so 123 stays
     * "123".
     */
    fun insertZero(num: Int): String //하나짜리 숫갈
    {
        return  String.format("%02d", num) // 1 -> 01
    }

    fun insertZeroDate(date1: Int, date2: Int): String //두개짜리 순수날짜값
    { // 1 10 -> 0110
        return  insertZero(date1) + "" + insertZero(date2);
    }

    fun insertZeroTime(start: Int, end: Int): String //두개짜리 :가 들어가는 시간값
    { // 1 10 -> 01:10
        return  insertZero(start) + ":" + insertZero(end)
    }

    fun removeComma(num: String): String
    {
        // Every character that is not a digit or a dot is removed, including a minus sign, so
        // "-1,234.5" becomes "1234.5".
        val result: String = num.replace("[^\\d.]".toRegex(), "")
        Log.d("good", "removeComma() num = "+num + "  /  result = "+result)
        return result
    }

    // 리스트뷰 높이를 모든 항목 높이의 합으로 맞추기
    fun setListViewHeightBasedOnChildren(listView: ListView)
    {
        // If the list has no adapter, nothing is changed.
        val listAdapter = listView.adapter ?: return
        // Items are measured no wider than the list's current width, so the result only makes
        // sense once the list has been laid out. The height spec 0 is UNSPECIFIED, which lets each
        // item take its natural height.
        val desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.AT_MOST)
        var totalHeight = 0
        for (i in 0 until listAdapter.count)
        {
            // Passing null as convertView gives the adapter no recycled view to fill for any
            // position.
            val listItem = listAdapter.getView(i, null, listView)
            listItem.measure(desiredWidth, 0)
            totalHeight += listItem.measuredHeight
            Log.d("good", "" + listItem.measuredHeight)
        }
        val params = listView.layoutParams
        // Dividers sit only between rows, hence count - 1 of them. Three rows of 100 px with a 2
        // px divider give 304.
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1)
        listView.layoutParams = params
        listView.requestLayout()
    }

    /**
     * Expects "H:mm" text; toMinutes reads the two pieces by index.
     */
    private fun splitTime(time: String): List<String> {
        return time.split(":") // ":" 기준으로 나누기
    }

    // 시간을 분으로 변환하는 함수
    private fun toMinutes(time: List<String>): Int
    {
        // The first two pieces must both be integers: "1:30" gives 60 + 30 = 90.
        val hours = time[0].toInt()
        val mins = time[1].toInt()
        return (hours * 60) + mins
    }

    // 분을 '시:분' 형식으로 변환하는 함수
    private fun formatMinutes(minutes: Int): String
    {
        // Minutes always get two digits, while hours are neither padded nor wrapped at 24: 65
        // gives "1:05".
        val hrs = minutes / 60
        val mins = "%02d".format(minutes % 60)
        return "$hrs:$mins"
    }

    // 두 시간의 합을 계산하는 함수
    fun sumTimeString(time1: String, time2: String): String {
        // Adds in whole minutes so that minute overflow carries into hours. "23:45" plus "1:30" is
        // 1425 + 90 = 1515, returned as "25:15".
        val t1 = splitTime(time1) // 첫 번째 시간 쪼개기
        val t2 = splitTime(time2) // 두 번째 시간 쪼개기

        val minutes1 = toMinutes(t1) // 첫 번째 시간을 분으로 환산
        val minutes2 = toMinutes(t2) // 두 번째 시간을 분으로 환산
        val sumMinutes = minutes1 + minutes2 // 합계 계산

        return formatMinutes(sumMinutes) // 합계를 '시:분' 형식으로 변환
    }
}
