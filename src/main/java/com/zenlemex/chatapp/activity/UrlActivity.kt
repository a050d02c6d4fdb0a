/*
 * Fills the screen with a WebView that loads the url extra; start builds the intent that carries
 * it.
 */
package com.zenlemex.chatapp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a web page.
 */
class UrlActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        /**
         * The extra key that start writes and onCreate reads.
         */
        const val EXTRA_URL = "url"

        fun start(ctx: Context, url: String) {
            ctx.startActivity(Intent(ctx, UrlActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
