/*
 * Passes a bound int state straight to the EscapeItemView's state property.
 */
package net.syveno.flamy.binding

import net.syveno.flamy.ui.view.EscapeItemView

object EscapeBinding {

  @JvmStatic
  fun bindState(view: EscapeItemView, state: Int) {
    view.state = state
  }
}
