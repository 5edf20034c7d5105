/*
 * Drives the real app through its activities in the test host. open builds and sets up an
 * activity, then follow drains the main looper and opens whatever that activity started. This
 * repeats until a screen starts nothing, so each run ends on the screen a user would land on.
 */
package net.syveno.flamy

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.syveno.flamy.stub.ContentServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host as a user would (README): the launcher activity, or -Dactivity=<class>, then each
 * activity it starts in turn; -Dclicks=<id name>,... taps those views on the screen reached. Prints the visible
 * screen's texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        ContentServer.start()
        val context = RuntimeEnvironment.getApplication()
        Fixtures.host()
        // A given class name is used as it stands; otherwise the package's launcher intent is
        // used, which must exist.
        var intent: Intent = System.getProperty("activity")?.let { Intent().setClassName(context, it) }
                ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity = open(intent)
        // An unset property yields one empty name, which the filter drops, so no taps happen.
        for (name in System.getProperty("clicks", "").split(',').filter { it.isNotBlank() }) {
            // An unknown name yields id 0, no view is found, and the run stops on the null check.
            activity.findViewById<View>(context.resources.getIdentifier(name, "id", context.packageName))!!.performClick()
            activity = follow(activity)
        }
        val root = activity.window.decorView
        texts(root).forEach { println(it) }
        // A view that has not been laid out has size 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${activity.javaClass.simpleName}, target/screen.png")
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return follow(Robolectric.buildActivity(type, intent).setup().get())
    }

    private fun follow(activity: Activity): Activity {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity ?: return activity
        return open(next)
    }

    /**
     * A hidden view drops its whole subtree; shown text views give their non-blank text in layout
     * order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
