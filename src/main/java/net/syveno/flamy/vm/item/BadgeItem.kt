/*
 * Observable badge card model that can travel in a Parcel. The archived flag drives the card's
 * colors: setting it rewrites iconColor and bg, whose setters notify their own bindings. Parceling
 * carries only the constructor values, so archived, pro, iconColor, bg, iconTint and number return
 * to their defaults after a round trip.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.os.Parcel
import android.os.Parcelable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import net.syveno.flamy.BR
import net.syveno.flamy.R

class BadgeItem(
        val id: Int,
        var title: String,
        var text: String,
        var icon: Int,
        var date: Date?,
        val valueFormatted: String,
        val value: Int,
        val showDateLabel: Boolean,
        val special: Boolean = false
) : BaseObservable(), Parcelable {
    var archived: Boolean = false
        set(value) {
            field = value
            // Archived badges get no icon color and the white card selector; active ones get dark
            // gray and the gray selector.
            iconColor = if (value) null else R.color.colorDarkGray
            bg = if (value) R.color.selector_card_white else R.color.selector_card_gray
            notifyPropertyChanged(BR.archived)
            notifyPropertyChanged(BR.iconTint)
        }
    @Bindable
    var iconColor: Int? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.iconColor)
        }
    @Bindable
    var pro: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.pro)
        }
    /**
     * archived is still false here, so every new badge starts with the gray selector.
     */
    @Bindable
    var bg: Int = if (archived) R.color.selector_card_white else R.color.selector_card_gray
        set(value) {
            field = value
            notifyPropertyChanged(BR.bg)
        }
    var iconTint: Int? = if (archived) null else R.color.selector_card_gray
    /**
     * Formatted from the current date on each read.
     */
    val dateFormatted get() = if (date != null) SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(date) else ""
    var number = ""

    /**
     * Notifies observers of the new date and its formatted text.
     */
    fun updateDate(date: Date?) {
        this.date = date
        notifyPropertyChanged(BR.dateFormatted)
    }

    /**
     * Writes fields in the exact order createFromParcel reads them, with booleans as 1 or 0;
     * changing one side alone shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeInt(icon)
        parcel.writeSerializable(date)
        parcel.writeString(valueFormatted)
        parcel.writeInt(value)
        parcel.writeInt(if (showDateLabel) 1 else 0)
        parcel.writeInt(if (special) 1 else 0)
    }

    /**
     * Zero: no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BadgeItem> {
        /**
         * A null string read here throws, though writeToParcel only writes these from non-null
         * fields.
         */
        override fun createFromParcel(`in`: Parcel) = BadgeItem(
                id = `in`.readInt(),
                title = `in`.readString()!!,
                text = `in`.readString()!!,
                icon = `in`.readInt(),
                date = `in`.readSerializable() as Date?,
                valueFormatted = `in`.readString()!!,
                value = `in`.readInt(),
                showDateLabel = `in`.readInt() != 0,
                special = `in`.readInt() != 0)

        override fun newArray(size: Int): Array<BadgeItem?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * Android looks up a static CREATOR field to rebuild parcels; JvmField exposes it as one.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
