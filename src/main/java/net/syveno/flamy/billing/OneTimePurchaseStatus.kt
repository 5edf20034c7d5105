package net.syveno.flamy.billing

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.android.billingclient.api.Purchase
import org.json.JSONObject

/**
 * A one-time product the user owns ("pro", "unlock_ads"), as recorded after a completed purchase.
 */
@Entity(tableName = "Purchase")
data class OneTimePurchaseStatus(@PrimaryKey var sku: String,
                                 var purchaseToken: String,
                                 var purchaseTime: Long) {

    /** The same record in the billing library's form, as the purchase screen lists it. */
    fun toPurchase() = Purchase(JSONObject().put("productId", sku).put("purchaseToken", purchaseToken)
            .put("purchaseTime", purchaseTime).put("purchaseState", 1).toString(), "")
}
