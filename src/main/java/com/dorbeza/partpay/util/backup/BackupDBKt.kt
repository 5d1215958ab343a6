@file:JvmName("BackupDBKt")

package com.dorbeza.partpay.util.backup

/**
 * Values returned by PreferenceUtil.backupFile; AutoBackup handles only the first two.
 */
const val BACKUP_USER = 0 //사용자 임의 자동백업 파일저장
const val BACKUP_AUTO = 1 //자동 파일저장 설정
const val BACKUP_UPDATE= 2 //업데이트 전에 백업
