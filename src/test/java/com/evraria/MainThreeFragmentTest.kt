/*
 * Launches MainActivity and settles so MainThreeFragment's lists load, then checks the visible
 * card titles, the video rows, and the intents that a card and a row start. The expected values
 * come from base_video_list_10 and from fixed card extras, so any change to those must be mirrored
 * here.
 */
package com.evraria

import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_main.R
import com.evraria.module_main.activity.MainActivity
import com.evraria.module_main.activity.TikuActivity
import com.evraria.module_main.data.base_video_list_10
import com.evraria.module_video.activity.NewBiliVideoPlayer02Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The question-bank tab and its video rows. */
@RunWith(RobolectricTestRunner::class)
class MainThreeFragmentTest {

    @Test
    fun startShowsCardsAndTipsVideosThatOpenTheirScreens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val shown = texts(activity.window.decorView)
        assert(shown.containsAll(listOf("物理题库", "化学题库", "生物题库"))) { shown }
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        // The list shows at most 20 rows: a catalogue of 25 gives 20 rows, and one of 12 gives 12.
        assertEquals(base_video_list_10.size.coerceAtMost(20), list.adapter!!.itemCount)
        // Picks the first catalogue video whose title is on screen, so the test works whichever
        // rows were laid out.
        val video = base_video_list_10.first { it.title in shown }
        assert("${video.view} | ${video.author}" in shown) { shown }

        activity.findViewById<android.view.View>(R.id.card_item_02).performClick()
        val tiku = shadowOf(activity).nextStartedActivity
        assertEquals(TikuActivity::class.java.name, tiku.component!!.className)
        assertEquals("化学题库", tiku.getStringExtra("web_title"))
        assertEquals("题库", tiku.getStringExtra("web_tag"))
        assertEquals("https://www.tihai5.com/sj/608219bnvk/", tiku.getStringExtra("web_url"))

        // Only laid-out children can be clicked, so the row is searched among the RecyclerView's
        // current children.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { video.title in texts(it) }
        row.performClick()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(NewBiliVideoPlayer02Activity::class.java.name, player.component!!.className)
        // The player receives only the video id, the URL's last path segment: a url ending in
        // /video/BVx/ passes BVx.
        assertEquals(video.url.trimEnd('/').substringAfterLast('/'), player.getStringExtra("VIDEO_PLAY_URL"))
        // The default of -1 shows that the extra is present and that it is 0.
        assertEquals(0, player.getIntExtra("VIDEO_PLAY_NUMBER", -1))
        assertEquals("刷题技巧", player.getStringExtra("tag"))
    }
}
