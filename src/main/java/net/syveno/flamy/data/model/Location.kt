/*
 * Stores a map position with latitude, longitude, zoom and an optional address, and makes it
 * parcelable. `writeToParcel` and `Creator.createFromParcel` must use the same field order.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable

data class Location(
    var lat: Double,
    var lon: Double,
    var zoom: Float,
    var address: String? = null
) : Parcelable {

    /**
     * Defaults to latitude 0, longitude 0, zoom 3 and no address.
     */
    constructor() : this(0.0, 0.0, 3f)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes in the order double, double, float, string, and `createFromParcel` reads back in
        // that same order. Changing one without the other swaps fields.
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeFloat(zoom)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel.readDouble(), parcel.readDouble(), parcel.readFloat(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()
    }

}
