/*
 * Game dialog screen on an elastic drag-dismiss layout. A completed drag-dismiss calls the view
 * model's cancel. From Lollipop upward, a SystemChromeFader is also added to the same layout.
 */
package net.syveno.flamy.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle

import ch.zallavan.mvvm.annotation.MvvmLayout

import com.commit451.elasticdragdismisslayout.ElasticDragDismissCallback
import com.commit451.elasticdragdismisslayout.ElasticDragDismissFrameLayout

import net.syveno.flamy.R
import net.syveno.flamy.databinding.GameDialogActivityBinding
import net.syveno.flamy.ui.view.SystemChromeFader
import net.syveno.flamy.vm.GameDialogViewModel

@MvvmLayout(R.layout.activity_game_dialog)
class GameDialogActivity : net.syveno.flamy.ui.activity.BaseActivity<GameDialogActivityBinding, GameDialogViewModel>() {

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both listeners go on the same layout, which is looked up each time; a missing dragLayout
        // throws through !!.
        findViewById<ElasticDragDismissFrameLayout>(R.id.dragLayout)!!.addListener(GameDialogDragDismissCallback(this))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<ElasticDragDismissFrameLayout>(R.id.dragLayout)!!.addListener(SystemChromeFader(this))
        }
    }
}

/** Dragging the dialog away counts as cancel, so the game starts over. */
class GameDialogDragDismissCallback(private val activity: GameDialogActivity) : ElasticDragDismissCallback() {
    /**
     * Expects the model to be present when the drag dismisses; cancel is the only reaction.
     */
    override fun onDragDismissed() = activity.getModel()!!.cancel()
}
