/*
 * Shows board posts in a RecyclerView from the adapter-owned boardList. addList, deleteItem and
 * updateItem change this list, and the view holder reads it by position whenever a row is bound.
 * Each row shows title, author, date and counts, and reports taps on its container to the
 * BoarditemClick listener.
 */
package com.dorbeza.partpay.view.community.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Board
import com.dorbeza.partpay.view.community.BoarditemClick

class BoardAdapter(
    private val itemClickListener: BoarditemClick
) : RecyclerView.Adapter<BoardAdapter.BoardViewHolder>(), View.OnTouchListener { // 상속 설정하기
    // 변수 설정하기

    var boardList : MutableList<Board> = mutableListOf()

    // 메서드 생성하기
    fun addList(boardList: List<Board>) {
        // Appends after the existing rows, and no notify call is made here.
        this.boardList.addAll(boardList)
    }

    fun deleteItem(position: Int) {
        // Throws IndexOutOfBoundsException for a position outside the list; notifyItemRemoved then
        // lets RecyclerView shift later rows up by one.
        boardList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun updateItem(map: Map<String, Any?>) {
        // Expects "position" as an Int and "title" as a String, and throws if either is missing or
        // of another type. For example, position 2 with title "New" renames row 2 and rebinds only
        // that row.
        val listPos = map["position"] as Int
        val afterData = map["title"] as String
        boardList[listPos].board_title = afterData
        notifyItemChanged(listPos)
    }

    // 오버라이드 메서드 구현하기
    override fun getItemCount(): Int {
        return boardList.size
    }

    override fun onBindViewHolder(holder: BoardViewHolder, position: Int) {
        holder.bindItem(position, itemClickListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_board_record,
            parent,false)
        return BoardViewHolder(view)
    }

    // on touch 오버라이드하기
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Returning true marks every touch event passed here as consumed under Android's touch
        // contract.
        return true
    }

    // BoardViewHolder 서브 클래스 생성하기
    inner class BoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(position: Int, listener:BoarditemClick) {
            val item = boardList[position]
            Log.d("132", item.toString())
            itemView.findViewById<TextView>(R.id.text_title).text = item.board_title
            itemView.findViewById<TextView>(R.id.text_userName).text = item.user_name
            itemView.findViewById<TextView>(R.id.text_date).text = item.created_at.toString()
            itemView.findViewById<TextView>(R.id.text_comment_count).text = item.comment_count.toString()
            itemView.findViewById<TextView>(R.id.text_read_count).text = item.read_count.toString()
            // item is the post bound at this moment, so the id sent matches what the row shows.
            itemView.findViewById<RelativeLayout>(R.id.relative_recode).setOnClickListener {
                // Passes the holder's current position, not the one captured at bind time.
                val currentPos = adapterPosition
                if (currentPos != RecyclerView.NO_POSITION) listener.onItemClick(item.id, currentPos)
            }


        }


    }


}
