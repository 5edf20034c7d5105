/*
 * Models a user's quit attempt as a Firestore document that can also travel through a Parcel, and
 * derives its progress from the stored dates through extension functions. Firestore fills it
 * through the no-argument constructor and from(), while writeToParcel and Creator must handle the
 * fields in exactly the same order. The extensions read the current time, so their results change
 * from call to call. isPreparing and isInSlowDownState pick the phase, getMilestoneStep turns the
 * phase and cleanDays into an index into MethodData.mileStones, and getMilestonePercentage
 * interpolates within that stage, with cleanTime as the base for all the clean counters and
 * smokeClock.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import lib.log.ext.logDebug
import net.syveno.flamy.util.DateHelper
import java.util.Date
import java.util.concurrent.TimeUnit

@IgnoreExtraProperties
data class Method(
    var templateId: Int,

    @ServerTimestamp
    var quitDate: Date? = null,

    @ServerTimestamp
    var slowDownStartDate: Date? = null,

    var retryCount: Int = 0,

    var canceled: Boolean = false,

    var hidden: Boolean = false,

    var counter: ArrayList<Int>? = null,

    @ServerTimestamp
    var cancelDate: Date? = null,

    @get:DocumentId
    override var id: String = ""

) : FirestoreModel, Parcelable {

    /**
     * Firestore's toObject needs a no-argument constructor; this one starts with template 0 and
     * quitDate set to the moment of creation.
     */
    @Suppress("unused")
    constructor() : this(0, Date(), null, 0)

    override fun describeContents() = 0

    /**
     * The field order here is a contract with Creator.createFromParcel, so adding or reordering a
     * field means changing both sides. Booleans travel as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(templateId)
        parcel.writeSerializable(quitDate)
        parcel.writeSerializable(slowDownStartDate)
        parcel.writeInt(retryCount)

        parcel.writeInt(if (canceled) 1 else 0)
        parcel.writeInt(if (hidden) 1 else 0)

        // counter is written as a presence flag, then its size, then its elements, so a null list
        // and an empty list stay distinct: null writes just 0, while an empty list writes 1 then
        // 0.
        counter?.let {
            parcel.writeInt(1) // != 0
            parcel.writeInt(it.size)
            it.forEach { parcel.writeInt(it) }
        } ?: parcel.writeInt(0) // = 0

        parcel.writeSerializable(cancelDate)
        parcel.writeString(id)
    }

    class Creator : Parcelable.Creator<Method> {
        /**
         * Reads the fields back in writeToParcel's order; id is always written as a string there,
         * which readString()!! expects.
         */
        override fun createFromParcel(parcel: Parcel): Method {
            return Method(
                parcel.readInt(),

                parcel.readSerializable() as Date?,

                parcel.readSerializable() as Date?,

                parcel.readInt(),

                parcel.readInt() != 0,
                parcel.readInt() != 0,

                if (parcel.readInt() != 0)
                    parcel.readInt().let { size ->
                        ArrayList<Int>(size).also { list ->
                            repeat(size) { list.add(parcel.readInt()) }
                        }
                    }
                else null,

                parcel.readSerializable() as Date?,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Method?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Method> = Creator()

        /**
         * toObject returns null for a missing document, so this expects an existing one and throws
         * otherwise.
         */
        fun from(snapshot: DocumentSnapshot): Method = snapshot.toObject(Method::class.java)!!

        /**
         * These strings equal the property names, so they can serve as Firestore field keys for
         * those properties.
         */
        const val IS_CANCELED = "canceled"
        const val HIDDEN = "hidden"
        const val CANCEL_DATE = "cancelDate"

        /**
         * Durations in days counted from quitDate; they also set the milestone boundaries in
         * MethodData.mileStones.
         */
        const val WITHDRAWAL_SYNDROME_DAYS = 4
        const val PHYSICAL_DEPENDENCE_DURATION = 14
        const val PSYCHICAL_DEPENDENCE_DURATION = 270
        const val CANCER_RISC_DURATION = 5475
    }
}

/**
 * Returns null for any id missing from MethodData.methods, such as METHOD_CLEAN.
 */
fun Method.getTemplate(): MethodTemplate? {
    return MethodData.methods[this.templateId]
}

/**
 * A canceled method is never preparing. For slow-down, preparation ends at slowDownStartDate,
 * otherwise at quitDate, and the date used must be non-null.
 */
fun Method.isPreparing(): Boolean {
    if(this.canceled) return false

    if(isSlowDownMethod) {
        return DateHelper.normalize(Date()).time < this.slowDownStartDate!!.time
    }

    return DateHelper.normalize(Date()).time < this.quitDate!!.time
}

/**
 * A slow-down template without a start date is treated like a non-slow-down method by the checks
 * below.
 */
val Method.isSlowDownMethod: Boolean
    get() = (this.templateId == MethodData.METHOD_SLOW_DOWN) && this.slowDownStartDate != null

fun Method.isInSlowDownState(): Boolean {
    if(!isSlowDownMethod) return false

    val today = DateHelper.normalize(Date()).time
    // Both ends are inclusive, so the quit day itself still counts as a slow-down day.
    return (today >= this.slowDownStartDate!!.time) && (today <= this.quitDate!!.time)
}

/**
 * Example: with five slow-down days, the start day (day 0) allows 5 and the quit day (day 4)
 * allows 1; outside the slow-down range the current day equals the total, giving 0.
 */
val Method.maxCigarettesTodayForSlowDown: Int
    get() = getTotalSlowDownDays() - currentSlowDownDay

