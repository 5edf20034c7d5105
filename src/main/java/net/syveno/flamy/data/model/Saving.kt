/*
 * Holds one saving as a Firestore document that can also be passed between Android components as a
 * Parcelable. Firestore fills it through the no-argument constructor and skips document fields
 * that have no matching property. The id property is excluded from the mapped fields, so the
 * document id is kept apart from the stored data. The parcel code and the CREATOR must handle the
 * same fields in the same order.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

@IgnoreExtraProperties
data class Saving(var title: String,
                  var price: Double,
                  var sortingIndex: Int,
                  @ServerTimestamp var redeemedDate: Date,
                  var notified: Boolean = false,
                  var redeemed: Boolean = false,
                  @get:Exclude override var id: String = "") : FirestoreModel, Parcelable {

    /**
     * Firestore needs this no-argument constructor to build instances; redeemedDate starts as the
     * current time here.
     */
    constructor() : this("", 0.0, 0, Date())

    override fun describeContents() = 0
    /**
     * Booleans are written as 1 or 0 ints; the order of writes must match the reads in
     * createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeDouble(price)
        writeInt(sortingIndex)
        writeSerializable(redeemedDate)
        writeInt((if (notified) 1 else 0))
        writeInt((if (redeemed) 1 else 0))
        writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Saving> {
            override fun createFromParcel(`in`: Parcel): Saving = with(`in`) {
                // Reads fields back in write order; each readInt() != 0 turns the 1 or 0 back into
                // a Boolean.
                Saving(readString()!!,
                        readDouble(),
                        readInt(),
                        readSerializable() as Date,
                        readInt() != 0,
                        readInt() != 0,
                        readString()!!
                )
            }

            override fun newArray(size: Int): Array<Saving?> = arrayOfNulls(size)
        }

        /**
         * These keys equal the property names, so they match the field names Firestore maps.
         */
        const val KEY_TITLE = "title"
        const val KEY_PRICE = "price"
        const val KEY_SORTING_INDEX = "sortingIndex"
        const val KEY_REDEEMED_DATE = "redeemedDate"
        const val KEY_NOTIFIED = "notified"
        const val KEY_REDEEMED = "redeemed"
    }
}
