/*
 * Shows the images of one Dizhen record, passed in the "img" extra, as a vertical list, with the
 * record's title as the screen title. If the extra is missing, nothing is set up and the screen
 * stays empty.
 */
package com.evraria.module_main.activity

import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.evraria.module_main.adapter.XzImgAdapter
import com.evraria.module_main.data.Dizhen
import com.evraria.module_main.databinding.ActivityXzdetaillBinding

class XzdetaillActivity : BaseViewModelActivity<ActivityXzdetaillBinding, BaseViewModel>() {

    /**
     * Created on first use, which happens only when a record is present.
     */
    private val xzImgAdapter by lazy {
        XzImgAdapter()
    }

    override fun createViewModel() = BaseViewModel()

    override fun createViewBinding() = ActivityXzdetaillBinding.inflate(layoutInflater)

    override fun initView() {
        // A missing extra gives null, and the whole setup below is skipped.
        val bean = getSerializable("img") as Dizhen?
        bean?.let {
            setTitle(it.title)
            binding.rvList.layoutManager = LinearLayoutManager(this)
            binding.rvList.adapter = xzImgAdapter
            // The images are copied into a new mutable list that is handed to refreshData.
            xzImgAdapter.refreshData(it.content_img.toMutableList())
        }
    }

}
