/*
 * Shows up to 20 randomly chosen videos in a two-column grid and sets the "type" value as the
 * screen title. The group of video_list02 is chosen by comparing type with the name at the same
 * index in video_name_list02. When there is no type value, nothing is set up.
 */
package com.evraria.module_main.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.adapter.ActiveVideoAdapter03
import com.evraria.module_main.data.video_list02
import com.evraria.module_main.data.video_name_list02
import com.evraria.module_main.databinding.ActivityShiyanCaozuoBinding

class ShiyanCaozuoActivity : BaseViewModelActivity<ActivityShiyanCaozuoBinding, BaseViewModel>() {

    private var videoAdapter = ActiveVideoAdapter03()
    override fun createViewModel() = BaseViewModel()

    override fun createViewBinding() = ActivityShiyanCaozuoBinding.inflate(layoutInflater)

    override fun initView() {
        val type = getString("type")
        type?.run {
            setTitle(this)

            binding.rvList.layoutManager = GridLayoutManager(this@ShiyanCaozuoActivity, 2)
            // The group at index 0 is attached before the comparison. It stays when type matches
            // none of the three names, and a later match replaces it with a new adapter.
            videoAdapter = ActiveVideoAdapter03(video_name_list02[0])

            binding.rvList.adapter = videoAdapter
            // shuffled().take(20) picks random distinct positions: a 35-item group shows 20 items,
            // and a 12-item group shows all 12 in random order.
            val list = video_list02[0].shuffled().take(20).toMutableList()
            videoAdapter.refreshData(list)

            if (this == video_name_list02[0]) {
                videoAdapter = ActiveVideoAdapter03(video_name_list02[0])

                binding.rvList.adapter = videoAdapter
                val list = video_list02[0].shuffled().take(20).toMutableList()
                videoAdapter.refreshData(list)
            } else if (this == video_name_list02[1]) {
                videoAdapter = ActiveVideoAdapter03(video_name_list02[1])

                binding.rvList.adapter = videoAdapter
                val list = video_list02[1].shuffled().take(20).toMutableList()
                videoAdapter.refreshData(list)
            } else if (this == video_name_list02[2]) {
                videoAdapter = ActiveVideoAdapter03(video_name_list02[2])

                binding.rvList.adapter = videoAdapter
                val list = video_list02[2].shuffled().take(20).toMutableList()
                videoAdapter.refreshData(list)
            }
        }
    }
}
