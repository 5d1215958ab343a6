/*
 * Shows one month's memos in a RecyclerView, with buttons to step between months and a floating
 * button menu that opens the memo editor for a new note or to-do. Each refresh reloads the month
 * from MemoDao into memoData, copies it into memoDataClone, and then regroups the copy with
 * addImportant so important memos sit under a header above the rest. Swipe buttons store a memo's
 * important flag and run addImportant or deleteImportant before rebuilding the list.
 * memoDataClone, mFavoritesAndHeadersList, mRestList and ids are state shared by these methods,
 * and positions passed in from the adapter index memoDataClone, header rows included.
 */
package com.dorbeza.partpay.view.memo

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.MemoDao
import com.dorbeza.partpay.model.vo.Memo
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.KinmuUtil
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.memo.model.ElementList
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator
import com.zerobranch.layout.SwipeLayout
import java.util.Calendar

/**
 * Acts as the click listener for the month buttons, the adapter's row clicks and the swipe
 * buttons, and registers itself in the companion instance while it exists.
 */
@SuppressLint("SetTextI18n")
class FragmentMemo : Fragment(), AdapterView.OnItemClickListener, View.OnClickListener, MemoListAdapter.MyClickListener {
    /**
     * Created in onCreate, so every method that queries memos needs onCreate to have run first.
     */
    private lateinit var memoDao: MemoDao
    /**
     * First day of the displayed month; the month buttons replace it and refreshView reads year
     * and month from it.
     */
    private lateinit var memoCal: Calendar
    private var year = 0
    /**
     * One-based month, Calendar.MONTH plus one, as passed to getMemoByMonth.
     */
    private var month = 0
    /**
     * Rows loaded from the database for the current month, in the order the DAO returns them, with
     * no header rows.
     */
    private lateinit var memoData: MutableList<Memo>
    private lateinit var memoAdapter: MemoListAdapter
    private var fabExpanded = false
    /**
     * The list handed to the adapter: memos plus section header rows once any memo is important,
     * so its positions do not match memoData.
     */
    private lateinit var memoDataClone : List<ElementList>
    val animator: GeneralItemAnimator = SwipeDismissItemAnimator()
    /**
     * The important section: a header, the important memos, and then the next header as well.
     */
    private val mFavoritesAndHeadersList = ArrayList<ElementList>()
    /**
     * Memos that are not important, kept in display order for deleteImportant to merge an
     * un-starred memo back into.
     */
    private var mRestList = ArrayList<Memo>()
    /**
     * Ids of important memos still waiting to be moved into the important section by
     * checkImportant.
     */
    var ids = mutableListOf<Int>()

    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the live fragment or see
     * null.
     */
    companion object {
        @JvmField
        var instance: FragmentMemo? = null
    }

