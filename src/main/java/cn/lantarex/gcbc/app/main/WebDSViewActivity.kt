/*
 * Opens a titled web page from the url and title extras put in by actionStart, with a bridge
 * object exposed to the page's scripts. The bridge answers each call from what MMKVConstant holds
 * at that moment, so a value stored after the page loads is still seen by later calls.
 */
package cn.lantarex.gcbc.app.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.MMKVConstant
import cn.lantarex.gcbc.app.utils.TFUtils

import org.xutils.view.annotation.Event

/**
 * A web page that reads the kept token and ids through the "android" JavaScript object
 * (the after-sales page reads the after-sale id stored on submit).
 */
class WebDSViewActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_webview_ds
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_tv).text = intent.getStringExtra("title")
        val webView = findViewById<WebView>(R.id.web_view)
        TFUtils.initWebSettings(this, webView)
        webView.webViewClient = WebViewClient()
        // Added before loadUrl so the object exists when the page's scripts first run; only the
        // @JavascriptInterface methods are reachable from script.
        webView.addJavascriptInterface(JsBridge(), "android")
        // A missing url extra loads an empty string instead of throwing.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    /**
     * What the page can ask for: window.android.getToken() and the like.
     */
    class JsBridge {
        /**
         * WebView calls these methods on its own background thread, not the main thread.
         */
        @JavascriptInterface
        fun getToken(): String = MMKVConstant.token

        @JavascriptInterface
        fun getAfterSaleId(): String = MMKVConstant.getAfterSaleId()

        @JavascriptInterface
        fun getSuoId(): String = MMKVConstant.getSuoId()

        @JavascriptInterface
        fun getOrderId(): String = MMKVConstant.getOrderId()
    }

    @Event(R.id.iv_back)
    private fun onClickEvent(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
        }
    }

    companion object {
        fun actionStart(context: Context, title: String?, url: String?) {
            val intent = Intent(context, WebDSViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
