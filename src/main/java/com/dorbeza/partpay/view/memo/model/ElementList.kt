/*
 * Open base for list entries: an optional name plus a section-header flag.
 */
package com.dorbeza.partpay.view.memo.model

open class ElementList (var name: String? = null, var isSection: Boolean = false)
