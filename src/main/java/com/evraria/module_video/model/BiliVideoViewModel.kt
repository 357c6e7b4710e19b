/*
 * Fetches a video's episode list and an episode's stream from the video API on background threads,
 * publishing each result with postValue, and keeps per-video collect marks in a preferences file.
 * loadVideoPlayerUrl needs a cid taken from the episode list, and updateVideoCollect reads
 * mVideoPid, so the caller must set mVideoPid first.
 */
package com.evraria.module_video.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.module_video.entity.VideoPageListData
import com.evraria.module_video.entity.VideoPlayUrlData
import java.net.URL
import kotlin.concurrent.thread

class BiliVideoViewModel : BaseViewModel() {

    companion object {
        /** The video API's address; a run on this machine points it at the stand-in. */
        var apiHost = "https://api.bilibili.com"
    }

    var mVideoPid = ""
    val videoEpisodeNumber = MutableLiveData<List<VideoPageListData.DataBean>>()
    val videoPlayerUrl = MutableLiveData<VideoPlayUrlData>()
    val sVideoIsCollect = MutableLiveData<Boolean>()
    private var videoDataEntity: VideoPageListData.DataBean? = null
    /**
     * Preferences keyed by video id, opened on first use.
     */
    private val collects by lazy { SPUtils.getInstance("video_collect") }

    fun getVideoDataEntity() = videoDataEntity

    fun loadVideoEpisodeNumber(context: Context, pid: String) {
        thread {
            val answer = request("/x/player/pagelist?bvid=$pid", VideoPageListData::class.java)
            // A null answer, from a failed request or a failed parse, also lands in the else
            // branch.
            if (answer?.code == 0) {
                sVideoIsCollect.postValue(collects.contains(pid))
                videoEpisodeNumber.postValue(answer.data)
            } else {
                LogUtils.e("no episode list for $pid")
            }
        }
    }

    fun loadVideoPlayerUrl(context: Context, pid: String, entity: VideoPageListData.DataBean) {
        thread {
            // A failed request becomes code -1, so observers always get an answer and can report
            // the error.
            val answer = request("/x/player/playurl?bvid=$pid&cid=${entity.cid}", VideoPlayUrlData::class.java)
                ?: VideoPlayUrlData().apply { code = -1 }
            // Only a good stream updates the current episode, so a refused stream leaves the
            // previous entity in place, which is null at first.
            if (answer.code == 0) videoDataEntity = entity
            videoPlayerUrl.postValue(answer)
        }
    }

    /** Marks the video as collected, keeping the name of the episode it was collected at, or clears the mark. */
    fun updateVideoCollect(entity: VideoPageListData.DataBean) {
        val collected = !collects.contains(mVideoPid)
        if (collected) collects.put(mVideoPid, entity.part) else collects.remove(mVideoPid)
        // Sets value directly instead of posting it, so this must run on the main thread.
        sVideoIsCollect.value = collected
    }

    /**
     * Makes a blocking GET with URL.readText and parses the body with Gson; any exception is
     * logged and turns into null.
     */
    private fun <T> request(path: String, type: Class<T>): T? = try {
        GsonUtils.fromJson(URL(apiHost + path).readText(), type)
    } catch (e: Exception) {
        LogUtils.e("video API failed: $path", e)
        null
    }
}
