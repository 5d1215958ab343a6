package com.dorbeza.partpay.repository

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log

import com.dorbeza.partpay.contract.KINMU_BASE_PAY
import com.dorbeza.partpay.contract.KINMU_DAYPAY_2
import com.dorbeza.partpay.contract.KINMU_DAYPAY_3
import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.model.dao.DayPay2Dao
import com.dorbeza.partpay.model.dao.DayPay3Dao
import com.dorbeza.partpay.model.dao.KinmuDao
import com.dorbeza.partpay.model.dao.RestDao
import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.DayPay2
import com.dorbeza.partpay.model.vo.DayPay3
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.model.vo.Month
import com.dorbeza.partpay.model.vo.Rest
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil

import kotlin.Pair

class KinmuRepository(val context: Context){

    val db: SQLiteDatabase = DataBase.getInstance(context).writableDatabase!!

    //DAO
    private val kinmuDao = KinmuDao(context)
    /**
     * These DAOs receive this same db, so their writes run inside the transactions begun on db
     * below.
     */
    private val dayPay2Dao = DayPay2Dao(db)
    private val dayPay3Dao = DayPay3Dao(db)
    private val restDao = RestDao(db)

    /*** Public Functions ***/
    fun checkBasePay() {
        if (KinmuUtil.userData.autoBasePay == 1) {
            val kinmuList = getKinmuData()
            // Adds the base-pay entry at most once per current period, because the entry's reason
            // string is the marker checked here.
            if (!kinmuList.any { it.reason == "\uae30\ubcf8\uae09\uc5ec" }) {
                val kinmu = Kinmu()
                kinmu.year = CalendarUtil.getKinmuYear()
                kinmu.month = CalendarUtil.getKinmuMonth()
                kinmu.day = KinmuUtil.userData.startDay
                // The date string is built without zero padding, in the same year-month-day form
                // that attachDayPay uses.
                kinmu.week = CalendarUtil.getDateWeek("${kinmu.year}-${kinmu.month}-${kinmu.day}")
                val dayPay = DayPay()
                dayPay.title = "\uae30\ubcf8\uae09\uc5ec"
                dayPay.dayPay = KinmuUtil.userData.baseMonthPay
                kinmu.dayPay = dayPay
                // The title and the reason are set to the same string, so this entry is found by
                // the check above on later calls.
                kinmu.edit = 1
                kinmu.reason = "\uae30\ubcf8\uae09\uc5ec"
                insertKinmu(kinmu)
            }
        }
    }

    /**
     * 지정 근무 삭제
     *
     * @param kinmus: List<Kinmu>
     * @return 성공 여부
     */
    fun deleteDate(kinmus: List<Kinmu>): Boolean{
        // Each kinmu is deleted in its own transaction, so rows already deleted stay deleted if a
        // later one fails.
        return try {
            // Every kinmu is tried; one failure makes the result false.
            kinmus.map { deleteKinmu(it) }.all { it }
        } catch (e: SQLiteException) {
            false
        }
    }

    /**
     * 근무 삭제
     *
     * @param kinmu: Kinmu
     * @return 성공 여부
     */
    fun deleteKinmu(kinmu: Kinmu): Boolean {

        // A NullPointerException from dayPay!! is not caught here, but finally still ends the
        // transaction without marking it successful, so it rolls back.
        return try {
            db.beginTransaction()

            //kinmu 삭제
            kinmuDao.deleteKinmu(kinmu)
            //dayPay2 삭제
            if (kinmu.dayPay!!.mode == KINMU_DAYPAY_2 || kinmu.dayPay!!.mode == KINMU_BASE_PAY) {
                // Modes 1 and 9 keep their children in dayPay2, and mode 2 keeps them in dayPay3
                // and rest. Any other mode deletes only the kinmu row.
                dayPay2Dao.deleteDayPay2(1, kinmu.dayPay!!.dayPay2List!!)
            }
            //day3, rest 삭제
            else if (kinmu.dayPay!!.mode == KINMU_DAYPAY_3) {
                dayPay3Dao.deleteDayPay3(1, kinmu.dayPay!!.dayPay3List!!)
                restDao.deleteRest(1, kinmu.dayPay!!.restList!!)
            }
            db.setTransactionSuccessful()
            true
        } catch (e: SQLiteException) {
            Log.e("good", "insertKinmu = $e")
            false
        } finally {
            db.endTransaction()
        }
    }

