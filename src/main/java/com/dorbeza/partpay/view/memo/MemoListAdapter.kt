/*
 * Backs a RecyclerView that shows memos mixed with section rows, binding each memo's date, weekday
 * colour, title, star and alarm icon, and wiring its tap and swipe actions. getItemViewType marks
 * each entry as a section (0) or a memo (1); onCreateViewHolder builds the matching holder and
 * onBindViewHolder fills it. Star and row taps go to the MyClickListener set through
 * setOnItemClickListener. The delete icon or a full swipe opens showDeleteDialog, which removes
 * the memo, its files and its alarm, then refreshes the memo and calendar screens. fragmentMemo
 * must be assigned before any swipe opens.
 */
package com.dorbeza.partpay.view.memo

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.dao.AlarmDao
import com.dorbeza.partpay.model.dao.FileInfoDao
import com.dorbeza.partpay.model.dao.MemoDao
import com.dorbeza.partpay.model.vo.FileInfo
import com.dorbeza.partpay.model.vo.Memo
import com.dorbeza.partpay.util.set_Class.ClassTime
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain
import com.dorbeza.partpay.view.memo.model.ElementList
import com.zerobranch.layout.SwipeLayout

import kotlinx.android.synthetic.main.add_favorites_list_item.view.*
import kotlinx.android.synthetic.main.add_favorites_section_list_item.view.*

import java.io.File

