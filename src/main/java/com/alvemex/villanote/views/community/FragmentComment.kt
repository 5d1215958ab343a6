package com.alvemex.villanote.views.community

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.DetailContract
import com.dorbeza.partpay.model.vo.Comment
import com.dorbeza.partpay.presenter.DetailPresenter
import com.dorbeza.partpay.view.community.adapter.CommentAdapter
import com.dorbeza.partpay.view.community.adapter.ReplyAdapter
import com.google.android.material.snackbar.Snackbar

/**
 * The comment tab of ActivityDetail: the board's comments, the replies of one chosen comment, and
 * an input box that writes a new comment or reply, or edits the chosen one. The presenter comes in
 * through the constructor, as in FragmentContent.
 */
@SuppressLint("ValidFragment")
class FragmentComment(private val presenter: DetailPresenter) : Fragment(), onKeyBackPressedListener,
    DetailContract.Comment.View, ListItemClickListener {

    private lateinit var commentAdapter: CommentAdapter
    private lateinit var replyAdapter: ReplyAdapter
    // true while the replies of presenter.selectCommentId are shown
    private var isShowReply = false
    // the comment or reply being edited; null when the input writes a new one
    private var editComment: Comment? = null

    private fun hideKeyboard(view: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before onViewCreated, so refreshComment can call back into initComment.
        presenter.commentView = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentAdapter = CommentAdapter(this)
        view.findViewById<RecyclerView>(R.id.recycle_comment).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycle_comment).adapter = commentAdapter

        replyAdapter = ReplyAdapter(this)
        replyAdapter.setList(mutableListOf())
        view.findViewById<RecyclerView>(R.id.recycle_reply).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycle_reply).adapter = replyAdapter
        view.findViewById<LinearLayout>(R.id.linear_reply).visibility = View.GONE

        view.findViewById<Button>(R.id.btn_close_reply).setOnClickListener { closeReply() }
        view.findViewById<Button>(R.id.btn_send_comment).setOnClickListener { sendComment() }

        // The board's comments came with the board; a board without comments has none to show.
        if (presenter.commentList != null) presenter.refreshComment()
    }

    private fun sendComment() {
        val content = requireView().findViewById<EditText>(R.id.edit_input_comment).text.toString()
        if (content.isBlank()) {
            userMessage("댓글을 입력하세요.")
            return
        }
        val target = editComment
        if (target != null) {
            presenter.updateComment(target.id!!, content, isShowReply)
        } else {
            // A reply goes under the comment whose replies are shown.
            presenter.createComment(if (isShowReply) presenter.selectCommentId else null, content, isShowReply)
        }
        endInputComment()
    }

    private fun closeReply() {
        isShowReply = false
        endInputComment()
        requireView().findViewById<LinearLayout>(R.id.linear_reply).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycle_comment).visibility = View.VISIBLE
    }

    // 1: comment body, 3: reply body
    override fun onItemClick(mode: Int, position: Int, comment: Comment) {
        when (mode) {
            1 -> showEditButton(DetailPresenter.MODE_COMMENT, comment)
            3 -> showEditButton(DetailPresenter.MODE_REPLY, comment)
        }
    }

    // 2: comment without replies, 4: comment with replies; both open its reply list
    override fun onReplyClick(mode: Int, position: Int, comment: Comment) {
        presenter.selectCommentId = comment.id!!
        initReply(comment.replyList ?: listOf())
    }

    override fun startInputComment() {
        val editText = requireView().findViewById<EditText>(R.id.edit_input_comment)
        editText.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun endInputComment() {
        editComment = null
        presenter.myComment = false
        presenter.myReply = false
        val editText = requireView().findViewById<EditText>(R.id.edit_input_comment)
        editText.setText("")
        hideKeyboard(editText)
    }

    override fun userMessage(msg: String) {
        Snackbar.make(requireView().findViewById(R.id.edit_input_comment), msg, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Offers edit and delete for the chosen comment (MODE_COMMENT) or reply (MODE_REPLY). Edit puts
     * its text into the input box, and the send button then updates it.
     */
    override fun showEditButton(mode: Int, comment: Comment) {
        AlertDialog.Builder(activity)
            .setItems(arrayOf("수정", "삭제", "취소")) { _, which ->
                when (which) {
                    0 -> {
                        editComment = comment
                        presenter.myComment = mode == DetailPresenter.MODE_COMMENT
                        presenter.myReply = mode == DetailPresenter.MODE_REPLY
                        requireView().findViewById<EditText>(R.id.edit_input_comment).setText(comment.comment_content)
                        startInputComment()
                    }
                    1 -> presenter.delComment(comment.id!!, mode == DetailPresenter.MODE_REPLY)
                }
            }
            .show()
    }

    override fun initComment(commentList: List<Comment>) {
        commentAdapter.setList(commentList)
        commentAdapter.notifyDataSetChanged()
    }

    override fun initReply(replyList: List<Comment>) {
        isShowReply = true
        replyAdapter.setList(replyList)
        replyAdapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.recycle_comment).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_reply).visibility = View.VISIBLE
    }

    /**
     * Back closes the reply list first; otherwise it closes the detail screen, as FragmentContent
     * does.
     */
    override fun onBack() {
        if (isShowReply) closeReply() else (this.activity as ActivityDetail).finish()
    }

    companion object {
        fun getInstance(presenter: DetailPresenter): FragmentComment {
            return FragmentComment(presenter)
        }
    }
}
