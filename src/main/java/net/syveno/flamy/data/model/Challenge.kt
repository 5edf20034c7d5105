/*
 * Represents a challenge between two profiles as stored in Firestore, with Parcelable support so
 * it can be passed between Android components. The @ServerTimestamp dates are left null so the
 * server fills them in on write. The integer state decides what dateString and stateLabel show and
 * which of canGiveUp, canReInvite and canDelete return true. Dates are compared through DateHelper
 * against either cancelDate or the start of today. writeToParcel and Creator must agree exactly on
 * field order.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date
import net.syveno.flamy.R
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils

data class Challenge(
        var challenger: Profile?,
        var acceptor: Profile?,
        @field:ServerTimestamp var start: Date? = null,
        var daysLeft: Int = 7,
        var endless: Boolean = false,
        var message: String? = null,
        var period: String = "",
        @field:ServerTimestamp var cancelDate: Date? = null,
        @field:ServerTimestamp var createdDate: Date? = null,
        var notified: Boolean = false,
        var canceledBy: String? = null,
        var state: Int = STATE_SEARCH_FOR_OPPONENT,
        @get:DocumentId override var id: String = ""
) : FirestoreModel, Parcelable {

    /**
     * Firestore needs a no-argument constructor to build the object by reflection; this one sets
     * start to now, 7 days and not endless, and leaves the other fields at their defaults.
     */
    @Suppress("unused")
    constructor() : this(null, null, Date(), 7, false)

    /**
     * Counts days including the start day, up to cancelDate if the challenge was canceled or to
     * the start of today otherwise, and returns 0 without a start; if daysBetween reports 2, the
     * result is 3.
     */
    private fun getDaysSuccessLeft(): Long {
        val start = start ?: return 0
        val end = cancelDate ?: DateHelper.startOfDay(Date())
        return DateHelper.daysBetween(start, end) + 1
    }

    /**
     * Builds the day label from the inclusive day count; searching and deleted challenges get an
     * empty string, and any state outside the known codes throws.
     */
    val dateString: String get() {
        val daysSuccess = getDaysSuccessLeft()

        return when (state) {
            STATE_SEARCH_FOR_OPPONENT, STATE_DELETED -> ""
            STATE_STARTED -> {
                if (endless) {
                    "${ResourceUtils.getString(R.string.day)} ${Math.max(0L, daysSuccess)}"
                } else {
                    // A running finite challenge shows its current day against daysLeft, for
                    // example day 3 of 7, through the day_x_of_y format with a Long and an Int
                    // argument.
                    String.format(ResourceUtils.getString(R.string.day_x_of_y),
                            daysSuccess, daysLeft)
                }
            }
            // Finished challenges clamp the count at 0 and, when finite, at daysLeft: a count of 9
            // with daysLeft 7 shows day 7, and a negative count shows day 0.
            STATE_LOST, STATE_WON, STATE_DRAWN -> {
                if (endless) {
                    "${ResourceUtils.getString(R.string.day)} ${Math.max(0L, daysSuccess)}"
                } else {
                    "${ResourceUtils.getString(R.string.day)} " +
                            "${Math.min(daysLeft, Math.max(0L, daysSuccess).toInt())}"
                }
            }
            else -> throw IllegalStateException("challenge state ($state) not found")
        }
    }

    /**
     * Unlike the label count, this leaves out the start day and is capped at 6, so 10 elapsed days
     * gives 6; a missing start gives -1.
     */
    val daysSuccessLeftForProgress: Int get() {
        val start = start ?: return -1
        val end = cancelDate ?: DateHelper.startOfDay(Date())
        val daysElapsed = DateHelper.daysBetween(start, end).toInt()
        return if (daysElapsed <= 6) daysElapsed else 6
    }

    /**
     * Depends only on whether a cancel date is set, not on state.
     */
    val isFinished: Boolean get() {
        return cancelDate != null
    }

    fun canGiveUp(): Boolean {
        return state == STATE_STARTED
    }

    fun canReInvite(): Boolean {
        return state == STATE_SEARCH_FOR_OPPONENT
    }

    /**
     * True for searching, won, lost and drawn challenges; false for started and already deleted
     * ones.
     */
    fun canDelete(): Boolean {
        return state != STATE_DELETED && state != STATE_STARTED
    }

    val stateLabel: String get() =
            when(state) {
                STATE_SEARCH_FOR_OPPONENT -> ResourceUtils.getString(R.string.challenge_state_no_opponent)
                STATE_STARTED -> ResourceUtils.getString(R.string.challenge_state_started)
                STATE_DELETED -> ResourceUtils.getString(R.string.challenge_state_deleted)
                STATE_WON -> ResourceUtils.getString(R.string.challenge_state_won)
                STATE_LOST -> ResourceUtils.getString(R.string.challenge_state_lost)
                STATE_DRAWN -> ResourceUtils.getString(R.string.challenge_state_undecided)
                else -> throw IllegalStateException("challenge state ($state) not found")
            }

    /**
     * Uses the one-argument DateHelper.daysBetween from start and falls back to 0 when there is no
     * start.
     */
    fun getTimeLeft(): Long = start?.let { DateHelper.daysBetween(it) } ?: 0L

    override fun describeContents(): Int = 0

    /**
     * The write order is the parcel format: Creator.createFromParcel reads in exactly this
     * sequence, so adding or moving a field means changing both. Each profile is preceded by a 1
     * or 0 presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (challenger != null) {
            dest.writeInt(1)
            challenger!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (acceptor != null) {
            dest.writeInt(1)
            acceptor!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Dates are written as Serializable so that a null value survives the round trip.
        dest.writeSerializable(start)
        dest.writeInt(daysLeft)
        dest.writeInt(if (endless) 1 else 0)
        dest.writeString(message)
        dest.writeString(period)
        dest.writeSerializable(cancelDate)
        dest.writeSerializable(createdDate)
        dest.writeInt(if (notified) 1 else 0)
        dest.writeString(canceledBy)
        dest.writeInt(state)
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Challenge?> = Creator()

        /**
         * Integer codes kept in the state field; stateLabel and dateString throw for any value
         * outside 0 to 5.
         */
        const val STATE_SEARCH_FOR_OPPONENT = 0
        const val STATE_DELETED = 1
        const val STATE_STARTED = 2
        const val STATE_LOST = 3
        const val STATE_WON = 4
        const val STATE_DRAWN = 5

        /**
         * Field names that match the properties with the same names.
         */
        const val KEY_STATE = "state"
        const val KEY_CANCEL_DATE = "cancelDate"
        const val KEY_NOTIFIED = "notified"
        const val KEY_CREATED_DATE = "createdDate"
    }

    class Creator : Parcelable.Creator<Challenge?> {
        override fun createFromParcel(source: Parcel): Challenge =
                with(source) {
                    // Arguments are read by position in the order writeToParcel wrote them; period
                    // and id are asserted non-null because they come from non-null properties.
                    Challenge(
                            if (readInt() != 0 ) Profile.CREATOR.createFromParcel(source) else null,
                            if (readInt() != 0) Profile.CREATOR.createFromParcel(source) else null,
                            readSerializable() as Date?,
                            readInt(),
                            readInt() != 0,
                            readString(),
                            readString()!!,
                            readSerializable() as Date?,
                            readSerializable() as Date?,
                            readInt() != 0,
                            readString(),
                            readInt(),
                            readString()!!
                    )
                }

        override fun newArray(size: Int): Array<Challenge?> = arrayOfNulls(size)
    }
}
