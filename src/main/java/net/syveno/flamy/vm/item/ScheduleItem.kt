/*
 * Holds one schedule entry's display values as a data-binding model. Only iconColor and archived
 * notify observers when assigned, and setting archived also reassigns iconColor.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import net.syveno.flamy.BR
import net.syveno.flamy.R

class ScheduleItem(
        val id: Int,
        val section: String,
        title: Int,
        icon: Int,
        weekDay: String,
        day: String,
        time: String,
        valueFormatted: String): BaseObservable() {

    @get:Bindable
    var title = title

    @get:Bindable
    var icon = icon

    @get:Bindable
    var weekDay = weekDay

    @get:Bindable
    var day = day

    @get:Bindable
    var time = time

    val valueFormatted = valueFormatted

    @get:Bindable
    var iconColor: Int? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.iconColor)
        }

    @get:Bindable
    var archived = false
        set(value) {
            field = value
            // Archiving clears the colour to null and unarchiving sets colorDarkGray, so the
            // bindings for both properties refresh, iconColor first.
            iconColor = if (value) null else R.color.colorDarkGray
            notifyPropertyChanged(BR.archived)
        }

}
