/*
 * Callbacks for moving, swipe-dismissing and retitling list rows, each identified by adapter
 * position.
 */
package com.dorbeza.partpay.view.memo.helper

interface ItemTouchHelperAdapter {
    // 移動
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    // スワイプ削除
    fun onItemDismiss(position: Int)
    // タイトル更新
    fun onTodoTitleUpdated(position: Int, title: String)
}
