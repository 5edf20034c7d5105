/*
 * Holds one motivation card for data binding, and lets it travel through a Parcel or convert to
 * and from a stored Bookmark. Constructor values seed mutable properties. The bookmarked,
 * bookmarkColor and showMore setters notify bindings, and setting bookmarked also recolours the
 * icon. Details are parsed as HTML into an ExpandableHtml whose ExpandCallback writes showMore
 * back on this item. writeToParcel and the Parcel constructor must keep the same field order.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.ColorRes
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.data.sql.Bookmark
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
import java.util.Date

class MotivationItem(text: String,
                     details: String?,
                     categories: String?,
                     affiliate: String,
                     enabledAffiliate: Boolean,
                     val type: Int,
                     bookmarkActive: Boolean,
                     var id: String,
                     var slug: String,
                     var timestamp: Long)
    : BaseObservable(), Parcelable {

    var text: String = text
    var details: String? = details
    var categories: String? = categories
    var affiliate: String = affiliate
    var enabledAffiliate: Boolean = enabledAffiliate
    var bookmarkActive: Boolean = bookmarkActive

    /**
     * Null details give ExpandableHtml a null text; the callback holds this item so truncation
     * changes reach showMore.
     */
    val html : ExpandableHtml = ExpandableHtml(details?.let { ResourceUtils.fromHtml(it) }, ExpandCallback(this))

    /**
     * Computed once from the constructor values; later changes to affiliate or enabledAffiliate do
     * not recompute it.
     */
    var showAffliateHint = enabledAffiliate && affiliate.isNotEmpty()

    /**
     * Starts from bookmarkActive, but only bookmarked changes afterwards; the current bookmarked
     * state is what gets parcelled.
     */
    private var _bookmarked: Boolean = bookmarkActive
    var bookmarked: Boolean
        get() = _bookmarked
        set(bookmarked) {
            _bookmarked = bookmarked
            notifyPropertyChanged(BR.bookmarked)
            // True sets colorAccent and false sets colorPrimaryDark, and each change also notifies
            // bookmarkColor through its own setter.
            bookmarkColor = if (bookmarked) R.color.colorAccent else R.color.colorPrimaryDark
        }

    private var _bookmarkColor: Int =
            if (bookmarkActive) R.color.colorAccent else R.color.colorPrimaryDark
    var bookmarkColor: Int
        @ColorRes get() = _bookmarkColor
        set(@ColorRes color) {
            _bookmarkColor = color
            notifyPropertyChanged(BR.bookmarkColor)
        }

    private var _showMore: Boolean = false
    var showMore: Boolean
        get() = _showMore
        set(showMore) {
            _showMore = showMore
            notifyPropertyChanged(BR.showMore)
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0 ints; the order here must match the reads in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.text)
        dest.writeString(this.details)
        dest.writeString(this.categories)
        dest.writeString(this.affiliate)
        dest.writeInt(if (this.enabledAffiliate) 1 else 0)
        dest.writeInt(this.type)
        dest.writeInt(if (this.bookmarked) 1 else 0)
        dest.writeString(this.id)
        dest.writeString(this.slug)
        dest.writeLong(this.timestamp)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MotivationItem> = object : Parcelable.Creator<MotivationItem> {
            override fun createFromParcel(source: Parcel): MotivationItem {
                return MotivationItem(source)
            }

            override fun newArray(size: Int): Array<MotivationItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in write order. text, affiliate, id and slug are asserted non-null, so a null in those
     * slots throws, while details and categories may be null.
     */
    protected constructor(`in`: Parcel) : this(
            `in`.readString()!!,
            `in`.readString(),
            `in`.readString(),
            `in`.readString()!!,
            `in`.readInt() != 0,
            `in`.readInt(),
            `in`.readInt() != 0,
            `in`.readString()!!,
            `in`.readString()!!,
            `in`.readLong())
}

fun MotivationItem.toBookmark(): Bookmark {
    // Null details or categories are stored as empty strings, and the bookmark's date is the
    // current time passed through DateHelper.normalize.
    return Bookmark(id, text, details ?: "", categories ?: "", slug,
            DateHelper.normalize(Date()).time, type, affiliate)
}

fun Bookmark.toMotivationItem(): MotivationItem {
    // The result is always bookmarked, and its affiliate flag comes from Billing at conversion
    // time rather than from the bookmark.
    return MotivationItem(title, content, category, affiliate, Billing.isAffiliateEnabled(), type, true, id,
            slug, creationDate)
}

/** Shows the card's "more" button while its details are cut short. */
class ExpandCallback(private val item: MotivationItem) : (Boolean) -> Unit {
    override fun invoke(truncated: Boolean) {
        item.showMore = truncated
    }
}
