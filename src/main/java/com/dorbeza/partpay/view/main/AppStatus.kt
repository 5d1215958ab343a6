/*
 * Names the three visibility states that AppLifecycle assigns to appStatus.
 */
package com.dorbeza.partpay.view.main

enum class AppStatus {
    // アプリがバックグラウンドに状態
    BACKGROUND,

    // アプリがバックグラウンド->フォアグラウンドに遷移中
    RETURN_TO_FOREGROUND,

    // アプリがフォアグラウンド状態
    FOREGROUND
}
