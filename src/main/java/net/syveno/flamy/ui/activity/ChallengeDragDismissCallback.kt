package net.syveno.flamy.ui.activity

import com.commit451.elasticdragdismisslayout.ElasticDragDismissCallback

/** A drag-dismiss closes the challenge the way back does. */
class ChallengeDragDismissCallback(private val activity: ChallengeActivity) : ElasticDragDismissCallback() {
    override fun onDragDismissed() {
        // Ignored while no view model is bound.
        activity.getModel()?.closeActivity()
    }
}
