/*
 * Callback through which a board list reports a tapped post's id and row.
 */
package com.dorbeza.partpay.view.community

interface BoarditemClick{
    fun onItemClick(boardId:Int, position:Int)
}
