/*
 * Checks that a screen's view model outlives an activity recreation. The rating screen is built
 * with a 5-star rating extra and then recreated. Afterwards it must hold the same model, now bound
 * to the new activity, and the patient's feedback collection must still have exactly one entry.
 */
package net.syveno.flamy.framework

import android.content.Intent
import android.os.Looper
import net.syveno.flamy.Fixtures
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.ui.activity.RatingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FrameworkTest {

    /** A rotation keeps the view model, hands it the new screen, and attaches it as a later attach: the 5-star feedback is sent once. */
    @Test
    fun viewModelSurvivesRotationWithoutRunningItsFirstAttachAgain() {
        Fixtures.completedPatient()
        val intent = Intent(RuntimeEnvironment.getApplication(), RatingActivity::class.java).putExtra("rating", 5f)
        val controller = Robolectric.buildActivity(RatingActivity::class.java, intent).setup()
        val model = controller.get().getModel()!!
        controller.recreate()
        // Runs the work posted during recreation, so a repeated first attach would have written
        // its feedback before the count below.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(model, controller.get().getModel())
        assertSame(controller.get(), model.activity)
        assertEquals(1, AppRepository.patientDocument().collection("feedback").get().result!!.count())
    }
}
