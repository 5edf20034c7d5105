/*
 * Shows an earned badge with staggered entry animations, a share button and an elastic
 * drag-to-dismiss frame. Closing and sharing go through the BadgeViewModel. The activity registers
 * a BadgeCloseHandler with the model in onCreate and clears it in onDestroy, and the share button
 * calls the model's share. initDragDismiss adds system chrome fading on Android 5.0 and later and
 * resumes the postponed enter transition 320 ms later.
 */
package net.syveno.flamy.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import ch.zallavan.mvvm.annotation.MvvmLayout
import ch.zallavan.mvvm.util.runDelayed
import com.commit451.elasticdragdismisslayout.ElasticDragDismissFrameLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.BadgeActivityBinding
import net.syveno.flamy.ui.view.SystemChromeFader
import net.syveno.flamy.vm.BadgeViewModel

@MvvmLayout(R.layout.activity_badge)
class BadgeActivity : BaseActivity<BadgeActivityBinding, BadgeViewModel>() {

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startEntryAnimations()
        getModel()!!.setListener(BadgeCloseHandler(this))
        findViewById<Button>(R.id.share_button)!!.setOnClickListener(ShareClickListener(this))
    }

    override fun onDestroy() {
        // Clearing the listener stops the model from holding on to the destroyed activity.
        getModel()!!.setListener(null)
        super.onDestroy()
    }

    fun startEntryAnimations() {
        this.let {
            val titleAnimation = AnimationUtils.loadAnimation(it, R.anim.abc_grow_fade_in_from_bottom)
            val textAnimation = AnimationUtils.loadAnimation(it, R.anim.fade_in)

            // The title starts 200 ms in and the text 300 ms in, so the text follows the title by
            // 100 ms.
            titleAnimation.startOffset = 200
            findViewById<TextView>(R.id.badge_title)!!.animation = titleAnimation

            textAnimation.startOffset = 300
            findViewById<TextView>(R.id.badge_text)!!.animation = textAnimation

            findViewById<ElasticDragDismissFrameLayout>(R.id.dragFrameLayout)!!.addListener(DragDismissListener(this))

        }
    }

    fun initDragDismiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<ElasticDragDismissFrameLayout>(R.id.dragFrameLayout)!!.addListener(
                SystemChromeFader(this))
        }
        // After 320 ms, DelayedAction resumes the postponed shared-element enter transition.
        runDelayed(320,
            DelayedAction(this))
    }
}

/** Closes the badge screen when its view model asks. */
class BadgeCloseHandler(private val activity: BadgeActivity) {
    fun close() = ActivityCompat.finishAfterTransition(activity)
}

class ShareClickListener(private val activity: BadgeActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.getModel()!!.share()
}

/** Starts the shared-element entry once the drag handling is set up. */
class DelayedAction(private val activity: BadgeActivity) : Runnable {
    override fun run() = ActivityCompat.startPostponedEnterTransition(activity)
}
