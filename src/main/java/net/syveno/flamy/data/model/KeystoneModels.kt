package net.syveno.flamy.data.model

import android.text.format.DateUtils
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.vm.item.MotivationItem
import net.syveno.flamy.vm.item.NewsItem
import java.util.Date

fun Motivation.toItem(position: Int, isFirstEntry: Boolean): MotivationItem = MotivationItem(
    title = title.localise(),
    isQuote = content?.localise() == "<br><br><br>\n",
    categories = this.toCategoryList(),
    referral = this.toRandomAffiliateLink(),
    isFirstEntry = isFirstEntry,
    position = position,
    isNew = false,
    id = _id,
    slug = slug,
    0L
)

fun News.toItem(): NewsItem {
    // Without a published date the relative label is empty; otherwise it is measured against local
    // now, at minute granularity.
    val relative = if (publishedDate != null) DateUtils.getRelativeTimeSpanString(
        publishedDate.time,
        DateHelper.normalize(Date()).time,
        DateUtils.MINUTE_IN_MILLIS
    ).toString() else ""
    return NewsItem(title.localise(), content?.localise(), relative, slug, image?.secure_url)
}
