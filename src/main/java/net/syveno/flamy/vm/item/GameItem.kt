package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

class GameItem(
        @DrawableRes
        var image: Int,
        @StringRes
        var title: Int,
        @StringRes
        var action: Int,
        var pro: Boolean) : BaseObservable() {

    /**
     * Derived from bestMoves, which sets it whenever it changes.
     */
    var showMoves: Boolean = false
        @Bindable get
        set(value) {
            field = value
            notifyPropertyChanged(47)
        }

    @Bindable
    var bestTime: String = "-:-:-"
        set(value) {
            field = value
            notifyPropertyChanged(3)
        }

    @Bindable
    var bestMoves: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(126)
            // Moves are shown only when a non-empty moves string exists.
            showMoves = value.length > 0
        }

    @Bindable
    var bestRank: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(143)
        }

    val stat = ObservableField<String>()
    val isEmpty = ObservableBoolean(true)
}
