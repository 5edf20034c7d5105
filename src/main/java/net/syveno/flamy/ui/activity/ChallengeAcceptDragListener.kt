package net.syveno.flamy.ui.activity

import com.commit451.elasticdragdismisslayout.ElasticDragDismissCallback

/** A drag-dismiss cancels the invitation the way back does. */
class ChallengeAcceptDragListener(private val activity: ChallengeAcceptActivity) : ElasticDragDismissCallback() {
    override fun onDragDismissed() {
        // Ignored while no view model is bound.
        activity.getModel()?.onCancelClick()
    }
}
