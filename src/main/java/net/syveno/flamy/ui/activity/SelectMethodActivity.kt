/*
 * Method selection screen, declared only by its layout, binding class and SelectMethodViewModel,
 * with no code of its own.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.SelectMethodActivityBinding
import net.syveno.flamy.vm.SelectMethodViewModel

@MvvmLayout(R.layout.activity_select_method)
class SelectMethodActivity : BaseActivity<SelectMethodActivityBinding, SelectMethodViewModel>()
