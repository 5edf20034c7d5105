/*
 * Shows what Billing reports as purchases and subscriptions in one list, rebuilt whenever either
 * live value changes. onCreate binds the observable list to the RecyclerView, observes both
 * Billing values with this activity as lifecycle owner, then asks Billing to refresh. show
 * rebuilds every row from scratch, and item turns a sku into a titled PurchaseItem.
 */
package net.syveno.flamy.ui.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ObservableArrayList
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.App
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.databinding.PurchaseListActivityBinding
import net.syveno.flamy.vm.item.PurchaseItem
import java.text.DateFormat
import java.util.Date

/** The purchases and subscriptions recorded on this device, as the billing tables hold them. */
class PurchaseListActivity : AppCompatActivity() {
    /**
     * Bound to the adapter once; show changes it in place so the adapter sees each change.
     */
    private val items = ObservableArrayList<PurchaseItem>()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(App.localeHelper().wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<PurchaseListActivityBinding>(this, R.layout.activity_purchase_list)
        BindingRecyclerViewAdapters.setAdapter(binding.items, ItemBinding.of<PurchaseItem>(BR.item, R.layout.item_purchase_list),
                items, null, null, null)
        // A change to either value rebuilds the list from both current values.
        Billing.currentPurchases.observe(this, Observer { show() })
        Billing.subscriptions.observe(this, Observer { show() })
        Billing.refreshPurchases()
    }

    private fun show() {
        items.clear()
        // A null value adds no rows; only the first sku of each purchase is shown.
        Billing.currentPurchases.value.orEmpty().forEach {
            items.add(item(it.skus.first(), it.purchaseToken, DateFormat.getDateInstance().format(Date(it.purchaseTime))))
        }
        Billing.subscriptions.value.orEmpty().forEach {
            // An inactive subscription gets a null token, so its item carries none.
            items.add(item(it.sku, it.purchaseToken.takeIf { _ -> it.isEntitlementActive },
                    getString(if (it.isEntitlementActive) R.string.purchase_active else R.string.purchase_inactive)))
        }
    }

    /**
     * Only pro and unlock_ads get their own titles; every other sku is titled as a subscription.
     */
    private fun item(sku: String, token: String?, description: String) = PurchaseItem(sku, getString(when (sku) {
        "pro" -> R.string.purchase_title_pro
        "unlock_ads" -> R.string.purchase_title_ads
        else -> R.string.purchase_title_subscription
    }), description, R.drawable.ic_playstore, "").apply { purchaseToken = token }
}
