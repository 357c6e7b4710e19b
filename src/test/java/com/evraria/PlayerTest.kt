/*
 * Robolectric tests of the video player screen against BiliApiStub's local server, whose host
 * replaces the view model's apiHost before each test. playsEpisode checks the stream URL, play
 * state, shown title and selected episode row together, and complete moves the main looper past
 * the end of an episode.
 */
package com.evraria

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_video.R
import com.evraria.module_video.activity.NewBiliVideoPlayer02Activity
import com.evraria.module_video.adapte.BiliVideoEpisode02Adapter
import com.evraria.module_video.adapte.VideoPlayerListItem
import com.evraria.module_video.model.BiliVideoViewModel
import com.evraria.module_video.videoData.all_video_list
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.BiliApiStub
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.BaseVideoView
import java.util.concurrent.TimeUnit

/** The player, against the video API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class PlayerTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, which
     * stop closes.
     */
    private val api = BiliApiStub()
    private val threeEpisodes = "BV1EnDqPhukd"

    @Before
    fun pointAtTheStandIn() {
        BiliVideoViewModel.apiHost = api.host
        // Every stream lasts 1000 ms and prepares at once, which is what complete relies on.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun stop() = api.close()

    /**
     * Launches the player with the id, episode 0 and tag extras, then polls in single settle
     * rounds of about 50 ms each, at most 100 of them and so roughly 5 s, until a stream answer is
     * set.
     */
    private fun open(id: String, tag: String = "物理知识点"): ActivityController<NewBiliVideoPlayer02Activity> =
        Robolectric.buildActivity(
            NewBiliVideoPlayer02Activity::class.java,
            Intent().putExtra("VIDEO_PLAY_URL", id).putExtra("VIDEO_PLAY_NUMBER", 0).putExtra("tag", tag)
        ).setup().also { player ->
            // The first answer of the API may take longer while the JVM warms up.
            repeat(100) { if (player.get().model.videoPlayerUrl.value == null) settle(1) }
            // A last full settle lets the screen act on the answer that just arrived, such as by
            // starting playback.
            settle()
        }

    /**
     * The URL of the first stream in the latest answer; this throws if no answer has come yet.
     */
    private val NewBiliVideoPlayer02Activity.stream get() = model.videoPlayerUrl.value!!.data.durl[0].url

    private fun NewBiliVideoPlayer02Activity.playsEpisode(page: Int, part: String) {
        assertEquals("${api.host}/stream/${model.mVideoPid}/$page.mp4", stream)
        assertEquals(BaseVideoView.STATE_PLAYING, binding.videoView.currentPlayState)
        assertEquals(part, binding.tvVideoName.text.toString())
        // The adapter's selection is zero-based while pages start at 1, so page 3 means row 2.
        assertEquals(page - 1, (binding.rvJi.adapter as BiliVideoEpisode02Adapter).sSelectPosition)
    }

    private fun complete() {
        // 1100 ms passes the 1000 ms duration set in pointAtTheStandIn, so the current episode
        // completes.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        settle()
    }

    @Test
    fun playsTheEpisodesInTurnAndSwitchesOnATap() {
        val player = open(threeEpisodes).get()
        assertEquals(View.VISIBLE, player.binding.rvJi.visibility)
        assertEquals(View.VISIBLE, player.binding.tvSelectTips.visibility)
        assertEquals(3, player.binding.rvJi.adapter!!.itemCount)
        player.playsEpisode(1, "第一章 运动的描述")

        // Once episode 1 completes, the screen moves on to the next episode without a tap.
        complete()
        player.playsEpisode(2, "第二章 匀变速直线运动")

        player.binding.rvJi.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        settle()
        player.playsEpisode(3, "第三章 相互作用")

        complete()
        // The end of the last episode stops playback instead of wrapping around, and the stream
        // stays on page 3.
        assertEquals(BaseVideoView.STATE_PLAYBACK_COMPLETED, player.binding.videoView.currentPlayState)
        assertEquals("${api.host}/stream/$threeEpisodes/3.mp4", player.stream)
    }

    @Test
    fun recommendsFromTheTagsListAndSwitchesToATappedVideo() {
        val player = open(threeEpisodes, "化学知识点").get()
        val list = all_video_list[5]
        val rows = player.binding.rvRecommend
        // There are at most 10 recommendations, all taken from that list: a list of 14 gives 10
        // rows.
        assertEquals(list.size.coerceAtMost(10), rows.adapter!!.itemCount)
        assertTrue(list.containsAll((rows.adapter as VideoPlayerListItem).dataList))

        val video = list.first()
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { video.title in texts(it) }.performClick()
        settle()
        // The same screen switches to the tapped video, and the id taken from that video's URL
        // becomes mVideoPid.
        assertEquals(video.url.trimEnd('/').substringAfterLast('/'), player.model.mVideoPid)
        player.playsEpisode(1, video.title)
        // A video with a single episode hides the episode list, its tip and the divider.
        assertEquals(View.GONE, player.binding.rvJi.visibility)
        assertEquals(View.GONE, player.binding.tvSelectTips.visibility)
        assertEquals(View.GONE, player.binding.dvLine.visibility)
    }

    @Test
    fun aRefusedStreamToastsAndPlaysNothing() {
        // BiliApiStub refuses a stream for this video, so the screen must toast and stay idle.
        val player = open(BiliApiStub.NO_STREAM.first(), "化学实验操作").get()
        assertEquals("视频播放错误", latestToast())
        assertEquals(BaseVideoView.STATE_IDLE, player.binding.videoView.currentPlayState)
        assertEquals(null, player.model.getVideoDataEntity())
    }

    @Test
    fun theCollectMarkOutlivesTheScreen() {
        val first = open(threeEpisodes)
        assertFalse(first.get().binding.ivCollect.isSelected)
        first.get().binding.ivCollect.performClick()
        assertTrue(first.get().binding.ivCollect.isSelected)
        // The mark has to survive a new screen and a new model, so it must be read back from the
        // preferences file.
        first.pause().stop().destroy()

        val second = open(threeEpisodes)
        assertTrue(second.get().binding.ivCollect.isSelected)
        // A second tap clears the mark, and the third screen then shows it unselected.
        second.get().binding.ivCollect.performClick()
        second.pause().stop().destroy()
        assertFalse(open(threeEpisodes).get().binding.ivCollect.isSelected)
    }

    @Test
    fun theTitleBarsBackHintsWhenLockedLeavesFullScreenThenCloses() {
        val player = open(threeEpisodes).get()
        val back = player.findViewById<View>(R.id.back)
        // Walks up from the back button to the StandardVideoController that contains it.
        val controller = generateSequence(back.parent) { it.parent }.filterIsInstance<StandardVideoController>().first()
        controller.setLocked(true)
        back.performClick()
        settle(1)
        assertEquals(player.getString(R.string.dkplayer_lock_tip), latestToast())
        controller.setLocked(false)

        player.binding.videoView.startFullScreen()
        // The first back press only leaves full screen; the second back press finishes the
        // activity.
        back.performClick()
        assertFalse(player.binding.videoView.isFullScreen)
        assertFalse(player.isFinishing)
        back.performClick()
        assertTrue(player.isFinishing)
    }
}
