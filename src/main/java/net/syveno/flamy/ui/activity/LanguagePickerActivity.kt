/*
 * Declares the language picker screen, whose behaviour comes entirely from BaseActivity, the
 * annotated layout and LanguagePickerViewModel.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.LanguagePickerActivityBinding
import net.syveno.flamy.vm.LanguagePickerViewModel

@MvvmLayout(R.layout.activity_language_picker)
class LanguagePickerActivity : BaseActivity<LanguagePickerActivityBinding, LanguagePickerViewModel>()
