package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.MethodActivityBinding
import net.syveno.flamy.vm.MethodViewModel

/** Detail of one quit method, given as the "method" extra (MethodViewModel.createIntent). */
@MvvmLayout(R.layout.activity_method)
class MethodActivity : BaseActivity<MethodActivityBinding, MethodViewModel>()
