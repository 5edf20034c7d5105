package net.syveno.flamy.data.model

import android.app.Activity
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.ui.activity.AvatarActivity
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.ui.activity.NicknameActivity
import net.syveno.flamy.ui.activity.PrivacyConfirmActivity
import net.syveno.flamy.ui.activity.SelectMethodActivity

// Age in whole years, 35 when no birth date is known
fun Patient.getAge(): Int = TimeUnit.MILLISECONDS.toDays(DateHelper.startOfDay(Date()).time.minus(birthDate?.time ?: return 35)).toInt() / 365

/**
 * Divisor is at least 1, so a zero or fractional box size cannot divide by zero or inflate the
 * unit price.
 */
fun Patient.getPrizePerCigarettes() = boxPrize / kotlin.math.max(1.0, cigarettesProBox)

fun Patient.getPrizePerDay() = getPrizePerCigarettes() * cigarettesSmokedPerDay

/**
 * 86400 is the number of seconds in a day.
 */
fun Patient.getPrizePerSecond() = getPrizePerDay() / 86400

fun Patient.getPrizePerYear() = getPrizePerDay() * 365

/**
 * At least one cigarette per day is assumed. Example: 20 per day over 3600 seconds gives 0.83,
 * rounded to 1.
 */
fun Patient.getSavedCigarettes(seconds: Long): Int = (kotlin.math.max(1.0, cigarettesSmokedPerDay) / 24 / 60 / 60 * seconds).roundToInt()

// Addiction level from 1 to 6
fun Patient.getAddictedLevel(): Int = when {
    quitTime == null -> if (quitTryCount > 0) 3 else 1
    else -> when (TimeUnit.SECONDS.toDays(quitTime!!.time / 1000).toInt()) {
        in Int.MIN_VALUE..-1 -> 2
        in 181..Int.MAX_VALUE -> 6
        in 91..180 -> 5
        in 0..90 -> 4
        else -> 1
    }
}

/**
 * Counts a quarter day for each day since quitting, capped at the years left before 75, and never
 * fewer than 6 years.
 */
fun Patient.calculateAverageLife() = when (quitTime) {
    null -> 0f
    else -> min(
            (DateHelper.startOfDay(Date()).time.minus(quitTime?.time!!) * 0.25f / 1000 / 60f / 60f / 24f),
            max(6, 75 - getAge()) * 365f)
}

/**
 * Checks run in a fixed order, so only the first missing step is reported.
 */
fun Patient.getProfileState(): ProfileState {
    when {
        face.isNullOrEmpty() -> return ProfileState.INVALID_AVATAR
        nick.isNullOrEmpty() -> return ProfileState.INVALID_NICK
        privacyConfirmed != true -> return ProfileState.PRIVACY_NOT_CONFIRMED
    }
    return ProfileState.OK
}

/**
 * A complete profile with no quit attempts goes to method selection before the requested target.
 */
fun Patient.getNextStartActivity(target: Class<out Activity> = MainActivity::class.java): Class<out Activity> {
    return when (getProfileState()) {
        ProfileState.INVALID_AVATAR -> AvatarActivity::class.java
        ProfileState.INVALID_NICK -> NicknameActivity::class.java
        ProfileState.PRIVACY_NOT_CONFIRMED -> PrivacyConfirmActivity::class.java
        ProfileState.OK -> if (quitTryCount == 0) SelectMethodActivity::class.java else target
    }
}
