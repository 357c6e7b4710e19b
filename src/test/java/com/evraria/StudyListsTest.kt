/*
 * Robolectric tests of the experiment video grid, the formula cards with their detail screen, and
 * the bundled catalogues. Each screen gets the intent extras it reads, settle lets its rows bind,
 * and a click is checked through the intent the host starts next. The same screens are also opened
 * without their extra to check that they then set no adapter.
 */
package com.evraria

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_main.R
import com.evraria.module_main.activity.ShiyanCaozuoActivity
import com.evraria.module_main.activity.XzdetaillActivity
import com.evraria.module_main.adapter.ActiveVideoAdapter03
import com.evraria.module_main.adapter.XzAdapter
import com.evraria.module_main.data.basexA0ArticleList01
import com.evraria.module_main.data.bannerList
import com.evraria.module_main.data.video_list01
import com.evraria.module_main.data.video_list02
import com.evraria.module_main.data.video_list03
import com.evraria.module_main.data.xz_list
import com.evraria.module_video.activity.NewBiliVideoPlayer02Activity
import com.evraria.module_video.videoData.all_video_list
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Experiment videos, formula cards and the catalogs behind them. */
@RunWith(RobolectricTestRunner::class)
class StudyListsTest {

    /**
     * A null type still puts the extra, but getStringExtra then reads null, just as with no extra.
     */
    private fun experiments(type: String?) =
        Robolectric.buildActivity(ShiyanCaozuoActivity::class.java, Intent().putExtra("type", type)).setup().get()

    @Test
    fun experimentVideosShowTheTypesSubjectInTwoColumns() {
        val activity = experiments("化学实验操作")
        settle()
        assertEquals("化学实验操作", activity.title)
        val grid = activity.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        val shown = (grid.adapter as ActiveVideoAdapter03).dataList
        // At most 20 videos are shown, all drawn from video_list02[1]; a list of 30 would give 20.
        assertEquals(video_list02[1].size.coerceAtMost(20), shown.size)
        assertTrue(video_list02[1].containsAll(shown))

        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(NewBiliVideoPlayer02Activity::class.java.name, player.component!!.className)
        // The player receives only the id, which is the last segment of the video URL.
        assertEquals(shown[0].url.trimEnd('/').substringAfterLast('/'), player.getStringExtra("VIDEO_PLAY_URL"))
        assertEquals("化学实验操作", player.getStringExtra("tag"))

        // Without a type, the screen sets no adapter at all.
        assertNull(experiments(null).findViewById<RecyclerView>(R.id.rv_list).adapter)
    }

    @Test
    fun aFormulaCardOpensItsTitleAndContentImages() {
        // A bare activity hosts the adapter, so XzAdapter's click is tested apart from any real
        // screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cards = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        host.setContentView(cards)
        val adapter = XzAdapter()
        cards.adapter = adapter
        // Attaching the adapter first fills BaseRvAdapter's lateinit context before any row binds.
        adapter.refreshData(xz_list)
        settle()
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // would then fail the test.
        cards.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val intent = shadowOf(host).nextStartedActivity
        // The card passes its whole xz_list entry as the img extra.
        assertEquals(xz_list[2], intent.getSerializableExtra("img"))

        val detail = Robolectric.buildActivity(XzdetaillActivity::class.java, intent).setup().get()
        settle()
        assertEquals(xz_list[2].title, detail.title)
        assertEquals(xz_list[2].content_img.size, detail.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)

        val empty = Robolectric.buildActivity(XzdetaillActivity::class.java).setup().get()
        // Without the img extra, the detail screen leaves its list without an adapter instead of
        // failing.
        assertNull(empty.findViewById<RecyclerView>(R.id.rv_list).adapter)
    }

    @Test
    fun theCatalogsLoadAndTheirImagesResolve() {
        val subjects = video_list01 + video_list02 + video_list03
        // video_list01 to video_list03 must hold 9 subject lists in total, and none of them may be
        // empty.
        assertEquals(9, subjects.size)
        assertTrue(subjects.all { it.isNotEmpty() })
        assertEquals(10, all_video_list.size)
        assertTrue(all_video_list.all { list -> list.isNotEmpty() && list.all { it.url.endsWith("/") } })
        assertTrue(basexA0ArticleList01.isNotEmpty())
        // getDrawable throws for an unknown id, so every banner and card image id must resolve.
        val context = Robolectric.buildActivity(Activity::class.java).get()
        (bannerList + xz_list.flatMap { it.content_img + it.img }).forEach { assertNotNull(context.getDrawable(it)) }
    }
}
