/*
 * Challenge creation screen that declares no members of its own; its layout, binding and view
 * model types are all it adds to BaseActivity.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout

import net.syveno.flamy.R
import net.syveno.flamy.databinding.ChallengeCreateActivityBinding
import net.syveno.flamy.vm.ChallengeCreateViewModel

@MvvmLayout(R.layout.activity_challenge_create)
class ChallengeCreateActivity : net.syveno.flamy.ui.activity.BaseActivity<ChallengeCreateActivityBinding, ChallengeCreateViewModel>()
