package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.MainActivityBinding
import net.syveno.flamy.vm.MainViewModel

@MvvmLayout(R.layout.activity_main)
class MainActivity : BaseActivity<MainActivityBinding, MainViewModel>()
