/*
 * Describes a badge stored in Firestore and passed as a Parcel; getTemplate links it to its
 * BadgeTemplate through templateId, and CREATOR reads what writeToParcel writes, field by field.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import net.syveno.flamy.data.BadgeManager.BadgeRepository
import net.syveno.flamy.data.BadgeTemplate

/**
 * `deleteAble` If a user may remove its own badges.
 */
@IgnoreExtraProperties
data class Badge(
    var author: String,
    var templateId: Int,
    var category: Int,
    var value: String,
    var deserved: Long,
    var notified: Boolean,
    var deleteAble: Boolean,
    override var id: String = ""
) : FirestoreModel, Parcelable {

    /**
     * No-arg constructor for Firestore mapping; its defaults mark the badge as already notified
     * and deletable, with an empty id.
     */
    constructor() : this("", 0, 0, "", 0L, true, true)

    companion object CREATOR : Parcelable.Creator<Badge> {
        // Reads in writeToParcel's order; each boolean comes back true for any nonzero int.
        override fun createFromParcel(parcel: Parcel): Badge = Badge(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Badge?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(author)
        writeInt(templateId)
        writeInt(category)
        writeString(value)
        writeLong(deserved)
        // Booleans go out as 1 or 0 to match the != 0 checks in createFromParcel.
        writeInt(if (notified) 1 else 0)
        writeInt(if (deleteAble) 1 else 0)
        // Unlike Avatar's id, this id has no @get:Exclude, so Firestore mapping treats it as a
        // stored field.
        writeString(id)
    }
}

/**
 * Returns null when BadgeRepository has no template with this templateId.
 */
fun Badge.getTemplate(): BadgeTemplate? {
    return BadgeRepository.getTemplate(this.templateId)
}
