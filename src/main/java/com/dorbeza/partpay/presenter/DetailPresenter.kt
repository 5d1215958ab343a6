/*
 * Drives the detail screen of one post. It loads the post by boardId, keeps it and its comments in
 * the board and commentList fields, and pushes them into the content and comment fragments.
 * getContentData must succeed before refreshContent, refreshComment, refreshReply or deleteBoard
 * run, since they dereference board or commentList with `!!`. contentView and commentView must be
 * assigned before any callback touches them. Creating, updating or deleting a comment sends one
 * request, and on success re-fetches the comments through resetCommentData, which redraws either
 * the top-level list or one parent's replies.
 */
package com.dorbeza.partpay.presenter

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.dorbeza.partpay.contract.DetailContract
import com.dorbeza.partpay.model.vo.Board
import com.dorbeza.partpay.model.vo.Comment
import com.dorbeza.partpay.network.APIError
import com.dorbeza.partpay.network.APIRequest
import com.dorbeza.partpay.network.RetrofitService
import com.dorbeza.partpay.view.community.FragmentBoard
import com.google.gson.JsonObject
import com.alvemex.villanote.views.community.ActivityBoardForm
import com.alvemex.villanote.views.community.ActivityDetail
import com.alvemex.villanote.views.community.FragmentComment
import com.alvemex.villanote.views.community.FragmentContent
import retrofit2.Call

/**
 * activity must be an ActivityDetail, because getContentData casts it. position is not used for
 * lookups here; it is only forwarded to the edit form and emitted when the post is deleted.
 */
class DetailPresenter (val activity: Activity, private val boardId: Int, val position: Int) : DetailContract.Content.User, DetailContract.Comment.User {

    var api = RetrofitService.createTokenService()

    /**
     * Both views are lateinit and are set from outside. Touching either before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var commentView: FragmentComment
    lateinit var contentView: FragmentContent

    private fun showBoardCall(presenter: DetailPresenter): Call<*> {
        return presenter.api.showBoard(presenter.boardId)
    }

    private fun deleteBoardCall(presenter: DetailPresenter): Call<*> {
        // Uses the loaded board's id, not boardId. It throws NullPointerException if board has not
        // been loaded or its id is null.
        return presenter.api.deleteBoard(presenter.board?.id!!)
    }


    private fun indexCommentCall(presenter: DetailPresenter): Call<*> {
        return presenter.api.indexCommentByBoardId(presenter.boardId)
    }

    private fun createCommentCall(presenter: DetailPresenter, boardData: HashMap<String, Any>): Call<*> {
        return presenter.api.createComment(boardData)
    }

    private fun updateCommentCall(presenter: DetailPresenter, commentId: Int, boardData: Map<String, String>): Call<*> {
        return presenter.api.updateComment(commentId, boardData)
    }

    private fun deleteCommentCall(presenter: DetailPresenter, commentId: Int): Call<*> {
        return presenter.api.deleteComment(commentId)
    }


    /**
     * Both stay null until getContentData succeeds. commentList first comes from
     * board.commentList, and each resetCommentData replaces it with a fresh server list.
     */
    var commentList: List<Comment>? = null
    var board: Board? = null

    /**
     * updateComment and delComment pass this value as the parent id to refresh. Callers must set
     * it to the parent of the edited reply, or refreshReply finds no match and redraws nothing.
     */
    var selectCommentId = 0
    var myComment = false
    var myReply = false

    fun getContentData() {
        APIRequest<Board>(
                activity,
                {showBoardCall(this)},
                object: APIRequest.APICallback<Board> {
                    override fun onSuccess(response: Board) {
                        board = response
                        Log.d("presenter", "board = " + board)
                        commentList = board?.commentList
                        Log.d("presenter", "commentList = " + commentList)

                        (activity as ActivityDetail).setFratment()
                    }
                    override fun onError(error: APIError) {
                        Log.d("APIRequest onError()", error.message)

                    }
                    override fun onFailure(logMessage: String) {
                        Log.d("APIRequest onFailure()", logMessage)

                    }
                    override fun onFinish() {
                    }
                }
        ).call()
    }

