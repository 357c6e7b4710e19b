/*
 * Hosts a single MainThreeFragment in the flMain container, replacing whatever is there, and uses
 * the plain BaseViewModel because it keeps no state of its own.
 */
package com.evraria.module_main.activity

import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.databinding.ActivityMainBinding
import com.evraria.module_main.fragment.MainThreeFragment

class MainActivity : BaseViewModelActivity<ActivityMainBinding, BaseViewModel>() {

    override fun createViewModel() = BaseViewModel()

    override fun createViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun initView() {
        supportFragmentManager.beginTransaction().replace(binding.flMain.id, MainThreeFragment()).commit()
    }
}
