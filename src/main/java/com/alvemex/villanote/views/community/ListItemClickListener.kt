/*
 * Receives comment-row clicks with a mode, the row position and its Comment.
 */
package com.alvemex.villanote.views.community

import com.dorbeza.partpay.model.vo.Comment

interface ListItemClickListener {
    fun onItemClick(mode: Int, position: Int, comment: Comment)
    fun onReplyClick(mode: Int, position: Int, comment: Comment)
}
