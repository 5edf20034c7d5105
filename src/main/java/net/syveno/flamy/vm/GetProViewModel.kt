/*
 * Runs the upgrade screen. It tracks what the user already owns and starts purchases, and it
 * closes the activity once an owned product is seen. While the screen is resumed, the view model
 * is both the Billing listener and an observer of the current purchases. onChanged sets ready, and
 * purchasePro and subscribeWeekly do nothing until then. subscribeWeekly sends an existing
 * subscriber to Play's subscription management, refuses pro owners, and otherwise hands off to
 * purchaseSku. purchaseSku compares what the device and the server know about the product before
 * buying. Several paths swap the Billing listener, which changes which callbacks can close the
 * screen.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.widget.Toast
import common.android.extensions.isAlive
import lib.log.ext.logDebug
import lib.log.ext.logError
import lib.log.ext.logInfo
import lib.log.ext.logWarn
import ch.zallavan.mvvm.MvvmViewModel
import com.android.billingclient.api.Purchase
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.billing.BillingCallbacks
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.billing.PurchaseChecks
import net.syveno.flamy.billing.Subscription
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.ui.activity.PurchaseListActivity
import net.syveno.flamy.util.ActivityUtils

class GetProViewModel : MvvmViewModel(), BillingCallbacks, Observer<List<Purchase>> {

    val purchasing = ObservableBoolean(false)
    val ready = ObservableBoolean(false)
    val idle = ObservableBoolean(false)

    val titleText = ObservableField<String>()
    val messageText = ObservableField<String>()
    val buttonText = ObservableField<String>()
    val statusText = ObservableField<String>()
    val priceText = ObservableField<String>()
    val descriptionText = ObservableField<String>()
    val hasSubscription = ObservableBoolean(false)
    val hasPro = ObservableBoolean(false)

    /**
     * The value of these is read directly in subscribeWeekly and purchaseSku. The ready gate makes
     * sure onChanged has already run at least once before those reads.
     */
    private val purchases = Billing.getInstance().currentPurchases
    private val purchaseHistory = Billing.getInstance().subscriptions

    /**
     * Undoes exactly what onResume attaches. observeForever has no lifecycle owner, so without
     * removeObserver this would keep receiving updates after the screen leaves.
     */
    override fun onPause() {
        super.onPause()
        Billing.getInstance().clearListener(this)
        Billing.getInstance().currentPurchases.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Registering in onResume and unregistering in onPause keeps the callbacks limited to the
        // time the screen is in front.
        Billing.getInstance().setListener(this)

        Billing.getInstance().currentPurchases.observeForever(this)

    }

    /**
     * The purchases as recorded have loaded, so the buttons are ready and the price Play answered
     * shows. Closes with RESULT_OK when either "subscription_weekly" or "pro" is owned. A null list
     * is passed to PurchaseChecks as it is.
     */
    override fun onChanged(purchases: List<Purchase>?) {
        ready.set(true)
        priceText.set(Billing.getBillingDelegate())
        val hasSub = PurchaseChecks.isPurchased(purchases, "subscription_weekly")
        hasSubscription.set(hasSub)

        val hasPro = PurchaseChecks.isPurchased(purchases, "pro")
        this.hasPro.set(hasPro)

        // ready was set at the start of this method, so only the ownership checks decide whether
        // the screen closes.
        val canFinish = ready.get() && (hasSub || hasPro)
        if (canFinish) {
            // setResult comes before finishWithResult so that the caller receives RESULT_OK.
            activity?.setResult(Activity.RESULT_OK)
            finishWithResult()
        }
    }

    override fun onSubscriptionsTransferred(subscriptions: List<Subscription>) {
        logDebug("transfer subscription successfully")
    }

    override fun onSubscriptionsPurchased(subscriptions: List<Subscription>) {
        activity?.setResult(Activity.RESULT_OK)
        finishWithResult()
    }

    override fun onSubscriptionsUpdated(subscriptions: List<Subscription>) {
        logDebug("on update subscriptions.. ")
    }

    override fun onPurchaseCanceled(list: MutableList<Purchase>?) {
        Toast.makeText(App.instance, "canceled", Toast.LENGTH_SHORT).show()
    }

    override fun onAlreadyOwned(list: MutableList<Purchase>?) {
        Toast.makeText(App.instance, "already owned", Toast.LENGTH_SHORT).show()
        // No result is set here. The caller therefore gets whatever result was set earlier, or
        // RESULT_CANCELED by Android's default.
        finishWithResult()
    }

    override fun onPurchaseCompleted() {
        activity?.setResult(Activity.RESULT_OK)
        finishWithResult()
    }

    /**
     * Replaces the listener set in onResume. From here on, only a completed purchase or an
     * already-owned item closes the screen.
     */
    fun startPurchase() {
        idle.set(false)
        purchasing.set(true)

        Billing.getInstance().setListener(object : BillingCallbacks {
            override fun onSubscriptionsTransferred(subscriptions: List<Subscription>) {
                logDebug("transfer subscription successfully")
            }

            override fun onSubscriptionsPurchased(subscriptions: List<Subscription>) {
                logDebug("on success buy subscriptions, trigger open good")
            }

            override fun onSubscriptionsUpdated(subscriptions: List<Subscription>) {
                logDebug("on success update subscriptions.. ")
            }

            override fun onPurchaseCanceled(list: MutableList<Purchase>?) {
                Toast.makeText(App.instance, "canceled", Toast.LENGTH_SHORT).show()
            }

            override fun onAlreadyOwned(list: MutableList<Purchase>?) {
                Toast.makeText(App.instance, "already owned", Toast.LENGTH_SHORT).show()
                finishWithResult()
            }

            override fun onPurchaseCompleted() {
                activity?.setResult(Activity.RESULT_OK)
                finishWithResult()
            }
        })
    }

    fun openPurchaseList() {
        activity!!.startActivity(Intent(activity, PurchaseListActivity::class.java))
    }

    /**
     * This is a plain dialog with no buttons, so it closes only through back or a tap outside. It
     * does not close the screen.
     */
    private fun showAlert(title: String, message: String) {
        android.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .show()
    }

    fun finishCanceled() {
        activity?.setResult(Activity.RESULT_CANCELED)
        finishWithResult()
    }

    /**
     * Shown only when activity is non-null and its isAlive() returns true. It cannot be dismissed, so OK
     * is the only way to close the screen from it.
     */
    fun showBillingError() {
        if (activity != null && activity!!.isAlive()) {
            AlertDialog.Builder(activity)
                    .setTitle(R.string.billing_error_title)
                    .setMessage(R.string.billing_error_solution)
                    .setIcon(R.drawable.ic_playstore)
                    .setCancelable(false)
                    .setPositiveButton(R.string.action_ok) { _, _ -> finishWithResult() }
                    .create()
                    .show()
        }
    }

    /**
     * Every exit path goes through here. When activity is null, nothing happens.
     */
    fun finishWithResult() {
        activity?.let { ActivityUtils.close(it) }
    }

    /**
     * Ignored until ready is set. AppRepository.auth.uid must be non-null here.
     */
    fun purchasePro() {
        if (!ready.get()) return


        if (Billing.getInstance().isBillingSupported()) {
            // The user id from AppRepository.auth is passed to Billing along with the activity.
            Billing.getInstance().buyPro(activity!!, AppRepository.auth.uid!!)
        } else {
            showAlert("In App not supported", "You need the Play services to handle in app purchase")
        }
    }

    fun subscribeWeekly() {
        if (!ready.get()) return

        // user has already subscribe
        if (PurchaseChecks.isPurchased(purchases.value, "subscription_weekly")) {
            // The check comes before the pro check, so a user who owns both is sent to
            // subscription management and never sees the alert.
            checkSubscription()
            return
        }

        if (PurchaseChecks.isPurchased(purchases.value, "pro")) {
            showAlert("Ups", "You can't subscribe, you already owned the Flamy Pro version")
            return
        }

        purchaseSku("subscription_weekly", null)
    }

    private fun checkSubscription() {
        // This repeats the check made by the caller, which is its only caller. On that path it is
        // therefore always true, and the sku-specific page opens.
        val hasSub = PurchaseChecks.isPurchased(purchases.value, "subscription_weekly")
        logDebug("hasSub: $hasSub")

        if (hasSub) {
            openSubscriptionManagement("subscription_weekly")
        } else {
            openSubscriptionManagement(null)

        }
    }

    private fun openSubscriptionManagement(sku: String?) {
        // With no sku, the general Play subscriptions page opens. With a sku, both the sku and the
        // package name are added to the query.
        var destinationUrl = "https://play.google.com/store/account/subscriptions"
        if (sku != null) {
            destinationUrl = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    sku, "net.syveno.flamy")
        }


        // Copying activity into a local value lets the null check cover the call below.
        val activity = activity
        if (activity != null) {
            ActivityUtils.openUrl(activity, destinationUrl)
        }
    }

    /**
     * Starts the purchase of [sku] after comparing what the device and the server know about it.
     */
    private fun purchaseSku(sku: String, upgradeFrom: String?) {

        // The server view comes from the subscriptions history, and the device view comes from the
        // current purchases. The four combinations of the two checks are handled in order below.
        // Only the case where neither knows the sku goes on to buy.
        val isSkuOnServer = PurchaseChecks.isOnServer(purchaseHistory.value, sku)
        val isSkuOnDevice = PurchaseChecks.isPurchased(purchases.value, sku)
        logDebug(sku + " - isSkuOnServer: " + isSkuOnServer
                + ", isSkuOnDevice: " + isSkuOnDevice)

        if (isSkuOnDevice && isSkuOnServer) {

            // If the sku is already owned, you should not allow your user to buy it again.
            logError("You cannot buy a SKU that is already owned: " + sku
                    + ". This is an error in the application trying to use Google Play Billing.")
            return
        }

        if (isSkuOnDevice && !isSkuOnServer) {
            logError("The Google Play Billing Library APIs indicate that"
                    + "this SKU is already owned, but the purchase token is not registered with the server. There "
                    + "might be an issue registering the purchase token.")

            // After the refresh, this listener replaces the current one. Every callback is empty
            // except onPurchaseCompleted, which only logs. Nothing here closes the screen until
            // onResume registers this view model again.
            Billing.getInstance().refreshPurchases()
            Billing.getInstance().setListener(object: BillingCallbacks {
                override fun onSubscriptionsTransferred(subscriptions: List<Subscription>) {
                }

                override fun onSubscriptionsPurchased(subscriptions: List<Subscription>) {
                }

                override fun onSubscriptionsUpdated(subscriptions: List<Subscription>) {
                }

                override fun onPurchaseCanceled(list: MutableList<Purchase>?) {
                }

                override fun onAlreadyOwned(list: MutableList<Purchase>?) {
                }

                override fun onPurchaseCompleted() {
                    logDebug("Owned purchase has been restored to the server")
                }
            })

            return
        }

        if (!isSkuOnDevice && isSkuOnServer) {

            // If the sku is not owned by the user, but the server indicates that the user is
            // already entitled, that means something bad has happened.
            logWarn("WHOA! The server says that the user already owns this item: " + sku
                    + ". This could be from another Google account. You should warn the user that they are trying "
                    + "to buy something from Google Play that they might already have access to from another "
                    + "purchase, possibly from a different Google account on another device."
                    + "\nYou can choose to block this purchase."
                    + "\nIf you are able to cancel the existing subscription on the server, you should allow the "
                    + "user to subscribe with Google Play, and then cancel the subscription after this new subscription "
                    + "is complete. This will allow the user to seamlessly transition their payment method from an "
                    + "existing payment method to this Google Play account.")

            // This case ends with the warning alone. Nothing is shown to the user and no purchase
            // starts.
            return
        }

        // This only chooses which message to pass to logInfo(), and both branches go on to the same
        // purchase. With upgradeFrom null, sku never equals the right side, so it is always
        // "Regular purchase."
        if (sku == (if (PurchaseChecks.isOldSkuReplaceable(purchaseHistory.value, purchases.value, upgradeFrom)) upgradeFrom else null)) {
            logInfo("Re-subscribe.")
        } else {
            logInfo("Regular purchase.")
        }


        // Ownership is checked again through the purchase's skus, separately from PurchaseChecks.
        // If "pro" is present, a toast is shown and buySubscription is never called.
        val hasPro = Billing.getInstance().currentPurchases.value?.firstOrNull { "pro" in it.skus }
        if (hasPro != null) {
            logDebug("you already owned the pro version")
            Toast.makeText(App.instance, "you already owned the pro version", Toast.LENGTH_LONG).show()
        } else {
            // Only the activity and user id are passed, so the sku given to purchaseSku never
            // reaches this call.
            Billing.getInstance().buySubscription(activity!!, AppRepository.auth.uid!!)
        }
    }
}
