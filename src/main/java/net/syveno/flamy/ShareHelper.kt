package net.syveno.flamy

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

/**
 * Shares text through the system chooser; the result comes back to the activity under requestCode.
 */
object ShareHelper {

    fun shareText(activity: Activity, text: String, title: String, requestCode: Int) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // createChooser shows the picker every time, even with a default share app set.
        activity.startActivityForResult(Intent.createChooser(send, title), requestCode)
    }

    /** Shares how long the user has been smoke-free. */
    fun showShareDialog(activity: Activity, root: ViewGroup, days: String, hours: String, minutes: String, requestCode: Int) {
        // The text's format arguments are days, hours and minutes, in that order.
        shareText(activity, activity.getString(R.string.share_progress_text, days, hours, minutes),
                activity.getString(R.string.share_progress_title), requestCode)
    }
}
