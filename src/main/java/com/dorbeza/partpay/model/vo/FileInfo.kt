package com.dorbeza.partpay.model.vo

/**
 * A row of the fileinfo table: a file attached to a memo (parent_id).
 */
data class FileInfo(
    var id: Int? = null,
    var section: Int? = null,
    var parent_id: Int? = null,
    var file_type: Int? = null,
    var file_name: String? = null,
    var file_path: String? = null
)
