package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import net.syveno.flamy.util.DateHelper
import java.util.Date

@IgnoreExtraProperties
data class Craving(var craving: Int,
                   var smoked: Boolean = false,
                   var smokedCount: Int = 0,
                   @ServerTimestamp var dt: Date = DateHelper.normalize(Date()),
                   var location: Location? = null,
                   var feeling: MutableList<Int> = mutableListOf(),
                   var doing: MutableList<Int> = mutableListOf(),
                   var who: MutableList<Int> = mutableListOf(),
                   @get:Exclude
                   override var id: String = ""
) : FirestoreModel, Parcelable {
    /**
     * The no-argument constructor lets Firestore build the object before filling its fields.
     */
    constructor() : this(0)

    /**
     * Field order here must match createFromParcel exactly; Parcel has no field names, so any
     * reorder or insert shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(craving)
        parcel.writeInt(if (smoked) 1 else 0)
        parcel.writeInt(smokedCount)
        parcel.writeSerializable(dt)
        // A leading 1 or 0 flags whether a Location follows, so the reader knows to consume its
        // fields or skip to the lists.
        if (location != null) {
            parcel.writeInt(1)
            location?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Each list is written as its size followed by its elements; the reader uses the size to
        // know how many ints to take, e.g. [2, 5] writes 2, 2, 5.
        parcel.writeInt(feeling.size)
        feeling.forEach { parcel.writeInt(it) }

        parcel.writeInt(doing.size)
        doing.forEach { parcel.writeInt(it) }

        parcel.writeInt(who.size)
        who.forEach { parcel.writeInt(it) }
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Craving> = Creator()
    }

    class Creator : Parcelable.Creator<Craving> {
        override fun createFromParcel(parcel: Parcel): Craving {
            val craving = parcel.readInt()
            val smoked = parcel.readInt() != 0
            val smokedCount = parcel.readInt()
            // The cast holds because dt is written with writeSerializable and is never null.
            val dt = parcel.readSerializable() as Date

            val location = if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null

            val feelingsCount = parcel.readInt()
            val feeling: MutableList<Int> = mutableListOf()
            repeat(feelingsCount) { feeling.add(parcel.readInt()) }

            val doingCount = parcel.readInt()
            val doing: MutableList<Int> = mutableListOf()
            repeat(doingCount) { doing.add(parcel.readInt()) }

            val whoCount = parcel.readInt()
            val who: MutableList<Int> = mutableListOf()
            repeat(whoCount) { who.add(parcel.readInt()) }
            // The non-null assertion relies on id being non-null when written; it defaults to an
            // empty string.
            val id = parcel.readString()!!


            return Craving(craving, smoked, smokedCount, dt, location, feeling, doing, who, id)
        }

        override fun newArray(size: Int): Array<Craving?> {
            return arrayOfNulls(size)
        }
    }
}
