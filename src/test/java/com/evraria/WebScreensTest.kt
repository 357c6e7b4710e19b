/*
 * Robolectric tests of the question bank, tool and lab web screens through ShadowWebView. No page
 * really loads: each test opens a screen with url, tag and title extras, fires the recorded client
 * callbacks by hand, and then checks the last loaded URL, the evaluated script, the reload and
 * back counts, the title, the loading dialog and the error toast.
 */
package com.evraria

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.evraria.module_main.R
import com.evraria.module_main.activity.BasexA0WebActivity
import com.evraria.module_main.activity.ShiyanshiActivity
import com.evraria.module_main.activity.TikuActivity
import com.evraria.module_main.data.isFirstToWeb
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The question bank, the tool pages and the lab simulations. */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {

    /**
     * Every screen opens at this URL, so returning to the start page means lastLoadedUrl equals it
     * again.
     */
    private val url = "https://example.org/page/"
    /**
     * Loaded as a URL when a page is done for tags that clean up, then also passed to
     * evaluateJavascript once the main looper runs.
     */
    private val cleanUp = "javascript:hideElement();"

    private fun <A : Activity> open(type: Class<A>, tag: String, title: String = "标题"): ActivityController<A> =
        Robolectric.buildActivity(type, Intent().putExtra("web_url", url).putExtra("web_tag", tag).putExtra("web_title", title)).setup()

    private fun Activity.page(id: Int) = findViewById<WebView>(id)

    @Test
    fun questionBankLoadsTitlesCleansUpAndNavigates() {
        val activity = open(TikuActivity::class.java, "题库", "物理题库").get()
        val page = activity.page(R.id.wv_view)
        val shadow = shadowOf(page)
        assertEquals(url, shadow.lastLoadedUrl)
        // The loading dialog shows from the start and is dismissed once the page finishes.
        assert(ShadowDialog.getLatestDialog().isShowing)
        shadow.webChromeClient.onReceivedTitle(page, "某网站")
        assertEquals("物理题库", activity.title)

        shadow.webViewClient.onPageFinished(page, url)
        assertEquals(cleanUp, shadow.lastLoadedUrl)
        // The script evaluation is queued, so it shows only after the looper runs.
        ShadowLooper.idleMainLooper()
        assertEquals(cleanUp, shadow.lastEvaluatedJavascript)
        assert(!ShadowDialog.getLatestDialog().isShowing)

        activity.findViewById<android.view.View>(R.id.tv_shuaxin).performClick()
        assertEquals(1, shadow.reloadInvocations)
        // ShadowWebView reports no history until told otherwise, so canGoBack is forced for the
        // back button to call goBack.
        shadow.setCanGoBack(true)
        activity.findViewById<android.view.View>(R.id.tv_shangyiye).performClick()
        assertEquals(1, shadow.goBackInvocations)
        page.loadUrl("https://example.org/other/")
        activity.findViewById<android.view.View>(R.id.tv_shouye).performClick()
        assertEquals(url, shadow.lastLoadedUrl)
    }

    @Test
    fun questionBankBackWithoutHistoryResumeAndLoadErrorGoToTheStartPage() {
        val controller = open(TikuActivity::class.java, "")
        val activity = controller.get()
        val page = activity.page(R.id.wv_view)
        val shadow = shadowOf(page)
        // With an empty tag, a finished page triggers no cleanup, so the start URL stays the last
        // loaded one.
        shadow.webViewClient.onPageFinished(page, url)
        assertEquals(url, shadow.lastLoadedUrl)

        shadow.setCanGoBack(false)
        page.loadUrl("https://example.org/other/")
        // With no history, back loads the start page instead of calling goBack.
        activity.findViewById<android.view.View>(R.id.tv_shangyiye).performClick()
        assertEquals(0, shadow.goBackInvocations)
        assertEquals(url, shadow.lastLoadedUrl)

        page.loadUrl("https://example.org/other/")
        // Resuming reloads the start page, even after navigating elsewhere.
        controller.pause().resume()
        assertEquals(url, shadow.lastLoadedUrl)

        shadow.webViewClient.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", url)
        ShadowLooper.idleMainLooper()
        assertEquals("加载失败，请检查网络连接", latestToast())
    }

    @Test
    fun toolPageRunsItsTagsCleanUpTitlesAndReloadsOnceOnFirstEntry() {
        // isFirstToWeb is a top-level flag shared across screens and tests, so it is set here to
        // take the first-entry path, which clears it.
        isFirstToWeb = true
        val activity = open(BasexA0WebActivity::class.java, "记灵工具", "").get()
        val page = activity.page(R.id.wv_webview)
        val shadow = shadowOf(page)
        assertEquals(url, shadow.lastLoadedUrl)
        shadow.webChromeClient.onReceivedTitle(page, "记灵在线工具")
        assertEquals("记灵在线工具", activity.title)
        // For this tag, cleanup already runs on onPageCommitVisible.
        shadow.webViewClient.onPageCommitVisible(page, url)
        assertEquals(cleanUp, shadow.lastLoadedUrl)
        // One second of looper time is enough for the delayed reload that the first entry
        // schedules.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertEquals(1, shadow.reloadInvocations)
        assert(!isFirstToWeb)

        // A second entry with another tag: cleanup waits for onPageFinished, and with isFirstToWeb
        // now false no reload follows.
        val again = open(BasexA0WebActivity::class.java, "测试").get()
        val secondPage = again.page(R.id.wv_webview)
        shadowOf(secondPage).webViewClient.onPageCommitVisible(secondPage, url)
        assertEquals(url, shadowOf(secondPage).lastLoadedUrl)
        shadowOf(secondPage).webViewClient.onPageFinished(secondPage, url)
        assertEquals(cleanUp, shadowOf(secondPage).lastLoadedUrl)
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertEquals(0, shadowOf(secondPage).reloadInvocations)
    }

    @Test
    fun labPageCleansUpOnlyForItsTagReloadsOnResumeAndToastsErrors() {
        val controller = open(ShiyanshiActivity::class.java, "实验模拟", "")
        val activity = controller.get()
        val page = activity.page(R.id.wv_view)
        val shadow = shadowOf(page)
        // A null page title leaves a placeholder loading title.
        shadow.webChromeClient.onReceivedTitle(page, null)
        assertEquals("网页加载中...", activity.title)
        shadow.webViewClient.onPageFinished(page, url)
        assertEquals(cleanUp, shadow.lastLoadedUrl)
        controller.pause().resume()
        assertEquals(url, shadow.lastLoadedUrl)
        shadow.webViewClient.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", url)
        ShadowLooper.idleMainLooper()
        assertEquals("加载失败，请检查网络连接", latestToast())

        // With another tag, onPageFinished leaves the start URL in place, so cleanup is tied to
        // the lab tag.
        val other = open(ShiyanshiActivity::class.java, "搜狗资讯").get().page(R.id.wv_view)
        shadowOf(other).webViewClient.onPageFinished(other, url)
        assertEquals(url, shadowOf(other).lastLoadedUrl)
    }
}
