package net.syveno.flamy.vm.page

import android.databinding.ObservableField
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing

class PricePerBoxViewModel : PageItem(R.layout.page_setup_price_per_box, R.string.action_prev, R.string.action_next) {

    val amount = ObservableField<String>("")
    val currency = Billing.getCurrency()

    /** A comma counts as the decimal separator; unreadable text is 0. */
    val price: Double
        get() = amount.get()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0

    /**
     * Zero, negative, empty and unreadable amounts are invalid. For example, "8,50" reads as 8.5
     * and is valid.
     */
    fun isValid() = price > 0.0
}
