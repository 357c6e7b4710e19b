/*
 * WebView whose client setters accept only its own nested subclasses, which add nothing except the
 * chrome client's BrowserView reference. @JvmOverloads provides the (Context, AttributeSet)
 * constructor that layout inflation calls.
 */
package com.evraria.lib_base.webView

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

class BrowserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    fun setBrowserViewClient(client: BrowserViewClient) {
        webViewClient = client
    }

    fun setBrowserChromeClient(client: BrowserChromeClient) {
        webChromeClient = client
    }

    open class BrowserViewClient : WebViewClient()

    open class BrowserChromeClient(val view: BrowserView) : WebChromeClient()
}
