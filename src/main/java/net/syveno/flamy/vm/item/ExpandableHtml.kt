/*
 * Pairs optional rendered HTML text with a callback that takes a boolean.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.text.Spanned

class ExpandableHtml(
        val html: Spanned? = null,
        val onRender: (Boolean) -> Unit
) : BaseObservable()
