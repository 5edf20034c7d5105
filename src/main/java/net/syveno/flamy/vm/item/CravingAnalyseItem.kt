/*
 * Summarizes a list of craving bundles for one expandable card: total count, average value, a
 * trend from the last two bundles, and each bundle's count as a percent of the largest. All of it
 * is computed once at construction. toggle flips show and animates elevation toward 100 when shown
 * or 5 when hidden.
 */
package net.syveno.flamy.vm.item

import android.animation.ValueAnimator
import android.databinding.BaseObservable

import me.tatarka.bindingcollectionadapter2.ItemBinding

import net.syveno.flamy.BR
import net.syveno.flamy.R

class CravingAnalyseItem(
        val title: String,
        val items: List<CravingBundleItem>
) : BaseObservable() {
    private val totalCraving = items.sumBy { it.count }
    /**
     * An empty list averages to 0 instead of dividing by zero; value truncates, so 2.75 becomes 2.
     */
    private val averageValue = if (items.isNotEmpty()) items.sumOf { it.value.toDouble() }.toFloat() / items.size else 0f
    val value = averageValue.toInt()
    val count = totalCraving
    val itemBinding = ItemBinding.of<CravingBundleItem>(BR.item, R.layout.item_craving_value)!!
    val valueString = String.format("%.2f", averageValue)
    val countString = count.toString()
    var trendValue: Float = 0f
    private val trendDown: Boolean
    val trendString: String
    val trend: Int

    init {
        trendDown = if (items.size > 1) {
            val last = items[items.size - 1].trend
            val secondLast = items[items.size - 2].trend
            val difference = (secondLast - last)
            // With four items and trends 6 then 2, difference is 4 and trendValue 1.0; trendDown
            // is true, giving "+1.00" and the thumb-down icon.
            trendValue = if (difference != 0) difference / items.size.toFloat() else 0f
            last < secondLast
        } else {
            false
        }

        trendString = (if (trendValue > 0) "+" else "") + String.format("%.2f", trendValue)
        trend = if (trendDown) R.drawable.ic_thumb_down else R.drawable.ic_thumb_up

        val maxValue = items.sortedByDescending { it.count }.firstOrNull()?.count ?: 0

        // Counts 3 and 6 give progress 50 and 100; a zero maximum skips the division.
        if (maxValue > 0)
            items.forEach {
                it.countProgress = (it.count / maxValue.toFloat() * 100f).toInt()
            }
    }

    var elevation: Float = 5f
        set(value) {
            field = value
            notifyPropertyChanged(BR.elevation)
        }
    var show: Boolean = true
        set(value) {
            field = value
            notifyPropertyChanged(BR.show)
        }

    var animation: ValueAnimator? = null
    private fun animateElevation() {
        // Cancelling first keeps an older animation from writing elevation; the new one starts
        // from the current elevation.
        animation?.cancel()
        animation = ValueAnimator.ofFloat(elevation, if (show) 100f else 5f)
        animation!!.duration = 500
        animation!!.addUpdateListener { animation -> elevation = animation.animatedValue as Float }
        animation!!.start()
    }

    fun toggle() {
        show = !show
        animateElevation()
    }

}
