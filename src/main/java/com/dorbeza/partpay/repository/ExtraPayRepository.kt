/*
 * Reads and changes extra-pay records through ExtraPayDao on the writable database. Reads load
 * every record and filter by section in memory. Each insert, update or delete is followed by the
 * same three steps in order: resetting KinmuUtil's extra-pay data, refreshing the day-pay
 * extra-pay link, then resetting its time-pay data.
 */
package com.dorbeza.partpay.repository

import android.content.Context

import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.model.dao.DayPayDao
import com.dorbeza.partpay.model.dao.ExtraPayDao
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.ExtraPay
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.view.extrapay.SECTION_BASEPAY_BONUS
import com.dorbeza.partpay.view.extrapay.SECTION_BASEPAY_EXTRA
import com.dorbeza.partpay.view.extrapay.SECTION_EXTRAPAY
import com.dorbeza.partpay.view.extrapay.SECTION_WEEKPAY

class ExtraPayRepository(val context: Context) {
    val db = DataBase.getInstance(context).writableDatabase!!

    private val extraPayDao = ExtraPayDao(db)
    private val dayPayDao = DayPayDao(db)

    fun getExtraPaySet(): ArrayList<ExtraPay> {
        val list = ArrayList<ExtraPay>()
        val se = extraPayDao.getExtraPaySet()
        // Base-pay sections are left out here and returned by getBasePayExtra instead.
        list.addAll(se.filter { it.section == SECTION_EXTRAPAY || it.section == SECTION_WEEKPAY })
        return list
    }

    fun getBasePayExtra(): List<ExtraPay> {
        val se = extraPayDao.getExtraPaySet()
        return se.filter { it.section == SECTION_BASEPAY_EXTRA || it.section == SECTION_BASEPAY_BONUS }
    }

    fun insertExtraPay(extraPay: ExtraPay) : Boolean {
            // No transaction is used, and the three refresh steps run even when the DAO reports
            // failure.
            val result = extraPayDao.insertExtraPay(extraPay)
            KinmuUtil.resetExtraPayData()
            dayPayDao.updateExtraPayLink()
            KinmuUtil.resetTimePayData()
            return result
    }

    /**
     * Unlike insert and delete, the DAO's outcome is not returned.
     */
    fun updateExtraPay(extraPay: ExtraPay){
        extraPayDao.updateExtraPay(extraPay)
        KinmuUtil.resetExtraPayData()
        dayPayDao.updateExtraPayLink()
        KinmuUtil.resetTimePayData()
    }

    fun deleteExtraPay(extraPay: ExtraPay): Boolean{
        val result = extraPayDao.deleteExtraPay(extraPay)
        KinmuUtil.resetExtraPayData()
        dayPayDao.updateExtraPayLink()
        KinmuUtil.resetTimePayData()
        return result
    }

    /**
     * DayPayRepository calls this while its own day-pay transaction is still open.
     */
    fun updateDayPayLink(dayPay: DayPay){
            extraPayDao.updateDayPayLink(dayPay)
    }
}
