/*
 * Defines the Firestore- and Parcelable-backed record of a user's smoking habits, quit progress,
 * avatar parts and consent state, plus extension functions that turn it into costs, savings, an
 * addiction level and the next setup screen to show. The Parcelable pair writes and reads fields
 * in one fixed order, so the two must change together. The cost extensions build on one another:
 * per-cigarette price feeds per-day, which feeds per-second and per-year. Profile checks feed the
 * activity routing.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date
import android.app.Activity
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

@IgnoreExtraProperties
data class Patient (
    var cigarettesProBox: Int,
    var cigarettesSmokedPerDay: Int,
    var boxPrize: Double,
    var quitTryCount: Int = 0,
    var anyProgramIsRunning: Boolean = false,

    @ServerTimestamp var quitTime: Date? = null,
    @ServerTimestamp var lastRetryDate: Date? = null,
    @ServerTimestamp var slowDownStartDate: Date? = null,
    @ServerTimestamp var birthDate: Date? = null,

    var nick: String? = null,
    var email: String? = null,
    var fcmTokens: MutableList<String>? = null,

    var face: String? = null,
    var body: String? = null,
    var beard: String? = null,
    var mouth: String? = null,
    var hairs: String? = null,
    var accessory: String? = null,

    var privacyConfirmed: Boolean? = false,
    var motive: MutableList<Int> = ArrayList(),
    var cashOut: Double = 0.0,

    override var id: String = ""
) : FirestoreModel, Parcelable {
    /**
     * No-argument constructor, which Firestore needs to map documents onto the class; counts and
     * price start at zero.
     */
    constructor() : this(0, 0, 0.0, 0)

    override fun describeContents() = 0

    /**
     * Each write here is matched by a read at the same position in createFromParcel, so adding,
     * removing or reordering a field must be done in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(cigarettesProBox)
        dest.writeInt(cigarettesSmokedPerDay)
        dest.writeDouble(boxPrize)
        dest.writeInt(quitTryCount)
        dest.writeInt(if(anyProgramIsRunning) 1 else 0)

        dest.writeSerializable(quitTime)
        dest.writeSerializable(lastRetryDate)
        dest.writeSerializable(slowDownStartDate)
        dest.writeSerializable(birthDate)
        
        dest.writeString(nick)
        dest.writeString(email)
        dest.writeStringList(fcmTokens)

        dest.writeString(face)
        dest.writeString(body)
        dest.writeString(beard)
        dest.writeString(mouth)
        dest.writeString(hairs)
        dest.writeString(accessory)

        // The nullable Boolean goes out as a presence flag and then the value; a lone 0 means
        // null, and createFromParcel reads the second int only when the flag is non-zero.
        privacyConfirmed?.let{
            dest.writeInt(1)
            dest.writeInt(if(it) 1 else 0)
        }?:dest.writeInt(0)

        // The list is written as a count followed by its elements, so the reader can presize the
        // list and know how many ints to read.
        dest.writeInt(motive.size)
        for(integer in motive)
            dest.writeInt(integer)

        dest.writeDouble(cashOut)
        // createFromParcel reads id with !!, relying on id being non-null here.
        dest.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<Patient> {

        override fun createFromParcel(parcel: Parcel) = Patient(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readInt() != 0,

            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,

            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),

            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),

            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt().let { count -> ArrayList<Int>(count).apply { repeat(count) { add(parcel.readInt()) } } },
            parcel.readDouble(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Patient?> = arrayOfNulls(size)
    }
}

// Age in whole years, 35 when no birth date is known
fun Patient.getAge(): Int = birthDate?.let { TimeUnit.MILLISECONDS.toDays(DateHelper.startOfDay(Date()).time.minus(it.time)).toInt() / 365 } ?: 35

/**
 * The divisor is floored at 1, so zero cigarettes per box does not divide by zero; for example,
 * 7.0 per box of 20 gives 0.35.
 */
fun Patient.getPrizePerCigarettes() = boxPrize / kotlin.math.max(1.0, cigarettesProBox.toDouble())

fun Patient.getPrizePerDay() = getPrizePerCigarettes() * cigarettesSmokedPerDay

/**
 * 86400 is the number of seconds in a day.
 */
val Patient.prizePerSecond get() = getPrizePerDay() / 86400

fun Patient.getPrizePerYear() = getPrizePerDay() * 365

/**
 * The daily count is floored at 1 and spread over seconds; for example, 20 per day over 3600
 * seconds gives about 0.83, which rounds to 1.
 */
fun Patient.getSavedCigarettes(seconds: Long): Int = (kotlin.math.max(1.0, cigarettesSmokedPerDay.toDouble()) / 24 / 60 / 60 * seconds).roundToInt()

// Addiction level from 1 to 6
fun Patient.getAddictedLevel(): Int = when {
    // Without a quit time, the level is 3 after an earlier attempt and 1 otherwise. A negative day
    // count gives 2, 0 to 90 gives 4, 91 to 180 gives 5, and anything above 180 gives 6.
    quitTime == null -> if (quitTryCount > 0) 3 else 1
    else -> when (DateHelper.daysBetween(quitTime!!).toInt()) {
        in Int.MIN_VALUE..-1 -> 2
        in 181..Int.MAX_VALUE -> 6
        in 91..180 -> 5
        in 0..90 -> 4
        else -> 1
    }
}

/**
 * Credits a quarter day of life per whole day since quitting, capped at max(6, 75 − age) years.
 * For example, 100 days gives 25, and age 35 caps it at 14600.
 */
fun Patient.calculateAverageLife() = when (quitTime) {
    null -> 0f
    else -> min(
            (DateHelper.startOfDay(Date()).time.minus(DateHelper.startOfDay(quitTime!!).time) * 0.25f / 1000 / 60f / 60f / 24f),
            max(6, 75 - getAge()) * 365f)
}

/**
 * Checks run in order, so the first missing item decides the state even if later ones are also
 * missing.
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
 * Sends the user to the first unfinished setup screen. A complete profile goes to method selection
 * until the first quit try, and to target after that.
 */
fun Patient.getNextStartActivity(target: Class<out Activity> = MainActivity::class.java): Class<out Activity> {
    return when (getProfileState()) {
        ProfileState.INVALID_AVATAR -> AvatarActivity::class.java
        ProfileState.INVALID_NICK -> NicknameActivity::class.java
        ProfileState.PRIVACY_NOT_CONFIRMED -> PrivacyConfirmActivity::class.java
        ProfileState.OK -> if (quitTryCount == 0) SelectMethodActivity::class.java else target
    }
}
