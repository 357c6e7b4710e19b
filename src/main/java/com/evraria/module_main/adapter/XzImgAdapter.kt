/*
 * Shows a list of drawable resource ids with one image per row. Rows have no click handling, and
 * bindView only loads each id into sivImage through the glide extension.
 */
package com.evraria.module_main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.databinding.ItemXzimgBinding

class XzImgAdapter : BaseRvAdapter<Int, ItemXzimgBinding>() {

    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ): ItemXzimgBinding = ItemXzimgBinding.inflate(from, parent, false)


    override fun bindView(binding: ItemXzimgBinding, entity: Int, position: Int) {

        with(binding) {
            sivImage.glide(entity)
        }

    }
}
