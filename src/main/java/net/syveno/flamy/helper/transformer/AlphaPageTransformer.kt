package net.syveno.flamy.helper.transformer

import android.support.v4.view.ViewPager
import android.view.View

/** The centred page shows at maxAlpha and fades out as it moves one page away. */
class AlphaPageTransformer(private val maxAlpha: Float) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // For example, maxAlpha 0.8 at position 0.5 gives 0.4. Any |position| of 1 or more gives
        // 0.
        page.alpha = maxAlpha * (1f - Math.min(1f, Math.abs(position)))
    }
}
