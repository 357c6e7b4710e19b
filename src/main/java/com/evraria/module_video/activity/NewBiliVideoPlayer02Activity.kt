/*
 * Plays the videos in a multi-part series inside a player, with an episode picker and a list of
 * recommended videos. initView reads the video id and starting episode from the launch extras and
 * builds the player controls. It then asks the view model for the episode list. The episode-list
 * observer requests a play URL for the episode at mVideoPosition, and the play-URL observer starts
 * playback. Recommendation clicks, episode clicks and playback completion all re-enter this chain
 * by changing model.mVideoPid or mVideoPosition before asking the view model to load again.
 */
package com.evraria.module_video.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.evraria.lib_base.listener.ToastAction
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_video.R
import com.evraria.module_video.adapte.BiliVideoEpisode02Adapter
import com.evraria.module_video.adapte.VideoPlayerListItem
import com.evraria.module_video.databinding.ActivityNewBiliVideo02Binding
import com.evraria.module_video.entity.VideoPageListData
import com.evraria.module_video.model.BiliVideoViewModel
import com.evraria.module_video.videoData.VideosEntity
import com.evraria.module_video.videoData.all_video_list
import com.evraria.module_video.videoData.all_video_name_list
import com.evraria.module_video.videoData.base_video_list_01
import com.evraria.module_video.videoData.base_video_list_02
import com.evraria.module_video.videoData.base_video_list_03
import com.evraria.module_video.videoData.base_video_list_04
import com.evraria.module_video.videoData.base_video_list_05
import com.evraria.module_video.view.NewVideoTitleView
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.VodControlView
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.util.PlayerUtils

class NewBiliVideoPlayer02Activity : BaseViewModelActivity<ActivityNewBiliVideo02Binding, BiliVideoViewModel>(), ToastAction {
    private val mController: StandardVideoController by lazy { StandardVideoController(this) }
    private val episodeAdapter: BiliVideoEpisode02Adapter by lazy { BiliVideoEpisode02Adapter() }
    /**
     * Category name from the launch extras; it only decides which list fills the recommendations.
     */
    private var tag: String? = null
    /**
     * Used as an index into both the episode list delivered by the view model and the episode
     * adapter, so it must stay below that list's size when the episode-list observer runs.
     */
    var mVideoPosition = 0 // 当前播放的视频集数的位置

    /**
     * 推荐播放列表
     */
    private val videoPlayerAdapter: VideoPlayerListItem by lazy { VideoPlayerListItem() }

    /**
     * Supplies the view model instance that holds mVideoPid and the LiveData this activity
     * observes.
     */
    override fun createViewModel(): BiliVideoViewModel {
        return BiliVideoViewModel()
    }

    override fun createViewBinding(): ActivityNewBiliVideo02Binding {
        return ActivityNewBiliVideo02Binding.inflate(layoutInflater)
    }

