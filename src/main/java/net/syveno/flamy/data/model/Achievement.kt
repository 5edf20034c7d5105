/*
 * Firestore document model holding a template id, two counts and two dates, and also Parcelable so
 * it can be passed in Android bundles. Firestore builds it through the no-argument constructor and
 * fills dates marked @ServerTimestamp on write. The id field is excluded from the stored fields.
 * writeToParcel and CREATOR must keep the same field order.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp

import java.util.Date

@Keep
@IgnoreExtraProperties
data class Achievement(
    var templateId: Int,
    var count: Int,
    var requiredCount: Int,
    @ServerTimestamp var achievedDate: Date? = null,
    @ServerTimestamp var updateDate: Date? = null,
    @get:Exclude override var id: String = ""
) : FirestoreModel, Parcelable {

    /**
     * Firestore needs a no-argument constructor. This one sets templateId to 3 and both counts to
     * 0.
     */
    constructor() : this(3, 0, 0)

    companion object {
        const val ESCAPE_TYPE = 0
        const val SHARE_TYPE = 1
        const val CHALLENGE_TYPE = 2
        const val INVITE_TYPE = 3
        const val CRAVING_TYPE = 4

        @JvmField val CREATOR: Parcelable.Creator<Achievement> = object : Parcelable.Creator<Achievement> {
            override fun createFromParcel(source: Parcel): Achievement {
                // Reads the fields in the exact order writeToParcel writes them. The !! throws if
                // the id string comes back null.
                return Achievement(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?,
                    source.readString()!!)
            }

            override fun newArray(size: Int): Array<Achievement?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(templateId)
            writeInt(count)
            writeInt(requiredCount)
            writeSerializable(achievedDate)
            writeSerializable(updateDate)
            writeString(id)
        }
    }
}
