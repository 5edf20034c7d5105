/*
 * RecyclerView adapter that pads its items so the list can appear to wrap around. setItems stores
 * a copy with the last item in front and the first item behind. Binding and item lookup then
 * reduce positions modulo the size of that padded copy, so setItems must run before any binding.
 */
package net.syveno.flamy.binding

import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

class InfiniteBindingRecyclerViewAdapter<T>(

) : BindingRecyclerViewAdapter<T>() {

  private var list: List<T>? = null

  override fun onCreateBinding(
    inflater: LayoutInflater,
    layoutId: Int,
    viewGroup: ViewGroup
  ): ViewDataBinding {
    return super.onCreateBinding(inflater, layoutId, viewGroup)
  }

  override fun onBindBinding(
    binding: ViewDataBinding, bindingVariable: Int, layoutId: Int,
    position: Int, item: T?
  ) {
    // The position is reduced by the padded size, e.g. size 5 and position 7 give 2.
    super.onBindBinding(binding, bindingVariable, layoutId, position % list!!.size, item)
  }

  override fun getAdapterItem(position: Int): T {
    return super.getAdapterItem(position % list!!.size)
  }

  override fun setItems(items: List<T>?) {
    // The last item is put in front and the first item behind so the list can wrap around
    this.list = if (items == null || items.isEmpty()) emptyList()
    else listOf(items.last()) + items + listOf(items.first())
    super.setItems(list)
  }

}
