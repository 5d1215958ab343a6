/*
 * Stores and loads day-pay records together with their child rows, choosing the child tables from
 * each record's mode: DayPay2 rows for KINMU_DAYPAY_2 and KINMU_BASE_PAY, and DayPay3 plus Rest
 * rows for KINMU_DAYPAY_3. All four DAOs share one database handle. Writes that touch a parent and
 * its children run in one transaction; a SQLException leaves it unmarked, is logged and yields
 * false. Man-hour records (mode 8) are seeded and repriced from the unit price in
 * KinmuUtil.userData.
 */
package com.dorbeza.partpay.repository

import android.content.Context
import android.database.SQLException
import android.util.Log

import com.dorbeza.partpay.contract.KINMU_BASE_PAY
import com.dorbeza.partpay.contract.KINMU_DAYPAY_2
import com.dorbeza.partpay.contract.KINMU_DAYPAY_3
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.model.dao.DayPay2Dao
import com.dorbeza.partpay.model.dao.DayPay3Dao
import com.dorbeza.partpay.model.dao.DayPayDao
import com.dorbeza.partpay.model.dao.RestDao
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay2
import com.dorbeza.partpay.model.vo.DayPay3
import com.dorbeza.partpay.model.vo.Rest
import com.dorbeza.partpay.util.KinmuUtil

class DayPayRepository(context: Context) {
    /**
     * Every DAO and every transaction below goes through this one handle.
     */
    private val database = DataBase.getInstance(context).readableDatabase!!

    private val dayPayDao = DayPayDao(database)
    private val dayPay2Dao = DayPay2Dao(database)
    private val dayPay3Dao = DayPay3Dao(database)
    private val restDao = RestDao(database)

    /**
     * Used only to refresh extra-pay links after a day-pay update or delete.
     */
    private val extraPayRepository = ExtraPayRepository(context)

    // Seeds the default man-hour entries when none exist yet; otherwise recalculates them from the current unit price
    fun insertDefaultManHour(){
        // Seeding needs both an empty man-hour table and a positive unit price. With price 1000
        // the four rows get dayPay 500, 1000, 1500 and 2000.
        if (dayPayDao.countManHour() == 0 && (KinmuUtil.userData.unitPrice > 0)) {
            val ml: ArrayList<DayPay> = ArrayList()
            ml.add(DayPay(
                timePay = KinmuUtil.userData.unitPrice,
                dayPay = (KinmuUtil.userData.unitPrice * 0.5).toInt(),
                title = "0.5",
                color = "#6799FF"
            ))

            ml.add(DayPay(
                timePay = KinmuUtil.userData.unitPrice,
                dayPay = (KinmuUtil.userData.unitPrice * 1.0).toInt(),
                title = "1.0",
                color = "#6B66FF"
            ))
            // toInt truncates, so price 1001 gives 1501 here (1501.5) and 500 in the first row.
            ml.add(DayPay(timePay = KinmuUtil.userData.unitPrice, dayPay = (KinmuUtil.userData.unitPrice * 1.5).toInt(), title = "1.5", color = "#A566FF"))
            ml.add(DayPay(timePay = KinmuUtil.userData.unitPrice, dayPay = (KinmuUtil.userData.unitPrice * 2.0).toInt(), title = "2.0", color = "#F361DC"))
            dayPayDao.insertManHour(ml)
        }else{
            recalculateManHourPay()
        }
    }

    /**
     * Each row is written on its own, with no transaction around the loop. Example: title "1.5"
     * and unit price 1200 give dayPay 1800. A non-numeric title skips the update, so that row's
     * new timePay is never stored.
     */
    private fun recalculateManHourPay() {
        getManHourSet(KinmuUtil.placeName).forEach {
            it.timePay = KinmuUtil.userData.unitPrice
            // The title doubles as the multiplier. A non-numeric title keeps its stored pay, as
            // getManHourSet tolerates it.
            it.dayPay = (KinmuUtil.userData.unitPrice * (it.title!!.toDoubleOrNull() ?: return@forEach)).toInt()
            dayPayDao.updateDayPay(it)
        }
    }

    fun insertManHour(dayPay: DayPay) {
        dayPayDao.insertManHour(arrayListOf(dayPay))
    }

    /**
     * The parent is inserted first so that its generated id can be set on each child before the
     * children are written.
     */
    fun insertDayPay(dayPay: DayPay): Boolean {
        var result = false
        try {
            database.beginTransaction()
            val insertId = dayPayDao.insertDayPay(dayPay)
            // Modes not listed here store only the parent row.
            when (dayPay.mode) {
                KINMU_DAYPAY_2, KINMU_BASE_PAY -> {
                    // A null child list throws a NullPointerException, which the catch does not
                    // handle, but the finally block still ends the transaction unmarked.
                    dayPay.dayPay2List!!.forEach { it.dayPayId = insertId }
                    dayPay2Dao.insertDayPay2(0, dayPay.dayPay2List!!)
                }

                KINMU_DAYPAY_3 -> {
                    dayPay.dayPay3List!!.forEach { it.dayPayId = insertId }
                    dayPay3Dao.insertDayPay3(0, dayPay.dayPay3List!!)
                    dayPay.restList!!.forEach { it.dayPayId = insertId }
                    restDao.insertRest(0, dayPay.restList!!)
                }
            }
            database.setTransactionSuccessful()
            result = true
        } catch (se: SQLException) {
            Log.e("good", "insertDayPay = $se")
        } finally {
            database.endTransaction()
        }
        return result
    }

