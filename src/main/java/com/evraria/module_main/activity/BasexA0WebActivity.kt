/*
 * Opens a web page in a WebView using the URL, tag and title that initView reads by key, then
 * removes parts of certain pages by injecting JavaScript. The view client picks a cleanup routine
 * by matching web_tag exactly, and both of its callbacks close the loading dialog that initView
 * opens. Each routine declares a page function hideElement and then calls it. The chrome client
 * sets the activity title, preferring web_title over the page's own title. The isFirstToWeb flag
 * lives outside this class and triggers one delayed reload, and onDestroy empties the WebView
 * before teardown.
 */
package com.evraria.module_main.activity

import android.webkit.WebView
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.webView.BrowserView
import com.evraria.module_main.data.isFirstToWeb
import com.evraria.module_main.databinding.ActivityBasexA0WebBinding

class BasexA0WebActivity : BaseViewModelActivity<ActivityBasexA0WebBinding, BaseViewModel>() {

    /**
     * Fallback URL for when no "web_url" value is given; initView overwrites it before any load.
     */
    private var web_url = "https://www.baidu.com"
    /**
     * Selects the cleanup routine in the view client and must equal one of its when labels
     * exactly; the empty default selects none.
     */
    private var web_tag = ""
    /**
     * When non-empty, this replaces the page's own title in the chrome client.
     */
    private var web_title = ""

    override fun createViewModel() = BaseViewModel()

    override fun createViewBinding() = ActivityBasexA0WebBinding.inflate(layoutInflater)

    override fun initView() {
        // Each key falls back to its field's default, so a missing tag or title stays empty and
        // only the URL has a non-empty fallback.
        web_url = getString("web_url") ?: "https://www.baidu.com"
        web_tag = getString("web_tag") ?: ""
        web_title = getString("web_title") ?: ""

        // 启用JavaScript
        binding.wvWebview.settings.javaScriptEnabled = true

        // Both clients are installed before loadUrl so that the first page's callbacks reach them
        // and close this dialog.
        showLoadingDialog("加载中...")
        binding.wvWebview.setBrowserViewClient(AppBrowserViewClient())
        binding.wvWebview.setBrowserChromeClient(AppBrowserChromeClient(binding.wvWebview))
        binding.wvWebview.loadUrl(web_url)


        // The flag is read from outside this class and set to false after the reload, so once a
        // delayed reload has run, later instances skip it. The reload happens 1000 ms after
        // initView.
        if (isFirstToWeb) {
            binding.wvWebview.postDelayed({
                binding.wvWebview.reload()
                isFirstToWeb = false
            }, 1000)
        }
    }

    override fun onDestroy() {
        //释放内存
        binding.wvWebview.clearCache(true)
        binding.wvWebview.clearHistory()
        // Loading a blank page unloads the current document while the view still exists, and this
        // is done before super.onDestroy tears the activity down.
        binding.wvWebview.loadUrl("about:blank")
        super.onDestroy()
    }


    private inner class AppBrowserViewClient : BrowserView.BrowserViewClient() {
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            view?.run {
                // Only this tag is cleaned at commit-visible, so its elements go before loading
                // ends. Every other tag waits for onPageFinished, whose when has no branch for
                // this one.
                when (web_tag) {
                    "记灵工具" -> {
                        updateViewPageJiling(this)
                    }
                    else -> {

                    }
                }
            }
            // This runs whatever the view or tag is. onPageFinished calls it again for the same
            // page.
            hideLoadingDialog()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            view?.run {
                when (web_tag) {
                    "测试" -> {
                        updateViewPageTest(this)
                    }
                    "40天天气" -> {
                        updateViewPageTianqi(this)
                    }
                    "句解霸" -> {
                        updateViewPageJujieba(this)
                    }
                    "英语学习小游戏" -> {
                        updateViewPageEnGames(this)
                    }
                    "在线弹钢琴" -> {
                        updateViewPagePianoOnline(this)
                    }
                    "搜狗资讯" -> {
                        updateViewPageSougou(this)
                    }
                    "在线搜歌" -> {
                        updateViewPageSouge(this)
                    }
                    else -> {

                    }
                }
            }
            hideLoadingDialog()
        }

        /////////////////////////////////////////////// 网页调整//////////////////////////////
        
        // 测试
        private fun updateViewPageTest(view: WebView) {
            // 调用JavaScript函数
            val jsCode = "function hideElement(){ alert(0);}"

            // Loading a javascript: URL runs the code in the current page, and here that code only
            // declares hideElement in the page's global scope. The calls below depend on this
            // declaration having run first.
            view.loadUrl("javascript:$jsCode")

            // trimIndent strips the surrounding blank lines and indentation, which leaves
            // javascript:hideElement(); this also parses as a labeled statement when it is passed
            // to evaluateJavascript.
            val escapedJavaScript = """
                   javascript:hideElement();
               """.trimIndent()

            // hideElement is called twice, once as a javascript: URL and once through
            // evaluateJavascript inside the post block.
            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }

