package net.syveno.flamy.data

import net.syveno.flamy.billing.Billing

/**
 * Whether the home screen offers the upgrade to pro.
 */
object UpgradeCheck {
    /**
     * Offered only while the user is not pro.
     */
    fun isAvailable() = !Billing.isPro()
}
