/*
 * Backs the map screen: it holds `CravingManager.getLastCraving()` as a list and keeps at most one
 * selected item in it. Selecting an item flags it active, unflags the previous one, and hands the
 * item's location to a callback set by the view. List updates arrive through a forever observer
 * registered in `onViewModelCreated` and removed in `onDestroy`. The pro status comes from
 * `Billing`, is read again on resume and after `GetProActivity` returns OK, and is pushed both to
 * `isPro` and to `onProChanged`.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.util.Log
import android.view.View
import lib.log.ext.logDebug
import lib.log.ext.logError
import lib.log.ext.logWarn
import ch.zallavan.mvvm.MvvmViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.App
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.binding.listener.CravingItemListener
import net.syveno.flamy.data.CravingManager
import net.syveno.flamy.data.model.Location
import net.syveno.flamy.ui.activity.CravingCreateActivity
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.vm.item.CravingItem

class AnalyseMapViewModel : MvvmViewModel(), CravingItemListener, Observer<Boolean> {

    /**
     * Called with null when the selection is cleared or the chosen craving has no location.
     */
    private var onLocationSelected: ((Location?) -> Unit)? = null
    private var selectedItem: CravingItem? = null
    private var selectedLocation: Location? = null
    private var onProChanged: ((Boolean) -> Unit)? = null

    /**
     * Read once at construction and not refreshed on list updates.
     */
    private var hasLocations = CravingManager.hasLocations()
    private var cravings: ObservableArrayList<CravingItem> = CravingManager.getLastCraving()
    private val itemBinding = ItemBinding.of<CravingItem>(BR.item, R.layout.item_craving)
        .also { it.bindExtra(BR.listener, this) }

    private val isPro = ObservableBoolean()

    fun setOnLocationSelected(listener: ((Location?) -> Unit)?) {
        this.onLocationSelected = listener
    }

    fun setOnProChanged(listener: ((Boolean) -> Unit)?) {
        this.onProChanged = listener
    }

    public override fun onDestroy() {
        super.onDestroy()
        CravingManager.getObservableListUpdate().removeObserver(this)
    }

    /**
     * Reading `Billing` again on each resume lets a change made elsewhere show up as soon as the
     * screen returns.
     */
    public override fun onResume() {
        super.onResume()

        isPro.set(Billing.isPro())
        onProChanged?.invoke(isPro.get())
    }

    public override fun onViewModelCreated() {
        super.onViewModelCreated()
        CravingManager.getObservableListUpdate().observeForever(this)
    }

    fun getSelectedItem(): CravingItem? {
        return selectedItem
    }

    fun getIsPro() = isPro

    fun getItemBinding(): ItemBinding<CravingItem> {
        return itemBinding
    }

    fun getCravings(): ObservableArrayList<CravingItem> {
        return cravings
    }

    fun openCreateCraving() {
        App.context.startActivity(
            Intent(App.context, CravingCreateActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Each list update moves the selection back to the first craving, dropping any earlier choice;
     * an empty list clears it.
     */
    override fun onChanged(value: Boolean?) {
        Log.w("_test", "AnalyseMapViewModel(${hashCode()})::onChanged -> " +
                "CravingManager.onUpdateList")
        if (!cravings.isEmpty()) {
            selectCravingAt(0)
        } else {
            selectCraving(null)
        }
    }

    override fun onCravingEdit(view: View, item: CravingItem) {
        App.context.startActivity(
            Intent(App.context, CravingCreateActivity::class.java)
                .putExtra("craving", item.craving)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun onCravingSelect(view: View, item: CravingItem) {
        logDebug("on onCravingSelect:${item.title}")
        selectCraving(item)
    }

    /**
     * Uses `activity!!`, so this must only be called while an activity is attached. Request code 1
     * is the one `onActivityResult` checks.
     */
    fun openGetPro() {
        val activity = activity!!
        activity.startActivityForResult(Intent(activity, GetProActivity::class.java),
            1)
    }

    /**
     * The old item is unflagged before it is replaced, so at most one item is active. Passing null
     * clears both the selection and the location.
     */
    private fun selectCraving(item: CravingItem?) {
        logWarn("_debugMaps:setSelectedCravingItem()")
        selectedItem?.active = false
        selectedItem = item
        selectedItem?.active = true
        selectedLocation = selectedItem?.craving?.location
        onLocationSelected?.invoke(selectedLocation)
    }

    /**
     * An out-of-range index, including a negative one, is only logged, and the current selection
     * stays as it was.
     */
    fun selectCravingAt(i: Int) {
        try {
            selectCraving(cravings[i])
        } catch (e: IndexOutOfBoundsException) {
            logError("index out of bounce:$i")
        }
    }

    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        super.onActivityResult(requestCode, result, data)
        // Any other request code or result leaves the pro state unchanged.
        if (requestCode == 1 && result == Activity.RESULT_OK) { //handle return from GetProAct
            isPro.set(Billing.isPro())
            onProChanged?.invoke(isPro.get())
        }
    }

}