    /**
     * 날짜로 근무 추출
     *
     * @param year: Int 년
     * @param month: Int 월
     * @param day: Int 일
     * @return Kinmu
     */
    fun getKinmuByDate(year: Int, month: Int, day: Int): Kinmu? {
        val kinmu = kinmuDao.getKinmuByDate(year, month, day)
        // With no row for the date, the result is null.
        kinmu?.let { it.dayPay = attachDayPay(it) }
        return kinmu
    }

    /**
     * 장소명, 년, 월로 근무 추출
     *
     * @param placeName: String 장소명
     * @param year: Int 년
     * @param month: Int 월
     * @return List<<Kinmu>
     */
    fun getKinmuByMonth(placeName: String, year: Int, month: Int): List<Kinmu> {

        val kinmuList = kinmuDao.getKinmusByMonth(placeName, year, month)
        // The detail tables are named after the place: placeName's are read, not the selected
        // place's.
        val selectedPlace = KinmuUtil.placeName
        KinmuUtil.placeName = placeName
        for (kinmu in kinmuList) {
            kinmu.dayPay = attachDayPay(kinmu)
        }
        KinmuUtil.placeName = selectedPlace
        return kinmuList
    }

    /**
     * 날짜로 근무 카운트
     *
     * @param year: Int 년
     * @param month: Int 월
     * @param day: Int 일
     * @return Int
     */
    fun getKinmuCountByDate(year: Int, month: Int, day: Int): Int {
        return kinmuDao.getKinmuCountByDate(year, month, day)
    }

    /**
     * 년으로 근무 카운트
     *
     * @param year: Int 년
     * @return Int
     */
    fun getKinmuCountByYear(year: Int): Int {
        return kinmuDao.getKinmuCountByYear(year)
    }

    /**
     * 현재 근무 날짜에 맞는 근무 목록
     *
     * @return List<<Kinmu>
     */
    fun getKinmuData(): ArrayList<Kinmu> {
        val kinmuStartEndArr = CalendarUtil.getKinmuStartEndArr()

        // When there are two or more pairs, only the first two are loaded. The array must hold at
        // least one pair, or index 0 throws.
        return if (kinmuStartEndArr.size > 1) {
            loadKinmuForPairs(arrayOf(kinmuStartEndArr[0], kinmuStartEndArr[1]))
        } else {
            loadKinmuForPair(kinmuStartEndArr[0], "")
        }
    }

    /**
     * 날짜로 근무 근무 목록
     *
     * @param year: Int
     * @param month: Int
     * @param day: Int
     * @return List<<Kinmu>
     */
    fun getKinmusByDate(year: Int, month: Int, day: Int): List<Kinmu> {
        val kinmuList = kinmuDao.getKinmusByDate(year, month, day)
        for (kinmu in kinmuList) {
            kinmu.dayPay = attachDayPay(kinmu)
        }
        return kinmuList
    }

    fun getMonthKinmu(datePairArr: ArrayList<Pair<Int, Int>>): Month {
        return kinmuDao.getMonthKinmu(datePairArr)
    }

    /**
     * 근무 삽입
     *
     * @param kinmu: Kinmu
     * @return 성공 여부
     */
    fun insertKinmu(kinmu: Kinmu): Boolean {
        return try {
            db.beginTransaction()
            // The children are linked to the new row's id before they are inserted. Because
            // everything runs in one transaction, a failed child insert also removes the kinmu
            // row.
            val contentId = kinmuDao.insertKinmu(kinmu)

            //insert dayPay2
            if (kinmu.dayPay?.mode == KINMU_DAYPAY_2 || kinmu.dayPay?.mode == KINMU_BASE_PAY) {
                for (dayPay2 in kinmu.dayPay!!.dayPay2List!!)
                    dayPay2.kinmuId = contentId

                dayPay2Dao.insertDayPay2(1, kinmu.dayPay!!.dayPay2List!!)
            }
            //insert dayPay3, rest
            else if (kinmu.dayPay?.mode == KINMU_DAYPAY_3) {
                for (dayPay3 in kinmu.dayPay!!.dayPay3List!!)
                    dayPay3.kinmuId = contentId

                dayPay3Dao.insertDayPay3(1, kinmu.dayPay!!.dayPay3List!!)

                for (rest in kinmu.dayPay!!.restList!!)
                    rest.kinmuId = contentId

                restDao.insertRest(1, kinmu.dayPay!!.restList!!)
            }
            db.setTransactionSuccessful()
            true
        } catch (e: SQLException) {
            Log.e("good", "insertKinmu = $e")
            false
        } finally {
            db.endTransaction()
        }

    }

