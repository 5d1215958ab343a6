/*
 * Shows one board post and lets the user edit or delete it through a DetailPresenter. onCreate
 * turns on the options menu and registers the fragment as presenter.contentView, and onViewCreated
 * then asks the presenter to refresh. The DetailContract methods initContent, startEditMode,
 * endEditMode and userMessage are the view's side of that contract, and all of them use view!!, so
 * they may run only while the layout exists. Edit mode swaps the title TextView for an EditText
 * and unlocks the content field, and both mode switches rebuild the menu. An activity result with
 * code 3 writes the returned title and content back into the views and the presenter.
 */
package com.alvemex.villanote.views.community

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.contract.DetailContract
import com.dorbeza.partpay.model.vo.Board
import com.dorbeza.partpay.presenter.DetailPresenter
import com.google.android.material.snackbar.Snackbar

/**
 * Lint's ValidFragment check is silenced because the fragment takes its presenter as a constructor
 * argument.
 */
@SuppressLint("ValidFragment")

class FragmentContent(private val presenter: DetailPresenter) : Fragment(), onKeyBackPressedListener, DetailContract.Content.View {
    /**
     * Set from the edit fields by startEditMode and from the returned extras in onActivityResult.
     */
    var title: String? = null
    var content: String? = null

    /**
     * Uses the given view's window token, and flag 0 hides the keyboard however it was opened.
     */
    private fun hideKeyboard(view: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Back finishes the host activity, so the host must be an ActivityDetail or the cast throws.
     */
    override fun onBack() {
        (this.activity as ActivityDetail).finish()
    }

    /**
     * Leaves edit mode by writing the saved text into both title views and the content field, then
     * locking the content field.
     */
    override fun endEditMode(title: String, content: String) {
        view!!.findViewById<TextView>(R.id.text_title).text = title
        view!!.findViewById<EditText>(R.id.edit_title).setText(title)
        view!!.findViewById<EditText>(R.id.edit_content).setText(content)

        // The keyboard is hidden before the content field is disabled, using that field's window
        // token.
        this.hideKeyboard(view!!.findViewById(R.id.edit_content))
        view!!.findViewById<EditText>(R.id.edit_content).isEnabled = false
        view!!.findViewById<EditText>(R.id.edit_content).isFocusable = false
        view!!.findViewById<EditText>(R.id.edit_content).isFocusableInTouchMode = false

        view!!.findViewById<TextView>(R.id.text_title).visibility = View.VISIBLE
        view!!.findViewById<EditText>(R.id.edit_title).visibility = View.GONE

        view!!.findViewById<TextView>(R.id.text_title).requestFocus()

        // Rebuilds the options menu so it reflects the new mode.
        ActivityCompat.invalidateOptionsMenu(activity)
    }

    /**
     * The title goes into both the TextView and the EditText, so edit mode starts from the current
     * title, and content stays disabled for reading.
     */
    override fun initContent(board: Board) {
        view!!.findViewById<TextView>(R.id.text_title).text = board.board_title
        view!!.findViewById<EditText>(R.id.edit_title).setText(board.board_title)
        view!!.findViewById<TextView>(R.id.text_userName).text = board.user_name
        view!!.findViewById<TextView>(R.id.text_date).text = board.created_at
        view!!.findViewById<TextView>(R.id.text_comment_count).text =
            board.comment_count.toString()
        view!!.findViewById<TextView>(R.id.text_read_count).text = board.read_count.toString()
        view!!.findViewById<EditText>(R.id.edit_content).setText(board.board_content)
        view!!.findViewById<EditText>(R.id.edit_content).isEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("FragmentContent", "onActivityResult")

        // Only result code 3 is handled, and any other code is just logged.
        if (resultCode == 3) {
            title = data?.extras?.getString("title")
            content = data?.extras?.getString("content")
            data?.extras?.getString("address")
            data!!.extras?.getDouble("lat")!!
            data.extras?.getDouble("lng")!!

            view!!.findViewById<TextView>(R.id.text_title).text = title
            view!!.findViewById<EditText>(R.id.edit_content).setText(content)

            // title, content and result_msg must all be in the extras, or the !! throws a
            // NullPointerException.
            presenter.resetBoardVO(Board(title!!, content!!))
            Snackbar.make(
                view!!.findViewById(R.id.edit_content),
                data.extras?.getString("result_msg")!!,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registered before the view exists, so the presenter must not call view methods until
        // onCreateView has run.
        presenter.contentView = this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_content, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs each time the view is created, so a recreated view is filled again.
        presenter.refreshContent()
    }

    override fun startEditMode() {
        // Snapshots the current text before the fields become editable.
        title = view!!.findViewById<EditText>(R.id.edit_title).text.toString()
        content = view!!.findViewById<EditText>(R.id.edit_content).text.toString()

        view!!.findViewById<TextView>(R.id.text_title).visibility = View.GONE
        view!!.findViewById<EditText>(R.id.edit_title).visibility = View.VISIBLE
        view!!.findViewById<EditText>(R.id.edit_content).isFocusableInTouchMode = true
        view!!.findViewById<EditText>(R.id.edit_content).isEnabled = true
        view!!.findViewById<EditText>(R.id.edit_content).requestFocus()

        ActivityCompat.invalidateOptionsMenu(activity)
    }

    override fun userMessage(msg: String) {
        // The snackbar is anchored to the content field.
        Snackbar.make(view!!.findViewById(R.id.edit_content), msg, Snackbar.LENGTH_SHORT).show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, "수정")
        menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, "삭제")
    }

    /**
     * Returns true for the two known ids and leaves any other item to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_EDIT -> presenter.startUpdateBoardActivity()
            MENU_DELETE -> presenter.deleteBoard()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    companion object {
        /**
         * Menu.FIRST is 1, so the ids are 1 and 2.
         */
        const val MENU_EDIT = Menu.FIRST
        const val MENU_DELETE = Menu.FIRST + 1

        /**
         * Only wraps the constructor and passes the presenter through.
         */
        fun getInstance(presenter: DetailPresenter): FragmentContent {
            return FragmentContent(presenter)
        }
    }
}
