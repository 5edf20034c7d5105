/*
 * Shows fragment_health bound to HealthViewModel, with all setup left to BaseFragment and its
 * annotation.
 */
package net.syveno.flamy.content.fragment

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.FragmentHealthBinding
import net.syveno.flamy.fragment.BaseFragment
import net.syveno.flamy.vm.HealthViewModel

@MvvmLayout(R.layout.fragment_health)
class HealthFragment : BaseFragment<FragmentHealthBinding, HealthViewModel>()
