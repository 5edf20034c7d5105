/*
 * Shows the help screen and wires the toolbar's navigation arrow so it closes the screen.
 */
package net.syveno.flamy.ui.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.HelpActivityBinding
import net.syveno.flamy.vm.HelpViewModel

@MvvmLayout(R.layout.activity_help)
class HelpActivity : BaseActivity<HelpActivityBinding, HelpViewModel>() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The safe call skips the listener when the layout has no toolbar view, whereas
    // GamesActivity's !! throws in that case.
    findViewById<Toolbar>(R.id.toolbar)?.apply {
      setNavigationOnClickListener(HelpBackListener(this@HelpActivity))
    }
  }
}

/** The toolbar's back arrow closes the help screen. */
class HelpBackListener(private val activity: HelpActivity) : View.OnClickListener {
  override fun onClick(v: View) = activity.finish()
}
