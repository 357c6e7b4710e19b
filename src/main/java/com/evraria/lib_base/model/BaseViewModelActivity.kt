/*
 * Base activity whose onCreate builds the binding, shows its root, creates the model and colors
 * the status bar with initBarColor, and only then calls initView, so subclasses can use binding
 * and model there. It also reads intent extras, shows one reused loading dialog and posts blocks
 * to the main thread.
 */
package com.evraria.lib_base.model

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.evraria.lib_base.listener.ToastAction
import java.io.Serializable

abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel> : FragmentActivity(), ToastAction {

    lateinit var binding: VB
    lateinit var model: VM
    private var loadingDialog: ProgressDialog? = null
    private val handler = Handler(Looper.getMainLooper())

    abstract fun createViewBinding(): VB
    abstract fun createViewModel(): VM
    abstract fun initView()

    open fun initBarColor(): Int = Color.parseColor("#1565C0")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        model = createViewModel()
        window.statusBarColor = initBarColor()
        initView()
    }

    fun getString(key: String): String? = intent.getStringExtra(key)

    /**
     * A missing int extra reads as 0, the same as a stored 0.
     */
    fun getInt(key: String): Int = intent.getIntExtra(key, 0)

    fun getSerializable(key: String): Serializable? = intent.getSerializableExtra(key)

    fun showLoadingDialog(text: String) {
        // There is one dialog per activity: it is created on first use, and later calls only
        // change its message.
        val dialog = loadingDialog ?: ProgressDialog(this).also { loadingDialog = it }
        dialog.setMessage(text)
        dialog.show()
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    override fun onDestroy() {
        // Drops every pending post, so no block runs after the activity is gone; the dialog is
        // dismissed as well.
        handler.removeCallbacksAndMessages(null)
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
