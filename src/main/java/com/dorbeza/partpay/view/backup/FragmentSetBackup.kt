package com.dorbeza.partpay.view.backup

const val MODE_ALL = 0 //all all
const val MODE_AUTO = 1 //100%auto
const val MODE_SELF = 2 //semi auto
const val MODE_UPDATE = 3 //updata
const val BACKUP_REPLACE = 0
const val BACKUP_ADD = 1
const val BACKUP_UPDATE = 11
const val BACKUP_SET = 22
const val AUTO_ENABLE = 1
const val AUTO_DISABLE = 0
/**
 * -1 never clashes with the 0 and 1 values used above.
 */
const val SET_NONE = -1
const val POINT_LOCAL_SD = 0 // local SD backup
const val POINT_GOOGLE_DRIVE = 1 // google Drive backup
const val TYPE_DB = 0
const val TYPE_CSV = 1
