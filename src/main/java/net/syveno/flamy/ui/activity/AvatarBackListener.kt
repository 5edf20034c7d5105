/*
 * Routes clicks to the activity's back handling, as pressing back would.
 */
package net.syveno.flamy.ui.activity

import android.app.Activity
import android.view.View

class AvatarBackListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onBackPressed()
}