    /**
     * Moves both secondary buttons back onto the main button and records the menu as closed; the
     * view lookups use safe calls, so it does nothing visible without a view.
     */
    private fun collapseFabMenu() {
        ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.itemFab), "translationY", 0f).start()
        ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.categoryFab),"translationY",0f).start()
        fabExpanded = false
    }

    /**
     * Counts non-header rows whose important flag is set; each non-header entry must be a Memo or
     * the cast throws.
     */
    private fun countImportant(list: List<ElementList>): Int {
        var count = 0
        for (item in list) {
            if (!item.isSection) {
                val memoItem = item as Memo
                if (memoItem.important) {
                    count++
                }
            }
        }
        return count
    }


    /**
     * fabExpanded decides the direction, so it has to stay in step with the two animation methods.
     */
    private fun toggleFabMenu(view: View) {
        if (!fabExpanded) {
            expandFabMenu()
        } else {
            collapseFabMenu()
        }
    }


    /**
     * Starts the editor for a new note on the app's main calendar date, not memoCal, then closes
     * the menu.
     */
    private fun openItemMemoActivity(view: View) {
        val intent = Intent(activity, ActivityMemo::class.java)
        intent.putExtra("date", CalendarUtil.mainCalendar)
        intent.putExtra("memo_type", MEMO_NOTE)
        startActivity(intent)
        collapseFabMenu()
    }


    /**
     * Same as the note case but for the to-do memo type.
     */
    private fun openCategoryMemoActivity(view: View) {
        val intent = Intent(activity, ActivityMemo::class.java)
        intent.putExtra("date", CalendarUtil.mainCalendar)
        intent.putExtra("memo_type", MEMO_TODO)
        startActivity(intent)
        collapseFabMenu()
    }


    /**
     * The item button rises 400 pixels and the category button 200, stacking them above the main
     * button.
     */
    private fun expandFabMenu() {
        ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.itemFab), "translationY", -400f).start()
        ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.categoryFab), "translationY", -200f).start()
        fabExpanded = true
    }


    /**
     * Marks list[position] important and returns a new list with an important header, that memo,
     * and then the remaining rows; it also rebuilds mFavoritesAndHeadersList and mRestList and
     * stores the result in memoDataClone.
     */
    fun addImportant(list: List<ElementList>, position: Int): List<ElementList> {
        Log.d("good", "list = " + list[position] + " position = " + position)
        val result = ArrayList<ElementList>()
        // Header rows are not Memo, so item is null for them.
        val item = list[position] as? Memo
        item?.important = true
        val mHeaderImportant = ElementList("중요", true)
        result.add(0, mHeaderImportant)
        result.add(1, list[position])

        // A header at index 0 means the list is already grouped, so the new memo joins the
        // existing important section.
        if (list[0].isSection) {
            mFavoritesAndHeadersList.clear()
            mFavoritesAndHeadersList.add(0, ElementList("중요!", true))
            // Copies the new memo and then the old important rows into the section, stopping after
            // the first header found from index 2 on.
            var i = 1
            val len = list.size
            while (i < len) {
                val j = i + 1
                if (i == 1) {
                    mFavoritesAndHeadersList.add(i, item!!)
                    mFavoritesAndHeadersList.add(j, list[i])
                } else {
                    mFavoritesAndHeadersList.add(j, list[i])
                    if (list[i].isSection) break
                }
                i = j
            }

            // Copies every row except the chosen one. Rows before it go one slot later, behind the
            // memo at index 1, and rows after it keep their index. For example [H, A, H2, B, C]
            // with position 3 gives [header, B, A, H2, C].
            i = 1
            val result_size = list.size

            while (i < result_size) {
                val j = i + 1
                if (position > i) {
                    result.add(j, list[i])
                } else if (position < i) {
                    result.add(i, list[i])
                }
                i = j

            }
            // An ungrouped list has no headers yet, so its first memo is at index 0.
            mRestList.remove(item)
        } else {
            // Starting from an ungrouped list: the result is header, memo, second header, then
            // every other memo, and mRestList is rebuilt from those other memos.
            mFavoritesAndHeadersList.clear()
            mRestList.clear()
            mFavoritesAndHeadersList.add(0, ElementList("당근", true))
            mFavoritesAndHeadersList.add(1, list[position])
            mFavoritesAndHeadersList.add(2, ElementList("고구마", true))
            val mHeaderNormal = ElementList("일반", true)
            result.add(2, mHeaderNormal)
            // For [A, B, C] and position 1 this gives [header, B, header, A, C] and mRestList [A,
            // C]. The j - 1 index works because the chosen row has been skipped.
            var j = 0
            val result_size = list.size - 1
            if (j <= result_size) {
                while (true) {
                    val i = j + 1
                    if (position > j) {
                        result.add(j + 3, list[j])
                        mRestList.add(j, list[j] as Memo)
                    } else if (position < j) {
                        result.add(j + 2, list[j])
                        mRestList.add(j - 1, list[j] as Memo)
                    }
                    if (i > result_size) {
                        break
                    }
                    j = i
                }
            }

        }

        // memoDataClone 값 변경

        memoDataClone = result
        for (o in mFavoritesAndHeadersList) {
            val memoItem = o as? Memo
            Log.d("good", "mFavoritesAndHeadersList = " + memoItem?.title)
        }
        for (memoItem in mRestList) {
            Log.d("good", "mRestList = " + memoItem.title)
        }
        Log.d("good", "!memoDataClone = " + memoDataClone.size + " mRestList = " + mRestList.size)

        for (o in memoDataClone) {
            val memoItem = o as? Memo
            Log.d("good", "memoDataClone = " + memoItem?.title)
        }
        for (o in result) {
            val memoItem = o as? Memo
            Log.d("good", "result = " + memoItem?.title)
        }

        return result
    }

    /**
     * Each pass promotes, through addImportant, every pending id found among the memos in
     * memoDataClone. It then drops the first id if any matched and calls itself again, so it
     * returns only once ids is empty.
     */
    fun checkImportant() {
        var mLastPositionId: Int

        if (ids.size > 0) {
            var matched = false
            // The break only leaves the inner scan, so later ids are still handled in the same
            // pass, each searching the list just returned.
            for (number in ids) {
                mLastPositionId = number
                var position = 0
                for (o in memoDataClone) {
                    if (o is Memo) {
                        val memoItem = o
                        if (memoItem.id != null && memoItem.id == mLastPositionId) {
                            memoDataClone = addImportant(memoDataClone, position)
                            matched = true
                            break
                        }
                    }
                    position++

                }
            }
            if (matched) {
                ids.removeAt(0)
            }
            checkImportant()
        }
    }

    /**
     * Closes the swipe layout of every memo row except the given one; rows that are not laid out
     * give no view holder and are skipped.
     */
    fun closeSwipeView(position: Int) {
        var j = 0
        for (o in memoDataClone) {
            if (o is Memo) {
                if (j != position) {
                    val mView: View? = this.requireView().findViewById<RecyclerView>(R.id.recycle_memo).findViewHolderForLayoutPosition(j)?.itemView
                    val swipeLayout = mView?.findViewById<SwipeLayout>(R.id.swipe_layout)
                    swipeLayout?.close()
                }
            }
            j++
        }
    }


    /**
     * Reloads each time the fragment comes back, so memos edited in ActivityMemo are shown.
     */
    override fun onResume() {
        super.onResume()
        refreshView()
    }

    override fun onDestroy() {
        // Clears the instance only if it still points here, so a newer fragment's registration is
        // kept.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("good", "FragmentMemo - onCreate()")
        instance = this@FragmentMemo

        memoDao = MemoDao(requireActivity())
        // Clones the shared calendar so that moving months here does not change
        // CalendarUtil.mainCalendar.
        memoCal = CalendarUtil.mainCalendar.clone() as Calendar
        // Day 1, so that moving a month from the 29th-31st does not run over into the month after.
        memoCal[Calendar.DAY_OF_MONTH] = 1
        year = memoCal.get(Calendar.YEAR)
        month = memoCal.get(Calendar.MONTH) + 1
        KinmuUtil.resetMemoData()
        memoData = java.util.ArrayList()
        // The adapter is built here, before any view exists, so onViewCreated can attach it.
        memoAdapter = MemoListAdapter(requireActivity(), memoData as MutableList<ElementList>)
        memoAdapter!!.setOnItemClickListener(this)
        memoAdapter!!.fragmentMemo = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("good", "FragmentMemo - onCreateView()")
        return inflater.inflate(R.layout.frag_memo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("good", "FragmentMemo - onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_prevMonth_FS))
        requireView().findViewById<Button>(R.id.btn_prevMonth_FS).setOnClickListener(this)
        ThemeUtil.rectButtonLight(requireView().findViewById(R.id.btn_nextMonth_FS))
        requireView().findViewById<Button>(R.id.btn_nextMonth_FS).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycle_memo).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycle_memo).adapter = memoAdapter
        requireView().findViewById<RecyclerView>(R.id.recycle_memo).addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // Change animations are turned off so data refreshes do not cross-fade rows.
        animator.supportsChangeAnimations = false
        requireView().findViewById<RecyclerView>(R.id.recycle_memo).itemAnimator = animator

        requireView().findViewById<FloatingActionButton>(R.id.mainFab).setOnClickListener { view -> toggleFabMenu(view) }
        requireView().findViewById<FloatingActionButton>(R.id.itemFab).setOnClickListener { view -> openItemMemoActivity(view) }
        requireView().findViewById<FloatingActionButton>(R.id.categoryFab).setOnClickListener { view -> openCategoryMemoActivity(view) }

    }

    /**
     * Requires the view, so it may run only between onViewCreated and view destruction.
     */
    fun refreshView() {
        year = memoCal[Calendar.YEAR]
        month = memoCal[Calendar.MONTH] + 1
        requireView().findViewById<TextView>(R.id.text_month_FM).text = "${year}년 ${month}월 메모"
        resetData()

        // memoDataClone gets its own copy, so grouping never inserts headers into memoData.
        val tempList = ArrayList<ElementList>()
        tempList.addAll(memoData)
        memoDataClone = tempList
        // The copy has no headers yet, so casting every entry to Memo holds here; each important
        // memo needs a non-null id for the !!.
        val importantList: MutableList<ElementList> = ArrayList()
        for (item in memoDataClone) {
            if ((item as Memo).important) {
                importantList.add(item)
            }
        }
        val collectionItems: List<Int> = importantList.map { it -> (it as Memo).id!! }
        ids = collectionItems.toMutableList()
        // Moves the important memos under the important header before the adapter receives the
        // list.
        checkImportant()
        memoAdapter.refreshData(memoDataClone)
    }

    /**
     * Reloads by the year and month fields, so refreshView sets those first.
     */
    fun resetData() {
        memoData.clear()
        memoData.addAll(memoDao.getMemoByMonth(year, month))
    }

    /**
     * Indexes memoData, which has no header rows, unlike onRecyclerViewItemClick.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, l: Long) {
        val intent = Intent(activity, ActivityMemo::class.java)
        intent.putExtra("memo", memoData[position])
        intent.putExtra("memo_type", memoData[position].type)
        Log.d("good", "onItemClick memo_type ${memoData[position].type} ")
        startActivity(intent)

    }

    /**
     * Prev and next replace memoCal with another calendar and reload the view.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_prevMonth_FS -> {
                memoCal = ClassTime.get_prevMonth(memoCal)
                refreshView()
            }
            R.id.btn_nextMonth_FS -> {
                memoCal = ClassTime.get_nextMonth(memoCal)
                refreshView()
            }
        }
    }

    /**
     * The position indexes memoDataClone; a header row would fail the cast to Memo.
     */
    override fun onRecyclerViewItemClick(position: Int) {
        val intent = Intent(activity, ActivityMemo::class.java)
        intent.putExtra("memo", (memoDataClone[position] as Memo))
        intent.putExtra("memo_type", (memoDataClone[position] as Memo).type)
        startActivity(intent)

    }

    /**
     * Saves the new flag first, so that the refreshView called afterwards, which reloads from
     * storage, finds it.
     */
    override fun onSwipeViewButtonClick(position: Int, isImportant: Boolean) {
        val memoItem = memoDataClone[position] as Memo
        memoItem.important = isImportant
        val memoRepository = MemoRepository(requireContext())
        memoRepository.updateMemo(memoItem)
        // 즐겨찾기/삭제 로직 구현

        // 즐겨찾기
        if (isImportant) {
            // The returned list is ignored; refreshView then rebuilds memoDataClone from the
            // database and the stored flags.
            addImportant(memoDataClone, position)
            refreshView()

        } else {
            deleteImportant(memoDataClone, position)
            refreshView()
        }
    }

    /**
     * Clears the memo's important flag and returns the list without it in the important section.
     * While other memos remain important, the memo is merged into the rest list by id; otherwise
     * the month is reloaded from the database.
     */
    fun deleteImportant(list: List<ElementList>, position: Int): List<ElementList> {
        var result = ArrayList<ElementList>()
        val mRestList2 = ArrayList<Memo>()
        val item = list[position] as Memo
        item.important = false
        mFavoritesAndHeadersList.remove(item)
        Log.d("good", "countFavorite " + (countImportant(list) > 0))
        // The memo's own flag is already false here, so only the other important memos are
        // counted.
        if (countImportant(list) > 0) {
            var i = 0
            val mFavorites_size = mFavoritesAndHeadersList.size - 1
            if (i <= mFavorites_size) {
                while (true) {
                    val k = i + 1
                    result.add(mFavoritesAndHeadersList[i])
                    if (k > mFavorites_size) {
                        break
                    }
                    i = k
                }
            }

            // Puts the memo before the first rest memo whose id is not smaller. For rest ids [2,
            // 7, 9] and an id of 5 the order becomes [2, 5, 7, 9]; a larger id than all of them is
            // appended by the contains check further down.
            var check = false
            i = 0
            val mRest_size = mRestList.size - 1
            if (i <= mRest_size) {
                while (true) {
                    val k = i + 1
                    if (item.id!! > mRestList[i].id!!) {
                        result.add(mRestList[i])
                        mRestList2.add(mRestList[i])
                    } else {
                        if (!check) {
                            result.add(item)
                            mRestList2.add(item)
                            check = true
                        }
                        result.add(mRestList[i])
                        mRestList2.add(mRestList[i])
                    }
                    if (k > mRest_size) {
                        break
                    }
                    i = k
                }
            }

            mRestList.clear()
            mRestList = mRestList2
            // memoDataClone now refers to the same ArrayList as result, so the add, clear and
            // addAll below change it as well.
            memoDataClone = result
            result.add(item)
            result.clear()
            result.addAll(mFavoritesAndHeadersList)
            result.addAll(mRestList)
        } else {
            // With no important memos left, the ungrouped month list is used as it is and both
            // group lists are emptied.
            resetData()
            for (memo in memoData) {
                Log.d("good", "memoData = " + memo.title)
            }
            result = memoData as ArrayList<ElementList>
            memoDataClone = result
            mFavoritesAndHeadersList.clear()
            mRestList.clear()
        }
        Log.d("good", "memo = " + item.title)
        // Adds the memo at the end if neither branch placed it in the result.
        if (!result.contains(item)) {
            result.add(item)
        }
        for (o in mFavoritesAndHeadersList) {
            val memoItem = o as? Memo
            Log.d("good", "mFavoritesAndHeadersList = " + memoItem?.title)
        }
        for (memoItem in mRestList) {
            Log.d("good", "mRestList = " + memoItem.title)
        }
        Log.d("good", "!memoDataClone = " + memoDataClone.size + " mRestList = " + mRestList.size)

        for (o in memoDataClone) {
            val memoItem = o as? Memo
            Log.d("good", "memoDataClone = " + memoItem?.title)
        }
        for (o in result) {
            val memoItem = o as? Memo
            Log.d("good", "result = " + memoItem?.title)
        }

        return result
    }


}