    /**
     * Every extra reads board through `?.`, so an unloaded board sends null values. The form's
     * result returns to contentView under request code 1, not to the activity's own request.
     */
    fun startUpdateBoardActivity() {
        contentView.startActivityForResult(
            Intent(activity, ActivityBoardForm::class.java)
                .putExtra("type", FragmentBoard.communityType?.type)
                .putExtra("mode", ActivityBoardForm.MODE_EDIT)
                .putExtra("id", board?.id)
                .putExtra("title", board?.board_title)
                .putExtra("content", board?.board_content)
                .putExtra("address", board?.address)
                .putExtra("lat", board?.lat)
                .putExtra("lng", board?.lng)
                .putExtra("position", position),
            1
        )
    }

    /**
     * Updates the cached board in place and does not redraw; call refreshContent afterwards. Title
     * and content are always copied. Address, lat and lng are copied together, and only when the
     * new address is non-empty. For example, a resetData with address "" keeps the old location.
     */
    fun resetBoardVO(resetData: Board) {
        board?.board_title = resetData.board_title
        board?.board_content = resetData.board_content
        if(!resetData.address.isNullOrEmpty()) {
            board?.address = resetData.address
            board?.lat = resetData.lat
            board?.lng = resetData.lng
        }
    }

    fun refreshContent() {
        // Throws if board is still null.
        contentView.initContent(board!!)
    }

    fun refreshComment() {
        commentView.initComment(commentList!!)
    }

    /**
     * Scans commentList linearly and stops at the first comment whose id equals parentId. If none
     * matches, nothing is redrawn. A matched comment with a null replyList throws.
     */
    fun refreshReply(parentId: Int?) {
        for (comment in commentList!!) {
            if(comment.id == parentId) {
                commentView.initReply(comment.replyList!!)
                break
            }
        }
    }

    override fun deleteBoard() {

        APIRequest<JsonObject>(
                activity,
                {deleteBoardCall(this)},
                object: APIRequest.APICallback<JsonObject> {
                    override fun onSuccess(response: JsonObject) {
                        val data = Intent()
                        data.putExtra("result_msg", "게시글이 삭제되었습니다.")
                        // The result code 1 and the result_msg extra reach the activity that
                        // started this one, once finish runs below.
                        activity.setResult(1, data)

                        // Emits type 1 together with the position, so subscribers of
                        // FragmentBoard.subject can act on that list item.
                        FragmentBoard.subject.onNext(
                            mutableMapOf(
                                "type" to 1,
                                "position" to position
                            )
                        )

                        activity.finish()
                    }
                    override fun onError(error: APIError) {
                        Log.d("APIRequest onError()", error.message)
                    }
                    override fun onFailure(logMessage: String) {
                        Log.d("APIRequest onFailure()", logMessage)
                    }
                    override fun onFinish() {
                    }
                }
        ).call()
    }

    /**
     * Fetches the whole comment list again rather than patching the cached one. isReply selects
     * which view is redrawn. For example, (true, 7) redraws only the replies of comment 7, while
     * (false, _) redraws the full comment list.
     */
    fun resetCommentData(isReply: Boolean, parentId: Int? = null) {
        APIRequest<List<Comment>>(activity,
                {indexCommentCall(this)},
                object: APIRequest.APICallback<List<Comment>> {
                    override fun onSuccess(response: List<Comment>) {
                        commentList = response
                        Log.d("presenter", "resetVillaCommentData() = " + commentList)

                        if(!isReply) {
                            Log.d("presenter", "댓글 목록 갱신")

                            refreshComment()
                        } else {
                            Log.d("presenter", "답글 목록 갱신")

                            refreshReply(parentId)
                        }
                    }
                    override fun onError(error: APIError) {
                        Log.d("APIRequest onError()", error.message)
                    }
                    override fun onFailure(logMessage: String) {
                        Log.d("APIRequest onFailure()", logMessage)
                    }
                    override fun onFinish() {
                    }
                }
        ).call()
    }


