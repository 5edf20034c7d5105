/*
 * Bindable number cell; number defaults to value's decimal text, e.g. 7 gives "7".
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable

class NumberItem(val value: Int, val number: String = value.toString()) : BaseObservable()
