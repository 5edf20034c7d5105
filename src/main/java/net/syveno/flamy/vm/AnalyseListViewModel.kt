/*
 * Builds craving statistics for a chart and a summary, either over all time or for one calendar
 * week, and publishes them through observable fields for data binding. `onViewModelCreated`
 * subscribes to `CravingManager` list updates and to changes of `intervalIndex`. `onResume`, each
 * list update and each interval change call `reload`, which picks `loadAllTimeStats` or
 * `loadWeek`. Both loaders split the cravings into daily summaries with `summarizeDay` and pass
 * the points and totals to `updateChart`. `selectedDate` carries the viewed week between calls,
 * and the all-time loader can switch the interval to week view by itself.
 */
package net.syveno.flamy.vm

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.Observable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.graphics.Color
import android.view.View
import lib.log.ext.logDebug
import lib.log.ext.logInfo
import ch.zallavan.mvvm.MvvmViewModel
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.App
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.binding.listener.CravingItemListener
import net.syveno.flamy.concurrent.AppExecutors
import net.syveno.flamy.data.CravingManager
import net.syveno.flamy.data.model.Craving
import net.syveno.flamy.ui.activity.CravingCreateActivity
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.util.dayNumber
import net.syveno.flamy.util.plusDays
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.startOfWeek
import net.syveno.flamy.vm.item.CravingItem

class AnalyseListViewModel : MvvmViewModel(), CravingItemListener, Observer<Boolean> {
    private var loading = ObservableBoolean(false)
    private var emptyState = ObservableBoolean(true)
    /**
     * Taken from `CravingManager.cravings` when the view model is built; every loader reads from
     * this list.
     */
    private var cravings = CravingManager.cravings
    private val itemBinding = ItemBinding.of<CravingItem>(BR.item, R.layout.item_craving_list)
        .also { it.bindExtra(BR.listener, this) }
    private val chartData = ObservableField<LineData>()
    private val dateRange = ObservableField<String>()
    private val titleLabel = ObservableField<String>()
    private val subtitle = ObservableField<String>()
    private val summary = ObservableField<String>()
    private val dateLabels = ObservableArrayList<String>()
    /**
     * Set only by `loadAllTimeStats`; a span of 100 days or more leaves the previous value, which
     * starts at 1.
     */
    private var labelStep = 1f

    /**
     * 0 selects the all-time view and 1 the week view; `reload` does nothing for any other value.
     */
    private val intervalIndex = ObservableInt(0)
    private val intervals = ObservableArrayList<String>().apply {
        addAll(ResourceUtils.getStringArray(R.array.analyse_interval))
    }

    /**
     * Midnight of the day whose week is shown; the week buttons move it by 7 days.
     */
    private var selectedDate = DateHelper.startOfDay(Date())
    private var firstTime: Long = 0
    private var nowTime: Long = 0

    fun getSummary(): ObservableField<String> = summary

    fun getChartData(): ObservableField<LineData> = chartData

    fun getIntervalIndex(): ObservableInt = intervalIndex

    fun getIntervals(): ObservableArrayList<String> = intervals

