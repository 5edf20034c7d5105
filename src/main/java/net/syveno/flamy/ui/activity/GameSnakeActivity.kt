/*
 * Shows a snake game view sized to the full display inside the activity_game_snake layout, and
 * starts a round through the view model on a fresh launch.
 */
package net.syveno.flamy.ui.activity

import android.graphics.Point
import android.os.Bundle
import android.widget.FrameLayout
import ch.zallavan.mvvm.annotation.MvvmLayout
import ch.unityer.snake.SnakeView
import common.android.extensions.WindowUtils
import net.syveno.flamy.R
import net.syveno.flamy.databinding.GameSnakeActivityBinding
import net.syveno.flamy.vm.GameSnakeViewModel

@MvvmLayout(R.layout.activity_game_snake)
class GameSnakeActivity : BaseActivity<GameSnakeActivityBinding, GameSnakeViewModel>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    WindowUtils.configure(this, true)
    getModel()!!.setOnRestartListener { }

    val size = Point()
    windowManager.defaultDisplay.getSize(size)

    // The view gets the whole display size measured just above, not the size of its FrameLayout
    // container.
    val snakeView = SnakeView(this, size)
    findViewById<FrameLayout>(R.id.snake)!!.addView(snakeView)

    snakeView.start()
    // Only a fresh launch calls startGame; a recreated activity still builds and starts a new
    // view.
    if (savedInstanceState == null) getModel()!!.startGame()
  }

}
