/*
 * Backs a screen for creating or editing a saving target, showing the date by which its price is
 * covered as the user types. The companion builds the launching intents, and onFirstAttach reads
 * their extras into a new Saving and the calculator inputs while loading the cached savings with
 * busy held true. Each price edit goes through updatePriceFields, which parses the text and
 * recomputes the date via SavingCalculator. save then updates the existing document or adds a new
 * one, limited to two targets unless savings are unlocked.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.support.v7.app.AlertDialog
import android.util.Log
import android.widget.Toast
import ch.zallavan.mvvm.MvvmViewModel
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.SavingCalculator
import net.syveno.flamy.data.model.Saving
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.SavingActivity
import common.android.extensions.hideKeyboard

class SavingViewModel : MvvmViewModel() {

    /**
     * createEditIntent always adds savingId, which switches onFirstAttach into editing;
     * createIntent omits it and drops a null title or price, so hasExtra reports them absent.
     */
    companion object SavingIntentFactory {
        fun createEditIntent(
            context: Context,
            pricePerSecond: Double,
            savingId: String,
            title: String,
            price: Double,
            cashOut: Double,
            quitTime: Long
        ): Intent {
            return Intent(context, SavingActivity::class.java)
                .putExtra("pricePerSecond", pricePerSecond)
                .putExtra("savingId", savingId)
                .putExtra("quitTime", quitTime)
                .putExtra("cashOut", cashOut)
                .putExtra("title", title)
                .putExtra("price", price)
        }

        fun createIntent(
            context: Context,
            pricePerSecond: Double,
            title: String?,
            price: Double?,
            cashOut: Double,
            quitTime: Long
        ): Intent {
            val intent = Intent(context, SavingActivity::class.java)
                .putExtra("pricePerSecond", pricePerSecond)
                .putExtra("quitTime", quitTime)
                .putExtra("cashOut", cashOut)
            if (title != null) {
                intent.putExtra("title", title)
            }
            if (price != null) {
                intent.putExtra("price", price)
            }
            return intent
        }
    }

    /**
     * Inputs for SavingCalculator, taken from the intent on first attach; missing extras leave 0.
     */
    private var quitTime: Long = 0
    private var pricePerSecond: Double = 0.toDouble()
    private var cashOut: Double = 0.toDouble()

    /**
     * Assigned in onFirstAttach; save and delete read it, so they cannot run before then.
     */
    lateinit var item: Saving
    val titleText = ObservableField<String>()
    val priceText = ObservableField<String>()
    val dateText = ObservableField<String>()
    val proPrice = ObservableField<String>()
    val editing = ObservableBoolean(false)
    val busy = ObservableBoolean(false)
    val keyFilter = ObservableField<String>()

    /**
     * Cached savings whose count limits new targets and sets their sortingIndex.
     */
    private val savings = ArrayList<Saving>()

    private fun computeDate() =
        SavingCalculator.calculate(Date(quitTime), pricePerSecond, parsePrice(), cashOut)

    /**
     * Turns commas into dots, so "12,5" gives 12.5; empty, null or unparsable text gives 0.0.
     */
    private fun parsePrice(): Double {
        if (priceText.get().isNullOrEmpty()) {
            return 0.0
        }
        val normalized = priceText.get()?.replace(",", ".")
        var value = 0.0
        if (normalized != null) {
            try {
                value = normalized.toDouble()
            } catch (e: NumberFormatException) {
            }
        }
        return value
    }

    /**
     * Digits plus the default locale's decimal separator; if the format is not a DecimalFormat,
     * only digits are allowed.
     */
    private fun setupKeyFilter() {
        val format = NumberFormat.getInstance()
        val separator = (format as? DecimalFormat)?.decimalFormatSymbols?.decimalSeparator
        if (separator != null) keyFilter.set("0123456789$separator")
        else keyFilter.set("0123456789")
    }

    /**
     * Unparsable text parses to 0, so it fails like a zero price.
     */
    private fun hasValidPrice() = parsePrice() > 0

    override fun onViewModelCreated() {
        super.onViewModelCreated()
        setupKeyFilter()
    }

    fun finishScreen() {
        activity?.let { ActivityUtils.close(it) }
    }

    /**
     * Starts the document delete without waiting for its outcome, then sets RESULT_OK and closes;
     * busy stays set, so further taps do nothing.
     */
    fun delete() {
        if (!busy.get()) {
            busy.set(true)
            AppRepository.savings
                .document(item.id)
                .delete()
            activity!!.setResult(Activity.RESULT_OK, Intent())
            finishScreen()
        }
    }

    fun save() {
        if (busy.get()) {
            return
        }

        if (!hasValidPrice()) {
            Toast.makeText(
                App.context,
                ResourceUtils.getString(R.string.invalid_amount),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        busy.set(true)
        activity?.let { hideKeyboard(it) }
        val price = parsePrice()
        val title = titleText.get()
        // Computed from the same parsed price as dateText, so the stored date matches the one
        // shown.
        val deservingDate = computeDate()
        item.price = price
        item.title = title ?: ""
        if (editing.get()) {
            val map = mutableMapOf<String, Any?>(
                "price" to price,
                "title" to title,
                "deserveDate" to deservingDate
            )
            // A date still ahead resets the stored notified flag to false; a past date leaves it
            // as stored.
            if (deservingDate.time > Date().time) {
                // deserve date changed to the future
                Log.i("_saving", "remove notify")
                map["notified"] = false
            } else {
                Log.i("_saving", "not notify, deserved:$deservingDate ")
            }
            AppRepository.savings
                .document(item.id)
                .update(map)
            activity!!.setResult(Activity.RESULT_OK, Intent())
            finishScreen()
            AppRepository.onSavingsChanged()
        } else {
            // Without the unlock, two or more cached savings bring up a dialog offering the pro
            // screen instead of saving; its cancel button closes this screen.
            if (!Billing.isSavingUnlocked()) {
                if (savings.size >= 2) {
                    // promote to buy pro
                    val builder = AlertDialog.Builder(activity!!)
                    builder.setIcon(R.drawable.ic_saving_targets)
                    builder.setTitle(R.string.title_saving_targets)
                    builder.setMessage(R.string.saving_get_pro)
                    builder.setCancelable(false)
                    builder.setNegativeButton(R.string.action_cancel, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            finishScreen()
                        }
                    })
                    builder.setPositiveButton(R.string.upgrade_to_pro, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            val intent = Intent(activity, GetProActivity::class.java)
                            activity?.startActivity(intent)
                        }
                    })
                    builder.create().show()
                    return
                }
            }
            // New targets go after the cached ones, e.g. with two cached savings the new one gets
            // index 3.
            val nextIndex = savings.size + 1
            item.sortingIndex = nextIndex
            AppRepository.savings
                .add(item)
            activity?.setResult(Activity.RESULT_OK, Intent())
            finishScreen()
            AppRepository.onSavingsChanged()
        }
    }

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)

        val intent = activity!!.intent
        item = Saving()
        // Title and price are read only when present; otherwise the new Saving keeps its defaults.
        if (intent.hasExtra("title")) {
            val title = intent.getStringExtra("title")!!
            item.title = (title)
        }
        if (intent.hasExtra("price")) {
            val price = intent.getDoubleExtra("price", 0.toDouble())
            item.price = (price)
        }
        // A savingId marks an edit of that document, whose id save and delete use.
        if (intent.hasExtra("savingId")) {
            val savingId = intent.getStringExtra("savingId")!!
            item.id = (savingId)
            editing.set(true)
        } else {
            editing.set(false)
        }

        quitTime = intent.getLongExtra("quitTime", 0)
        pricePerSecond = intent.getDoubleExtra("pricePerSecond", 0.0)
        cashOut = intent.getDoubleExtra("cashOut", 0.0)

        titleText.set(item.title)
        proPrice.set(Billing.getBillingDelegate())

        // busy blocks save and delete until the cached list arrives, so the count check in save
        // sees it; only success is handled.
        busy.set(true)
        AppRepository.savings
            .get(Source.CACHE)
            .addOnSuccessListener(object : OnSuccessListener<QuerySnapshot> {
                override fun onSuccess(snapshot: QuerySnapshot) {
                    val saving = snapshot
                        .map { it.toObject(Saving::class.java) }
                    savings.addAll(saving)
                    busy.set(false)
                }
            })

        // A zero price shows an empty field, otherwise its text, e.g. 12.5 becomes "12.5".
        val priceValue = if (item.price == 0.0) "" else "${item.price}"
        updatePriceFields(priceValue)
        // Registered after the first fill. updatePriceFields sets back the very object just read,
        // which ObservableField does not announce again, so the callback does not loop.
        priceText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updatePriceFields(priceText.get())
            }
        })
    }

    /**
     * An empty string clears the date; any other value, null included, shows the date computed
     * from the parsed price.
     */
    private fun updatePriceFields(value: String?) {
        priceText.set(value)
        if (value == "") {
            dateText.set("")
        } else {
            val date = computeDate()
            dateText.set(DateHelper.format(date)
                .toString())
        }
    }

}
