package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout

import net.syveno.flamy.R
import net.syveno.flamy.databinding.ExitMethodActivityBinding
import net.syveno.flamy.vm.ExitMethodViewModel

/**
 * The layout comes from the annotation; no extra behaviour.
 */
@MvvmLayout(R.layout.activity_exit_method)
class ExitMethodActivity : net.syveno.flamy.ui.activity.BaseActivity<ExitMethodActivityBinding, ExitMethodViewModel>()
