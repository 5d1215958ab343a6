/*
 * Shows replies in a RecyclerView from replyList, which setList assigns, with one
 * item_comment_reply row per reply. Each row shows author, user type, date and text, and a tap on
 * the text sends code 3, the bind-time position and the reply to the ListItemClickListener.
 */
package com.dorbeza.partpay.view.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Comment
import com.alvemex.villanote.views.community.ListItemClickListener

class ReplyAdapter(
    private var itemClickListener: ListItemClickListener
) : RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder>() {

    /**
     * setList must run before the RecyclerView asks for a count or binds a row; otherwise the
     * first access throws UninitializedPropertyAccessException.
     */
    lateinit var replyList : List<Comment>

    override fun getItemCount(): Int {
        return replyList.size
    }

    fun setList(replyList: List<Comment>) {
        // Keeps the caller's list as given and makes no notify call.
        this.replyList = replyList
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        holder.bindItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_reply, parent, false)
        return ReplyViewHolder(view)

    }

    inner class ReplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(position: Int) {
            val item = replyList[position]
            itemView.findViewById<TextView>(R.id.text_userName_r).text = item.user_name
            itemView.findViewById<TextView>(R.id.text_userType_r).text = item.user_type
            itemView.findViewById<TextView>(R.id.text_date).text = item.created_at
            itemView.findViewById<EditText>(R.id.edit_comment_r).setText(item.comment_content)
            itemView.findViewById<EditText>(R.id.edit_comment_r).setOnClickListener {
                itemClickListener.onItemClick(3, position, item)
            }

        }




    }
}
