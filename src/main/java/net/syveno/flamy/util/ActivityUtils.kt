/*
 * Holds small window and navigation helpers that act on a given Activity, plus two extensions for
 * shared-element transitions. Most helpers set a bar colour or system UI flags directly on the
 * activity's window. styleWindow copies whatever status bar colour is set when it runs, so its
 * order relative to the other calls matters.
 */
package net.syveno.flamy.util

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.content.ContextCompat
import android.view.View
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.R
import net.syveno.flamy.ShareHelper

object ActivityUtils {

    fun close(activity: Activity) = activity.finish()

    fun lockOrientation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The target is whichever app handles ACTION_VIEW for the URI; startActivity throws
     * ActivityNotFoundException if none does.
     */
    fun openUrl(activity: Activity, url: String) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** Opens the user's profile (the avatar screen). */
    fun start(activity: Activity) = activity.startActivity(Intent().setClassName(activity, "net.syveno.flamy.ui.activity.AvatarActivity"))

    /** Shares the invitation to the app. */
    fun share(activity: Activity) = ShareHelper.shareText(activity,
            activity.getString(R.string.invitation_message) + "\n" + Uri.parse("https://share.example/app"),
            activity.getString(R.string.invitation_cta), -1)

    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    /** Gives the navigation bar the status bar's colour. */
    fun styleWindow(activity: Activity) {
        activity.window.navigationBarColor = activity.window.statusBarColor
    }

    /** A white status bar with dark icons. */
    fun styleStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.WHITE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag is OR-ed in so existing flags stay, and it is set only
            // from API 23 (M), where it exists.
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun styleNavigationBar(activity: Activity) {
        activity.window.navigationBarColor = Color.WHITE
    }

    /** Lays the content out behind a transparent status bar. */
    fun prepareWindow(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        // Replaces all visibility flags rather than adding to them, unlike styleStatusBar.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}

/** Starts intent from the view model's activity, animating the given views into the new screen. */
fun MvvmViewModel.startActivityWithTransition(intent: Intent, vararg views: Pair<View, String>) {
    // The view model must be attached to an activity; a null activity throws here.
    val activity = activity!!
    // Converts Kotlin pairs to support-library Pairs, which makeSceneTransitionAnimation takes.
    val pairs = views.map { android.support.v4.util.Pair(it.first, it.second) }.toTypedArray()
    activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs).toBundle())
}

fun Activity.finishWithSceneTransitionAnimation() = ActivityCompat.finishAfterTransition(this)
