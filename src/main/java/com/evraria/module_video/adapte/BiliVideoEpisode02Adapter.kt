/*
 * Binds episode items by showing each entry's part as its title and giving the item at the base
 * adapter's selected position a different background from the rest.
 */
package com.evraria.module_video.adapte

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_video.R
import com.evraria.module_video.databinding.AdapterBiliVideoEpisode02Binding
import com.evraria.module_video.entity.VideoPageListData

class BiliVideoEpisode02Adapter : BaseRvAdapter<VideoPageListData.DataBean, AdapterBiliVideoEpisode02Binding>() {

    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ): AdapterBiliVideoEpisode02Binding =
        AdapterBiliVideoEpisode02Binding.inflate(from, parent, false)

    override fun bindView(binding: AdapterBiliVideoEpisode02Binding, entity: VideoPageListData.DataBean, position: Int) {
        // This is captured at bind time, so tapping the item that is already selected skips
        // setSelectPosition but still calls the item click listener.
        val selected = sSelectPosition == position
        binding.tvTitle.text = entity.part

        binding.root.setOnClickListener {
            if (!selected) setSelectPosition(position)
            mItemClickListener.itemClick(it, position, entity)
        }

        // Both branches set a background because a recycled view would otherwise keep the previous
        // item's one.
        if (sSelectPosition == position) {
            binding.root.setBackgroundResource(R.drawable.shape_video_num_bg_sel)
        } else {
            binding.root.setBackgroundResource(R.drawable.shape_video_num_bg_nor)
        }
    }
}
