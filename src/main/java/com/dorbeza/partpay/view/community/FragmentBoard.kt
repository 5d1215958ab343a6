/*
 * Shows one community category's posts as a paged list that can be searched and filtered between
 * all posts and the user's own. Each full reload sets page back to 1, clears the adapter and then
 * calls BoardPresenter.indexBoard with the current mode, category, search word and page. The
 * presenter hands rows back through addList, which appends them or undoes the page step when
 * nothing came back. Changes to posts made on other screens arrive as maps on the shared companion
 * subject and are applied to the adapter. mode is set only by the sort spinner's listener, so the
 * next, search and reset handlers need a spinner selection to have happened first.
 */
package com.dorbeza.partpay.view.community

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Board
import com.dorbeza.partpay.presenter.BoardPresenter
import com.dorbeza.partpay.view.community.adapter.BoardAdapter
import com.google.android.material.snackbar.Snackbar
import com.alvemex.villanote.views.community.ActivityBoardForm
import com.alvemex.villanote.views.community.ActivityDetail
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.fragment_board.*
import java.util.Arrays

/**
 * The default category gives the no-argument constructor that the system recreates fragments with;
 * ActivityCommunity then shows its home again.
 */
@SuppressLint("ValidFragment")
class FragmentBoard(private val categoryId:Int = 0) :Fragment(), BoarditemClick {
    /**
     * State shared by every FragmentBoard instance in the process.
     */
    companion object {
        /**
         * Holds the category of the board whose onCreate ran most recently.
         */
        var communityType: CommunityType? = null
        /**
         * Event bus that every undisposed board receives; handleSubjectEvent reads the "type" key
         * and, for deletions, the "position" key.
         */
        @JvmStatic
        val subject: PublishSubject<Map<String, Any>> = PublishSubject.create()
        /**
         * Id of the only menu item added here, checked in onOptionsItemSelected.
         */
        const val MENU_WRITE = Menu.FIRST
    }
    private lateinit var presenter:BoardPresenter
    private lateinit var boardAdapter:BoardAdapter
    /**
     * Either "all" or "my"; reading it before the spinner assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mode:String
    /**
     * Indexes by enum order, so categoryId 3 gives FINDJOB_BOARD; a value outside 0..7 throws
     * during construction.
     */
    var communityType:CommunityType? = CommunityType.values()[categoryId]
    /**
     * Action bar titles in the same order as CommunityType, indexed by categoryId in onCreate.
     */
    private val boardNames: List<String> = Arrays.asList("묻고답하기", "자유게시판", "사건사고", "구인구직", "팝니다 삽니다", "분양합니다", "투자자 구합니다", "건축전문가 소개합니다.")
    /**
     * The 1-based page last requested; it is raised by next-page clicks and lowered again by
     * addList when that page turns out empty.
     */
    var page = 1
    var searchWord = ""

    /**
     * Subscribes at construction time, before onCreate has created boardAdapter. onDestroy
     * disposes it, so only the boards that are alive take the events.
     */
    private val subscription: Disposable
    init {
        subscription = subject.subscribe {
            handleSubjectEvent(it)

        }
    }

    // type 0: an item was changed, type 1: the item at "position" was deleted
    private fun handleSubjectEvent(map : Map<String, Any>) {
        // Any other type value, or a missing key, is ignored.
        when (map["type"]) {
            0 -> {
                boardAdapter.updateItem(map)
            }
            1 -> {
                // The value must be an Int; any other type makes the cast throw.
                boardAdapter.deleteItem(map["position"] as Int)
            }
        }
    }

    /**
     * Appends instead of reloading: the list is not cleared, and the same mode and search word are
     * reused. For example, page 3 becomes 4, and if no rows come back addList sets it back to 3.
     */
    private fun onNextPageClick(view: View) {
        page++
        presenter.indexBoard(mode, 0, categoryId, searchWord, page)
    }

