package com.dorbeza.partpay.view.memo.helper

/**
 * Lets a row show that it is being dragged or swiped, and restore itself afterwards.
 */
interface ItemTouchHelperViewHolder {
    // 選択中
    fun onItemSelected()
    // 選択解除
    fun onItemClear()
}
