/*
 * A Parcelable rating for one day index. By default it is stamped with the current app version
 * code and a normalized creation date. Creator.createFromParcel rebuilds it by reading the values
 * in exactly the order writeToParcel wrote them.
 */
package net.syveno.flamy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import net.syveno.flamy.App
import net.syveno.flamy.util.AppVersions
import net.syveno.flamy.util.DateHelper
import java.util.Date

/**
 * Lets Firestore ignore document fields that have no matching property here.
 */
@IgnoreExtraProperties
data class EscapeLevelRating(var dayIndex: Int,
                             var rating: Float,
                             var appVersion: Long = AppVersions.versionCode(App.context),
                             var creationDate: Date = DateHelper.normalize(Date())
) : Parcelable {
    /**
     * Order: int, float, long, then a Serializable date. Adding a field means changing both this
     * method and createFromParcel in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dayIndex)
        parcel.writeFloat(rating)
        parcel.writeLong(appVersion)
        parcel.writeSerializable(creationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EscapeLevelRating> = Creator()
    }

    class Creator : Parcelable.Creator<EscapeLevelRating> {
        override fun createFromParcel(parcel: Parcel): EscapeLevelRating {
            val dayIndex = parcel.readInt()
            val rating = parcel.readFloat()
            val appVersion = parcel.readLong()
            val creationDate = parcel.readSerializable() as Date
            return EscapeLevelRating(dayIndex, rating, appVersion, creationDate)
        }

        override fun newArray(size: Int): Array<EscapeLevelRating?> {
            return arrayOfNulls(size)
        }
    }
}
