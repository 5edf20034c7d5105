package net.syveno.flamy.adapter.listener

import android.view.View
import net.syveno.flamy.vm.item.ChallengeItem

/** Tap on a challenge row. */
interface OnChallengeClickListener {
    /**
     * Gets the tapped view and the challenge it shows.
     */
    fun onChallengeClicked(v: View, item: ChallengeItem)
}
