/*
 * Binds VideosEntity rows into ItemVideoList02 cells that show the cover, the title and "views |
 * author", and starts NewBiliVideoPlayer02Activity on click. The player receives the id cut from
 * the URL, a play number of 0 and the tag. The tag is mutable here, so it can be changed after the
 * cells are bound.
 */
package com.evraria.module_main.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.data.VideosEntity
import com.evraria.module_main.databinding.ItemVideoList02Binding
import com.evraria.module_video.activity.NewBiliVideoPlayer02Activity

/**
 * The click lambda reads tag when it runs, so a new value applies to later clicks even on cells
 * that are already bound.
 */
class ActiveVideoAdapter02(var tag: String = "随机") : BaseRvAdapter<VideosEntity, ItemVideoList02Binding>() {
    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup,
    ): ItemVideoList02Binding {
        return ItemVideoList02Binding.inflate(from,parent,false)
    }

    override fun bindView(
        binding: ItemVideoList02Binding,
        entity: VideosEntity,
        position: Int,
    ) {
        binding.sivImage.glide(entity.image_url)
        binding.tvTitle.text = entity.title
        binding.tvViews.text = "${entity.view} | ${entity.author}"
        val list = entity.url.split("/")
        val videoPid = list[list.size-2]
        // Each bind replaces the listener, so a recycled cell launches its current row's video.
        binding.llItem.setOnFastClickListener {
            context.startActivity(Intent(context,
                NewBiliVideoPlayer02Activity::class.java).putExtra("VIDEO_PLAY_URL",videoPid).putExtra("VIDEO_PLAY_NUMBER",0).putExtra("tag",tag))
        }
    }
}
