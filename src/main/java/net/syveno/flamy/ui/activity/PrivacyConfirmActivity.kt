/*
 * Privacy confirmation screen, declared only by its layout, binding class and
 * PrivacyConfirmViewModel, with no code of its own.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.PrivacyConfirmActivityBinding
import net.syveno.flamy.vm.PrivacyConfirmViewModel

@MvvmLayout(R.layout.activity_privacy_confirm)
class PrivacyConfirmActivity : BaseActivity<PrivacyConfirmActivityBinding, PrivacyConfirmViewModel>()
