/*
 * Simple holder pairing a numeric id, defaulting to 0, with a name.
 */
package com.dorbeza.partpay.view.backup

data class MediaContent(
    var id: Long = 0,
    var name: String
) {
}
