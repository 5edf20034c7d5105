/*
 * Immutable bindable milestone row: string-resource title and description, a date string, and
 * flags for current and completed.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.support.annotation.StringRes

class MilestoneItem(@StringRes val title: Int,
                    @StringRes val description: Int,
                    val date: String,
                    val currentMilestone: Boolean,
                    val completed: Boolean)
    : BaseObservable()
