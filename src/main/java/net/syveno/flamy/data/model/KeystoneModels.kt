/*
 * Turns motivation and news records into view items, localising their text and adding affiliate,
 * category and relative-date details.
 */
package net.syveno.flamy.data.model

import android.text.format.DateUtils
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.vm.item.MotivationItem
import net.syveno.flamy.vm.item.NewsItem
import java.util.Date

fun Motivation.toItem(position: Int, isFirstEntry: Boolean): MotivationItem = MotivationItem(
    title.localise(),
    content?.localise(),
    this.toCategoryList(),
    this.toRandomAffiliateLink(),
    Billing.isAffiliateEnabled(),
    if (content?.localise() == "<br><br><br>\n") 1 else 0,
    false,
    _id,
    slug,
    0L
)

fun News.toItem(): NewsItem {
    // Relative time from the publish date to the normalised current date, at minute resolution, or
    // empty when there is no publish date.
    val relative = if (publishedDate != null) DateUtils.getRelativeTimeSpanString(
        publishedDate.time,
        DateHelper.normalize(Date()).time,
        DateUtils.MINUTE_IN_MILLIS
    ).toString() else ""
    return NewsItem(title.localise(), content?.localise(), relative, slug, image?.secure_url)
}
