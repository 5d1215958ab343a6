/*
 * Holds one comment as mutable fields; replyList nests further comments, so a comment and its
 * replies form a tree, and most fields are open for subclasses to override.
 */
package com.dorbeza.partpay.model.vo

open class Comment(){
    open var id: Int? = null
    var user_id: Int = 0
    var villa_id: Int? = null
    open var board_id: Int? = null
    open var parent_id: Int? = null
    var user_name: String? = null
    var user_type: String? = null
    open var comment_content: String? = null
    open var sort: Int? = null
    open var created_at: String? =null
    open var updated_at: String? =null
    open var replyList: List<Comment>? = null

    override fun toString(): String {
        // Includes replyList, so each nested reply prints in full through this same method.
        return "Comment(id=$id, user_id=$user_id, villa_id=$villa_id, board_id=$board_id, parent_id=$parent_id, user_name=$user_name, user_type=$user_type, comment_content=$comment_content, sort=$sort, created_at=$created_at, updated_at=$updated_at, replyList=$replyList)"
    }


}
