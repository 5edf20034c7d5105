package net.syveno.flamy.data

import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.Saving
import net.syveno.flamy.data.model.prizePerSecond
import java.util.Date

/**
 * When the money not spent on cigarettes since the quit time pays a saving goal, and how far it has
 * got. Money already cashed out for redeemed goals is spent, so it is earned again first.
 */
object SavingCalculator {

    /**
     * Adds the seconds needed to earn price plus cashOut to the quit time. With price 50, cashOut
     * 10 and 0.001 per second, that is 60000 s, about 16.7 hours.
     */
    fun calculate(quit: Date, pricePerSecond: Double, price: Double, cashOut: Double) =
            Date(quit.time + ((price + cashOut) / pricePerSecond * 1000).toLong())

    /**
     * Needs a quit time and throws when it is null.
     */
    fun getTargetDate(saving: Saving, patient: Patient) =
            calculate(patient.quitTime!!, patient.prizePerSecond, saving.price, patient.cashOut)

    /** Percent of the goal's price saved by now. */
    fun getProgress(saving: Saving, pricePerSecond: Double, cashOut: Double, quitTime: Date) =
            ((pricePerSecond * (System.currentTimeMillis() - quitTime.time) / 1000 - cashOut) / saving.price * 100).toInt()
}
