package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.SavingActivityBinding
import net.syveno.flamy.vm.SavingViewModel

/** Creates a saving goal, or edits the one named by the "savingId" extra. */
@MvvmLayout(R.layout.activity_saving)
class SavingActivity : BaseActivity<SavingActivityBinding, SavingViewModel>()