        // 记灵工具
        private fun updateViewPageJiling(view: WebView) {
            // 调用JavaScript函数
            val jsCode = "function hideElement(){ var classNames = ['mobile_navs_index', 'miniqnavs', 'toolslove', 'feedback', 'adsbygoogle', 'toolsdescription', 'copydata'];classNames.forEach(function(className) {var elements = document.getElementsByClassName(className);while (elements.length > 0) { elements[0].remove(); }});var tagNames = ['a', 'ins', 'iframe'];tagNames.forEach(function(tagName) {var elements = document.getElementsByTagName(tagName);while (elements.length > 0) { elements[0].remove(); }});}"

            // The loops always take index 0 because getElementsByClassName and
            // getElementsByTagName return live collections that shrink on each remove. For
            // example, three 'feedback' elements give lengths 3, 2, 1, 0. The tag pass removes
            // every a, ins and iframe element in the page.
            view.loadUrl("javascript:$jsCode")

            val escapedJavaScript = """
                   javascript:hideElement();
               """.trimIndent()

            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }

        // 搜狗资讯
        private fun updateViewPageSougou(view: WebView) {
            // 调用JavaScript函数
            val jsCode = "function hideElement(){ var element = document.getElementById('js_name');element.id = 'js_name1';var classNames = ['bottom_bar_interaction_wrp','mp_profile_iframe_wrp', 'mp_common_product_iframe_wrp', 'channels_iframe_wrp'];classNames.forEach(function(className) {var elements = document.getElementsByClassName(className);while (elements.length > 0) { elements[0].remove(); }});var anchors = document.getElementsByTagName('a');while(anchors.length > 0){anchors[0].parentNode.removeChild(anchors[0]);}}"
            

            // The page must contain an element with id js_name. The function renames that element
            // first and stops with an error at that point if it is absent, before any removal.
            // Anchors are removed through parentNode.removeChild.
            view.loadUrl("javascript:$jsCode")

            val escapedJavaScript = """
                   javascript:hideElement();
               """.trimIndent()

            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }

        // 句解霸
        private fun updateViewPageJujieba(view: WebView) {
            // 调用JavaScript函数
            val jsCode = "function hideElement(){ var classNames = ['mheader', 'sublink', 'copy'];classNames.forEach(function(className) {var elements = document.getElementsByClassName(className);while (elements.length > 0) { elements[0].remove(); }});}"

            view.loadUrl("javascript:$jsCode")

            val escapedJavaScript = """
                   javascript:hideElement();
               """.trimIndent()

            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }

        // 英语学习小游戏
        private fun updateViewPageEnGames(view: WebView) {
            // 调用JavaScript函数
            val jsCode = "function hideElement(){ var classNames = ['my-adsense-ad'];classNames.forEach(function(className) {var elements = document.getElementsByClassName(className);while (elements.length > 0) { elements[0].remove(); }});var ids = ['my-footer', 'port-nav-contact'];ids.forEach(function(id) {var element = document.getElementById(id);if (element) { element.remove(); }});}"

            // The id lookups are guarded with if (element), so a missing id is skipped rather than
            // stopping the function. The class loops already handle zero matches.
            view.loadUrl("javascript:$jsCode")

            val escapedJavaScript = """
                   javascript:hideElement();
               """.trimIndent()

            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }

        // 40天天气
        private fun updateViewPageTianqi(view: WebView) {
            // 保留第一个元素，从第二个开始移除
            val jsCode = "function hideElement(){ var classNames = ['_dCman'];classNames.forEach(function(className) {var elements = document.getElementsByClassName(className);while (elements.length > 1) { elements[1].remove(); }});}"

            // The loop tests length > 1 and removes index 1, so the first '_dCman' element
            // survives. With 4 matches the length goes 4, 3, 2, 1; with 0 or 1 match nothing is
            // removed.
            view.loadUrl("javascript:$jsCode")

            val escapedJavaScript = """
                   javascript:hideElement();
               """.trimIndent()

            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }

        // 在线弹钢琴
        private fun updateViewPagePianoOnline(view: WebView) {
            // 调用JavaScript函数
            val jsCode = "function hideElement(){ var classNames = ['header-nav'];classNames.forEach(function(className) {var elements = document.getElementsByClassName(className);while (elements.length > 0) { elements[0].remove(); }});}"

            view.loadUrl("javascript:$jsCode")

            val escapedJavaScript = """
                   javascript:hideElement();
               """.trimIndent()

            view.loadUrl(escapedJavaScript)


            post {
                view.evaluateJavascript(escapedJavaScript, null)
            }
        }

        // 在线搜歌
        private fun updateViewPageSouge(view: WebView) {
            val jsCode = "function hideElement(){ var classList = ['logo', 'navbar', 'breadcrumb'];classList.forEach(function(className) {var elementList01 = document.getElementsByClassName(className);while (elementList01.length > 0) { elementList01[0].remove(); }});var tagList = ['footer','h5'];tagList.forEach(function(tagName) {var elementList02 = document.getElementsByTagName(tagName);while (elementList02.length > 0) { elementList02[0].remove(); }});}"

            // Removes elements by class first, then every footer and h5 element in the page.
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
            // A non-empty web_title always wins. Otherwise the page title is used, or the loading
            // placeholder when that title is null. For example, web_title "" with page title
            // "News" sets the title to "News".
            title = if (web_title == "") {
                titleValue ?: "网页加载中..."
            } else {
                web_title
            }

        }
    }

}