class MemoListAdapter(mContext: Context, mList: MutableList<ElementList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Holds the caller's list object itself, not a copy, so refreshData's clear and addAll change
     * the list the caller passed in as well.
     */
    private val items: MutableList<ElementList> = mList
    /**
     * Created once per adapter and reused by every delete confirmation.
     */
    private val memoDao = MemoDao(mContext)

    private val context : Context = mContext
    /**
     * Must be assigned before any row's swipe layout opens, because onOpen calls closeSwipeView on
     * it and reading an unset lateinit throws.
     */
    lateinit var fragmentMemo : FragmentMemo

    /**
     * This interface provides two methods: one for a single tap on an item, the other for a tap on the star button.
     */
    interface MyClickListener {
        /**
         * This method will be invoked when the user makes a simple tap on an item in a RecyclerView.
         * @param position the zero-based position of the tapped list item.
         */
        fun onRecyclerViewItemClick(position: Int)
        /**
         * This method will be invoked when the user taps the star button of an item.
         * @param position Zero-based position of an item in a RV that has been tapped.
         * @param addItem True if the item should be marked as important, false if it should be unmarked.
         */
        fun onSwipeViewButtonClick(position: Int, addItem: Boolean)
    }

    /**
     * Plain holder for section rows; it carries no listeners, and the non-null assertion throws if
     * the inflated view is null.
     */
    class SectionHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
    /**
     * Holder for memo rows; its onClick is empty, so clicks routed to it have no effect.
     */
    class DataObjectHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!), View.OnClickListener {
        override fun onClick(v: View) {

        }

        init {
            // Registers the empty onClick on the title view, but onBindViewHolder later calls
            // setClickable(false) on that same view.
            this.itemView.add_favorites_item_name.setOnClickListener(this)

        }
    }
    /**
     * This listener belongs to this adapter instance.
     * The last setOnItemClickListener call on this adapter replaces it.
     */
    private var clickListener: MemoListAdapter.MyClickListener? = null

    /**
     * Shows a confirm or cancel dialog for the memo at position; only the confirm button changes
     * any data.
     */
    fun showDeleteDialog(context : Context, position : Int) {
        // The cast throws ClassCastException if position points at a section row, so callers must
        // pass a memo row's position.
        val memo = items[position] as Memo
        val builder = AlertDialog.Builder(context)
        builder.setTitle("메 모 삭 제")
                .setMessage("'" + memo.title + "'" + "\n삭제 하시겠습니까?")
                .setPositiveButton("확 인",
                        DialogInterface.OnClickListener { dialog, id ->
                            memoDao.deleteMemo(memo)
                            // Only memos of type 0 have attached files to remove. A file's row is
                            // deleted when File.delete() succeeds or the file is already gone, so
                            // rows for files that could not be deleted stay in place.
                            if (memo.type == MEMO_NOTE) {
                                val fileInfoDao = FileInfoDao(context)
                                // memo.id must be non-null here, or the assertion throws after the
                                // memo row itself has already been deleted.
                                val fileInfoList: List<FileInfo> = fileInfoDao.getFileInfoByMemoId(memo.id!!)
                                val it = fileInfoList.iterator()
                                while (it.hasNext()) {
                                    val fileInfo: FileInfo = it.next()
                                    val filePath: String = fileInfo.file_path!!
                                    val file = File(filePath)
                                    if (file.delete() == true || !file.exists()) {
                                        fileInfoDao.delete(fileInfo)
                                    }
                                }
                            }
                            // Every confirmed delete looks up an alarm for the memo, whatever its
                            // type, and stops it through MemoUtil when one exists.
                            val alarmDao = AlarmDao(context)
                            val  alarm = alarmDao.getAlarmByMemoId(memo.id!!)
                            if (alarm != null) {
                                val memoUtil = MemoUtil(context)
                                memoUtil.stopAlarm(alarm)
                            }
                            // Both screens are reached through their static instance fields; a
                            // screen whose instance is null is simply not refreshed.
                            val fragmentMemo = FragmentMemo.instance
                            if (fragmentMemo != null) fragmentMemo!!.refreshView()

                            val fragmentKinmuMain = FragmentKinmuMain.instance
                            if (fragmentKinmuMain != null) fragmentKinmuMain!!.refreshCalendar()
                            Toast.makeText(context, "메모가 삭제되었습니다.", Toast.LENGTH_SHORT).show()
                        }).setNegativeButton("취 소",
                        DialogInterface.OnClickListener { dialog, id ->

                        }).show()
    }

    /**
     * Section entries map to type 0 and memo entries to type 1, matching the branches in
     * onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!items.get(position).isSection) 1 else 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                val objectHolder: DataObjectHolder = holder as DataObjectHolder
                val memo: Memo = items.get(position) as Memo
                val item : View = objectHolder.itemView
                // Shows the day followed by the weekday name from ClassTime in parentheses;
                // memo.week must be non-null or the assertion throws.
                item.add_favorites_item_dates.setText(memo.day.toString() + " (" + ClassTime.get_KorWeek(memo.week!!) + ")")
                var color : Int = Color.BLACK
                // Week value 1 colours the date red and 7 colours it blue; any other value keeps
                // black, so a memo with week 3 shows a black date.
                when (memo.week!!) {
                    1 -> {
                        color = Color.RED
                    }
                    7 -> {
                        color = Color.BLUE
                    }
                }
                item.add_favorites_item_dates.setTextColor(color)
                item.add_favorites_item_name!!.setText(memo.title)
                // The title is made non-focusable and non-clickable, so taps pass on to the row's
                // other views.
                item.add_favorites_item_name.isFocusable = false
                item.add_favorites_item_name.isFocusableInTouchMode = false
                item.add_favorites_item_name.setClickable(false)



                    // Show star status according to item's state
                    if (item.left_view != null) {
                        if (memo.important) {

                            item.left_view.setImageDrawable(
                                    ResourcesCompat.getDrawable(
                                            item.resources,
                                            android.R.drawable.btn_star_big_on,
                                            null
                                    )
                            )

                        } else {
                            item.left_view.setImageDrawable(
                                    ResourcesCompat.getDrawable(
                                            item.resources,
                                            android.R.drawable.btn_star_big_off,
                                            null
                                    )
                            )
                        }


                        // Handle action icon clicks

                        item.left_view.setOnClickListener{
                            // The listener is sent the opposite of the memo's current flag, so a
                            // starred memo sends false and an unstarred one sends true.
                            // clickListener must be set first, or the assertion throws.
                            if (memo.important) {
                                clickListener!!.onSwipeViewButtonClick(position, false)
                            } else {
                                clickListener!!.onSwipeViewButtonClick(position, true)
                            }
                        }

                    }

                // Each listener below captures the position given to this bind call, not a value
                // read again when the click happens.
                if (item.findViewById<ImageView>(R.id.right_view) != null) {

                    item.right_view.setOnClickListener{
                        // The captured bind position is compared with NO_POSITION before the
                        // dialog opens.
                        if (position != RecyclerView.NO_POSITION) {
                            showDeleteDialog(item.context, position)
                        }
                    }
                }



                // A new actions listener is set on every bind, replacing the one from the holder's
                // previous memo.
                item.swipe_layout.setOnActionsListener(object : SwipeLayout.SwipeActionsListener {
                    override fun onOpen(direction: Int, isContinuous: Boolean) {
                        // Only a continuous open in direction 2 asks for deletion; every other
                        // open just leads to the close below.
                        if (direction == 2 && isContinuous == true) {
                            if (position != RecyclerView.NO_POSITION) {
                                showDeleteDialog(item.context, position)
                            }
                        }
                        // Runs after every open, including one that has just shown the delete
                        // dialog, so the row is asked to close each time.
                        fragmentMemo.closeSwipeView(position)

                    }

                    override fun onClose() {

                    }
                })

                // Unlike the star button, this checks for a missing listener and ignores the tap
                // when none is set.
                item.drag_item.setOnClickListener{
                    if (clickListener != null) {
                        clickListener!!.onRecyclerViewItemClick(position)
                    }
                }

                // The alarm icon is set to VISIBLE or GONE on every bind, so a reused holder never
                // keeps the icon state of an earlier memo.
                if (memo.alarm == true) {
                    item.image_alarm_info.setVisibility(View.VISIBLE)
                } else {
                    item.image_alarm_info.setVisibility(View.GONE)
                }

            }
            0 -> {
                val Sectionholder: SectionHolder = holder as SectionHolder
                val  item = Sectionholder.itemView
                // Section rows show no text; only their background colour marks them.
                item.add_favorites_list_item_text!!.setText("")

                // The section at position 0 gets the amber resource colour, and every later
                // section gets a fixed light grey.
                if (position == 0) {
                    item.add_favorites_list_item_text!!.setBackgroundColor(item.resources.getColor(R.color.amber_200))
                } else {
                    item.add_favorites_list_item_text!!.setBackgroundColor(Color.parseColor("#eaeaea"))
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item: View
        val section: View
        val inflater = LayoutInflater.from(parent.context)
        // Both layouts are inflated on every call, although only one of them is used by the
        // returned holder.
        item = inflater.inflate(com.dorbeza.partpay.R.layout.add_favorites_list_item, parent, false)
        section = inflater.inflate(com.dorbeza.partpay.R.layout.add_favorites_section_list_item, parent, false)
        var holder: RecyclerView.ViewHolder? = null
        // Any view type other than 0 or 1 falls back to a section holder.
        holder = when (viewType) {
            0 -> SectionHolder(section)
            1 -> DataObjectHolder(item)
            else -> SectionHolder(section)
        }

        return holder
    }

    /**
     * Returns the length of the data set the RecyclerView holds
     *
     * @return the item count of this list
     */
    override fun getItemCount(): Int {
        return items.size
    }



    /**
     * Replaces all rows and redraws the whole list; a null dataset throws at the assertion after
     * the old items have already been cleared.
     */
    fun refreshData(dataset: List<ElementList>?) {
        items.clear()
        items.addAll(dataset!!)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(clickListener: MemoListAdapter.MyClickListener?) {
        this.clickListener = clickListener
    }

}
