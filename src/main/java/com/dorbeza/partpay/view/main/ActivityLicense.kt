/*
 * Shows the text of the bundled license.txt asset in a TextView, with a button that closes the
 * screen. readStream copies the asset one byte at a time until read returns -1, then decodes it
 * with the platform default charset. readLicenseText swallows any exception and returns null, so a
 * missing asset leaves the view empty.
 */
package com.dorbeza.partpay.view.main

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dorbeza.partpay.R
import java.io.ByteArrayOutputStream
import java.io.InputStream

class ActivityLicense : Activity() {
    private fun readStream(stream: InputStream): String {
        val bo = ByteArrayOutputStream()
        var i = stream.read()
        while (i != -1) {
            bo.write(i)
            i = stream.read()
        }
        return bo.toString()
    }

    private fun readLicenseText(activity: Activity): String? {
        var result: String? = null
        try {
            val stream = activity.assets.open("license.txt")
            result = readStream(stream)
            // close is skipped if readStream throws, because the stream is closed only on the
            // success path.
            stream.close()
        } catch (e: Exception) {
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kanji_activity_license)

        val license = readLicenseText(this)
        val textView = findViewById<View>(R.id.text_license_L) as TextView
        textView.text = license

        val btnClose = findViewById<Button>(R.id.btn_close_L)
        btnClose.setOnClickListener { view -> finishActivity(this@ActivityLicense, view) }
    }

    private fun finishActivity(act: Activity, btnClose: View) {
        act.finish()
    }
}
