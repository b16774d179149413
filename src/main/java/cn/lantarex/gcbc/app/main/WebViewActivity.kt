/*
 * Shows one page in a WebView, with the title and url taken from the extras actionStart sets; the
 * back button, bound through xUtils' @Event, just finishes the activity.
 */
package cn.lantarex.gcbc.app.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.TFUtils

import org.xutils.view.annotation.Event

/**
 * A titled page showing one url (privacy policy, user agreement).
 */
class WebViewActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_tv).text = intent.getStringExtra("title")
        val webView = findViewById<WebView>(R.id.web_view)
        TFUtils.initWebSettings(this, webView)
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    @Event(R.id.iv_back)
    private fun onClickEvent(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
        }
    }

    companion object {
        /**
         * Either argument may be null; a null title leaves the title text empty and a null url
         * loads an empty string.
         */
        fun actionStart(context: Context, title: String?, url: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
