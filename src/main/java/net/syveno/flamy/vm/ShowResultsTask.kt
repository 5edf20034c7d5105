package net.syveno.flamy.vm

import net.syveno.flamy.billing.Billing
import net.syveno.flamy.data.model.Motivation
import net.syveno.flamy.data.model.toItem

/**
 * Puts results into the deck on the main thread. Free users get the ad card after them, and the pro banner when the
 * server holds more than the deck shows.
 */
class ShowResultsTask(private val vm: MotivationViewModel, private val results: List<Motivation>,
                      private val count: Int) : Runnable {

  override fun run() {
    // Only the first card gets true.
    val cards = results.mapIndexed { position, motivation -> motivation.toItem(position, position == 0) }
    // motivations holds only cards, while items can also hold the ad card.
    vm.motivations.clear()
    vm.motivations.addAll(cards)
    vm.items.clear()
    vm.items.addAll(cards)
    if (!Billing.isPro() && cards.isNotEmpty()) vm.items.add(MotivationViewModel.adItem(vm))
    // With 40 on the server and 10 cards shown, a free user sees the banner.
    vm.proBanner.set(!Billing.isPro() && count > cards.size)
    vm.loading.set(false)
  }
}
