/*
 * Helpers for view visibility and size, dp conversion, the soft keyboard and window flags.
 */
package common.android.extensions

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

fun View.setVisible(visible: Boolean) {
    // Hiding uses GONE, so the view also gives up its space; isVisible is false for INVISIBLE as
    // well as GONE.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.setLayoutWidth(width: Int) {
    // Assigning the params back, not just changing them, makes the view lay out again; the view
    // must already have layout params.
    layoutParams = layoutParams.apply { this.width = width }
}

fun View.setLayoutHeight(height: Int) {
    layoutParams = layoutParams.apply { this.height = height }
}

/**
 * Scales by the display density: at density 2, 8 dp gives 16 px.
 */
fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/** True while the activity is neither finishing nor destroyed. */
fun Activity.isAlive(): Boolean = !isFinishing && !isDestroyed

/**
 * The decor view's token closes the keyboard whichever view of the window has focus.
 */
fun hideKeyboard(activity: Activity) {
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
}

object WindowUtils {

    /** With fullscreen, hides the status bar and keeps the screen on while the activity is shown. */
    fun configure(activity: Activity, fullscreen: Boolean) {
        if (fullscreen) activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
