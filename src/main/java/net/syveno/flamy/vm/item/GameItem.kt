/*
 * Holds the bindable display state of one game entry: its image, title and action resources, a pro
 * flag and best-result strings. Bindable setters notify views by BR id, while stat and isEmpty are
 * observable fields that notify on their own.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import net.syveno.flamy.BR

class GameItem(
        @DrawableRes
        var image: Int,
        @StringRes
        var title: Int,
        @StringRes
        var action: Int,
        var pro: Boolean) : BaseObservable() {

    var showMoves: Boolean = false
        @Bindable get
        set(value) {
            field = value
            notifyPropertyChanged(BR.showMoves)
        }

    @Bindable
    var bestTime: String = "-:-:-"
        set(value) {
            field = value
            notifyPropertyChanged(BR.bestTime)
        }

    @Bindable
    var bestMoves: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.bestMoves)
            // An empty string turns showMoves off and any other value turns it on, so every
            // bestMoves assignment also notifies showMoves.
            showMoves = value.length > 0
        }

    @Bindable
    var bestRank: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.bestRank)
        }

    val stat = ObservableField<String>()
    val isEmpty = ObservableBoolean(true)
}
