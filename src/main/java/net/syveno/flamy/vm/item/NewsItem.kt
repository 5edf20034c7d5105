/*
 * Bindable news entry that can be saved to and restored from a Parcel; title and slug are
 * required, while text, date and image default to null.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.os.Parcel
import android.os.Parcelable

class NewsItem constructor (var title: String,
                            var text: String? = null,
                            var date: String? = null,
                            val slug: String,
                            var image: String? = null) : BaseObservable(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order so the Parcel constructor can read them back by
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.text)
        dest.writeString(this.date)
        dest.writeString(this.slug)
        dest.writeString(this.image)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewsItem> = object : Parcelable.Creator<NewsItem> {
            override fun createFromParcel(source: Parcel): NewsItem {
                return NewsItem(source)
            }

            override fun newArray(size: Int): Array<NewsItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * title and slug are asserted non-null on read, so a null written for either throws; the other
     * three stay nullable.
     */
    protected constructor(`in`: Parcel) : this(
            `in`.readString()!!,
            `in`.readString(),
            `in`.readString(),
            `in`.readString()!!,
            `in`.readString())
}
