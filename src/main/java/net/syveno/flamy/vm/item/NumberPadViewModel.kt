/*
 * Builds a typed amount as text from number-pad presses and exposes it parsed through parseAmount;
 * amountFormatted and currency notify bindings.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import java.text.DecimalFormatSymbols

import lib.log.ext.logDebug
import net.syveno.flamy.BR
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.util.parseAmount

class NumberPadViewModel : BaseObservable() {

    var amount: Double? = null
        get() = amountFormatted.parseAmount()

    /**
     * Taken from the default locale when the model is created.
     */
    var decimalSymbol = DecimalFormatSymbols.getInstance().decimalSeparator.toString()

    @Bindable
    var currency = Billing.getCurrency()
        set(value) {
            field = value
            notifyPropertyChanged(BR.currency)
        }

    @Bindable
    var amountFormatted = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.amountFormatted)
        }

    fun clickNumber(number: Int) {
        // Appends the digit's text, e.g. "1" then 2 gives "12".
        amountFormatted += number
        logDebug("amount:$amount")
    }

    fun clickDecimalSeparator() {
        amountFormatted += decimalSymbol
        logDebug("amount:$amount")
    }

    fun clickDelete() {
        if (amountFormatted.isEmpty()) return
        amountFormatted = amountFormatted.dropLast(1)

        logDebug("amount:$amount")
    }
}
