package com.dorbeza.partpay.view.memo

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView

import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.view.memo.helper.ItemTouchHelperAdapter
import com.dorbeza.partpay.view.memo.helper.ItemTouchHelperViewHolder
import com.dorbeza.partpay.view.memo.helper.OnStartDragListener

class TodoListAdapter(
    val memoActivity: ActivityMemo,
    mList: MutableList<TodoInfo>,
    private val mDragStartListener: OnStartDragListener
): RecyclerView.Adapter<TodoListAdapter.ItemViewHolder>(), ItemTouchHelperAdapter {
    /**
     * Callers can read the list but only this class can replace it, and changes made here show in
     * any other holder of the same list.
     */
    var todoInfoList: MutableList<TodoInfo> = mList
        private set

    /**
     * The holder gets the adapter as an ItemTouchHelperAdapter so that text edits flow back to it.
     */
    class ItemViewHolder(
        itemView: View,
        todoSaved: ItemTouchHelperAdapter
    ) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
        var watcher: TextWatcher? = null

        init {
            // Clicks go through onItemClicked, which finds the listener from the adapter the
            // holder is currently bound to.
            itemView.setOnClickListener { view -> onItemClicked(this, view) }
            // The watcher is added once, when the holder is created, so it stays attached across
            // rebinds and always reports to the holder's current position.
            itemView.findViewById<EditText>(R.id.drag_swipe_list_item_text).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    val noteText = charSequence.toString()
                    val adapter = todoSaved
                    // While the holder has no bound position, for example during removal, the edit
                    // is not written anywhere.
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        adapter.onTodoTitleUpdated(bindingAdapterPosition, noteText)
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(
            data: TodoInfo,
            position: Int,
            mList: List<TodoInfo>,
            mDragStartListener: OnStartDragListener
        ) {
            // setText also fires the watcher above, which writes the same title back to this
            // position.
            itemView.findViewById<EditText>(R.id.drag_swipe_list_item_text).setText(data.title)

            // Checked items get strike-through and light gray text, changing only the
            // strike-through bit of the paint flags.
            if (data.isBoolean) {
                itemView.findViewById<EditText>(R.id.drag_swipe_list_item_text).paintFlags =
                    itemView.findViewById<EditText>(R.id.drag_swipe_list_item_text).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                itemView.findViewById<EditText>(R.id.drag_swipe_list_item_text).setTextColor(Color.LTGRAY)
            } else {
                // Holders are recycled, so strike-through left over from an earlier bind is
                // cleared here. Only the strike-through flag is reset.
                itemView.findViewById<EditText>(R.id.drag_swipe_list_item_text).paintFlags =
                    itemView.findViewById<EditText>(R.id.drag_swipe_list_item_text).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                itemView.findViewById<EditText>(R.id.drag_swipe_list_item_text).setTextColor(Color.BLACK)
            }

            // The checkbox only shows the state here, with no listener attached, so toggling goes
            // through changedData.
            itemView.findViewById<CheckBox>(R.id.multiple_list_item_check_button).isChecked =
                data.isBoolean

            // The touch listener is set again on every bind, so it always refers to this holder.
            itemView.findViewById<ImageView>(R.id.drag_swipe_list_item_handle)
                .setOnTouchListener { view: View, event: MotionEvent ->
                    onDragTouch(mDragStartListener, this, view, event)
                }
        }

        /**
         * Gray background marks the row while it is selected for a drag or swipe.
         */
        override fun onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }

        override fun onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * The listener is held by this adapter instance, so each adapter has its own.
     */
    private var clickListener: ToDoItemClickListener? = null

    companion object {
        /**
         * Rebinds every row, not only the one that changed.
         */
        private fun refreshList(adapter: TodoListAdapter) {
            adapter.notifyDataSetChanged()
        }

        private fun onItemClicked(holder: ItemViewHolder, view: View) {
            val clickListener = (holder.bindingAdapter as? TodoListAdapter)?.clickListener
            if (clickListener != null) {
                clickListener!!.onTodoItemClick(holder.adapterPosition)
            }
        }

        private fun onDragTouch(
            dragStartListener: OnStartDragListener,
            holder: ItemViewHolder,
            view: View,
            event: MotionEvent
        ): Boolean {
            // Only ACTION_DOWN starts a drag, but true is returned for every event, so the handle
            // consumes the whole gesture.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                dragStartListener.onStartDrag(holder)
            }
            return true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Inflate the drag_swipe_item layout and return it.
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.drag_swipe_item,
            parent,
            false
        )
        // Passing this makes the adapter the target of the holder's onTodoTitleUpdated calls.
        return ItemViewHolder(view, this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val data = todoInfoList[position]
        holder.bind(data, position, todoInfoList, mDragStartListener)
    }

    override fun getItemCount(): Int {
        return todoInfoList.size
    }

    /**
     * The id is just the position, so after a move from 0 to 2 that item reports id 2.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun onItemDismiss(position: Int) {
        // removeAt throws if position is out of range.
        todoInfoList.removeAt(position)
        notifyItemRemoved(position)

        // The presenter receives the same list reference, not a copy. The loop below only logs
        // titles.
        memoActivity.presenter.todoInfoList = todoInfoList
        for(item in memoActivity.presenter.todoInfoList) {
            Log.d("good", "onItemDismiss memoActivity.list ${item.title}")
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Only the two entries are exchanged: with [A,B,C], a move from 0 to 2 gives [C,B,A].
        java.util.Collections.swap(todoInfoList, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        // Every move is accepted.
        return true
    }

    interface ToDoItemClickListener {
        fun onTodoItemClick(position: Int)
    }

    fun setOnItemClickListener(myClickListener: ToDoItemClickListener?) {
        clickListener = myClickListener
    }

    fun changedData(position: Int) {
        // This flips the flag, for example false to true. The strike-through and the checkbox
        // update only when the delayed refresh rebinds the row.
        todoInfoList.get(position).isBoolean= !todoInfoList.get(position).isBoolean
        // The refresh is posted to the main looper 200 ms later and rebinds the whole list.
        Handler(Looper.getMainLooper()).postDelayed({ refreshList(this) }, 200)
    }

    override fun onTodoTitleUpdated(position: Int, title: String) {
        // No notify call is made because the EditText already shows the new text.
        todoInfoList[position].title = title
    }

}
