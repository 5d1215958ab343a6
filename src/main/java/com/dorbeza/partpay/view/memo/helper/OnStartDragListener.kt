package com.dorbeza.partpay.view.memo.helper

import androidx.recyclerview.widget.RecyclerView

/**
 * Asked to start a drag of the given row, e.g. when its handle is touched.
 */
interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
