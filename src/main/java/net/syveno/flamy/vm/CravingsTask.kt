/*
 * Builds the craving analysis for AnalyseCravingViewModel. The success listener hands the
 * snapshot's cravings to loadCravings, while the failure listener ends loading and shows the empty
 * state. CravingsTask groups the list three times (by feeling, situation and company), each group
 * using a string array of names and a membership test. It then turns each section into one bar
 * data set and posts the items, chart, loading and empty flags to the view model on the main
 * looper.
 */
package net.syveno.flamy.vm

import android.os.Handler
import android.os.Looper
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot
import net.syveno.flamy.R
import net.syveno.flamy.data.model.Craving
import net.syveno.flamy.data.model.toObjectsWithId
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.item.CravingAnalyseItem
import net.syveno.flamy.vm.item.CravingBundleItem

/** Groups the cravings into bundles by feeling, situation and company, with a bar per bundle. */
class CravingsTask(private val model: AnalyseCravingViewModel, private val cravings: List<Craving>?) : Runnable {

    override fun run() {
        // A null list counts as no cravings and ends in the empty state.
        val list = cravings.orEmpty()
        val items = ArrayList<CravingAnalyseItem>()
        group(items, R.string.analyse_feelings, R.array.craving_feeling, list) { c, i -> i in c.feeling }
        group(items, R.string.analyse_situations, R.array.craving_situation, list) { c, i -> i in c.doing }
        group(items, R.string.analyse_company, R.array.craving_dealing, list) { c, i -> i in c.who }
        // x runs across all sets, so bars of different sections never share a position. With two
        // feeling bundles and three situation bundles, feelings sit at 0 and 1 and situations at
        // 2, 3 and 4.
        var x = 0f
        val chart = BarData(*items.map { item -> BarDataSet(item.items.map { BarEntry(x++, it.count.toFloat()) }, item.title) }.toTypedArray())
        Handler(Looper.getMainLooper()).post {
            model.analyseItems.clear()
            model.analyseItems.addAll(items)
            model.chartData.set(chart)
            model.loading.set(false)
            model.empty.set(items.isEmpty())
        }
    }

    private fun group(items: MutableList<CravingAnalyseItem>, title: Int, names: Int, list: List<Craving>, predicate: (Craving, Int) -> Boolean) {
        val bundles = ArrayList<CravingBundleItem>()
        model.buildBundles(bundles, ResourceUtils.getStringArray(names), list, predicate)
        // A section without bundles is left out, so items can end up empty, which sets empty to
        // true.
        if (bundles.isNotEmpty()) items.add(CravingAnalyseItem(ResourceUtils.getString(title), bundles))
    }
}

class CravingsSuccessListener(private val model: AnalyseCravingViewModel) : OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(snapshot: QuerySnapshot) = model.loadCravings(toObjectsWithId<Craving>(snapshot))
}

class CravingsFailureListener(private val model: AnalyseCravingViewModel) : OnFailureListener {
    override fun onFailure(e: Exception) {
        model.loading.set(false)
        model.empty.set(true)
    }
}
