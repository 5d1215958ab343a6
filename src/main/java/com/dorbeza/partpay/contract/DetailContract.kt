/*
 * Contracts for a board's detail screen, split into a content part and a comment part. Each part
 * pairs a View, which receives data, mode changes and messages, with a User side that carries out
 * deletes and edits. The comment actions pass isShowReply along with each change.
 */
package com.dorbeza.partpay.contract

import com.dorbeza.partpay.model.vo.Board

interface DetailContract {

    interface Content {
        interface View {
            fun initContent(board: Board)
            fun startEditMode()
            fun endEditMode(title : String, content:String)
            fun userMessage(msg: String)
        }

        interface User {
            fun deleteBoard()
        }
    }

    interface Comment {
        interface View {
            fun startInputComment()
            fun endInputComment()
            fun userMessage(msg: String)
            /**
             * The model Comment is written fully qualified because the enclosing interface is also
             * named Comment and would shadow it here.
             */
            fun showEditButton(mode: Int, comment : com.dorbeza.partpay.model.vo.Comment)
            fun initComment(commentList:List<com.dorbeza.partpay.model.vo.Comment>)
            fun initReply(replyList:List<com.dorbeza.partpay.model.vo.Comment>)
        }

        interface User {
            /**
             * parentId defaults to null, so callers may leave it out.
             */
            fun createComment(parentId: Int?=null, content: String, isShowReply: Boolean)
            fun updateComment(commentId: Int, content: String,isShowReply: Boolean)
            fun delComment(commentId: Int, isShowReply: Boolean)
        }
    }
}
