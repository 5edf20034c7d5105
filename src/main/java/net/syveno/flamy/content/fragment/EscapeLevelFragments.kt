/*
 * Declares six fragments that differ only in their layout and their generated binding class, all
 * sharing EscapeViewModel as the view model type. The class bodies are empty, so their behaviour
 * comes from BaseFragment and the MvvmLayout annotation on each class.
 */
package net.syveno.flamy.content.fragment

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.fragment.BaseFragment
import net.syveno.flamy.databinding.EscapeLevel0Binding
import net.syveno.flamy.databinding.EscapeLevel1Binding
import net.syveno.flamy.databinding.EscapeLevel2Binding
import net.syveno.flamy.databinding.EscapeLevel3Binding
import net.syveno.flamy.databinding.EscapeLevel4Binding
import net.syveno.flamy.databinding.EscapeLevel5Binding
import net.syveno.flamy.vm.EscapeViewModel

/* The six levels of the escape programme; each shows its days with the activity's EscapeViewModel. */

@MvvmLayout(isShared = true, value = R.layout.escape_level_0)
class EscapeLevel0Fragment : BaseFragment<EscapeLevel0Binding, EscapeViewModel>()

/**
 * Level 1 follows the same pattern. The layout id and the binding type must change together,
 * because data binding generates EscapeLevel1Binding from escape_level_1.
 */
@MvvmLayout(isShared = true, value = R.layout.escape_level_1)
class EscapeLevel1Fragment : BaseFragment<EscapeLevel1Binding, EscapeViewModel>()

/**
 * Level 2: this layout and binding pair must match, as with level 1.
 */
@MvvmLayout(isShared = true, value = R.layout.escape_level_2)
class EscapeLevel2Fragment : BaseFragment<EscapeLevel2Binding, EscapeViewModel>()

/**
 * Level 3: this layout and binding pair must match, as with level 1.
 */
@MvvmLayout(isShared = true, value = R.layout.escape_level_3)
class EscapeLevel3Fragment : BaseFragment<EscapeLevel3Binding, EscapeViewModel>()

/**
 * Level 4: this layout and binding pair must match, as with level 1.
 */
@MvvmLayout(isShared = true, value = R.layout.escape_level_4)
class EscapeLevel4Fragment : BaseFragment<EscapeLevel4Binding, EscapeViewModel>()

/**
 * Level 5: this layout and binding pair must match, as with level 1.
 */
@MvvmLayout(isShared = true, value = R.layout.escape_level_5)
class EscapeLevel5Fragment : BaseFragment<EscapeLevel5Binding, EscapeViewModel>()
