package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.MotivationDetailActivityBinding
import net.syveno.flamy.vm.MotivationDetailViewModel

/** One motivation or tip, from a card or a link naming its slug. */
@MvvmLayout(R.layout.activity_motivation_detail)
class MotivationDetailActivity : BaseActivity<MotivationDetailActivityBinding, MotivationDetailViewModel>()
