/*
 * Loads a URL or a drawable resource into the ImageView with Glide, tied to the lifecycle of the
 * view's host.
 */
package com.evraria.lib_base.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

fun ImageView.glide(url: String) {
    Glide.with(this).load(url).into(this)
}

fun ImageView.glide(@DrawableRes id: Int) {
    Glide.with(this).load(id).into(this)
}
