/*
 * A ranking entry pairs a Profile with moves, time, remaining and an archive date, and carries an
 * id as a FirestoreModel. When parcelled, the Profile is written inline ahead of Ranking's own
 * fields.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date
import net.syveno.flamy.util.DateHelper

/**
 * Lets Firestore skip document fields that have no matching property here.
 */
@IgnoreExtraProperties
data class Ranking(var profile: Profile = Profile(),
                   var moves: Int = -1,
                   var time: Long = 0,
                   var remaining: Long = 0,
                   var archived: Date = DateHelper.startOfDay(Date()),
                   override var id: String = "") : FirestoreModel, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The Profile's fields go first in the same parcel, so Creator must read them through
        // Profile.CREATOR before moves.
        profile.writeToParcel(this, 0)
        writeInt(moves)
        writeLong(time)
        writeLong(remaining)
        writeSerializable(archived)
        writeString(id)
    }

    class Creator : Parcelable.Creator<Ranking> {
        override fun createFromParcel(source: Parcel): Ranking = Ranking(
                Profile.CREATOR.createFromParcel(source),
                source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readSerializable() as Date,
                source.readString()!!
        )

        override fun newArray(size: Int): Array<Ranking?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ranking> = Creator()
    }
}
