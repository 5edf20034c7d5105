/*
 * A Firestore-mapped record of one craving: its intensity, whether and how much was smoked, when
 * it happened, an optional location, and index lists for feelings, activities and company. It is
 * also Parcelable, so it can pass between Android components. writeToParcel and
 * Creator.createFromParcel must keep the same field order. Top-level extensions turn the stored
 * indices into display text through string-array resources.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import net.syveno.flamy.CravingTitles
import net.syveno.flamy.R
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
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
     * Firestore needs a no-argument constructor to map documents, so this one fills in defaults
     * with intensity 0.
     */
    constructor() : this(0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(craving)
        parcel.writeInt(if (smoked) 1 else 0)
        parcel.writeInt(smokedCount)
        parcel.writeSerializable(dt)
        // A 0/1 flag comes before the location, so the reader knows whether to call
        // Location.CREATOR or leave the location null.
        if (location != null) {
            parcel.writeInt(1)
            location?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Each list is written as its size followed by its items; for example, feeling [2, 5]
        // writes 2, 2, 5.
        parcel.writeInt(feeling.size)
        feeling.forEach { parcel.writeInt(it) }

        parcel.writeInt(doing.size)
        doing.forEach { parcel.writeInt(it) }

        parcel.writeInt(who.size)
        who.forEach { parcel.writeInt(it) }
        // The id is written last and is non-null, which the reader's non-null assertion on
        // readString depends on.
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
            // The date was written with writeSerializable, so it is read back with
            // readSerializable and cast to Date.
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
            val id = parcel.readString()!!


            return Craving(craving, smoked, smokedCount, dt, location, feeling, doing, who, id)
        }

        override fun newArray(size: Int): Array<Craving?> {
            return arrayOfNulls(size)
        }
    }
}

fun Craving.dateString(): String {
    // Formats the time between dt and a normalized "now" as relative text, such as "5 minutes
    // ago", with minutes as the smallest unit.
    return DateUtils.getRelativeTimeSpanString(dt.time, DateHelper.normalize(Date()).time, DateUtils.MINUTE_IN_MILLIS).toString()
}

/**
 * Each index must fall within the bounds of the string array. For example, indexes [0, 2] over the
 * array [a, b, c] give "a, c". An empty list gives "".
 */
fun Craving.toReasons(indexList: MutableList<Int>, id: Int): String {
    val array = ResourceUtils.getStringArray(id)
    var ret = ""
    indexList.forEach {
        val name = array[it]
        ret += (if (ret != "") ", $name" else name)
    }
    return ret
}

fun Craving.toTitle(): String {
    val names = CravingTitles.Intensity.titles()
    // The intensity value is used directly as an index into the title list.
    return names[this.craving]
}

/**
 * Joins the feeling, situation and dealing text, skipping empty groups so no separator is left
 * dangling.
 */
fun Craving.toReasons(): String {
    var ret = toReasons(feeling, R.array.craving_feeling)
    val situation = toReasons(doing, R.array.craving_situation)
    if (situation != "") {
        ret += if (ret != "") ", $situation" else situation
    }
    val who = toReasons(who, R.array.craving_dealing)
    if (who != "") {
        ret += if (ret != "") ", $who" else who
    }
    return ret
}
