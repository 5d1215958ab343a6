/*
 * Turns monthly or daily pay into the deductions the app shows. getTax picks one of three
 * income-tax rules from the saved taxName setting. fourInsurance computes four social-insurance
 * amounts from per-user rates with resource defaults, getCompanyWorkTax reads a bracket table from
 * the DBTax database, and getDayWorkTax applies a fixed daily formula. The database helper and
 * resources are taken from BaseApplication.context when the object is first used, so that context
 * must already exist. Results are whole-unit Ints, several of them cut down to a multiple of ten.
 */
package com.dorbeza.partpay.util.set_Class

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteException
import android.util.Log
import com.dorbeza.partpay.R
import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.database.DBTax
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.view.main.ActivityMain
import kotlin.math.floor
import kotlin.math.roundToInt

object ClassTax {
    /**
     * Obtained once with the application context; getCompanyWorkTax checks it and queries its
     * taxDB.
     */
    private val dbTax: DBTax = DBTax.getInstance(BaseApplication.context)
    private val resources = BaseApplication.context.resources

    /**
     * Any taxName other than 1, 2 or 3 leaves the tax at 0.
     */
    fun getTax(monthPay: Int): Int {
        Log.d("good", "get_Tax monthPay = " + monthPay)
        var tax = 0
        var ch_tax = 0f

        val taxName = PreferenceUtil.taxName
        if (taxName == 1) { //세금사용자
            tax = calculateWithholdingTax(monthPay)
        }else if (taxName == 2) { //소득세사용자
                //소득세사용자 : 그리고 세금이 0퍼는 아니겠지. 아닌경우면.(예외)
                val selfTax = PreferenceUtil.selfTax
                // A non-zero integer rate takes precedence. Only when it is 0 is the fractional
                // setting used, so a rate such as 3.3 percent must be stored in selfTaxFloat.
                if (selfTax != 0) {
                    ch_tax = selfTax.toFloat()
                }else {
                    ch_tax = PreferenceUtil.selfTaxFloat
                }
                // The setting is a percent, so it is divided by 100 here. The product is truncated
                // toward zero by toInt and, unlike the other modes, is not cut to tens.
                val beforeFloor = monthPay * (ch_tax / 100)
                Log.d("good", "before_floor = " + beforeFloor)
                tax = beforeFloor.toInt()
                Log.d("good", "monthPay = " + monthPay + " / selfTax = " + ch_tax + " / tax = " + tax)
        }else if (taxName == 3) {
                tax = getCompanyWorkTax(monthPay, PreferenceUtil.countTax)
        }
        return tax
    }

    /**
     * Rounds pay × 3.3% to the nearest unit, then drops the ones digit. 123,456 gives 4,074.048,
     * which rounds to 4,074 and is cut to 4,070.
     */
    private fun calculateWithholdingTax(monthlySalary: Int): Int {
            val tax: Int
            val rate = 0.033f

            // 소득세 계산
            val incomeTax = (monthlySalary * rate).roundToInt()

            // tax의 일의 자리 버림 처리
            tax = floor(incomeTax / 10.0).toInt() * 10

            return tax
    }

