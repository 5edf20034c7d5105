/*
 * Immutable bindable panic entry holding an action, a title and an icon as Ints.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable

class PanicItemViewModel(val action: Int, val title: Int, val icon: Int) : BaseObservable()
