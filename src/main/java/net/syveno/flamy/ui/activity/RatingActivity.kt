/*
 * Rating screen, declared only by its layout, binding class and RatingViewModel.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.RatingActivityBinding
import net.syveno.flamy.vm.RatingViewModel

@MvvmLayout(R.layout.activity_rating)
class RatingActivity : BaseActivity<RatingActivityBinding, RatingViewModel>()