    /**
     * 4대보험 계산 함수
     * 국민연금, 건강보험, 장기요양보험, 고용보험 계산
     */
    fun fourInsurance(monthPay: Int): IntArray {
        BaseApplication.context

        var monthPay_y = 0 //국민연금 금액용
        var y = 0f // 국민연금 % 값
        var Limit = 0 // 천원단위 임시저장값

        // For positive pay, the pension base is clamped to the range 320,000 to 5,030,000. Zero or
        // negative pay passes through unchanged.
        if(monthPay in 1 .. (320000 - 1) )
        {
            monthPay_y = 320000
        }else if(monthPay > 5030000){
            monthPay_y = 5030000
        }else{
            monthPay_y = monthPay

        }

        //무조건 천원단위로 끊어 처리
        if (monthPay_y > 10000) {
            var monthPay_y_s = monthPay_y.toString()
            // Dropping the last three digits truncates the base to whole thousands: 1,234,567
            // becomes 1,234 and then 1,234,000.
            Limit = (monthPay_y_s.substring(0, monthPay_y_s.length - 3)).toInt()
            monthPay_y = Limit * 1000
        }
        Log.d("good", "monthPay_y :   "+monthPay_y + "원")

        // === 1. 국민연금
        y = KinmuUtil.userData.getInsure1()
        // A stored rate of 0 means unset, and the default is parsed from a string resource. The
        // same fallback repeats for all four rates.
        if (y == 0f)
        {
            y = (resources.getString(R.string.tax_yunkum)).toFloat()
        }

        // Rates are multiplied directly, so they must be fractions rather than percents, unlike
        // selfTax in getTax.
        var insure1 = (monthPay_y * y).toDouble()
        // 국민연금 일의 자리 버림처리
        insure1 = floor(insure1/10) * 10

        //=== 2. 건강보험
        if(monthPay in 1 .. 278860 )
        {
            // The health base has its own bounds and starts again from the raw pay, not from the
            // thousand-truncated pension base.
            monthPay_y = 278861
        }else if(monthPay > 6644340){
            monthPay_y = 6644340
        }else{
            monthPay_y = monthPay
        }

        var y2 = KinmuUtil.userData.getInsure2()
        if (y2 == 0f)
        {
            y2 = (resources.getString(R.string.tax_kungang)).toFloat()
        }
        // This amount is rounded to the nearest unit before the ones digit is dropped, while the
        // other three amounts are only floored.
        var insure2 = floor((monthPay_y * y2).roundToInt().toDouble())
        //건강보험 일의 자리 버림처리
        insure2 = (insure2/10).toInt() * 10.0

        //=== 3. 장기요양보험 ( 건강보험에서 계산값을 가져오도록..)
        var y3 = KinmuUtil.userData.getInsure3()
        if (y3 == 0f)
        {
            y3 = (resources.getString(R.string.tax_yoyang)).toFloat() //장기요양보험 요율
        }

        // Long-term care is taken from the already truncated health amount doubled, not from pay.
        // A health amount of 50,000 with rate r gives 100,000 × r, floored to tens.
        var insure3 = (insure2.toInt() * 2 * y3).toDouble() //건강보험 값에서 계산!
        //장기요양보험 일의 자리 버림처리
        insure3 = floor(insure3/10) * 10

        //=== 4. 고용보험
        var y4 = KinmuUtil.userData.getInsure4() //유저이 설정한 고용보험 요율
        if (y4 == 0f)
        {
            y4 = (resources.getString(R.string.tax_koyong)).toFloat()
        }
        // Employment insurance uses the unclamped pay, so no base limits apply here.
        var insure4 = (monthPay * y4).toDouble() //월급 그대로에서 계산
        // 고용보험 일의 자리 버림처리
        insure4 =  floor(insure4/10) * 10

        //결과값
        var insurances = IntArray(4)
        // The result order is pension, health, long-term care, employment.
        insurances[0] = insure1.toInt()  //국민연금
        insurances[1] = insure2.toInt() //건강보험
        insurances[2] = insure3.toInt() //장기요양보험
        insurances[3] = insure4.toInt() //고용보험

        Log.d("good", "======== 4대보험료  ======")
        Log.d("good", "monthPay :   "+ monthPay +"원")
        Log.d("good", "국민연금 :   "+insure1.toInt()+"원")
        Log.d("good", "건강보험 :   "+insure2.toInt()+"원")
        Log.d("good", "장기요양보험 : "+insure3.toInt()+"원")
        Log.d("good", "고용보험 :   "+insure4.toInt()+"원")
        Log.d("good", "======================")
        Log.d("good", "총합 : "+insurances+"원")

        return insurances
    }

    @SuppressLint("Recycle")
    fun getCompanyWorkTax(monthPay: Int, count: Int): Int {
        Log.d("good", "monthPay = " + monthPay + "count = " + count)
        var tax = 0
        // Pay is converted to thousands, rounded down. Only values above 1060, i.e. pay of
        // 1,061,000 or more, are looked up, and anything lower returns 0.
        val change = floor(monthPay / 1000.0).toInt()
        if (change > 1060) {
            if (dbTax.checkDB()) {
                try {
                    Log.d("good", "세금데이터 있음!")
                    val db_tax = dbTax.taxDB
                    // count selects the column p<count>. The row is the bracket whose start is
                    // inclusive and end exclusive around the pay in thousands.
                    val cursor = db_tax?.rawQuery(
                        "SELECT p" + count + " FROM workTax WHERE start <= " + change + " AND " + change + " < end;",
                        null
                    )
                    if (cursor!!.moveToFirst() && cursor.count >= 1) {
                        do {
                            val taxValue = cursor.getInt(0)
                            // Adds a truncated 10% to the table value, and if several rows match,
                            // the last one wins. A value of 12,345 gives 12,345 + 1,234 = 13,579,
                            // returned below as 13,570.
                            tax =
                                taxValue + (taxValue * 0.10f).toInt() //버림처리 한번에
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                }
            }else{
                Log.d("good", "세금데이터 없음!")
                // When the table database is missing, a dialog is shown on ActivityMain.instance
                // and 0 is returned.
                UserMessage.showTitleMessageDialog(ActivityMain.instance,"알림!","\uc138\uae08\uad00\ub828 \ub370\uc774\ud130\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. \uadfc\ub85c\uc18c\ub4dd\uc790 \uc124\uc815\uc744 \uc774\uc6a9\ud558\uc2dc\ub294 \uacbd\uc6b0\uc138\uae08\uc124\uc815\ud654\uba74\uc73c\ub85c \uc774\ub3d9\ud558\uc5ec \ub370\uc774\ud130\ub97c \ub2e4\uc2dc \ubc1b\uc740 \ud6c4 \uc571\uc744 \uc7ac\uc2e4\ud589\ud574\uc8fc\uc138\uc694.")
            }
        }
        // Whatever was found is cut down to a multiple of ten.
        return floor(tax / 10.0).toInt() * 10
    }

    fun getDayWorkTax(dayPay: Int): Int {
        // 일급 세금 계산
        // 측정금액에서 10만원 공제.
        val taxBase = maxOf(dayPay - 100000, 0) // 기준금액.

        val resTaxOriginal = taxBase * 0.06f // 기준 금액 * 세금부과 비율(6%)
        // 소숫점 0.5기준으로 반올림.
        val roundedTax = resTaxOriginal.roundToInt()
        // 6% of the rest is rounded to the unit, then 45% of that is truncated. 150,000 gives a
        // base of 50,000, then 3,000, and finally 1,350.
        return (roundedTax * 0.45f).toInt() // 반올림한 세금 * 45%
    }




}
