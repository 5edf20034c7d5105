/*
 * Shows the games screen with a toolbar whose navigation arrow finishes the activity, and calls
 * ActivityUtils.lockOrientation on creation and on each change to landscape while not subscribed.
 */
package net.syveno.flamy.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.support.v7.widget.Toolbar
import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.GamesActivityBinding
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.vm.GamesViewModel

@MvvmLayout(R.layout.activity_games)
class GamesActivity : BaseActivity<GamesActivityBinding, GamesViewModel>() {

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isSubscribed()) {
      ActivityUtils.lockOrientation(this)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    findViewById<Toolbar>(R.id.toolbar)!!.apply {
      setNavigationOnClickListener(GamesBackListener(this@GamesActivity))
    }
    if (!isSubscribed()) ActivityUtils.lockOrientation(this)
  }

  /**
   * Always returns false, so both lock checks pass on every call.
   */
  private fun isSubscribed() = false
}

/**
 * Holds the activity only so it can finish it when the toolbar's navigation icon is tapped.
 */
class GamesBackListener(private val activity: GamesActivity) : View.OnClickListener {
  override fun onClick(v: View) = activity.finish()
}