    /**
     * 근무 변경
     *
     * @param kinmu: Kinmu
     * @return 성공 여부
     */
    fun updateKinmu(kinmu: Kinmu, dataList1: Any?, dataList2: Any?): Boolean {

        // In modes 1 and 9, dataList1 holds the old DayPay2 rows. In mode 2, it holds the old
        // DayPay3 rows and dataList2 holds the old Rest rows. The generic casts check only that
        // each value is a List. A null value makes the cast throw, and that is not caught here.
        return try {
            db.beginTransaction()
            kinmuDao.updateKinmu(kinmu)

            //update dayPay2
            if (kinmu.dayPay!!.mode == KINMU_DAYPAY_2 || kinmu.dayPay!!.mode == KINMU_BASE_PAY) {
                val oldDayPay2List = dataList1 as List<DayPay2>
                for (dayPay2 in kinmu.dayPay!!.dayPay2List!!)
                    // New child rows are tied to the existing kinmu id.
                    dayPay2.kinmuId = kinmu.id

                dayPay2Dao.updateDayPay2(1, oldDayPay2List, kinmu.dayPay!!.dayPay2List!!)
            }
            //update dayPay3, rest
            else if (kinmu.dayPay!!.mode == KINMU_DAYPAY_3) {
                val oldDayPay3List = dataList1 as List<DayPay3>
                for (dayPay3 in kinmu.dayPay!!.dayPay3List!!)
                    dayPay3.kinmuId = kinmu.id

                dayPay3Dao.updateDayPay3(1, oldDayPay3List, kinmu.dayPay!!.dayPay3List!!)

                val oldRestList = dataList2 as List<Rest>
                for (rest in kinmu.dayPay!!.restList!!)
                    rest.kinmuId = kinmu.id

                restDao.updateRest(1, oldRestList, kinmu.dayPay!!.restList!!)
            }
            db.setTransactionSuccessful()
            true
        } catch (e: SQLException) {
            Log.e("good", "insertKinmu = $e")
            false
        } finally {
            db.endTransaction()
        }
    }

    /*** Private Functions ***/
    /**
     * 근무에 맞는 기간제 근무 부여
     *
     * @param kinmu: Kinmu 근무
     * @return DayPay 기간제 근무
     */
    private fun attachDayPay(kinmu: Kinmu): DayPay {
        // This fills kinmu.dayPay in place and returns the same object. dayPay must not be null,
        // or the final !! throws.
        val date = "${kinmu.year}-${kinmu.month}-${kinmu.day}"

        // dayPay2
        if (kinmu.dayPay?.mode == KINMU_DAYPAY_2 || kinmu.dayPay?.mode == KINMU_BASE_PAY) {
            kinmu.dayPay?.dayPay2List = dayPay2Dao.getDayPay2Kinmu(kinmu)
        }
        // dayPay3, rest
        else if (kinmu.dayPay?.mode == KINMU_DAYPAY_3) {
            kinmu.dayPay?.dayPay3List = dayPay3Dao.getDayPay3Kinmu(kinmu)
            kinmu.dayPay?.restList = restDao.getRestKinmu(kinmu)
            // With no rest rows, the extend, night and holiday values stay as they were loaded.
            if (kinmu.dayPay?.restList!!.isNotEmpty()) {
                //copy extend, night, holiday flags from the first rest
                kinmu.dayPay?.extend = kinmu.dayPay?.restList!![0].extend
                kinmu.dayPay?.night = kinmu.dayPay?.restList!![0].night
                kinmu.dayPay?.holiday = kinmu.dayPay?.restList!![0].holiday
            }
        }
        return kinmu.dayPay!!
    }

    private fun loadKinmuForPair(pair: Pair<Int, Int>, place: String): ArrayList<Kinmu> {
        val kinmuList = kinmuDao.getKinmu(pair, place)
        for (kinmu in kinmuList) {
            kinmu.dayPay = attachDayPay(kinmu)
        }
        return kinmuList
    }

    private fun loadKinmuForPairs(pairs: Array<Pair<Int, Int>>): ArrayList<Kinmu> {
        val kinmuList = kinmuDao.getKinmu(pairs)
        for (kinmu in kinmuList) {
            kinmu.dayPay = attachDayPay(kinmu)
        }
        return kinmuList
    }
}
