/*
 * Ties a Profile and an id to two optional maps of string keys to boolean flags, called rooms and
 * rankings, as a Firestore model that can also be parceled. writeToParcel writes each map as a
 * presence flag, a size and key/value pairs, then writes the profile and the id. Creator reads the
 * same layout back in the same order and rebuilds each map as a LinkedHashMap.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable

data class Contact(
        var rooms: MutableMap<String, Boolean>? = null,
        var rankings: MutableMap<String, Boolean>? = null,
        var profile: Profile,
        override var id: String
) : FirestoreModel, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * A null map writes only 0; an empty map writes 1 then size 0. For example, {"a": true} is
     * written as 1, 1, "a", 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (rooms != null) {
                writeInt(1)
                writeInt(rooms!!.size)
                rooms!!.entries.forEach {
                    writeString(it.key)
                    writeInt(if (it.value) 1 else 0)
                }
            } else {
                writeInt(0)
            }

            if (rankings != null) {
                writeInt(1)
                writeInt(rankings!!.size)
                rankings!!.entries.forEach {
                    writeString(it.key)
                    writeInt(if (it.value) 1 else 0)
                }
            } else {
                writeInt(0)
            }

            // The profile follows both maps and the id comes last, which matches the order Creator
            // reads them.
            profile.writeToParcel(dest, 0)
            writeString(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = Creator()
    }

    class Creator : Parcelable.Creator<Contact> {
        override fun createFromParcel(source: Parcel): Contact =
                with(source) {
                    // Reads the presence flag, then exactly size key/value pairs into a
                    // LinkedHashMap sized in advance, so entries keep the order in which they were
                    // written.
                    val rooms: MutableMap<String, Boolean>? = if (readInt() != 0) {
                        val size = readInt()
                        val mapData = LinkedHashMap<String, Boolean>(size)
                        for (i in 0 until size) {
                            mapData[readString()!!] = readInt() != 0
                        }
                        mapData
                    } else {
                        null
                    }
                    val rankings: MutableMap<String, Boolean>? = if (readInt() != 0) {
                        val size = readInt()
                        val mapData = LinkedHashMap<String, Boolean>(size)
                        for (i in 0 until size) {
                            mapData[readString()!!] = readInt() != 0
                        }
                        mapData
                    } else {
                        null
                    }

                    // The profile has to be read before the id because it was written first.
                    Contact(
                            rooms,
                            rankings,
                            Profile.CREATOR.createFromParcel(source),
                            readString()!!
                    )
                }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
    }
}