    private fun onSearchClick(view: View) {
        page = 1
        boardAdapter.boardList.clear()
        boardAdapter.notifyDataSetChanged()
        searchWord = edit_search.text.toString()
        if(searchWord.isNotEmpty()){
            // The field stays locked and the reset button replaces search, so next-page requests
            // keep this word until reset is pressed.
            edit_search.isEnabled = false
            presenter.indexBoard(mode, 0, categoryId, searchWord, page)
            btn_search.visibility = View.GONE
            btn_reset.visibility = View.VISIBLE
        }else{
            Toast.makeText(activity, "검색어를 입력하세요", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Leaves search mode: empties the word, unlocks the field and reloads page 1 in the current
     * mode.
     */
    private fun onResetClick(view: View) {
        page = 1
        boardAdapter.boardList.clear()
        boardAdapter.notifyDataSetChanged()
        searchWord = ""
        edit_search.isEnabled = true
        edit_search.setText("")
        presenter.indexBoard(mode, 0, categoryId, searchWord, page)
        btn_search.visibility = View.VISIBLE
        btn_reset.visibility = View.GONE
    }

    /**
     * Called by the presenter with one page of rows. position is the row count before appending,
     * so 20 old rows plus 10 new ones scroll to index 29. An empty page lowers page but never
     * below 1, and the toast shows the lowered page number.
     */
    fun addList(boardList:List<Board>){
        val position = boardAdapter.boardList.size
        val newboardDataCount = boardList.size
        Log.d("FragmentBoard", "newboardDataCount = ${newboardDataCount}")
        if(newboardDataCount > 0) {
            Log.d("FragmentBoard", "${boardList}")
             boardAdapter.addList(boardList)
            boardAdapter.notifyDataSetChanged()
            recycle_board.smoothScrollToPosition(position + newboardDataCount - 1)
        }else{
            if (page > 1) {
                page--
            }
            Toast.makeText(activity, "데이터가 없습니다. (${page})", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("FragmentBoard", "onActivityResult")
        // Result code 1 only shows the message; code 2 reloads from page 1 first. Both need a
        // "result_msg" extra, because the cast to a non-null CharSequence fails when it is
        // missing.
        when (resultCode){
            1 -> {
                Snackbar.make(recycle_board, data?.extras?.getString("result_msg") as CharSequence, Snackbar.LENGTH_LONG).show()
            }
            2 -> {
                if (page > 1) {
                    page = 1
                }
                boardAdapter.boardList.clear()
                boardAdapter.notifyDataSetChanged()
                presenter.indexBoard(mode, 0, categoryId, searchWord, page)
                Snackbar.make(recycle_board, data?.extras?.getString("result_msg") as CharSequence, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The presenter and adapter are created here, before onViewCreated attaches the adapter
        // and the spinner issues the first request.
        presenter = BoardPresenter(this)
        (activity as AppCompatActivity).supportActionBar?.run {
            title = boardNames[categoryId]
        }
        FragmentBoard.communityType = communityType

        boardAdapter = BoardAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  inflater.inflate(R.layout.fragment_board, container, false)
    }

    /**
     * Opens the detail screen with the post id and its adapter row.
     */
    override fun onItemClick(boardId: Int, position: Int) {
        startActivity(
            Intent(activity, ActivityDetail::class.java)
            .putExtra("board_id", boardId)
            .putExtra("position", position)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription.dispose()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * setHasOptionsMenu(true) in onCreate is what makes this get called; the item is added in
     * code, with no menu resource inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, MENU_WRITE, Menu.NONE, "글쓰기")
    }

    // The form answers result 2 after writing, which reloads the list from page 1.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != MENU_WRITE) return super.onOptionsItemSelected(item)
        startActivityForResult(
            Intent(activity, ActivityBoardForm::class.java)
                .putExtra("type", categoryId)
                .putExtra("mode", ActivityBoardForm.MODE_NEW),
            0
        )
        return true
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are wired here because the synthetic view references resolve against the
        // fragment's inflated view.
        btn_next.setOnClickListener {
            onNextPageClick(it)
        }

        recycle_board.run {
            adapter = boardAdapter
            layoutManager = LinearLayoutManager(context, LinearLayout.VERTICAL, false)
        }
        // Spinner position 0 maps to mode "all" and position 1 maps to mode "my".
        var sortSpinnerList = arrayListOf<String>("전체보기", "내가쓴 글")
        val spinnerAdapter = ArrayAdapter<String>(activity!!, android.R.layout.simple_spinner_dropdown_item, sortSpinnerList)
        val sortSpinner = spinner_sort

        sortSpinner.adapter = spinnerAdapter
        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            // Every selection, including the one already chosen, clears the list and reloads page
            // 1. searchWord is kept, so an active search combines with the chosen mode.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                page = 1
                boardAdapter.boardList.clear()
                boardAdapter.notifyDataSetChanged()
                when (position) {
                    0 -> {
                        mode = "all"
                        presenter.indexBoard(mode, 0, categoryId, searchWord, page)
                    }
                    1 -> {
                        mode = "my"
                        presenter.indexBoard(mode, 0, categoryId, searchWord, page)
                    }
                }
            }

        }

        btn_search.setOnClickListener {
            onSearchClick(it)
        }
        btn_reset.setOnClickListener {
            onResetClick(it)
        }

    }
}
