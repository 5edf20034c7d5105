/*
 * Bindable store product; setting purchaseToken marks it owned when non-null and hides the consume
 * option.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.support.annotation.DrawableRes
import net.syveno.flamy.BR

/**
 * As a data class, equality and hashCode use only the five constructor values, not ownership or
 * token state.
 */
data class PurchaseItem(
        val sku: String,
        val title: String,
        val description: String,
        @DrawableRes val icon: Int,
        val price: String
): BaseObservable() {

    var alreadyOwned = false

    @get:Bindable
    var purchaseToken: String? = null
        set(value) {
            field = value

            alreadyOwned = value != null
            notifyPropertyChanged(BR.alreadyOwned)

            showConsum = false
            notifyPropertyChanged(BR.showConsum)
        }

    var showConsum: Boolean = false
}
