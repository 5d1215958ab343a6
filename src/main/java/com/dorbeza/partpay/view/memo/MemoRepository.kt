/*
 * Gives the memo screen one access point for memo, alarm and attached-file rows by forwarding each
 * call to one of three DAOs built from the same Context. Most methods pass straight through and
 * return the DAO's result.
 */
package com.dorbeza.partpay.view.memo

import android.content.Context

import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.model.dao.FileInfoDao
import com.dorbeza.partpay.model.dao.MemoDao
import com.dorbeza.partpay.model.vo.Alarm
import com.dorbeza.partpay.model.vo.FileInfo
import com.dorbeza.partpay.model.vo.Memo

class MemoRepository(context: Context) {
    private val memoDao = MemoDao(context)
    private val alarmDao = AlarmDao(context)
    private val fileInfoDao = FileInfoDao(context)

    fun insertMemo(memo: Memo) : Long =
        memoDao.insertMemo(memo)

    fun updateMemo(memo: Memo) : Boolean =
        memoDao.updateMemo(memo)

    fun getFileInfoList(memoId: Int) : List<FileInfo> =
        fileInfoDao.getFileInfoByMemoId(memoId)

    fun getAlarmByMemoId(memoId: Int) : Alarm? =
        alarmDao.getAlarmByMemoId(memoId)

    /**
     * When checkFileInfoFileName returns true, nothing is inserted and false is returned, so the
     * caller cannot tell this case apart from a failed insert.
     */
    fun insertFileInfo(fileInfo: FileInfo) : Boolean {
        if(fileInfoDao.checkFileInfoFileName(fileInfo)) {
            return false
        }
        return fileInfoDao.insert(fileInfo)
    }

    fun deleteFileInfo(fileInfo: FileInfo) : Boolean =
        fileInfoDao.delete(fileInfo)

    fun delAlarmByMemoId(memoId: Int) : Boolean {
        return alarmDao.deleteAlarmByMemoId(memoId)
    }

}
