package net.syveno.flamy

import com.google.firebase.auth.FirebaseAuth
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Method
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.Date
import java.util.concurrent.TimeUnit

/** Test data as the onboarding stores it. The store and the repository live on between tests, so each starts a new user. */
object Fixtures {

    /** Signs in a fresh anonymous user and drops the last user's cached method; the next sync reloads the rest. */
    fun newUser(): String {
        // The media info provider must be set before the app plays any sound.
        host()
        // Signing out first makes the next anonymous sign-in create a new user rather than return
        // the current one.
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().signInAnonymously()
        // Without this, the previous test's cached method would still count as active.
        AppRepository.activeMethod().set(null)
        // The !! relies on the sign-in having taken effect in this host by now.
        return FirebaseAuth.getInstance().uid!!
    }

    /** The host plays sounds only for media it knows: every sound of the app gets a plain one. */
    fun host() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }

    /**
     * For example, days = 10 gives the current time minus 864,000,000 ms.
     */
    fun daysAgo(days: Int) = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong()))

    /**
     * A new user who completed onboarding with [method] (by default cold turkey, quit 10 days ago), smoking 20 a day
     * from boxes of 20 at 8.00.
     */
    fun completedPatient(method: Method = Method(0, daysAgo(10))): Method {
        newUser()
        // The method must have a quit date, because the !! throws otherwise.
        AppRepository.patientDocument().set(mapOf("nick" to "Tester", "face" to "face_1", "privacyConfirmed" to true,
                "quitTime" to method.quitDate!!, "cigarettesSmokedPerDay" to 20, "cigarettesProBox" to 20, "boxPrize" to 8.0,
                "quitTryCount" to 1, "anyProgramIsRunning" to true))
        // The id is filled in only when the write succeeds, after this returns, so the returned
        // method may not have it yet.
        AppRepository.methods.add(method).addOnSuccessListener { method.id = it.id }
        return method
    }

    /** Runs the main looper until [done] holds, while the app's background threads and servers answer (at most 10 s). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            if (done()) return
            // After 10 s this throws IllegalStateException("timed out").
            check(System.currentTimeMillis() < end) { "timed out" }
            // The pause lets background threads and the servers make progress between looper runs.
            Thread.sleep(20)
        }
    }
}
