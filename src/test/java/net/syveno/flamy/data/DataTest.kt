/*
 * Checks the data layer's derived figures and its Firestore round trip under Robolectric. The
 * first three tests build Method and Patient values in memory and compare the smoke-free clock,
 * money, saved cigarettes, saving target dates and life gained with worked figures, using dates
 * relative to now. The last test writes a patient document field by field in the onboarding's
 * order, reads it back through AppRepository.sync from the cache, and checks the ids restored from
 * document ids. Callbacks reach the test only when the main looper is idled, so each write or load
 * is followed by idle() before its result is read.
 */
package net.syveno.flamy.data

import android.os.Looper
import com.google.firebase.firestore.Source
import net.syveno.flamy.Fixtures
import net.syveno.flamy.data.model.Clock
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.Saving
import net.syveno.flamy.data.model.calculateAverageLife
import net.syveno.flamy.data.model.cleanDays
import net.syveno.flamy.data.model.cleanHours
import net.syveno.flamy.data.model.cleanMinutes
import net.syveno.flamy.data.model.getAge
import net.syveno.flamy.data.model.getNextStartActivity
import net.syveno.flamy.data.model.getPrizePerCigarettes
import net.syveno.flamy.data.model.getSavedCigarettes
import net.syveno.flamy.data.model.prizePerSecond
import net.syveno.flamy.data.model.smokeClock
import net.syveno.flamy.data.model.toObjectsWithId
import net.syveno.flamy.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DataTest {

    /**
     * Millisecond units, a second and a day, used to build dates relative to the epoch or to now.
     */
    private val second = 1000L
    private val day = TimeUnit.DAYS.toMillis(1)

    /**
     * A date that many whole calendar years before now, so getAge reads exactly that number, as
     * the onboarding test's check of 40 relies on.
     */
    private fun yearsAgo(years: Int) = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.time

    @Test
    fun smokeFreeTimeTicksToNowAndStopsAtTheCancelDate() {
        // Quit 3 days, 4 hours, 5 minutes and 6 seconds ago and not canceled, so the clock counts
        // up to the current time; the seconds are only checked within 5..6 because the reading
        // depends on when the clock is taken.
        val running = Method(0, Date(System.currentTimeMillis() - 3 * day - TimeUnit.HOURS.toMillis(4) - 5 * 60 * second - 6 * second))
        val clock = running.smokeClock()
        assertEquals(listOf(3L, 4L, 5L), listOf(clock.days, clock.hours, clock.minutes))
        assertTrue("the clock shows the seconds: ${clock.seconds}", clock.seconds in 5L..6L)

        // Quit at the epoch and canceled one second short of a day: the clock stops at the cancel
        // date, so it reads 23:59:59 and 0 days whatever the current time; Clock's arguments run
        // from seconds up to days.
        val quit = Date(0)
        val canceled = Method(0, quit, canceled = true, cancelDate = Date(day - second))
        assertEquals(Clock(59, 59, 23, 0), canceled.smokeClock())
        // The clean totals are whole units up to the cancel date: 23 h 59 m 59 s is 0 days, 23
        // hours and 23 × 60 + 59 = 1439 minutes.
        assertEquals(listOf(0L, 23L, 1439L), listOf(canceled.cleanDays(), canceled.cleanHours(), canceled.cleanMinutes()))
        // One second later crosses the day boundary, so every unit rolls over to 1 day, 24 hours
        // and 1440 minutes.
        canceled.cancelDate = Date(day)
        assertEquals(Clock(0, 0, 0, 1), canceled.smokeClock())
        assertEquals(listOf(1L, 24L, 1440L), listOf(canceled.cleanDays(), canceled.cleanHours(), canceled.cleanMinutes()))
    }

    @Test
    fun moneyAndCigarettesSavedFollowTheSmokingFiguresAndTheCashOut() {
        // 20 a day from boxes of 20 at 8.0 costs 8.0 a day, so the per-second rate times 86400
        // seconds gives 8.0 back.
        val patient = Patient(20, 20, 8.0, quitTime = Date(System.currentTimeMillis() - day))
        assertEquals(8.0, patient.prizePerSecond * TimeUnit.DAYS.toSeconds(1), 1e-9)
        // A day saves the full 20; an hour saves 20 / 24 ≈ 0.83, which comes out as 1; no time
        // saves none.
        assertEquals(20, patient.getSavedCigarettes(TimeUnit.DAYS.toSeconds(1)))
        assertEquals(1, patient.getSavedCigarettes(3600))
        assertEquals(0, patient.getSavedCigarettes(0))
        // With zero per box and zero per day, a cigarette costs the whole box price of 5.0 rather
        // than dividing by zero, and a day still counts one saved cigarette.
        val noBox = Patient(0, 0, 5.0)
        assertEquals(5.0, noBox.getPrizePerCigarettes(), 1e-9)
        assertEquals(1, noBox.getSavedCigarettes(TimeUnit.DAYS.toSeconds(1)))

        // A saving of 16.0 at 8.0 a day is reached 2 days after quitting; one day in, 8.0 of 16.0
        // gives 50.
        val bike = Saving("Bike", 16.0, 1, Date())
        assertEquals(patient.quitTime!!.time + 2 * day, SavingCalculator.getTargetDate(bike, patient).time)
        assertEquals(50, SavingCalculator.getProgress(bike, patient.prizePerSecond, 0.0, patient.quitTime!!))
        // Cashing out 8.0 takes one day's savings off: the target moves to 3 days and progress
        // falls to (8.0 − 8.0) / 16.0 = 0.
        patient.cashOut = 8.0
        assertEquals(patient.quitTime!!.time + 3 * day, SavingCalculator.getTargetDate(bike, patient).time)
        assertEquals(0, SavingCalculator.getProgress(bike, patient.prizePerSecond, patient.cashOut, patient.quitTime!!))
    }

    @Test
    fun lifeGainedIsAQuarterDayPerSmokeFreeDayCappedByTheYearsLeft() {
        // No quit time and a quit time of now both gain nothing; 10 days smoke-free gain a quarter
        // day each, 2.5 days.
        assertEquals(0f, Patient().calculateAverageLife())
        assertEquals(0f, Patient(20, 20, 8.0, quitTime = Date()).calculateAverageLife(), 0.02f)
        assertEquals(2.5f, Patient(20, 20, 8.0, quitTime = Fixtures.daysAgo(10)).calculateAverageLife(), 0.02f)

        // 10,000 days ago: without a birth date getAge still reports 35, and at 40 the gain is
        // 10,000 / 4 = 2500 days, below the cap.
        val long = Fixtures.daysAgo(10_000)
        assertEquals(35, Patient(20, 20, 8.0, quitTime = long).getAge())
        assertEquals(2500f, Patient(20, 20, 8.0, quitTime = long, birthDate = yearsAgo(40)).calculateAverageLife(), 0.02f)
        // At 72 the same 2500 days are cut to the years left, asserted as 6 years of 365 days.
        val old = Patient(20, 20, 8.0, quitTime = long, birthDate = yearsAgo(72))
        assertEquals(72, old.getAge())
        assertEquals(6 * 365f, old.calculateAverageLife())
    }

    /** The onboarding's writes (WelcomeViewModel, AvatarViewModel, NicknameViewModel, PrivacyConfirmViewModel, CompleteCallback). */
    @Test
    fun patientWrittenAsTheOnboardingWritesItIsReadBackThroughTheRepository() {
        // read starts non-null, so the null after loading shows the callback ran and found no
        // patient document for the fresh user.
        val uid = Fixtures.newUser()
        var read: Patient? = Patient()
        AppRepository.loadPatient(Source.CACHE) { read = it }
        idle()
        assertNull(read)

        // Each write stands for one onboarding screen: an empty document, avatar parts with hairs
        // cleared to null, nick, privacy, then the method, whose id is taken from its new document
        // once the add succeeds during idle().
        val document = AppRepository.patientDocument()
        document.set(HashMap<String, Any>())
        document.update(mapOf("face" to "face_2", "body" to "body_1", "hairs" to null))
        document.update("nick", "Tester")
        document.update("privacyConfirmed", true)
        val quit = Fixtures.daysAgo(1)
        val method = Method(0, quit)
        AppRepository.methods.add(method).addOnSuccessListener { method.id = it.id }
        idle()
        document.update(mapOf("quitTime" to quit, "cigarettesSmokedPerDay" to 20, "cigarettesProBox" to 20, "boxPrize" to 8.0,
                "smokingYears" to 12, "birthDate" to yearsAgo(40), "quitTryCount" to 1, "anyProgramIsRunning" to true,
                "motive" to listOf(2, 5)))
        AppRepository.savings.add(Saving("Bike", 16.0, 1, Date()))
        // Clearing the active method means the one checked after sync was loaded by sync itself.
        AppRepository.activeMethod().set(null)

        var synced = false
        // sync reports through its callback, which only runs once the looper is idled.
        AppRepository.sync(Source.CACHE) { synced = true }
        idle()
        assertTrue(synced)
        val patient = AppRepository.patient!!
        assertEquals(uid, patient.id)
        assertEquals(listOf("face_2", "body_1", null, "Tester", true), listOf(patient.face, patient.body, patient.hairs, patient.nick, patient.privacyConfirmed))
        assertEquals(listOf(quit, 20, 20, 8.0, 1, true), listOf(patient.quitTime, patient.cigarettesSmokedPerDay, patient.cigarettesProBox,
                patient.boxPrize, patient.quitTryCount, patient.anyProgramIsRunning))
        assertEquals(listOf(2, 5), patient.motive)
        assertEquals(40, patient.getAge())
        assertEquals(MainActivity::class.java, patient.getNextStartActivity())
        assertEquals(patient, AppRepository.patientLiveData().value)

        // @DocumentId: the method comes back with its document's id, which is not stored as a field.
        val active = AppRepository.activeMethod().get()!!
        assertEquals(listOf(method.id, quit, false), listOf(active.id, active.quitDate, active.canceled))
        // With this running, uncanceled method loaded, the repository's session state is QUIT.
        assertEquals(AppRepository.SessionState.QUIT, AppRepository.state)
        assertFalse(AppRepository.methodRef.get().result!!.data!!.containsKey("id"))

        // @Exclude: the saving's id is not stored either, and is set from its document; it is due 2 days after quitting.
        val savings = AppRepository.savings.get(Source.CACHE).result!!
        // toObjectsWithId maps each snapshot to a Saving and sets its id from the document, since
        // the id is not a stored field.
        val saving = toObjectsWithId<Saving>(savings).single()
        assertEquals(savings.single().id, saving.id)
        assertFalse(savings.single().data!!.containsKey("id"))
        assertEquals(quit.time + 2 * day, SavingCalculator.getTargetDate(saving, patient).time)

        // Another fresh user has no patient document, so loading yields null again.
        Fixtures.newUser()
        AppRepository.loadPatient(Source.CACHE) { read = it }
        idle()
        assertNull(read)
    }

    /**
     * Runs the main looper's queued tasks, where the repository's callbacks are delivered in these
     * tests.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