    /**
     * dataList1 is cast to the child type for the mode and passed to the DAO along with the
     * record's current children; dataList2 is read only in KINMU_DAYPAY_3, as Rest rows. The casts
     * are unchecked for element type, and a non-List value throws ClassCastException outside the
     * catch.
     */
    fun updateDayPay(dayPay: DayPay, dataList1: Any?, dataList2: Any?): Boolean {
        var result = false
        try {
            database.beginTransaction()
            dayPayDao.updateDayPay(dayPay)
            when (dayPay.mode) {
                KINMU_DAYPAY_2, KINMU_BASE_PAY -> {
                    val list = dataList1 as List<DayPay2>
                    // dayPay.id must be set, since the children are keyed to the existing parent.
                    dayPay.dayPay2List!!.forEach { it.dayPayId = dayPay.id!! }
                    dayPay2Dao.updateDayPay2(0, list, dayPay.dayPay2List!!)
                }

                KINMU_DAYPAY_3 -> {
                    val list = dataList1 as List<DayPay3>
                    dayPay.dayPay3List!!.forEach { it.dayPayId = dayPay.id!! }
                    dayPay3Dao.updateDayPay3(0, list, dayPay.dayPay3List!!)
                    val list1 = dataList2 as List<Rest>
                    dayPay.restList!!.forEach { it.dayPayId = dayPay.id!! }
                    restDao.updateRest(0, list1, dayPay.restList!!)
                }
            }

            // This runs before setTransactionSuccessful, so a SQLException thrown here also makes
            // the method return false.
            extraPayRepository.updateDayPayLink(dayPay)
            database.setTransactionSuccessful()
            result = true
        } catch (se: SQLException) {
            Log.e("good", "updateDayPay = $se")
        } finally {
            database.endTransaction()
        }
        return result
    }

    /**
     * Children are deleted from the in-memory lists, so they must already be loaded, as
     * getDayPaySet does, or the !! throws.
     */
    fun deleteDayPay(dayPay: DayPay): Boolean {
        var result = false
        try {
            database.beginTransaction()
            dayPayDao.deleteDayPay(dayPay)
            when (dayPay.mode) {
                KINMU_DAYPAY_2, KINMU_BASE_PAY -> {
                    dayPay2Dao.deleteDayPay2(0, dayPay.dayPay2List!!)
                }

                KINMU_DAYPAY_3 -> {
                    dayPay3Dao.deleteDayPay3(0, dayPay.dayPay3List!!)
                    restDao.deleteRest(0, dayPay.restList!!)
                }
            }

            extraPayRepository.updateDayPayLink(dayPay)
            database.setTransactionSuccessful()
            result = true
        } catch (se: SQLException) {
            Log.e("good", "deleteDayPay = $se")
        } finally {
            database.endTransaction()
        }
        return result
    }

    /**
     * Each record costs one extra query for DayPay2 modes and two for KINMU_DAYPAY_3; other modes
     * come back with no children.
     */
    fun getDayPaySet(kinmuName: String): ArrayList<DayPay> {
        val se = dayPayDao.getDayPaySet(kinmuName)
        for (dayPay in se) {
            when (dayPay.mode) {
                KINMU_DAYPAY_2,KINMU_BASE_PAY -> {
                    dayPay.dayPay2List = dayPay2Dao.getDayPay2Set(dayPay)
                }
                KINMU_DAYPAY_3 -> {
                    dayPay.dayPay3List = dayPay3Dao.getDayPay3Set(dayPay)
                    dayPay.restList = restDao.getRestSet(dayPay)
                }
            }
        }
        return se
    }

    fun getBasePaySet(kinmuName: String): ArrayList<DayPay> {
        // Only DayPay2 children are loaded for these records.
        val se = dayPayDao.getDayPaySetByMode(kinmuName, 9)
        for (dayPay in se) {
            dayPay.dayPay2List = dayPay2Dao.getDayPay2Set(dayPay)
        }
        return se
    }

    fun getManHourSet(kinmuName: String): ArrayList<DayPay> {
        // Man-hour records are those stored with mode 8.
        val se = dayPayDao.getDayPaySetByMode(kinmuName, 8)

        // Numeric titles sort by their value, all others count as 0
        val re = Regex("(^\\d+$)|(^\\d+\\.\\d{1,2}\$)")
        // sortedBy is stable, so titles that fail the pattern, such as "abc" or "1.255", sort
        // first as 0 and keep their DAO order, ahead of "0.5" and "1.25".
        return ArrayList(se.sortedBy {
            if(it.title!!.matches(re)){
                it.title!!.toFloat()
            }else{
                0F
            }
        })
    }

    /**
     * The whole list is written in one transaction, so a SQLException keeps none of the new order.
     */
    fun updateDayPaySort(dayPays: ArrayList<DayPay>): Boolean {
        var result = false
        try {
            database.beginTransaction()
            dayPayDao.updateDayPaySort(dayPays)
            database.setTransactionSuccessful()
            result = true
        } catch (se: SQLException) {
            Log.e("good", "insertDayPaySort = $se")
        } finally {
            database.endTransaction()
        }
        return result
    }
}
