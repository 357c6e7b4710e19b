/*
 * Adapts a Kotlin block to utilcode's ClickUtils.applySingleDebouncing, whose default interval
 * decides which taps are ignored.
 */
package com.evraria.lib_base.model

import android.view.View
import com.blankj.utilcode.util.ClickUtils

/**
 * A click listener that ignores a second tap coming right after the first.
 */
fun View.setOnFastClickListener(block: (View) -> Unit) {
    ClickUtils.applySingleDebouncing(this) { block(it) }
}
