/*
 * Lets implementing classes show short toasts through utilcode's ToastUtils, from plain text or
 * from a string resource id.
 */
package com.evraria.lib_base.listener

import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils

interface ToastAction {

    fun toastShort(text: CharSequence?) {
        ToastUtils.showShort(text)
    }

    fun toastShort(@StringRes id: Int) {
        ToastUtils.showShort(id)
    }
}
