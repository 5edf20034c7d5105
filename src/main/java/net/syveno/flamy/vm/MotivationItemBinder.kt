package net.syveno.flamy.vm

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.vm.item.AdItem
import net.syveno.flamy.vm.item.MotivationItem

/** A motivation card of the deck, its taps going to the deck's view model. */
class MotivationItemBinder(private val vm: MotivationViewModel) : OnItemBind<MotivationItem> {
  override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: MotivationItem) {
    // The deck's view model is bound as listener, so taps on a card reach it.
    itemBinding.set(BR.item, R.layout.item_motivation).bindExtra(BR.listener, vm)
  }
}

/** The ad card at the end of a free user's deck. */
class AdItemBinder(vm: MotivationViewModel) : OnItemBind<AdItem> {
  override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: AdItem) {
    // The ad card gets no listener.
    itemBinding.set(BR.item, R.layout.item_motivation_ads)
  }
}
