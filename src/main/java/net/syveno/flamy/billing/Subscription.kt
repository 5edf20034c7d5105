package net.syveno.flamy.billing

import org.json.JSONException
import org.json.JSONObject

/**
 * A subscription as the server knows it: the sku, its token and until when it is paid.
 */
data class Subscription(val sku: String,
                        val purchaseToken: String,
                        val isEntitlementActive: Boolean,
                        val activeUntilMillisec: Long) {

    /** Reads the "currentStatus" JSON of a billing message; null when it is not valid. */
    object SubscriptionParser {
        fun parse(json: String): Subscription? = try {
            JSONObject(json).run {
                // sku and purchaseToken are required; missing flags read as false and 0, so the
                // subscription is inactive.
                Subscription(getString("sku"), getString("purchaseToken"), optBoolean("isEntitlementActive"),
                        optLong("activeUntilMillisec"))
            }
        } catch (e: JSONException) {
            // Malformed JSON and missing required keys both give null.
            null
        }
    }
}
