package net.syveno.flamy.ui.activity

import android.app.Activity
import android.view.View

/**
 * Finishes directly, without going through onBackPressed.
 */
class CravingNavigationClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = activity.finish()
}
