/*
 * Copies each animation frame's value into the craving item's elevation; the cast needs an
 * animator that produces Float values, otherwise every frame throws.
 */
package net.syveno.flamy.vm.item

import android.animation.ValueAnimator

class ElevationUpdateListener(private val item: CravingItem) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        item.elevation = animation.animatedValue as Float
    }
}
