/*
 * Nickname screen, declared only by its layout, binding class and NicknameViewModel.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.NicknameActivityBinding
import net.syveno.flamy.vm.NicknameViewModel

@MvvmLayout(R.layout.activity_nickname)
class NicknameActivity : BaseActivity<NicknameActivityBinding, NicknameViewModel>()
