/*
 * Shows each VideosEntity as a row with its image loaded through glide, its title, and a line
 * joining view and author. Taps on the item layout go to the base adapter's click listener along
 * with the bound position and entity.
 */
package com.evraria.module_video.adapte

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.utils.glide
import com.evraria.module_video.databinding.ItemVideoPlayerListBinding
import com.evraria.module_video.videoData.VideosEntity

class VideoPlayerListItem : BaseRvAdapter<VideosEntity, ItemVideoPlayerListBinding>() {

    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ): ItemVideoPlayerListBinding = ItemVideoPlayerListBinding.inflate(from, parent, false)

    override fun bindView(binding: ItemVideoPlayerListBinding, entity: VideosEntity, position: Int) {
        binding.sivImage.glide(entity.image_url)
        binding.tvTitle.text = entity.title
        // For view "1200" and author "A", this line reads "1200 | A".
        binding.tvViews.text = "${entity.view} | ${entity.author}"
        binding.llItem.setOnFastClickListener {
            mItemClickListener.itemClick(it, position, entity)
        }
    }
}