    /////////////////////////////////////////////   User interface

    override fun createComment(parentId: Int?, content: String, isShowReply: Boolean) {
        // parent_id is left out when parentId is null, so the request creates a top-level comment
        // instead of a reply.
        var hm = HashMap<String, Any>()
        hm.put("board_id", boardId)
        if(parentId != null) hm.put("parent_id", parentId)
        hm.put("comment_content", content)

        APIRequest<JsonObject>(
            activity,
            {createCommentCall(this, hm)},
            object: APIRequest.APICallback<JsonObject> {
                override fun onSuccess(response: JsonObject) {
                    Log.d("presenter", response.toString())

                    // A missing statusCode becomes null, so the list is not refreshed and no
                    // message is shown.
                    val statusCode = response.get("statusCode")?.asInt

                    if (statusCode != null && statusCode == 200) { // 200 = success
                        // isShowReply is forwarded as isReply, so resetCommentData chooses between
                        // the comment list and the replies of parentId.
                        if(!isShowReply) {
                            resetCommentData(isShowReply, parentId)
                        } else {
                            resetCommentData(isShowReply, parentId)
                        }
                        // Throws if a 200 response carries no message.
                        contentView.userMessage(response.get("message")?.asString!!)
                    }
                }
                override fun onError(error: APIError) {
                    Log.d("APIRequest onError()", error.message)
                }
                override fun onFailure(logMessage: String) {
                    Log.d("APIRequest onFailure()", logMessage)
                }
                override fun onFinish() {
                }
            }
        ).call()
    }

    override fun updateComment(commentId: Int, content: String, isReply: Boolean) {
        val hm: MutableMap<String, String> = HashMap<String, String>()
        // The update body uses the key content, while createComment sends comment_content.
        hm.put("content", content)

        APIRequest<JsonObject>(
            activity,
            {updateCommentCall(this, commentId, hm)},
            object: APIRequest.APICallback<JsonObject> {
                override fun onSuccess(response: JsonObject) {
                    // Unlike createComment, there is no statusCode check: any successful response
                    // shows its message (or an empty string) and triggers a refresh.
                    commentView.userMessage(response.get("message")?.asString ?: "")

                    if(!isReply) {
                        // Refreshes by selectCommentId, not commentId, so reply edits redraw the
                        // replies of the selected parent.
                        resetCommentData(isReply, selectCommentId)
                    } else {
                        resetCommentData(isReply, selectCommentId)
                    }
                }
                override fun onError(error: APIError) {
                    Log.d("APIRequest onError()", error.message)
                }
                override fun onFailure(logMessage: String) {
                    Log.d("APIRequest onFailure()", logMessage)
                }
                override fun onFinish() {
                }
            }
        ).call()
    }

    override fun delComment(commentId: Int, isReply: Boolean) {
        APIRequest<JsonObject>(
            activity,
            {deleteCommentCall(this, commentId)},
            object: APIRequest.APICallback<JsonObject> {
                override fun onSuccess(response: JsonObject) {

                    // Same flow as updateComment: show the message, then re-fetch, using
                    // selectCommentId as the parent for reply refreshes.
                    commentView.userMessage(response.get("message")?.asString ?: "")

                    if(!isReply) {
                        resetCommentData(isReply, selectCommentId)
                    } else {
                        resetCommentData(isReply, selectCommentId)
                    }


                }
                override fun onError(error: APIError) {
                    Log.d("APIRequest onError()", error.message)
                }
                override fun onFailure(logMessage: String) {
                    Log.d("APIRequest onFailure()", logMessage)
                }
                override fun onFinish() {
                }
            }
        ).call()
    }

    companion object {
        /**
         * These are plain vals, not const, so Java callers reach them through the companion's
         * getters.
         */
        val MODE_COMMENT = 0
        val MODE_REPLY = 1
    }
}
