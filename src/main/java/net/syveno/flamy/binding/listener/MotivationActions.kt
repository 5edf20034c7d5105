package net.syveno.flamy.binding.listener

import android.view.View
import net.syveno.flamy.vm.item.MotivationItem

/** A card swiped to the selecting side of the deck. */
interface MotivationActions {
    /**
     * Receives the item of the card that was swiped to the selecting side.
     */
    fun onMotivationSelected(item: MotivationItem)
}

/** The deck's "more" button and its pro banner. */
interface MotivationViewActions {
    /**
     * Passes the card's item and the tapped view. The banner call takes no arguments.
     */
    fun onDetailClick(item: MotivationItem, view: View)
    fun onProBannerClick()
}
