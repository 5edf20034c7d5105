package net.syveno.flamy.vm

import net.syveno.flamy.data.model.Method

/** Offers the panic screen's "exit method" only while a method runs. */
class LoadCallback(private val vm: FlamyViewModel) : (Method?) -> Unit {
    /**
     * Hidden when there is no method or the method was canceled.
     */
    override fun invoke(method: Method?) = vm.visible.set(method != null && !method.canceled)
}
