package net.syveno.flamy.util

import net.syveno.flamy.data.BadgeManager
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.cleanTime
import java.util.concurrent.TimeUnit

/** How far the method's smoke-free time has come towards a health state, from 0 to 100. */
fun progressPercent(badge: BadgeManager.BadgeExecutor, method: Method, value: Int?): Float {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(method.cleanTime())
    // At least 1 required minute avoids dividing by zero; 30 of 120 minutes gives 25.
    return Math.min(100f, minutes * 100f / Math.max(1L, badge.requiredMinutes()))
}
