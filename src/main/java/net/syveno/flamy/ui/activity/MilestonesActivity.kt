package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.MilestonesActivityBinding
import net.syveno.flamy.vm.MilestoneViewModel

/** Milestones timeline of one quit method, given as the "method" extra (MilestoneViewModel.createIntent). */
@MvvmLayout(R.layout.activity_milestones)
class MilestonesActivity : BaseActivity<MilestonesActivityBinding, MilestoneViewModel>()