    override fun onCravingEdit(view: View, item: CravingItem) {
        App.context.startActivity(Intent(App.context, CravingCreateActivity::class.java)
            .putExtra("craving", item.craving)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Removes the observer added with `observeForever`; that observer is not tied to a lifecycle,
     * so it stays registered until it is removed here.
     */
    public override fun onDestroy() {
        super.onDestroy()
        CravingManager.getObservableListUpdate().removeObserver(this)
    }

    public override fun onResume() {
        super.onResume()
        reload()
    }

    public override fun onViewModelCreated() {
        super.onViewModelCreated()
        selectedDate = DateHelper.startOfDay(Date())
        CravingManager.getObservableListUpdate().observeForever(this)

        // Fires on every change of `intervalIndex`, including the switch to week view that
        // `loadAllTimeStats` makes, so that switch leads straight into `loadWeek`.
        intervalIndex.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                reload()
            }
        })
    }

    fun getItemBinding(): ItemBinding<CravingItem> {
        return itemBinding
    }

    fun getCravings(): ObservableArrayList<CravingItem> {
        return cravings
    }

    fun getEmptyState(): ObservableBoolean = emptyState

    fun getDateRange(): ObservableField<String> = dateRange

    fun getSubtitle(): ObservableField<String> = subtitle

    fun getTitleLabel(): ObservableField<String> = titleLabel

    /**
     * Moving by whole weeks is enough because `loadWeek` snaps to `startOfWeek`; `intervalIndex`
     * is left as it is.
     */
    fun showNextWeek() = loadWeek(selectedDate.plusDays(7))

    fun showPreviousWeek() = loadWeek(selectedDate.plusDays(-7))

    fun openCreateCraving() {
        App.context.startActivity(Intent(App.context, CravingCreateActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun getDateLabels(): ObservableArrayList<String> = dateLabels

    private fun reload() {
        logDebug("on change!!")
        when (intervalIndex.get()) {
            0 -> loadAllTimeStats()
            1 -> loadWeek(selectedDate)
        }
    }

    override fun onCravingSelect(view: View, item: CravingItem) {
        logDebug("on onCravingSelect:${item.title}")
    }

    override fun onChanged(value: Boolean?) {
        reload()
    }

    /**
     * With no cravings nothing is updated, so the fields keep whatever was published before.
     */
    private fun loadAllTimeStats() {
        if (!cravings.isEmpty()) {
            // Sorting by `dt` makes the first element the earliest craving, which becomes day 0 of
            // the chart.
            val localData = cravings.asSequence()
                .map { it.craving }
                .sortedBy { it.dt }
                .toList()

            var firstDate = Date(localData.first().dt.time)
            firstTime = firstDate.time
            val today = DateHelper.startOfDay(Date())
            nowTime = today.time

            // `nowTime` is today's midnight, so cravings first made 5 days ago give 5 ≤ 7 and
            // switch to the week view instead of drawing a very short all-time chart.
            if (TimeUnit.MILLISECONDS.toDays(nowTime - firstTime) <= 7) {
                intervalIndex.set(1)
                return
            }
            updateDateRange(firstDate, today)

            val itemsSaved = ArrayList<Entry>()
            val itemsCount = ArrayList<Entry>()

            // Always false here, because the list was checked to be non-empty above.
            val emptyState = localData.isEmpty()
            val smokedTotal = localData.filter { it.smoked }.size
            val averageStrength = localData.sumBy { it.craving } / localData.size.toFloat()

            val days = DateHelper.daysBetween(firstDate, today).toInt()
            val dateFormat = SimpleDateFormat("dd.MM", Locale.getDefault())

            // For example, 10 days gives max(2, 2) = 2, 50 days gives min(12, 5) = 5, and 20 days
            // gives max(2, 5) = 5.
            if (days < 24) {
                labelStep = max(2, days / 4).toFloat()
            } else if (days < 100) {
                labelStep = min(12, days / 10).toFloat()
            }

            dateLabels.clear()
            // The range is inclusive, so 10 days give 11 labels, one per calendar day from the
            // first craving through today.
            for (i in 0..days) {
                val summary = localData.summarizeDay(firstDate)
                val x = i.toFloat()

                dateLabels.add(dateFormat.format(firstDate))

                // Only days with cravings get points, so x can jump (0, 3, 4…), and the lines join
                // across the empty days.
                if (summary.count > 0) {
                    itemsCount.add(Entry(x, summary.count.toFloat()))
                    itemsSaved.add(Entry(x, summary.value.toFloat()))
                }

                firstDate = firstDate.plusDays(1)
            }

            updateChart(itemsSaved, itemsCount, false, emptyState, localData.size, smokedTotal, averageStrength)
        }
    }

    /**
     * Shows the seven days from `startOfWeek` of `start`, and each day gets a point even when its
     * count is zero. The totals passed on cover all cravings, not just this week.
     */
    private fun loadWeek(start: Date) {
        loading.set(false)
        selectedDate = start

        var firstState: Date = selectedDate.startOfWeek()
        val lastState = firstState.plusDays(6)

        updateDateRange(firstState, lastState)

        val itemsSaved = ArrayList<Entry>()
        val itemsCount = ArrayList<Entry>()
        val localData = cravings.map { it.craving }
        val emptyState = localData.isEmpty()
        val smokedTotal = localData.filter { it.smoked }.size
        // The guard stops an empty list from producing 0/0, which would be NaN.
        val averageStrength = if (emptyState) 0f else localData.sumBy { it.craving } / localData.size.toFloat()

        var emptyWeek = true
        for (i in 0..6) {
            val summary = localData.summarizeDay(firstState)

            logInfo("_analyse day:" + firstState)
            itemsCount.add(Entry(i.toFloat(), summary.count.toFloat()))
            itemsSaved.add(Entry(i.toFloat(), summary.value.toFloat()))

            // `emptyWeek` stays true only if all seven days had no cravings; it hides the point
            // values and turns on the empty state.
            if (summary.count > 0) {
                emptyWeek = false
            }

            firstState = firstState.plusDays(1)
        }
        updateChart(itemsSaved, itemsCount, emptyWeek, emptyState, localData.size, smokedTotal, averageStrength)
    }

    /**
     * Builds two data sets. Daily totals go on the left axis with whole-number labels, and the
     * daily average strength goes on the right axis. The chart and text fields are then published
     * together.
     */
    private fun updateChart(itemsSaved: ArrayList<Entry>,
                            itemsCount: ArrayList<Entry>,
                            emptyWeek: Boolean,
                            emptyState: Boolean,
                            cravingCount: Int, smokedTotal: Int, averageStrength: Float) {
        val savedSet = LineDataSet(itemsSaved, ResourceUtils.getString(R.string.strength))
        val primaryColor = Color.rgb(41, 52, 68)
        savedSet.styleStrengthSet(Color.rgb(249, 100, 100), primaryColor)

        val smokedSet = LineDataSet(itemsCount, ResourceUtils.getString(R.string.total))
        smokedSet.styleTotalSet(primaryColor)

        smokedSet.axisDependency = YAxis.AxisDependency.LEFT
        // Truncates each point value, so 3.0 shows as "3".
        smokedSet.valueFormatter = IValueFormatter { value, _, _, _ -> value.toInt().toString() }
        smokedSet.setDrawValues(!emptyWeek)

        // Each field is set inside a task submitted to `AppExecutors.background()`, not on the
        // calling thread.
        AppExecutors.background().execute {
            chartData.set(LineData(smokedSet, savedSet))
            this.emptyState.set(emptyState || emptyWeek)
            titleLabel.set(cravingCount.toString())
            subtitle.set(smokedTotal.toString())
            // One decimal in the default locale; for example, 20 / 3 = 6.666… shows as "6.7".
            summary.set(String.format(Locale.getDefault(), "%.1f", averageStrength))
        }
    }

    /**
     * Formats the range as day.month — day.month.year, with the year shown only on the end date.
     */
    private fun updateDateRange(firstDate: Date, lastDate: Date) {
        val dateFormat = SimpleDateFormat("dd.MM", Locale.getDefault())
        val dateFormatFull = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        dateRange.set(dateFormat.format(firstDate) + " — " + dateFormatFull.format(lastDate))
    }

    /**
     * Styles the strength set as a smoothed, filled line with small solid circles on the right
     * axis, and turns off value labels and highlighting.
     */
    private fun LineDataSet.styleStrengthSet(lineColor: Int, fillColor: Int) {
        setColor(lineColor)
        setCircleColor(lineColor)
        setDrawCircleHole(false)
        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        setCubicIntensity(0.3f)
        setLineWidth(1.0f)
        form = Legend.LegendForm.CIRCLE
        setCircleRadius(3f)
        axisDependency = YAxis.AxisDependency.RIGHT
        setHighlightEnabled(false)
        setDrawFilled(true)
        setFillColor(fillColor)
        setHighlightLineWidth(1.5f)
        setDrawValues(false)
    }


    /**
     * Styles the totals set as a straight grey line on the left axis; `updateChart` then switches
     * its value labels back on for non-empty weeks.
     */
    private fun LineDataSet.styleTotalSet(primaryColor: Int) {
        setColor(Color.rgb(145, 158, 176))
        form = Legend.LegendForm.LINE
        setDrawCircleHole(false)
        setDrawFilled(false)
        mode = LineDataSet.Mode.LINEAR
        setLineWidth(1f)
        setCircleRadius(10f)
        setCircleHoleRadius(1f)
        axisDependency = YAxis.AxisDependency.LEFT
        setHighlightEnabled(false)
        setHighlightLineWidth(0f)

        // `color` is read after `setColor` above, so the highlight uses the same grey as the line.
        setHighLightColor(color)
        setDrawValues(false)
    }

    /**
     * Matches cravings by `dayNumber()` against `date` and scans the whole list once for each
     * chart day. The average is integer division, so strengths 3, 4 and 4 give 11 / 3 = 3.
     */
    private fun List<Craving>.summarizeDay(date: Date): CravingCumulative {
        val day = date.dayNumber()
        val stats = this.filter {
            it.dt.dayNumber() == day
        }
        if (stats.any()) {
            val smoked = stats.size
            val averageStrength = stats.sumBy { it.craving } / smoked
            return CravingCumulative(averageStrength, smoked)
        } else {
            return CravingCumulative(0, 0)
        }
    }

    /**
     * `value` is the truncated average strength for one day, and `count` is how many cravings fell
     * on that day.
     */
    data class CravingCumulative(val value: Int, val count: Int)
}
