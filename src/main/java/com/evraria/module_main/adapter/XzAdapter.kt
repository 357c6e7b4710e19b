/*
 * Shows each Dizhen as a list row with its cover image and title, and opens XzdetaillActivity for
 * that item when the row is tapped. BaseRvAdapter calls getViewBinding to create a row and
 * bindView to fill it.
 */
package com.evraria.module_main.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.activity.XzdetaillActivity
import com.evraria.module_main.data.Dizhen
import com.evraria.module_main.databinding.ItemXzBinding

class XzAdapter : BaseRvAdapter<Dizhen, ItemXzBinding>() {

    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ): ItemXzBinding = ItemXzBinding.inflate(from, parent, false)


    override fun bindView(binding: ItemXzBinding, entity: Dizhen, position: Int) {

        with(binding) {
            sivImage.glide(entity.img)
            tvTitle.text = entity.title
            root.setOnFastClickListener {
                // The extra named "img" carries the whole Serializable Dizhen, not only its image,
                // so the detail screen must read it back under that key.
                context.startActivity(
                    Intent(context, XzdetaillActivity::class.java)
                        .putExtra("img", entity)
                )
            }
        }

    }
}
