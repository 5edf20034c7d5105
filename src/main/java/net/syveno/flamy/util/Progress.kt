package net.syveno.flamy.util

import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.BadgeManager
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.cleanMinutes

/** How far (0..100) a badge is reached: by value when given, else by the method's smoke-free time. */
fun progressPercent(badge: BadgeManager.Badge2, method: Method, value: Int?): Number {
    val current = value ?: badge.valueOf(Math.max(0, method.cleanMinutes()), AppRepository.patient ?: return 0)
    return Math.min(100f, Math.max(0f, current * 100f / badge.threshold))
}
