/*
 * Holds two display flags for the analyse screen, with the hint shown and the chart hidden at
 * start. It also launches the craving creation screen from the application context, which needs
 * `FLAG_ACTIVITY_NEW_TASK`.
 */
package net.syveno.flamy.vm

import android.content.Intent
import android.databinding.ObservableBoolean
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.App
import net.syveno.flamy.ui.activity.CravingCreateActivity

class AnalyseViewModel : MvvmViewModel() {

    private val showHint = ObservableBoolean(true)
    private val showChart = ObservableBoolean(false)

    fun openCreateCraving() {
        App.context.startActivity(Intent(App.context, CravingCreateActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun getShowHint(): ObservableBoolean = showHint

    fun getShowChart(): ObservableBoolean = showChart

}
