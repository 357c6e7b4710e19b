/*
 * Binds VideosEntity rows into ItemVideoList01 cells that show the cover image, the title and
 * "views | author", and opens NewBiliVideoPlayer02Activity when a cell is clicked. The player
 * receives the id taken from the entity URL, a play number of 0 and this adapter's tag, which
 * defaults to "随机".
 */
package com.evraria.module_main.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.data.VideosEntity
import com.evraria.module_main.databinding.ItemVideoList01Binding
import com.evraria.module_video.activity.NewBiliVideoPlayer02Activity

class ActiveVideoAdapter01(val tag: String = "随机") : BaseRvAdapter<VideosEntity, ItemVideoList01Binding>() {
    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup,
    ): ItemVideoList01Binding {
        return ItemVideoList01Binding.inflate(from,parent,false)
    }

    override fun bindView(
        binding: ItemVideoList01Binding,
        entity: VideosEntity,
        position: Int,
    ) {
        binding.sivImage.glide(entity.image_url)
        binding.tvTitle.text = entity.title
        binding.tvViews.text = "${entity.view} | ${entity.author}"
        val list = entity.url.split("/")
        val videoPid = list[list.size-2]
        // The id is computed on each bind, so a recycled cell opens the video of the row it
        // currently shows.
        binding.llItem.setOnFastClickListener {
            context.startActivity(Intent(context,
                NewBiliVideoPlayer02Activity::class.java).putExtra("VIDEO_PLAY_URL",videoPid).putExtra("VIDEO_PLAY_NUMBER",0).putExtra("tag",tag))
        }
    }
}