/**
 * Returns -1 for non-slow-down methods and the total day count before or after the range, which
 * pushes callers into their zero or out-of-range cases.
 */
val Method.currentSlowDownDay: Int get() {
    if(!isSlowDownMethod) return -1
    if(!isInSlowDownState()) {
        return getTotalSlowDownDays()
    }

    // daysBetween gives 0 for the same day, so the start day is day 0.
    return DateHelper.daysBetween(this.slowDownStartDate!!, DateHelper.normalize(Date())).toInt()
}

fun Method.getTotalSlowDownDays(): Int {
    if(this.quitDate == null) return 0
    // Both ends count: the start day and the quit day.
    return if(this.slowDownStartDate != null) DateHelper.daysBetween(this.slowDownStartDate!!, this.quitDate!!).toInt() + 1 else 0
}

fun Method.getSlowDownCigarettesForToday(): Int {
    val day = currentSlowDownDay
    // With counter null the limit becomes index 0 and the null-safe get below still yields 0.
    // Negative days and days past the list's end also give 0.
    if(day < 0 || day > ((this.counter?.size ?: 1) - 1)) return 0
    return this.counter?.get(currentSlowDownDay) ?: 0
}

/**
 * Order matters: the withdrawal and physical-dependence ranges overlap on their first days, so
 * checking withdrawal first gives step 1 there. The result indexes MethodData.mileStones.
 */
fun Method.getMilestoneStep(): Int {
    if(isPreparing()) return 0
    if(isSlowDownMethod && isInSlowDownState()) return 0
    if(isInWithdrawalTime()) return 1
    if(isInPhysicalDependenceTimeRange()) return 2

    if(cleanDays() < Method.PSYCHICAL_DEPENDENCE_DURATION) {
        return 3
    } else {
        return 4
    }
}

/**
 * Interpolates linearly from the previous milestone's percentage to the current one's across the
 * days between their durations. Example: previous at 8 and 4 days, current at 25 and 14 days, so
 * the factor is 17/10 = 1.7 per day; at 144 clean hours, 48 hours lie past day 4, giving 8 +
 * 1.7/24 × 48 = 11.4.
 */
fun Method.getMilestonePercentage(): Float {
    val step = getMilestoneStep()
    var previous = if(step > 0) MethodData.mileStones[step - 1] else null
    val startPercentage = previous?.percentage ?: 0

    val currentStage = MethodData.mileStones[step]
    val startTotalDays = previous?.duration ?: 0
    val endTotalDays = currentStage.duration ?: 0

    val currentHours = (cleanHours() - TimeUnit.DAYS.toHours(startTotalDays.toLong())).toFloat()

    // The stage climbs from the previous milestone's percentage to its own.
    val p = currentStage.percentage - startPercentage
    val totalDays = endTotalDays - startTotalDays

    // Step 0 has no previous stage and, with a null duration, zero days, so it stays at 0 instead
    // of dividing by zero.
    val factor = if (totalDays > 0) p.toFloat() / totalDays else 0f

    val percentage = startPercentage + (factor / 24f) * currentHours

    logDebug("step:$step p:$p totalDays:$totalDays factor = $factor percentage:$percentage  startPercentage:$startPercentage")

    return percentage
}

/**
 * Epoch milliseconds at which withdrawal ends: quitDate plus four days.
 */
fun Method.withdrawalTimeToFinished(): Long {
    return this.quitDate!!.time + TimeUnit.DAYS.toMillis(Method.WITHDRAWAL_SYNDROME_DAYS.toLong())
}

fun Method.physicalDependenceTimeToFinished(): Long {
    return this.quitDate!!.time + TimeUnit.DAYS.toMillis(Method.PHYSICAL_DEPENDENCE_DURATION.toLong())
}

fun Method.isInWithdrawalTime(): Boolean {
    if(this.quitDate == null) return false
    val today = DateHelper.normalize(Date()).time
    // The quit moment itself starts the withdrawal time.
    return (today >= this.quitDate!!.time) && (today < withdrawalTimeToFinished())
}

/**
 * True after quitDate up to and including fourteen days later; unlike isInWithdrawalTime, the quit
 * moment itself is excluded.
 */
fun Method.isInPhysicalDependenceTimeRange(): Boolean {
    if(this.quitDate == null) return false
    val today = DateHelper.normalize(Date()).time
    if (today > physicalDependenceTimeToFinished()) return false
    return today > quitDate!!.time
}

fun Method.physicalDependenceDefeated(): Boolean {
    return cleanTime() >= TimeUnit.DAYS.toMillis(Method.PHYSICAL_DEPENDENCE_DURATION.toLong())
}

/**
 * Splits clean time into days, hours, minutes and seconds; 90061 seconds gives 1 day, 1 hour, 1
 * minute and 1 second. Clock takes them smallest unit first.
 */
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
  
/**
 * A canceled method stops counting at cancelDate. Before quitDate the result is negative.
 */
fun Method.cleanTime(): Long {
  val endTime: Long = if(this.canceled) this.cancelDate!!.time else DateHelper.normalize(Date()).time

  val startTime = this.quitDate!!.time

  return endTime - startTime
}

/**
 * Whole units only, cut off by the integer conversion.
 */
fun Method.cleanDays(): Long {
  return TimeUnit.SECONDS.toDays(cleanTime()/1000)
}

fun Method.cleanHours(): Long {
  return TimeUnit.SECONDS.toHours(cleanTime()/1000)
}

fun Method.cleanMinutes(): Long {
  return TimeUnit.SECONDS.toMinutes(cleanTime()/1000)
}
