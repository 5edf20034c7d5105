package net.syveno.flamy.ui.activity

import android.app.Activity
import com.commit451.elasticdragdismisslayout.ElasticDragDismissCallback

/** Finishes the activity when it is dragged away. */
class DragDismissListener(private val activity: Activity) : ElasticDragDismissCallback() {
    override fun onDragDismissed() {
        // Lets a return transition play before the activity finishes.
        activity.finishAfterTransition()
    }
}
