/*
 * Stores and reads attachment records in the fileinfo table of the shared DataBase instance, with
 * rows keyed by _id and grouped under a parent_id. Writes turn a FileInfo into columns through
 * toContentValues, and reads rebuild one through cursorToFileInfo, so the two must name the same
 * columns. Each write reports true only when SQLite reports a new row id or at least one affected
 * row.
 */
package com.dorbeza.partpay.model.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException

import com.dorbeza.partpay.database.DataBase
import com.dorbeza.partpay.model.vo.FileInfo

class FileInfoDao(context: Context) {

    /**
     * One database handle is taken at construction and used for every read and write; the !!
     * throws if none is returned.
     */
    private val db = DataBase.getInstance(context).readableDatabase!!
    
    /**
     * _id is left out, so insert lets SQLite assign the key and update never changes a row's key.
     */
    private fun toContentValues(fileInfo: FileInfo): ContentValues {
        val values = ContentValues()
        values.put("section", fileInfo.section)
        values.put("parent_id", fileInfo.parent_id)
        values.put("file_type", fileInfo.file_type)
        values.put("file_name", fileInfo.file_name)
        values.put("file_path", fileInfo.file_path)
        return values
    }

    private fun cursorToFileInfo(cursor: Cursor): FileInfo {

        val id = cursor.getInt(cursor.getColumnIndex("_id"))
        val section = cursor.getInt(cursor.getColumnIndex("section"))
        val parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"))
        val file_type = cursor.getInt(cursor.getColumnIndex("file_type"))
        val file_name = cursor.getString(cursor.getColumnIndex("file_name"))
        val file_path = cursor.getString(cursor.getColumnIndex("file_path"))

        return FileInfo(id, section, parent_id, file_type, file_name, file_path)
    }

    fun insert(fileInfo: FileInfo): Boolean {
        // db.insert returns -1 when the row could not be written, so that case gives false.
        return db.insert("fileinfo", null, toContentValues(fileInfo)) > 0
    }

    fun delete(fileInfo: FileInfo): Boolean {
        return db.delete("fileinfo", "_id = ?", arrayOf("${fileInfo.id}")) > 0
    }

    fun update(fileInfo: FileInfo): Boolean {
        return db.update("fileinfo", toContentValues(fileInfo), "_id = ?", arrayOf("${fileInfo.id}")) > 0
    }

    /**
     * Returns an empty list when no row matches or the query throws SQLiteException; with no ORDER
     * BY, row order is whatever SQLite returns.
     */
    fun getFileInfoByMemoId(parent_id: Int): ArrayList<FileInfo> {
        val list = ArrayList<FileInfo>()
        try {
            // 파일(첨부) 쿼리
            val select = "SELECT * FROM fileinfo WHERE parent_id = ${parent_id}"
            val cursor = db.rawQuery(select, null)
            // use closes the cursor even if mapping a row throws.
            cursor.use {
                if (cursor.moveToFirst() && cursor.count > 0) {
                    // 쿼리 결과만큼 반복
                    do {
                        // DB에 저장된 첨부 파일 데이터를 리스트에 set
                        list.add(cursorToFileInfo(cursor))
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Reports whether this parent already has an attachment with the same file_name; a query error
     * yields false.
     */
    fun checkFileInfoFileName(fileInfo: FileInfo): Boolean {

        var cursor: Cursor? = null

        try{
            val select = "SELECT COUNT(_id) FROM fileinfo WHERE parent_id = ${fileInfo.parent_id} AND file_name = ?"
            cursor = db.rawQuery(select, arrayOf("${fileInfo.file_name}"))
            cursor.moveToFirst()
            // COUNT always returns exactly one row, so for a parent_id of 7 with no matching name
            // this reads 0 and returns false.
            val has = cursor.getInt(0) > 0
            cursor.close()
            return has

        } catch (e: SQLiteException) {
            e.printStackTrace()

        } finally {
            // This closes the cursor when the query or read throws before the explicit close.
            cursor?.close()
        }

        return false
    }

}
