package net.syveno.flamy.binding.listener

import android.view.View
import net.syveno.flamy.vm.LanguageItem

/** Tap on a language row. */
interface LanguageClickListener {
    /**
     * The view comes first and the row's item second.
     */
    fun onLanguageClick(view: View, item: LanguageItem)
}
