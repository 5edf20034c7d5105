/*
 * Setup screen, declared only by its layout, binding class and SetupViewModel.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.SetupActivityBinding
import net.syveno.flamy.vm.SetupViewModel

@MvvmLayout(R.layout.activity_setup)
class SetupActivity : BaseActivity<SetupActivityBinding, SetupViewModel>()
