/*
 * Room entity for a stored badge, plus extensions that look up its template and executor in
 * BadgeRepository by templateId and turn it into a BadgeItem for display. A deserved value of zero
 * marks a badge not yet earned, matching the DAO's earned query.
 */
package net.syveno.flamy.data.sql

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.syveno.flamy.data.BadgeManager.BadgeRepository
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.item.BadgeItem
import java.util.Date

@Parcelize
@Entity(tableName = "offlineBadge")
data class OfflineBadge(
    @PrimaryKey var id: String,
    var templateId: Int,
    var category: Int,
    var value: Int,
    var valueString: String,
    var deserved: Long,
    var notified: Boolean) : Parcelable {

  /**
   * Builds a blank badge with an empty id, zero numbers and notified false.
   */
  constructor() : this("", 0, 0, 0, "", 0L, false)
}

/**
 * Throws NullPointerException when templateId has no badge.
 */
fun OfflineBadge.getExecutor() = BadgeRepository.badges()[templateId]!!

fun OfflineBadge.getTemplate() = BadgeRepository.getTemplate(templateId)

fun OfflineBadge.toItem(isNew: Boolean = true): BadgeItem {
  val badgeTemplate = getTemplate()
  val executorBadge = getExecutor()
  // deserved is compared against this normalized current time, so a past deserved gives archived
  // true, while zero or a future time gives false.
  val now = DateHelper.normalize(Date()).time
  // A badge counts as archived once its earned date has been reached
  val archived = deserved > 0 && deserved <= now
  // With switchTitle set, the stored valueString becomes the title and the template's title
  // resource becomes the subtitle; otherwise the two swap.
  val title = if (badgeTemplate.switchTitle) valueString else ResourceUtils.getString(badgeTemplate.title)
  val subtitle = if (badgeTemplate.switchTitle) ResourceUtils.getString(badgeTemplate.title) else valueString
  val item = BadgeItem(badgeTemplate.id,
      title, ResourceUtils.getString(badgeTemplate.description), executorBadge.icon(value),
      Date(deserved), subtitle, value, isNew)
  item.archived = archived
  return item
}
