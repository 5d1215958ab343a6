/*
 * ItemTouchHelper calls these hooks during a gesture. getMovementFlags allows vertical drags and
 * horizontal swipes for every row. onMove and onSwiped pass the rows' adapter positions on to the
 * adapter. onSelectedChanged and clearView bracket the gesture, telling a row that implements
 * ItemTouchHelperViewHolder when it is picked up and when it is let go.
 */
package com.dorbeza.partpay.view.memo.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Moves rows up and down and removes a row swiped left or right, through the adapter's
 * ItemTouchHelperAdapter hooks. Dragging starts from the row handle (startDrag), not from a long
 * press.
 */
class SimpleItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = true

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeFlags = ItemTouchHelper.START or ItemTouchHelper.END
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returns the adapter's answer unchanged. ItemTouchHelper takes true to mean the row moved
        // to the target position, and false to mean the move was refused.
        return adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The direction is ignored, so a swipe to either side removes the row at its current
        // adapter position.
        adapter.onItemDismiss(viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // The idle case is skipped because ItemTouchHelper reports ACTION_STATE_IDLE with a null
        // holder when a gesture ends. clearView restores the row at that point.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is ItemTouchHelperViewHolder) {
            viewHolder.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // super runs first so the library resets the row's drawn offset before the row restores
        // its own look.
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is ItemTouchHelperViewHolder) {
            viewHolder.onItemClear()
        }
    }
}
