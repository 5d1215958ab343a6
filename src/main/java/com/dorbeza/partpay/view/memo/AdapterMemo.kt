/*
 * Binds each Memo to a list row showing its date, weekday and title, with a delete button on each
 * row. Pressing delete opens a confirm dialog, and confirming removes the memo through MemoDao and
 * then asks the memo fragment and the work calendar to refresh when their instances exist.
 */
package com.dorbeza.partpay.view.memo

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.TextView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.MemoDao
import com.dorbeza.partpay.model.vo.Memo
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain

@SuppressLint("SetTextI18n")
class AdapterMemo(val context: Context, private val memoList: ArrayList<Memo>, private val memoDao: MemoDao) : BaseAdapter() {

    internal var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = memoList.size

    override fun getItem(position: Int): Any = memoList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is offered, so every text and listener below is set again
        // on each bind.
        val view = convertView ?: inflater.inflate(R.layout.item_list_memo, parent, false)

        val month = memoList[position].month
        val day = memoList[position].day
        val korWeek = ClassTime.get_KorWeek(memoList[position].week!!)

        view.findViewById<TextView>(R.id.text_date_IM).text = "$month/$day ($korWeek)"
        view.findViewById<TextView>(R.id.text_title_IM).text = memoList[position].title

        // A focusable button inside a list row would take focus and block clicks on the row
        // itself.
        view.findViewById<ImageButton>(R.id.btn_delete_IM).isFocusable = false
        // The listener captures this bind's position and replaces any listener left from the row's
        // earlier use.
        view.findViewById<ImageButton>(R.id.btn_delete_IM).setOnClickListener { showDeleteDialog(position, it) }

        return view
    }

    private fun showDeleteDialog(position: Int, view: View) {
        AlertDialog.Builder(context)
            .setTitle("메 모 삭 제")
            .setMessage("${memoList[position].month}/ ${memoList[position].day} 메모를 삭제 하시겠습니까?")
            .setPositiveButton("확 인") { dialog, which -> deleteMemoAt(position, dialog, which) }
            .setNegativeButton("취 소") { dialog, which -> onCancelDelete(dialog, which) }
            .show()
    }


    private fun deleteMemoAt(position: Int, dialog: DialogInterface, which: Int) {
        val memo = memoList[position]

        // memoList itself is not changed here, and the rows change only through the refresh calls
        // below.
        memoDao.deleteMemo(memo)

        FragmentMemo.instance?.refreshView()
        FragmentKinmuMain.instance?.refreshCalendar()
    }

    /**
     * The dialog closes by itself when cancel is pressed, so nothing more is done.
     */
    private fun onCancelDelete(dialog: DialogInterface, which: Int) {
    }


}
