package com.dorbeza.partpay.model.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log

import com.dorbeza.partpay.model.vo.DayPay
import com.dorbeza.partpay.model.vo.ExtraPay
import com.dorbeza.partpay.util.ExtraPayUtil
import com.dorbeza.partpay.util.KinmuUtil

/**
 * Reads and writes rows of the extra table, which holds every place's extra pays; inserts and
 * reads are scoped to KinmuUtil.placeName through the name column.
 */
class ExtraPayDao(db: SQLiteDatabase) {

    val db: SQLiteDatabase = db

    private fun cursorToExtraPay(cursor: Cursor): ExtraPay {

        val id = cursor.getInt(cursor.getColumnIndex("_id"))
        val title = cursor.getString(cursor.getColumnIndex("title"))
        val color = cursor.getString(cursor.getColumnIndex("color"))
        val extraPay = cursor.getInt(cursor.getColumnIndex("extraPay"))
        val weekTime = cursor.getInt(cursor.getColumnIndex("weekTime"))
        val workTime = cursor.getString(cursor.getColumnIndex("workTime"))
        val timePay = cursor.getInt(cursor.getColumnIndex("timePay"))
        val link1 = cursor.getString(cursor.getColumnIndex("link1"))
        val link2 = cursor.getString(cursor.getColumnIndex("link2"))
        val link3 = cursor.getString(cursor.getColumnIndex("link3"))
        val section = cursor.getInt(cursor.getColumnIndex("section"))

        return ExtraPay(
            id = id,
            section = section,
            title = title,
            color = color,
            extraPay = extraPay,
            weekTime = weekTime,
            timePay = timePay,
            workTime = workTime,
            link1 = link1,
            link2 = link2,
            link3 = link3
        )
    }

    // section 0 (주휴수당) 항목의 이름을 순서대로 수정함(주휴수당1, 주휴수당2, 주휴수당3 ....)
    // 이 작업은 getExtraPaySet() 시에 수행됨
    private fun renameWeekPays() {

        // The renumbering runs in one transaction, so a SQLiteException rolls back every title
        // change at once and leaves no half-renumbered list.
        db.execSQL("BEGIN;")

        try {

            // Numbering spans the current place's section 0 rows, in _id order: rows with _id
            // 4, 9, 12 become 주휴수당1, 주휴수당2, 주휴수당3.
            val select = "SELECT _id FROM extra WHERE section = 0 AND name = ? ORDER BY _id ASC"
            val cursor = db.rawQuery(select, arrayOf(KinmuUtil.placeName))

            val count = cursor.count
            var i = 0

            cursor.moveToFirst()

            // moveToFirst on an empty cursor leaves no row, so the do-while is entered only when
            // rows exist.
            if ( count > 0 ) {
                do {
                    i++
                    val id = cursor.getInt(0)

                    db.execSQL("UPDATE extra SET title = '주휴수당$i' WHERE _id = $id;")

                } while ( cursor.moveToNext() )
            }
            cursor.close()

            db.execSQL("COMMIT;")

        } catch (e: SQLiteException) {

            db.execSQL("ROLLBACK;")
            e.printStackTrace()

            Log.i("good", "예외 발생 - weekPay_RENAME() = ${Unit}")
        }
    }

    /**
     * Only the first three entries are kept. Empty slots are written as null, so an empty list
     * clears all three links. Returns true even when no row has this id.
     */
    private fun updateLinks(pay: ExtraPay, list: ArrayList<String>): Boolean {

        try {
            var link1: String? = null
            var link2: String? = null
            var link3: String? = null

            for ((i, s) in list.withIndex()) {
                when(i) {
                    0 -> link1 = s
                    1 -> link2 = s
                    2 -> link3 = s
                }
            }

            val values = ContentValues()
            values.put("link1", link1)
            values.put("link2", link2)
            values.put("link3", link3)
            db.update("extra", values, "_id = ?", arrayOf("${pay.id}"))

            return true

        } catch (e: Exception) {
            Log.e("good", "updateDayPayLink = $e")
        }

        return false
    }

    fun insertExtraPay(extraPay: ExtraPay): Boolean {

        val values = ContentValues()

        values.put("name", KinmuUtil.placeName)
        values.put("section", extraPay.section)
        values.put("title", extraPay.title)
        values.put("color", extraPay.color)
        values.put("extraPay", extraPay.extraPay)
        values.put("weekTime", extraPay.weekTime)
        values.put("timePay", extraPay.timePay)
        values.put("workTime", extraPay.workTime)
        values.put("link1", extraPay.link1)
        values.put("link2", extraPay.link2)
        values.put("link3", extraPay.link3)

        // SQLiteDatabase.insert returns -1 on failure, so any positive row id means success.
        return db.insert("extra", null, values) > 0
    }

