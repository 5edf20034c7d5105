/*
 * Observable pair of an integer title and a value string.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable

class AchievementHeaderItem(
        var title: Int,
        var value: String) : BaseObservable() {
}
