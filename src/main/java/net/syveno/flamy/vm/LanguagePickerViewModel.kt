/*
 * Lists every localized language and marks the one in use. A tap switches the app locale and
 * restarts the app from MainActivity.
 */
package net.syveno.flamy.vm

import android.content.Intent
import android.databinding.ObservableArrayList
import android.util.Log
import android.view.View
import ch.zallavan.mvvm.MvvmViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.App
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.binding.listener.LanguageClickListener
import net.syveno.flamy.data.LocaleRepository
import net.syveno.flamy.ui.activity.MainActivity

class LanguagePickerViewModel : MvvmViewModel(), LanguageClickListener {
    val languages = ObservableArrayList<LanguageItem>().apply {
        addAll(LocaleRepository.localizedNames.map {
            // Each entry is flagged by whether its code is among the supported languages.
            LanguageItem(it.key, it.value, LocaleRepository.supportedLanguages().contains(it.key))
        })
    }

    val languageBinding = ItemBinding.of<LanguageItem>(BR.item, R.layout.item_language).apply {
        clearExtras()
        bindExtra(BR.listener, this@LanguagePickerViewModel)
    }

    override fun onFirstAttach(isFirst: Boolean) {
        super.onFirstAttach(isFirst)
        val selectedLocale = App.localeHelper().currentLocale()
        Log.d("locale", "selected locale = $selectedLocale")
        // first throws if no entry has the current locale's code, so the current locale must
        // appear in localizedNames.
        languages.first { it.code == selectedLocale }.active = true
    }

    override fun onLanguageClick(view: View, item: LanguageItem) {
        App.localeHelper().changeLocale(item.code)

        // activity must be attached here, or the !! throws.
        activity!!.apply {
            // Clearing the task and starting a new one rebuilds every screen under the new locale;
            // the picker then finishes itself.
            startActivity(Intent(this@LanguagePickerViewModel.activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        }
    }

}
