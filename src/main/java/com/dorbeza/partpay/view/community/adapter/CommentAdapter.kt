/*
 * Shows comments in a RecyclerView from commentList, which setList replaces wholesale. Each bound
 * row shows author, user type, date and text, and forwards taps to the ListItemClickListener with
 * a numeric code, the bind-time position and the comment. A tap on the comment text sends code 1.
 * A tap on the reply-count area sends 4 when the comment has replies and 2 when it has none.
 */
package com.dorbeza.partpay.view.community.adapter

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Comment
import com.alvemex.villanote.views.community.ListItemClickListener

class CommentAdapter(
    private val itemClickListener: ListItemClickListener
) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {

    var commentList: List<Comment> = mutableListOf()

    fun setList(commentList: List<Comment>) {
        // Swaps the reference without any notify call; getItemCount and binding read the new list
        // from then on.
        this.commentList = commentList
    }

    override fun getItemCount(): Int {
        return commentList.size
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bindItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_recode, parent, false)
        return CommentViewHolder(view)
    }

    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(position: Int) {
            val item = commentList[position]
            itemView.findViewById<TextView>(R.id.text_userName).text = item.user_name
            itemView.findViewById<TextView>(R.id.text_userType).text = item.user_type
            itemView.findViewById<TextView>(R.id.text_date).text = item.created_at

            // position is the value captured at bind time and is not read again when the tap
            // happens.
            itemView.findViewById<EditText>(R.id.edit_comment).setOnClickListener {
                itemClickListener.onItemClick(1, position, item)
            }
            itemView.findViewById<EditText>(R.id.edit_comment).setText(item.comment_content)

            // replylist 오류 시 비어있는 것으로 설정하기
            val replylist: List<Comment>? = item.replyList

            // A null replyList counts as zero replies.
            val replyCount = replylist?.size ?: 0

            // Both branches set the text, colour and listener, so a recycled holder never keeps
            // the values of the row it showed before. For example, 3 replies shows "3" in red and
            // sends code 4, while none shows "0" in dark gray and sends code 2.
            if(replyCount > 0){
                Log.d("CommentAdapter", "content = ${item.comment_content} replyCount = ${replyCount}")
                itemView.findViewById<TextView>(R.id.text_replyCount).text = replyCount.toString()
                itemView.findViewById<TextView>(R.id.text_replyCount).setTextColor(Color.RED)
                itemView.findViewById<LinearLayout>(R.id.linear_reply_count).setOnClickListener {
                    itemClickListener.onReplyClick(4, position, item)
                }
            } else{
                itemView.findViewById<TextView>(R.id.text_replyCount).text = replyCount.toString()
                itemView.findViewById<TextView>(R.id.text_replyCount).setTextColor(Color.DKGRAY)
                itemView.findViewById<LinearLayout>(R.id.linear_reply_count).setOnClickListener {
                    itemClickListener.onReplyClick(2, position, item)
                }
            }


        }
        }
    }
