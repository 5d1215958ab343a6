/*
 * Holds one to-do entry: its title text and its checked state.
 */
package com.dorbeza.partpay.view.memo

class TodoInfo(var title: String, var isBoolean: Boolean)
