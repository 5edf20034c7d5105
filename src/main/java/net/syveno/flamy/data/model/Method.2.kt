package net.syveno.flamy.data.model

import lib.log.ext.logDebug
import net.syveno.flamy.util.DateHelper
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Looks up by templateId as an index into MethodData.methods, so templateId must be a valid
 * position in that list.
 */
fun Method.getTemplate(): MethodTemplate {
    return MethodData.methods[this.templateId]
}

/**
 * A canceled method never counts as preparing. Otherwise this needs quitDate, or slowDownStartDate
 * for the slow-down template, to be set.
 */
fun Method.isPreparing(): Boolean {
    if(this.canceled) return false

    if(isSlowDownMethod()) {
        return DateHelper.normalize(Date()).time < this.slowDownStartDate!!.time
    }

    return DateHelper.normalize(Date()).time < this.quitDate!!.time
}

/**
 * Only template 1 with a start date counts as slow-down; without the date it is treated like any
 * other method.
 */
fun Method.isSlowDownMethod(): Boolean {
    return (this.templateId == 1) && this.slowDownStartDate != null
}

fun Method.isInSlowDownState(): Boolean {
    if(!isSlowDownMethod()) return false

    val today = DateHelper.normalize(Date()).time
    // Both bounds are inclusive, so the start day and the quit day are each part of the slow-down
    // window.
    return (today >= this.slowDownStartDate!!.time) && (today <= this.quitDate!!.time)
}

/**
 * The daily allowance shrinks by one each day. With 10 total days, day 0 allows 10 and day 9
 * allows 1.
 */
fun Method.getMaxCigarettesTodayForSlowDown(): Int {
    return getTotalSlowDownDays() - getCurrentSlowDownDay()
}

/**
 * Returns -1 for non-slow-down methods. Outside the window it returns the total, so the allowance
 * above drops to 0.
 */
fun Method.getCurrentSlowDownDay(): Int {
    if(!isSlowDownMethod()) return -1
    if(!isInSlowDownState()) {
        return getTotalSlowDownDays()
    }

    // Subtracting 1 makes the start day 0, so this relies on daysBetween counting both ends.
    return DateHelper.daysBetween(this.slowDownStartDate!!, DateHelper.normalize(Date())).toInt() - 1
}

fun Method.getTotalSlowDownDays(): Int {
    if(this.quitDate == null) return 0
    var slowdown = if(this.slowDownStartDate != null) DateHelper.daysBetween(this.slowDownStartDate!!, this.quitDate!!).toInt() else 0

    return slowdown
}

fun Method.getSlowDownCigarettesForToday(): Int {
    val day = getCurrentSlowDownDay()
    // With no counter, the size defaults to 1 and only day 0 passes the check, which then yields 0
    // through the null fallback.
    if(day < 0 || day > ((this.counter?.size ?: 1) - 1)) return 0
    return this.counter?.get(getCurrentSlowDownDay()) ?: 0
}

/**
 * The order matters: the earlier, shorter stages must be checked before the day-count thresholds.
 */
fun Method.getMilestoneStep(): Int {
    if(isPreparing()) return 0
    if(isSlowDownMethod() && isInSlowDownState()) return 0
    if(isInWithdrawalTime()) return 1
    if(isInPhysicalDependenceTimeRange()) return 2

    if(cleanDays() < 270) {
        return 3
    } else {
        return 4
    }
}

/**
 * Interpolates hourly across the current stage. For example, with 10% to 30% over 10 days, each
 * hour adds 20/10/24, about 0.083%.
 */
fun Method.getMilestonePercentage(): Float {
    val step = getMilestoneStep()
    var previous = if(step > 0) MethodData.mileStones[step - 1] else null
    var next = if(step < MethodData.mileStones.size - 1) MethodData.mileStones[step + 1] else null
    val startPercentage = previous?.percentage ?: 0
    val endPercentage = next?.percentage ?: 100

    val currentStage = MethodData.mileStones[step]
    val startTotalDays = previous?.duration ?: 0
    // A stage without a duration gives 0 here, and totalDays can then be zero or negative.
    val endTotalDays = currentStage.duration ?: 0

    val currentHours = (cleanHours() - TimeUnit.DAYS.toHours(startTotalDays.toLong())).toFloat()

    val p = endPercentage - currentStage.percentage
    val totalDays = endTotalDays - startTotalDays

    val factor = p.toFloat() / totalDays

    val percentage = startPercentage + (factor / 24f) * currentHours

    logDebug("step:$step p:$p totalDays:$totalDays factor = $factor percentage:$percentage  startPercentage:$startPercentage")

    return percentage
}

fun Method.withdrawalTimeToFinished(): Long {
    // Withdrawal lasts 4 days after the quit date.
    return this.quitDate!!.time + TimeUnit.DAYS.toMillis(4)
}

fun Method.physicalDependenceTimeToFinished(): Long {
    return this.quitDate!!.time + TimeUnit.DAYS.toMillis(14)
}

fun Method.isInWithdrawalTime(): Boolean {
    if(this.quitDate == null) return false
    val today = DateHelper.normalize(Date()).time
    // Both bounds are strict, so the quit day itself is outside the withdrawal time.
    return (today > this.quitDate!!.time) && (today < withdrawalTimeToFinished())
}

fun Method.isInPhysicalDependenceTimeRange(): Boolean {
    if(this.quitDate == null) return false
    val today = DateHelper.normalize(Date()).time
    if (today > physicalDependenceTimeToFinished()) return false
    return today > quitDate!!.time
}

fun Method.physicalDependenceDefeated(): Boolean {
    return cleanTime() >= TimeUnit.DAYS.toMillis(14)
}

fun Method.smokeClock(): Clock {
	val totalSeconds = cleanTime()/1000

	val seconds = totalSeconds % 60
	val days = TimeUnit.SECONDS.toDays(totalSeconds)
	val secondsWithoutDays = totalSeconds - TimeUnit.DAYS.toSeconds(days)
	val hours = TimeUnit.SECONDS.toHours(secondsWithoutDays)
	val secondsWithoutHours = secondsWithoutDays - TimeUnit.HOURS.toSeconds(hours)
	val minutes = TimeUnit.SECONDS.toMinutes(secondsWithoutHours)
		
	return Clock(seconds, minutes, hours, days)
  }
  
fun Method.cleanTime(): Long {
  // A canceled method stops counting at cancelDate; otherwise it counts to the normalized today.
  // The result is negative before quitDate.
  val endTime: Long = if(this.canceled) this.cancelDate!!.time else DateHelper.normalize(Date()).time

  val startTime = this.quitDate!!.time

  return endTime - startTime
}

fun Method.cleanDays(): Long {
  return TimeUnit.SECONDS.toDays(cleanTime()/1000)
}

fun Method.cleanHours(): Long {
  return TimeUnit.SECONDS.toHours(cleanTime()/1000)
}

fun Method.cleanMinutes(): Long {
  return TimeUnit.SECONDS.toMinutes(cleanTime()/1000)
}
