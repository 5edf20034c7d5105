/*
 * A data class that pairs a title string resource with an icon string; equality compares both.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.support.annotation.StringRes

data class HelpItem(
        @StringRes
        var title: Int,
        var icon: String
) : BaseObservable()
