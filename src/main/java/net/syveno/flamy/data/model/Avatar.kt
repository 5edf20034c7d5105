/*
 * Holds an avatar's face, body and optional part choices as a Firestore model that can also travel
 * in an Android Parcel, where writeToParcel and CREATOR must agree on field order.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class Avatar(
    var face: String,
    var body: String,
    var beard: String?,
    var mouth: String?,
    var hairs: String?,
    var accessory: String?,
    @get:Exclude
    override var id: String = ""
) : FirestoreModel, Parcelable {

    /**
     * Firestore mapping needs a no-arg constructor; this one sets every field, the nullable ones
     * included, to an empty string rather than null.
     */
    constructor() : this("", "", "", "", "", "", "")

    companion object CREATOR : Parcelable.Creator<Avatar> {
        // Reads fields in exactly the order writeToParcel writes them; reordering either side
        // shifts every value into the wrong property.
        override fun createFromParcel(parcel: Parcel): Avatar = Avatar(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Avatar?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(face)
        writeString(body)
        writeString(beard)
        writeString(mouth)
        writeString(hairs)
        writeString(accessory)
        // id is kept out of Firestore by @get:Exclude but still travels in the parcel.
        writeString(id)
    }
}
