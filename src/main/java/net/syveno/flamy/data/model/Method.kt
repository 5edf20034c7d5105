package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * Extra fields in a stored document are ignored rather than failing the mapping.
 */
@IgnoreExtraProperties
data class Method(
    var templateId: Int,

    @ServerTimestamp
    var quitDate: Date? = null,

    @ServerTimestamp
    var slowDownStartDate: Date? = null,

    var retryCount: Int = 0,

    var canceled: Boolean = false,

    var hidden: Boolean = false,

    var counter: ArrayList<Int>? = null,

    @ServerTimestamp
    var cancelDate: Date? = null,

    @get:DocumentId
    override var id: String = ""

) : FirestoreModel, Parcelable {

    /**
     * No-arg constructor for Firestore mapping; it starts with templateId 0 and quitDate set to
     * now.
     */
    @Suppress("unused")
    constructor() : this(0, Date(), null, 0)

    override fun describeContents() = 0

    /**
     * Booleans travel as ints, 1 for true and 0 for false, and are read back as nonzero meaning
     * true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(templateId)
        parcel.writeSerializable(quitDate)
        parcel.writeSerializable(slowDownStartDate)
        parcel.writeInt(retryCount)

        parcel.writeInt(if (canceled) 1 else 0)
        parcel.writeInt(if (hidden) 1 else 0)

        // A null list is written as a single 0 flag, so null and empty stay distinct: empty writes
        // 1 then size 0.
        counter?.let {
            parcel.writeInt(1) // != 0
            parcel.writeInt(it.size)
            it.forEach { parcel.writeInt(it) }
        } ?: parcel.writeInt(0) // = 0

        parcel.writeSerializable(cancelDate)
        parcel.writeString(id)
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; changing one side without
     * the other shifts every later value.
     */
    class Creator : Parcelable.Creator<Method> {
        override fun createFromParcel(parcel: Parcel): Method {
            return Method(
                parcel.readInt(),

                parcel.readSerializable() as Date?,

                parcel.readSerializable() as Date?,

                parcel.readInt(),

                parcel.readInt() != 0,
                parcel.readInt() != 0,

                if (parcel.readInt() != 0)
                    parcel.readInt().let { size ->
                        ArrayList<Int>(size).also { list ->
                            repeat(size) { list.add(parcel.readInt()) }
                        }
                    }
                else null,

                parcel.readSerializable() as Date?,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Method?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Method> = Creator()

        /**
         * Field names used when querying or updating these flags in Firestore; they must match the
         * property names.
         */
        const val IS_CANCELED = "canceled"
        const val HIDDEN = "hidden"
        const val CANCEL_DATE = "cancelDate"

        /**
         * Durations in days, shown as milestone targets: 5475 days is 15 years of 365 days.
         */
        const val WITHDRAWAL_SYNDROME_DAYS = 4
        const val PHYSICAL_DEPENDENCE_DURATION = 14
        const val PSYCHICAL_DEPENDENCE_DURATION = 270
        const val CANCER_RISC_DURATION = 5475
    }
}
