/*
 * Analyses cravings for users with the escape unlock. `refreshPro()` runs forced on first attach,
 * and on resume acts only when the unlock state has changed, loading data whenever the user is
 * pro. `loadData()` skips if a load is running, clears the items and reads the craving collection
 * from the cache. The outcome goes to success and failure listeners, and `loadCravings()` passes
 * the list to a background `CravingsTask`. `buildBundles()` groups cravings into one named bucket
 * per label.
 */
package net.syveno.flamy.vm

import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import ch.zallavan.mvvm.MvvmViewModel
import com.github.mikephil.charting.data.BarData
import com.google.firebase.firestore.Source
import lib.log.ext.logDebug
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.App
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.concurrent.AppExecutors
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Craving
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.MotivationActivity
import net.syveno.flamy.vm.item.CravingAnalyseItem
import net.syveno.flamy.vm.item.CravingBundleItem

class AnalyseCravingViewModel : MvvmViewModel() {

    val loading = ObservableBoolean(false)
    val empty = ObservableBoolean(false)
    var analyseItems = ObservableArrayList<CravingAnalyseItem>()
        private set

    val itemBinding = ItemBinding.of<CravingAnalyseItem>(BR.item, R.layout.item_craving_analyse)
    val pro = ObservableBoolean()
    val chartData = ObservableField<BarData>()

    private var search = ""

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)
        refreshPro(true)
    }

    override fun onResume() {
        super.onResume()
        refreshPro()
    }

    /**
     * On resume, a reload happens only when the state flips to pro, not on every resume.
     */
    private fun refreshPro(force: Boolean = false) {
        val myPro = Billing.isEscapeUnlocked()
        if (force || pro.get() != myPro) {
            pro.set(myPro)
            if (myPro) {
                loadData()
            }
        }
    }

    internal fun loadCravings(cravingList: List<Craving>?) {
        this.empty.set(false)

        AppExecutors.background().execute(CravingsTask(this, cravingList))
    }


    fun openGetPro() {
        activity!!.startActivityForResult(Intent(activity, GetProActivity::class.java), 1)
    }

    fun loadData() {
        logDebug("_analyse_craving:lod!")
        // Skips overlapping loads, so `analyseItems` is not cleared while it is being filled.
        if (loading.get()) {
            return
        }
        empty.set(false)
        loading.set(true)
        analyseItems.clear()

        AppRepository.cravingCollection
            .get(Source.CACHE)
            .addOnSuccessListener(CravingsSuccessListener(this))
            .addOnFailureListener(CravingsFailureListener(this))

    }

    fun openMotivation() {
        // The activity is started from the application context, which needs
        // `FLAG_ACTIVITY_NEW_TASK`.
        App.context.startActivity(Intent(App.context, MotivationActivity::class.java).putExtra("search", search)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * For each label at position `index`, gathers the cravings that `predicate` accepts for that
     * position. It sums their craving values and appends a bundle holding the average, an adjusted
     * sum and the count. Buckets with no match are skipped, but `index` still advances.
     */
    internal fun buildBundles(list: ArrayList<CravingBundleItem>, arr: Array<String>, cravings: List<Craving>, predicate: (craving: Craving, index: Int) -> Boolean) {


        var lastCounts = 0
        var index: Int = 0
        arr.forEach { name ->
            val cravingsList = ArrayList<Craving>()
            cravings.forEach { craving ->
                if (predicate(craving, index)) {
                    cravingsList.add(craving)
                }
            }

            val sum: Int = cravingsList.sumBy {
                it.craving
            }

            val counts = cravingsList.count()
            var craving: Int = sum
            // The previous bucket's value is subtracted only once `list` holds more than one
            // entry. For example, sums 10, 15 and 20 for three buckets on an empty list become 10,
            // 15 and 20−15=5.
            if (list.size > 1)
                craving -= lastCounts

            if (counts > 0) {
                // For example, a sum of 10 over 4 cravings gives an average of 2.5.
                val avg = if (counts == 0) 0f else sum / counts.toFloat()
                list.add(CravingBundleItem(name, avg, craving, counts))
            }
            // This stores the adjusted value, not the raw sum, and updates even for skipped
            // buckets.
            lastCounts = craving
            index++
        }
    }

}
