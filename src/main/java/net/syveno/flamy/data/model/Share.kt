/*
 * Holds one shareable item (image, title, message, date and type) as a Parcelable so it can travel
 * in Android intents or bundles. The empty constructor gives blank strings and a zero date.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable

data class Share(var image: String,
                 var title: String,
                 var message: String,
                 var date: Long,
                 var type: String) : Parcelable {

    constructor() : this("", "", "", 0, "")

    /**
     * Writes four strings and one long; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeLong(date)
        dest.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Share> {
            override fun createFromParcel(source: Parcel): Share {
                return source.run {
                    // The non-null assertions throw if the parcel holds a null string where a
                    // value is expected.
                    Share(
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readLong(),
                            readString()!!
                    )
                }
            }

            override fun newArray(size: Int): Array<out Share?>? {
                return arrayOfNulls(size)
            }
        }
    }
}
