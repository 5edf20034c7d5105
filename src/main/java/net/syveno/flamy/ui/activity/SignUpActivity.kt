/*
 * Sign-up screen, declared only by its layout, binding class and SignUpViewModel.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.SignUpActivityBinding
import net.syveno.flamy.vm.SignUpViewModel

@MvvmLayout(R.layout.activity_sign_up)
class SignUpActivity : BaseActivity<SignUpActivityBinding, SignUpViewModel>()
