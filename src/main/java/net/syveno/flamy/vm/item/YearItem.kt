/*
 * Immutable binding model for one year-and-month entry with text and an image.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable

class YearItem(
        val year: String,
        val month: String,
        val money: String,
        val desc: String,
        val img: Int): BaseObservable() {
}
