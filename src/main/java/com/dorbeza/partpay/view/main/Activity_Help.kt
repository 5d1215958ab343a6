package com.dorbeza.partpay.view.main

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the help page whose URL comes in the extra "address" (UserHelp.openHelp). Links on the
 * page open in the same view.
 */
class Activity_Help : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)

        val address = intent.getStringExtra("address")
        if (address != null) webView.loadUrl(address)
    }
}
