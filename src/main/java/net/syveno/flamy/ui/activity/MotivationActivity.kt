package net.syveno.flamy.ui.activity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.MotivationActivityBinding
import net.syveno.flamy.vm.MotivationViewModel
import net.syveno.flamy.vm.item.MotivationItem

/** The card deck of motivations, of the tips of a topic, or of search results. */
@MvvmLayout(R.layout.activity_motivation)
class MotivationActivity : BaseActivity<MotivationActivityBinding, MotivationViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swipes on the deck go to the view model through MotivationSwipeCallback.
        ItemTouchHelper(MotivationSwipeCallback(getModel()!!)).attachToRecyclerView(binding.swipeDeck)
    }
}

/**
 * Takes the swiped top card off the deck so undo can bring it back; a card swiped right is selected. An emptied deck
 * loads the next page.
 */
class MotivationSwipeCallback(private val vm: MotivationViewModel) :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Cards are never dragged into a new order, since the callback is built with no drag
     * directions.
     */
    override fun onMove(view: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
        // The card is taken off at its current adapter position before it is kept for undo, so
        // undo brings back the same object.
        val card = vm.items.removeAt(holder.adapterPosition)
        vm.undoList.add(card)
        vm.undoEnabled.set(true)
        // Only a right swipe on a motivation card selects it; other card types are just dismissed.
        if (direction == ItemTouchHelper.RIGHT && card is MotivationItem) vm.onMotivationSelected(card)
        // This is checked after the removal, so swiping the last card loads the next page.
        if (vm.items.isEmpty()) vm.reload()
    }
}