    override fun initView() {
        tag = getString("tag")
        // A missing extra becomes blank, which the check below turns into finish().
        model.mVideoPid = getString("VIDEO_PLAY_URL") ?: ""
        mVideoPosition = getInt("VIDEO_PLAY_NUMBER")
        if (model.mVideoPid.isBlank()) {
            LogUtils.e("mVideoPid is NULL")
            finish()
            return
        }
        // These headers are captured by the play-URL observer and passed with every URL set on the
        // video view; the referer is rebuilt from the pid read here and is not updated when a
        // recommendation changes the pid.
        val headers: MutableMap<String, String> = HashMap()
        headers["cookie"] = ""
        headers["referer"] = "https://www.bilibili.com/video/" + model.mVideoPid
        headers["User-Agent"] = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:67.0) Gecko/20100101 Firefox/67.0"
        mController.addControlComponent(CompleteView(this))
        mController.addControlComponent(ErrorView(this))
        mController.addControlComponent(PrepareView(this))
        NewVideoTitleView(this).let { titleView ->
            titleView.findViewById<View>(R.id.back).setOnClickListener {
                // While the controls are locked, back only shows a hint and neither leaves full
                // screen nor closes the screen.
                if (mController.isLocked()) {
                    toastShort(R.string.dkplayer_lock_tip)
                    return@setOnClickListener
                }
                // From full screen, the first back press restores the free orientation and leaves
                // full screen; only a press outside full screen finishes the activity.
                if (binding.videoView.isFullScreen()) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    binding.videoView.stopFullScreen()
                    return@setOnClickListener
                }
                finish()
            }
            mController.addControlComponent(titleView)
        }
        VodControlView(this).let { vodControlView ->
            vodControlView.findViewById<View>(R.id.total_time)
                .layoutParams
                .run {
                    // The cast assumes the total-time view sits in a LinearLayout; any other
                    // parent type would throw here.
                    this as LinearLayout.LayoutParams
                    this.rightMargin = PlayerUtils.dp2px(this@NewBiliVideoPlayer02Activity, 16f)
                }
            mController.addControlComponent(vodControlView)
        }
        mController.addControlComponent(GestureView(this))
        binding.videoView.setVideoController(mController)

        // Starts the load chain; its result reaches the videoEpisodeNumber observer registered
        // further down.
        model.loadVideoEpisodeNumber(this, model.mVideoPid)

        binding.rvJi.setAdapter(episodeAdapter)
        binding.rvJi.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        binding.rvRecommend.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        binding.rvRecommend.setAdapter(videoPlayerAdapter)

        //随机填充推荐视频列表
        videoPlayerAdapter.refreshData(base_video_list_01.shuffled().take(10).toMutableList())

        // Chooses the recommendation source by matching tag against the first ten names: indices 0
        // to 4 map to base_video_list_01 to 05, and 5 to 9 map to all_video_list entries. A null
        // or unmatched tag falls back to base_video_list_01. Each branch shows up to ten shuffled
        // items, or the whole list if it is shorter.
        if (tag == all_video_name_list[0]) {
            videoPlayerAdapter.refreshData(base_video_list_01.shuffled().take(10).toMutableList())
        } else if (tag == all_video_name_list[1]) {
            videoPlayerAdapter.refreshData(base_video_list_02.shuffled().take(10).toMutableList())
        } else if (tag == all_video_name_list[2]) {
            videoPlayerAdapter.refreshData(base_video_list_03.shuffled().take(10).toMutableList())
        } else if (tag == all_video_name_list[3]) {
            videoPlayerAdapter.refreshData(base_video_list_04.shuffled().take(10).toMutableList())
        } else if (tag == all_video_name_list[4]) {
            videoPlayerAdapter.refreshData(base_video_list_05.shuffled().take(10).toMutableList())
        } else if (tag == all_video_name_list[5]) {
            videoPlayerAdapter.refreshData(all_video_list[5].shuffled().take(10).toMutableList())
        } else if (tag == all_video_name_list[6]) {
            videoPlayerAdapter.refreshData(all_video_list[6].shuffled().take(10).toMutableList())
        } else if (tag == all_video_name_list[7]) {
            videoPlayerAdapter.refreshData(all_video_list[7].shuffled().take(10).toMutableList())
        } else if (tag == all_video_name_list[8]) {
            videoPlayerAdapter.refreshData(all_video_list[8].shuffled().take(10).toMutableList())
        } else if (tag == all_video_name_list[9]) {
            videoPlayerAdapter.refreshData(all_video_list[9].shuffled().take(10).toMutableList())
        } else {
            videoPlayerAdapter.refreshData(base_video_list_01.shuffled().take(10).toMutableList())
        }

        videoPlayerAdapter.setOnListClickListener(object :
            BaseRvAdapter.OnListClickListener<VideosEntity> {
            override fun itemClick(view: View, position: Int, data: VideosEntity) {
                model.mVideoPid = data.url.split("/").run { this[this.size - 2] }
                mVideoPosition = 0 // 新视频从第一集开始播放
                // Stops the current video before the new episode list arrives and triggers a fresh
                // play-URL request.
                binding.videoView.release()
                model.loadVideoEpisodeNumber(
                    this@NewBiliVideoPlayer02Activity,
                    model.mVideoPid
                )
            }
        })

        //视频列表数据监听
        model.videoEpisodeNumber.observe(this@NewBiliVideoPlayer02Activity) {
            // Runs on every new episode list, including after a recommendation click, so
            // mVideoPosition must already be reset to a valid index.
            model.loadVideoPlayerUrl(this@NewBiliVideoPlayer02Activity, model.mVideoPid, it[mVideoPosition])
            //设置视频列表数据源
            episodeAdapter.refreshData(it, mVideoPosition)

            //当存在多P视频的时候展示 “选集选择”
            if (it.size > 1) {
                binding.dvLine.visibility = View.VISIBLE
                binding.tvSelectTips.visibility = View.VISIBLE
                binding.rvJi.visibility = View.VISIBLE
            } else {
                binding.dvLine.visibility = View.GONE
                binding.tvSelectTips.visibility = View.GONE
                binding.rvJi.visibility = View.GONE
            }
        }
        //视频地址数据监听
        model.videoPlayerUrl.observe(this@NewBiliVideoPlayer02Activity) {
            // A code of 0 is the only case treated as playable. Any other code logs the failure
            // and shows a toast without touching the player.
            if (it.code == 0) {
                val videoDataEntity = model.getVideoDataEntity()
                if (videoDataEntity != null) {
                    if (videoDataEntity.part.isNotBlank())
                        binding.tvVideoName.text = videoDataEntity.part
                }
                // Re-highlights the current episode so the picker follows auto-advance and episode
                // clicks.
                episodeAdapter.setSelectPosition(mVideoPosition)
                // Only the first stream entry in durl is played.
                binding.videoView.setUrl(it.data.durl[0].url, headers)
                binding.videoView.start()
            } else {
                LogUtils.e("有部分视频不存在flv接口下的mp4，无法提供播放服务，需要及时通知。")
                toastShort("视频播放错误")
            }
        }

        //视频选集监听
        episodeAdapter.setOnListClickListener(object :
            BaseRvAdapter.OnListClickListener<VideoPageListData.DataBean> {
            override fun itemClick(
                view: View,
                position: Int,
                data: VideoPageListData.DataBean
            ) {
                // Set before the URL request so the play-URL observer highlights this episode when
                // the result arrives.
                mVideoPosition = position // 切换视频时，变更播放集数的标识
                model.loadVideoPlayerUrl(
                    this@NewBiliVideoPlayer02Activity,
                    model.mVideoPid,
                    data
                )
                binding.videoView.release()
            }
        })
        //播放完成后自动播放下一集
        binding.videoView.addOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED) {
                    // mVideoPosition is incremented even past the end. After the last episode it
                    // equals the list size, no further URL is requested, and playback simply
                    // stops.
                    if (episodeAdapter.dataList.isNotEmpty()) {
                        mVideoPosition += 1
                        if (mVideoPosition < episodeAdapter.dataList.size) {
                            binding.videoView.release()
                            model.loadVideoPlayerUrl(
                                this@NewBiliVideoPlayer02Activity,
                                model.mVideoPid,
                                episodeAdapter.getItem(mVideoPosition)
                            )
                        }
                    }
                }
            }
        })

        //监听此视频是否收藏
        model.sVideoIsCollect.observe(this) {
            // The icon's selected state mirrors the favourite flag delivered by the view model.
            binding.ivCollect.isSelected = it
        }

        // Does nothing until a video's data entity is available from the view model.
        binding.ivCollect.setOnClickListener {
            val videoDataEntity = model.getVideoDataEntity()
            if (videoDataEntity != null) {
                model.updateVideoCollect(videoDataEntity)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming follow the activity lifecycle so playback does not continue in the
        // background.
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player when the screen is destroyed.
        binding.videoView.release()
    }

    override fun onBackPressed() {
        // The activity's default back handling runs only when the video view does not consume the
        // press itself.
        if (!binding.videoView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    private fun setObserver() {

    }
    override fun initBarColor(): Int {
        // Black is used for the system bar colour behind the player.
        return Color.BLACK
    }
}
