/*
 * Shows a web page whose address, tag and title come from the launching extras, with buttons to
 * return to the starting address, step back and reload. initView reads the extras into the three
 * fields first, then enables JavaScript, shows a loading dialog and attaches the two inner clients
 * before the first load. Both clients read those same fields later. With the tag "题库", the view
 * client injects a script that strips navigation, footer and panel elements from each page, and
 * the loading dialog closes once the page shows or finishes.
 */
package com.evraria.module_main.activity

import android.webkit.WebView
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.webView.BrowserView
import com.evraria.module_main.databinding.ActivityTikuBinding

class TikuActivity : BaseViewModelActivity<ActivityTikuBinding,BaseViewModel>() {

    /**
     * Starting address, replaced in initView by the "web_url" extra; the home button, the back
     * button with no history left, and onResume all load it.
     */
    private var web_url = "https://www.baidu.com"

    /**
     * Picks which page-cleanup script the view client runs; an empty tag matches no branch, so
     * pages show unchanged.
     */
    private var web_tag = ""

    /**
     * Fixed screen title; when it is empty, the page's own title is shown instead.
     */
    private var web_title = ""

    override fun createViewModel() = BaseViewModel()

    override fun createViewBinding() = ActivityTikuBinding.inflate(layoutInflater)

    override fun initView() {
        // The extras are read before any client is attached and before the first load, so both
        // inner clients see the final values.
        web_url = getString("web_url") ?: "https://www.baidu.com"
        web_tag = getString("web_tag") ?: ""
        web_title = getString("web_title") ?: ""
        // Must be on, or the injected javascript: URLs and the evaluateJavascript calls run
        // nothing.
        binding.wvView.settings.javaScriptEnabled = true
        // Closed by the view client in onPageCommitVisible or onPageFinished, whichever fires
        // first; onReceivedError does not close it.
        showLoadingDialog("加载中...")
        binding.wvView.setBrowserViewClient(AppBrowserViewClient())
        binding.wvView.setBrowserChromeClient(AppBrowserChromeClient(binding.wvView))
        binding.wvView.loadUrl(web_url)
        binding.tvShouye.setOnClickListener {
            binding.wvView.loadUrl(web_url)
        }
        binding.tvShangyiye.setOnClickListener {
            // Back walks the WebView history; with none left it reloads the starting address
            // instead of leaving the screen.
            if (binding.wvView.canGoBack()) {
                binding.wvView.goBack()
            }else{
                binding.wvView.loadUrl(web_url)
            }
        }
        binding.tvShuaxin.setOnClickListener {
            binding.wvView.reload()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here means that coming back from another screen shows the starting page again,
        // not the last page visited.
        binding.wvView.loadUrl(web_url)
    }

    private inner class AppBrowserChromeClient(view: BrowserView) : BrowserView.BrowserChromeClient(view) {
        override fun onReceivedTitle(view: WebView, title: String?) {
            // Example: with web_title "" and a null page title the screen shows "网页加载中..."; with
            // web_title set, the page title is ignored.
            setTitle(if (web_title == "") (title ?: "网页加载中...") else web_title)
        }
    }

    private inner class AppBrowserViewClient : BrowserView.BrowserViewClient() {
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            // For "题库" the cleanup runs when the page first becomes visible and again when it
            // finishes, so elements added after the first paint are also removed.
            when (web_tag) {
                ("搜狗资讯")->{

                }
                ("题库")->{
                    view?.let { updateViewPageTiku(it) }
                }
            }
            hideLoadingDialog()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            when (web_tag) {
                ("搜狗资讯")->{

                }
                ("题库")->{
                    view?.let { updateViewPageTiku(it) }
                }
            }
            hideLoadingDialog()
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Only a short toast is shown; the page keeps whatever the WebView renders for the
            // failure.
            toastShort("加载失败，请检查网络连接")
        }

        private fun updateViewPageTaifeng(view: WebView) {
            view.loadUrl("javascript:function hideElement(){ var classNames = ['am-u-sm-12 am-u-lg-3','site-footer','am-topbar am-topbar-fixed-top'];" +
                    "classNames.forEach(function(className) {var elements = document.getElementsByClassName(className);" +
                    "while (elements.length > 0) { elements[0].remove(); }});}")
            view.loadUrl("javascript:hideElement();")
            post {
                view.evaluateJavascript("javascript:hideElement();", null)
            }
        }

        private fun updateViewPageId(view: WebView) {
            view.loadUrl("javascript:function hideElement(){ var classNames = ['days_tab'];const element = document.getElementById('days_tab');element.remove();}")
            view.loadUrl("javascript:hideElement();")
            post {
                view.evaluateJavascript("javascript:hideElement();", null)
            }
        }

        private fun initPrivacy(view: WebView) {
            view.loadUrl("javascript:function hideOther(){ document.querySelector(\"body > div.container > div.row.page > div.col-md-8 > div:nth-child(2)\").style.display='none'; document.querySelector(\"#citylist\").style.display='none'; document.querySelector(\"body > div.container > div.row.page > div.col-md-4.rightbar\").style.display='none'; document.querySelector(\"body > div.container > div.google-auto-placed\").style.display='none'; document.querySelector(\"body > div.container > footer\").style.display='none'; document.querySelector(\"body > div.container > div.container.menu\").style.display='none'; document.querySelector(\"body > div.container > div.logo\").style.display='none'; document.querySelector(\"body > div:nth-child(2)\").style.display='none'; document.querySelector(\"body > ins:nth-child(3)\").style.display='none'; document.querySelector(\"html > ins\").style.display='none'; }")
            view.loadUrl("javascript:hideOther();")
            post {
                view.evaluateJavascript("javascript:hideOther();", null)
            }
        }

        private fun updateViewPageShiyan(view: WebView) {
            view.loadUrl("javascript:function hideElement(){ var classList = ['tab-buttons', 'link-icons', 'tab-navigation', 'about-panel', 'sim-page-footer'];" +
                "classList.forEach(function(className) {var elementList01 = document.getElementsByClassName(className);while (elementList01.length > 0) { elementList01[0].remove(); }});" +
                "var idList = ['page-header', 'page-footer'];idList.forEach(function(id) {var element02 = document.getElementById(id);if (element02) { element02.remove(); }});}")
            view.loadUrl("javascript:hideElement();")
            post {
                view.evaluateJavascript("javascript:hideElement();", null)
            }
        }

        private fun updateViewPageTiku(view: WebView) {
            // Defines hideElement in the page, runs it at once through loadUrl, then runs it again
            // through the posted evaluateJavascript call. The while loop keeps removing
            // elements[0] because getElementsByClassName returns a live collection that shrinks
            // with each removal; three 'navbar' elements take three passes until the length
            // reaches 0.
            view.loadUrl("javascript:function hideElement(){ var classList = ['navbar', 'navbar-default', 'navbar-fixed-top', 'footer-bar', 'm-search-nav', 'visible-xs', 'visible-sm', 'panel-heading', 'panel-warning'];" +
                    "classList.forEach(function(className) {var elementList01 = document.getElementsByClassName(className);while (elementList01.length > 0) { elementList01[0].remove(); }});}")
            view.loadUrl("javascript:hideElement();")
            post {
                view.evaluateJavascript("javascript:hideElement();", null)
            }
        }

    }
}
