/*
 * Holds a player's nick, id, avatar part names, a running flag and a quit time, and makes them
 * Parcelable. writeToParcel writes the fields in a fixed order, and Creator reads them back in
 * that same order.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Profile(var anyProgramIsRunning: Boolean = false,
                   var quitTime: Date? = null,
                   var nick: String? = "",
                   var face: String? = null,
                   var body: String? = null,
                   var beard: String? = null,
                   var mouth: String? = null,
                   var hairs: String? = null,
                   var accessory: String? = null,
                   var id: String = "") : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Parcel has no boolean writer here, so the flag goes out as 1 or 0, and any nonzero int
        // reads back as true.
        writeInt((if (anyProgramIsRunning) 1 else 0))
        // Written as a Serializable so that a null quitTime survives the round trip.
        writeSerializable(quitTime)
        writeString(nick)
        writeString(face)
        writeString(body)
        writeString(beard)
        writeString(mouth)
        writeString(hairs)
        writeString(accessory)
        writeString(id)
    }

    class Creator : Parcelable.Creator<Profile> {
        /**
         * Arguments must follow the exact write order above, because reordering either side shifts
         * every later field.
         */
        override fun createFromParcel(source: Parcel): Profile = Profile(
                0 != source.readInt(),
                source.readSerializable() as Date?,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()!!
        )

        override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = Creator()
    }
}
