/*
 * Tests recording, editing, deleting and analysing cravings. The create screen writes to the
 * user's craving collection. The analysis screen's list fragment loads cravings on a background
 * thread, so assertions poll the main looper until its results appear. CravingsTask is also run
 * directly against an AnalyseCravingViewModel to check the feeling and situation bundles, their
 * averages and their trends. Helpers read stored cravings back with their ids and locate the list
 * fragment inside the fragment tagged "analyse".
 */
package net.syveno.flamy.craving

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Craving
import net.syveno.flamy.data.model.toObjectsWithId
import net.syveno.flamy.fragment.analyse.AnalyseListFragment
import net.syveno.flamy.ui.activity.AnalyseActivity
import net.syveno.flamy.ui.activity.CravingCreateActivity
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.vm.AnalyseCravingViewModel
import net.syveno.flamy.vm.CravingsTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Runs with a 360 by 1000 dp screen configuration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class CravingTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The analysis sets its fields from a background thread: runs the main looper until [done]. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Each pass idles the looper before calling done, so results posted from the background
        // are applied first; if done is still false after 5000 ms, the test fails.
        while (System.currentTimeMillis() < end) if (idle().let { done() }) return else Thread.sleep(20)
        fail("not reached in 5 s")
    }

    /**
     * Reads result without waiting, so the get task must already be complete when this is called.
     */
    private fun stored() = toObjectsWithId<Craving>(AppRepository.cravingCollection.get().result!!)

    /**
     * Builds a new AnalyseActivity on each call. The list fragment is a child of the fragment
     * tagged "analyse", and single requires exactly one.
     */
    private fun listPage(): View {
        val analyse = Robolectric.buildActivity(AnalyseActivity::class.java).setup().get()
        idle()
        return analyse.supportFragmentManager.findFragmentByTag("analyse")!!.childFragmentManager.fragments
                .filterIsInstance<AnalyseListFragment>().single().view!!
    }

    /**
     * For example, at(day, 3) is 03:00 on that day: the start of the day plus three hours.
     */
    private fun at(day: Date, hour: Int) = Date(DateHelper.startOfDay(day).time + TimeUnit.HOURS.toMillis(hour.toLong()))

    @Test
    fun recordedCravingIsStoredAndTheAnalysisFromTheDrawerListsIt() {
        Fixtures.completedPatient()
        val create = Robolectric.buildActivity(CravingCreateActivity::class.java).setup().get()
        // After smoked is set, three increments and one decrement leave a count of 2. The strength
        // is stored as 3 and no location is recorded.
        create.requireViewById<View>(R.id.smoked).performClick()
        repeat(3) { create.requireViewById<View>(R.id.increment).performClick() }
        create.requireViewById<View>(R.id.decrement).performClick()
        idle()
        // The feeling row at index 1 is stored as feeling [1], which the list later shows as
        // "Bored".
        create.requireViewById<RecyclerView>(R.id.feelings).getChildAt(1).performClick()
        create.requireViewById<View>(R.id.save).performClick()
        assertTrue(create.isFinishing)
        val craving = stored().single()
        assertEquals(listOf(3, true, 2, listOf(1), null), listOf(craving.craving, craving.smoked, craving.smokedCount, craving.feeling, craving.location))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The drawer's analyse action is only checked for the activity it starts; listPage builds
        // its own AnalyseActivity.
        main.requireViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.action_analyse, 0)
        idle()
        assertEquals(AnalyseActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val list = listPage()
        val items = list.requireViewById<RecyclerView>(R.id.cravings)
        // The background load must show one row and hide the empty state.
        waitFor { items.childCount == 1 && list.requireViewById<View>(R.id.empty_state).visibility == View.GONE }
        assertEquals("Bored", items.getChildAt(0).requireViewById<TextView>(R.id.feeling_reasons).text.toString())
    }

    @Test
    fun editFromTheListStoresTheChangedCountUnderTheModelsFieldNames() {
        Fixtures.completedPatient()
        // Seeded with strength 4, smoked, a count of 1 and feeling 2.
        AppRepository.cravingCollection.add(Craving(4, true, 1, feeling = mutableListOf(2)))
        val items = listPage().requireViewById<RecyclerView>(R.id.cravings)
        waitFor { items.childCount == 1 }
        items.getChildAt(0).requireViewById<View>(R.id.edit).performClick()
        // The edit screen's intent is read from the application's shadow, not from an activity.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val edit = Robolectric.buildActivity(CravingCreateActivity::class.java, intent).setup().get()
        edit.requireViewById<View>(R.id.increment).performClick()
        edit.requireViewById<View>(R.id.save).performClick()
        // The raw document keys are checked, so the saved fields keep the model's names and not
        // smokeCount or feelings.
        val keys = AppRepository.cravingCollection.get().result!!.single().data!!.keys
        assertFalse(keys.contains("smokeCount") || keys.contains("feelings"))
        val craving = stored().single()
        // One increment raises the count from 1 to 2, and the other fields are kept.
        assertEquals(listOf(4, true, 2, listOf(2)), listOf(craving.craving, craving.smoked, craving.smokedCount, craving.feeling))
    }

    @Test
    fun deleteFromTheMenuRemovesTheCravingOnceConfirmed() {
        Fixtures.completedPatient()
        AppRepository.cravingCollection.add(Craving(2))
        // The stored craving, with its id, is passed as the "craving" extra, so the screen edits
        // that document.
        val intent = Intent(RuntimeEnvironment.getApplication(), CravingCreateActivity::class.java).putExtra("craving", stored().single())
        val edit = Robolectric.buildActivity(CravingCreateActivity::class.java, intent).setup().get()
        // clickMenuItem returns true only if the delete item is handled, and the dialog's positive
        // button confirms the delete.
        assertTrue(shadowOf(edit).clickMenuItem(R.id.delete))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(stored().isEmpty())
        assertTrue(edit.isFinishing)
    }

    @Test
    fun withoutCravingsTheListShowsItsEmptyStateInBothViews() {
        Fixtures.completedPatient()
        val list = listPage()
        assertEquals(0, list.requireViewById<RecyclerView>(R.id.cravings).adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.requireViewById<View>(R.id.empty_state).visibility)
        // next_week switches the view. With no cravings, the title reads 0, the summary reads 0.0
        // and the empty state stays visible.
        list.requireViewById<View>(R.id.next_week).performClick()
        waitFor { list.requireViewById<TextView>(R.id.title_label).text.toString() == "0" }
        assertEquals("0.0", list.requireViewById<TextView>(R.id.summary).text.toString())
        assertEquals(View.VISIBLE, list.requireViewById<View>(R.id.empty_state).visibility)
    }

    @Test
    fun allTimeChartAveragesEachDayAndShortHistoriesShowTheWeek() {
        Fixtures.completedPatient()
        // Four cravings: two 10 days ago at 01:00 and 02:00 with strengths 3 and 4, one yesterday
        // at 03:00 with strength 5 and one smoked, and one today at 00:00 with strength 2.
        listOf(Craving(3, dt = at(Fixtures.daysAgo(10), 1)), Craving(4, dt = at(Fixtures.daysAgo(10), 2)),
                Craving(5, true, 1, at(Fixtures.daysAgo(1), 3)), Craving(2, dt = at(Date(), 0))).forEach { AppRepository.cravingCollection.add(it) }
        var list = listPage()
        waitFor { list.requireViewById<TextView>(R.id.summary).text.isNotEmpty() }
        // Two data sets, one with craving counts per day and one with strength per day; x is the
        // day index from the first craving's day.
        val (counts, strength) = (list.requireViewById<LineChart>(R.id.chart).data as LineData).dataSets
        // The first craving is logged after midnight; today is still on the chart.
        assertEquals(listOf(0f to 2f, 9f to 1f, 10f to 1f), counts.values.map { it.x to it.y })
        // Days 0, 9 and 10 are ten days ago, yesterday and today, and day 0 plots 3 for strengths
        // 3 and 4.
        assertEquals(listOf(0f to 3f, 9f to 5f, 10f to 2f), strength.values.map { it.x to it.y })
        // The title 4 is the number of cravings, and the summary 3.5 is their mean strength, 14 /
        // 4.
        assertEquals(listOf("4", "1", "3.5"), listOf(R.id.title_label, R.id.subtitle, R.id.summary).map { list.requireViewById<TextView>(it).text.toString() })

        // Set up again before one craving is added; the title then reads 1.
        Fixtures.completedPatient()
        AppRepository.cravingCollection.add(Craving(2))
        list = listPage()
        waitFor { list.requireViewById<TextView>(R.id.title_label).text.toString() == "1" }
        // With only this short history, the interval spinner sits at position 1, and the chart has
        // 7 points whose values add up to the single craving.
        assertEquals(1, list.requireViewById<Spinner>(R.id.intervals).selectedItemPosition)
        val week = (list.requireViewById<LineChart>(R.id.chart).data as LineData).dataSets[0].values
        assertEquals(listOf(7, 1f), listOf(week.size, week.sumOf { it.y.toDouble() }.toFloat()))
    }

    @Test
    fun analysisBundlesCravingsByFeelingAndSituationWithTheirTrend() {
        val model = AnalyseCravingViewModel()
        // The task runs directly on the test thread, and idle() then applies any results it
        // posted.
        CravingsTask(model, listOf(Craving(4, feeling = mutableListOf(0, 1)), Craving(2, feeling = mutableListOf(0), doing = mutableListOf(2)),
                Craving(1, feeling = mutableListOf(2)))).run()
        idle()
        val (feelings, situations) = model.analyseItems
        assertEquals(2, model.analyseItems.size)
        // Feeling 0 (Stressed) occurs in two cravings, strengths 4 and 2, giving count 2 and value
        // 3. Bored comes only from the first craving (4), and Sad only from the third (1).
        assertEquals(listOf("Stressed" to 2, "Bored" to 1, "Sad" to 1), feelings.items.map { it.title to it.count })
        assertEquals(listOf(3f, 4f, 1f), feelings.items.map { it.value })
        // Progress is scaled to the largest count: 2 gives 100 and 1 gives 50.
        assertEquals(listOf(100, 50, 50), feelings.items.map { it.countProgress })
        assertEquals(listOf(R.drawable.ic_thumb_down, "+2.33"), listOf(feelings.trend, feelings.trendString))
        // Only one craving names a situation, so that bundle has count 1 and trend 0.00.
        assertEquals(listOf(1, R.drawable.ic_thumb_up, "0.00"), listOf(situations.count, situations.trend, situations.trendString))
        // The chart holds one point per feeling (3) and one per situation (1).
        assertEquals(listOf(3, 1), model.chartData.get()!!.dataSets.map { it.values.size })
        assertFalse(model.empty.get())

        // Bundle strengths 3.5 and 1 average 2.25, not the truncated 2.00.
        CravingsTask(model, listOf(Craving(4, feeling = mutableListOf(0)), Craving(3, feeling = mutableListOf(0)), Craving(1, feeling = mutableListOf(1)))).run()
        idle()
        assertEquals("2.25", model.analyseItems.first().valueString)
    }
}
