/*
 * Displays one web page in a WebView, reads its URL, tag and title by key in initView, and loads
 * the URL again on every resume. The view client closes the loading dialog when the page becomes
 * visible and again when it finishes. For the one recognised tag, it injects JavaScript that
 * removes page sections. Load errors produce a short message. The chrome client sets the activity
 * title, preferring the given web_title.
 */
package com.evraria.module_main.activity

import android.webkit.WebView
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.webView.BrowserView
import com.evraria.module_main.databinding.ActivityShiyanshiBinding

class ShiyanshiActivity : BaseViewModelActivity<ActivityShiyanshiBinding, BaseViewModel>() {

    /**
     * Fallback URL for when no "web_url" value is given. onResume also loads this field.
     */
    private var web_url = "https://www.baidu.com"
    /**
     * Compared in onPageFinished, where only "实验模拟" triggers cleanup; the other label and the
     * empty default do nothing.
     */
    private var web_tag = ""
    private var web_title = ""


    override fun createViewModel() = BaseViewModel()

    override fun createViewBinding() = ActivityShiyanshiBinding.inflate(layoutInflater)

    override fun initView() {
        web_url = getString("web_url") ?: "https://www.baidu.com"
        web_tag = getString("web_tag") ?: ""
        web_title = getString("web_title") ?: ""
        // 启用JavaScript
        binding.wvView.settings.javaScriptEnabled = true

        // Both clients are installed before the first load so that its callbacks close this
        // dialog.
        showLoadingDialog("加载中...")
        binding.wvView.setBrowserViewClient(AppBrowserViewClient())
        binding.wvView.setBrowserChromeClient(AppBrowserChromeClient(binding.wvView))
        binding.wvView.loadUrl(web_url)
    }

    override fun onResume() {
        super.onResume()
        // Each resume loads web_url from the start, so any navigation inside the page is lost when
        // the user returns. super.onResume runs first, as the platform requires.
        binding.wvView.loadUrl(web_url)
    }

    private inner class AppBrowserViewClient : BrowserView.BrowserViewClient() {
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            // Closing the dialog here lets content show before loading ends. onPageFinished closes
            // it again.
            hideLoadingDialog()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            view?.run {
                when (web_tag) {
                    "搜狗资讯" -> {
                    }
                    "实验模拟" -> {
                        updateViewPageShiyan(this)
                    }
                    else -> {

                    }
                }
            }
            hideLoadingDialog()
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Each call of this callback shows the message once, after the base class has handled
            // the error.
            toastShort("加载失败，请检查网络连接")
        }

        /////////////////////////////////////////////// 网页调整//////////////////////////////
        // 实验模拟
        private fun updateViewPageShiyan(view: WebView) {
            // 调用JavaScript函数
            val jsCode = "function hideElement(){ var classList = ['tab-buttons', 'link-icons', 'tab-navigation', 'about-panel', 'sim-page-footer'];classList.forEach(function(className) {var elementList01 = document.getElementsByClassName(className);while (elementList01.length > 0) { elementList01[0].remove(); }});var idList = ['page-header', 'page-footer'];idList.forEach(function(id) {var element02 = document.getElementById(id);if (element02) { element02.remove(); }});}"

            // This declares hideElement in the page, and the next steps call it twice: once by
            // javascript: URL and once by evaluateJavascript in the post block. The class loops
            // take index 0 because the collections are live; for example, two 'about-panel'
            // elements give lengths 2, 1, 0. The id lookups skip missing ids.
            view.loadUrl("javascript:$jsCode")

            val escapedJavaScript = """
                   javascript:hideElement();
               """.trimIndent()

            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }

        // 隐藏页面上的其他元素
        private fun initPrivacy(view: WebView) {
            val jsCode = "function hideOther(){ document.querySelector(\"body > div.container > div.row.page > div.col-md-8 > div:nth-child(2)\").style.display='none'; document.querySelector(\"#citylist\").style.display='none'; document.querySelector(\"body > div.container > div.row.page > div.col-md-4.rightbar\").style.display='none'; document.querySelector(\"body > div.container > div.google-auto-placed\").style.display='none'; document.querySelector(\"body > div.container > footer\").style.display='none'; document.querySelector(\"body > div.container > div.container.menu\").style.display='none'; document.querySelector(\"body > div.container > div.logo\").style.display='none'; document.querySelector(\"body > div:nth-child(2)\").style.display='none'; document.querySelector(\"body > ins:nth-child(3)\").style.display='none'; document.querySelector(\"html > ins\").style.display='none'; }"
            view.loadUrl("javascript:$jsCode")

            val escapedJavaScript = """
                javascript:hideOther();
               """.trimIndent()
            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }

        // 台风
        private fun updateViewPageTaifeng(view: WebView) {
            val jsCode = "function hideElement(){ var classNames = ['am-u-sm-12 am-u-lg-3','site-footer','am-topbar am-topbar-fixed-top'];classNames.forEach(function(className) {var elements = document.getElementsByClassName(className);while (elements.length > 0) { elements[0].remove(); }});}"
            view.loadUrl("javascript:$jsCode")

            val escapedJavaScript = """
                   javascript:hideElement();
               """.trimIndent()

            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }

        private fun updateViewPageId(view: WebView) {
            val jsCode = "function hideElement(){ var classNames = ['days_tab'];const element = document.getElementById('days_tab');element.remove();}"
            view.loadUrl("javascript:$jsCode")

            val escapedJavaScript = """
                   javascript:hideElement();
               """.trimIndent()

            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }
    }

    private inner class AppBrowserChromeClient(view: BrowserView) :
        BrowserView.BrowserChromeClient(view) {
        override fun onReceivedTitle(view: WebView, titleValue: String?) {
            // A non-empty web_title always wins. Otherwise the page title is used, or the
            // placeholder when that title is null.
            title = if (web_title == "") {
                titleValue ?: "网页加载中..."
            } else {
                web_title
            }

        }
    }

}
