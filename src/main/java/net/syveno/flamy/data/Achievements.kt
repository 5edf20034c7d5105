package net.syveno.flamy.data

import android.os.Handler
import android.os.Looper
import ch.zallavan.mvvm.dispatch.Dispatcher
import net.syveno.flamy.concurrent.AppExecutors
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.cleanMinutes
import net.syveno.flamy.data.sql.OfflineBadge
import net.syveno.flamy.util.DateHelper
import java.util.Date

/** Stores in Room (offlineBadge) the badges whose threshold the patient has passed, with the date they were earned. */
object Achievements {

    /** Checks the badges against the patient's smoke-free time since the quit time. */
    fun updateAchievements(done: () -> Unit) = AppExecutors.background().execute {
        // With no patient loaded, nothing is checked, but done still runs.
        AppRepository.patient?.let { store(it, BadgeManager.minutesSince(it.quitTime), true) }
        // done runs on the main thread after any new badges are stored.
        Handler(Looper.getMainLooper()).post(done)
    }

    /** Checks the badges against the smoke-free time of the running method. */
    fun updateQuitAchievement(method: Method, done: () -> Unit) = AppExecutors.background().execute {
        // A negative clean time counts as 0 minutes.
        AppRepository.patient?.let { store(it, Math.max(0, method.cleanMinutes()), true) }
        Handler(Looper.getMainLooper()).post(done)
    }

    /**
     * Stores each newly earned badge and returns them; announced badges count as notified and go to
     * the Dispatcher's listeners (the home screen).
     */
    fun store(patient: Patient, minutes: Long, announce: Boolean): List<OfflineBadge> {
        val dao = AppRepository.database.badgeDao()
        // All badges earned in one run share this normalized date.
        val now = DateHelper.normalize(Date()).time
        // A badge is new when its value reaches the threshold and its stored row is missing or has
        // deserved 0.
        return BadgeManager.BadgeRepository.badges().values
                .filter { it.valueOf(minutes, patient) >= it.threshold && (dao.get(it.id.toString())?.deserved ?: 0L) == 0L }
                .map {
                    val category = BadgeManager.BadgeRepository.getTemplate(it.id).category
                    // The stored text formats the threshold, not the current value. For example, a
                    // time badge of 480 gives 8 hours.
                    OfflineBadge(it.id.toString(), it.id, category, it.threshold, it.execute(it.threshold), now, announce)
                }
                .onEach {
                    // These DAO calls run on the calling thread, so call store off the main
                    // thread, as both update methods do.
                    dao.insertAll(it)
                    if (announce) Dispatcher.dispatch(it)
                }
    }
}