    /**
     * section and name are not written, so an entry keeps its kind and its place.
     */
    fun updateExtraPay(extraPay: ExtraPay) {

        val values = ContentValues()

        values.put("title", extraPay.title)
        values.put("color", extraPay.color)
        values.put("extraPay", extraPay.extraPay)
        values.put("weekTime", extraPay.weekTime)
        values.put("timePay", extraPay.timePay)
        values.put("workTime", extraPay.workTime)
        values.put("link1", extraPay.link1)
        values.put("link2", extraPay.link2)
        values.put("link3", extraPay.link3)

        db.update("extra", values, "_id = ?", arrayOf("${extraPay.id}"))
    }

    // 추가수당의 링크 중 제목이 dayPay 와 다른 링크
    private fun linksToOtherDayPays(pay: ExtraPay, dayPay: DayPay): ArrayList<String> {
        val list = ArrayList<String>()
        if (pay.link1.orEmpty().isNotEmpty() && pay.link1!!.contains("-") && pay.link1!!.substringBeforeLast("-") != dayPay.title)
            list.add(pay.link1!!)
        if (pay.link2.orEmpty().isNotEmpty() && pay.link2!!.contains("-") && pay.link2!!.substringBeforeLast("-") != dayPay.title)
            list.add(pay.link2!!)
        if (pay.link3.orEmpty().isNotEmpty() && pay.link3!!.contains("-") && pay.link3!!.substringBeforeLast("-") != dayPay.title)
            list.add(pay.link3!!)
        return list
    }

    /**
     * Links are stored as "title-color" strings and matched on the text before the last "-".
     * getExtraPaySet also renumbers section 0 titles before any matching.
     */
    fun updateDayPayLink(dayPay: DayPay) {

        // 현재 근무지의 추가수당 리스트
        val extraPaySet = getExtraPaySet()

        // link 가 비어 있는 경우 => 이 dayPay 와 연결된 링크를 제거
        if (dayPay.link.isNullOrEmpty()) {

            // 각 추가수당의 link를 수정
            for (pay in extraPaySet) {

                // Entries without "-" are dropped along with entries for this dayPay's title.
                // "야간-red" is dropped when dayPay.title is "야간".
                // 제목이 dayPay 와 다른 링크만 남김
                val list = linksToOtherDayPays(pay, dayPay)

                // 남은 링크 업데이트
                updateLinks(pay, list)
            }

            // link 가 있는 경우 => 링크를 다시 설정
        } else {

            for (pay in extraPaySet) {

                val list = linksToOtherDayPays(pay, dayPay)
                val linkList = ExtraPayUtil.getExtraPayLinkList(dayPay.link)

                if ( linkList.isNullOrEmpty() == false ) {

                    linkList.forEach {

                        // The list keeps the pay's links to other dayPays and adds this dayPay's
                        // entries. A title matched twice adds the same entry
                        // twice.
                        if (it.isNullOrEmpty() == false && it.contains("-") && it.split("-")[0] == pay.title) {

                            // dayPay 의 [제목]-[색상] 으로 링크 추가
                            list.add("${dayPay.title}-${dayPay.color}")
                        }
                    }

                }

                // 링크 업데이트
                updateLinks(pay, list)
            }

        }

    }

    /**
     * Returns this place's extra pays in _id order. On SQLiteException it returns whatever was
     * read so far, possibly an empty list.
     */
    fun getExtraPaySet(): ArrayList<ExtraPay> {

        // 주휴수당인 이름 변경 => ex. 주휴수당1, 주휴수당2 ...
        renameWeekPays()

        val list = ArrayList<ExtraPay>()

        try {
            // 추가수당 구분 (근무지 이름)
            val placeName = "${KinmuUtil.placeName}"

            // 추가수당 쿼리
            val select = "SELECT * FROM extra WHERE name = ? ORDER BY _id"

            var cursor = db.rawQuery(select, arrayOf(placeName))

            // 추가수당이 하나라도 있는 경우
            if (cursor.moveToFirst()) {

                do {

                    list.add(cursorToExtraPay(cursor))

                } while (cursor.moveToNext())
            }
            cursor.close()

        } catch (e: SQLiteException) {
            Log.i("good", "getExtraPaySet => $e")
        }

        return list
    }

    fun deleteExtraPay(extraPay: ExtraPay): Boolean {

        return db.delete("extra", "_id = ?", arrayOf("${extraPay.id}")) > 0
    }

}
