/*
 * Holds one board post as mutable fields with defaults, so the empty constructor gives a blank
 * post that is filled in field by field; toString lists every field, comments included.
 */
package com.dorbeza.partpay.model.vo

open class Board() {
    var id: Int = 0
    var category_id: Int = 0
    var user_id: Int = 0
    var user_name: String? =null
    var user_type: String? =null
    var board_title: String? = null
    var board_content: String? = null
    var address: String? = null
    /**
     * lat and lng default to 0.0, not null, so an unset location reads as 0.0.
     */
    var lat: Double? = 0.0
    var lng: Double? = 0.0
    var read_count: Int = 0
    var comment_count: Int = 0
    var created_at: String? =null
    var updated_at: String? =null
    var commentList: List<Comment>? = null

    /**
     * Sets only title and content; all other fields keep their defaults.
     */
    constructor(board_title: String, board_content: String) : this() {
        this.board_title = board_title
        this.board_content = board_content
    }

    override fun toString(): String {
        return "Board(id=$id, category_id=$category_id, user_id=$user_id, user_name=$user_name, user_type=$user_type, board_title=$board_title, board_content=$board_content, address=$address, lat=$lat, lng=$lng, read_count=$read_count, comment_count=$comment_count, created_at=$created_at, updated_at=$updated_at, commentList=$commentList)"
    }
}
