@file:JvmName("OfflineBadgeKt")

package net.syveno.flamy.data.sql

import java.util.Date

import net.syveno.flamy.data.BadgeManager.BadgeRepository
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.item.BadgeItem

/**
 * Throws NullPointerException when templateId has no badge.
 */
fun OfflineBadge.getExecutor() = BadgeRepository.badges()[templateId]!!

fun OfflineBadge.getTemplate() = BadgeRepository.getTemplate(templateId)

fun OfflineBadge.toItem(isNew: Boolean = true): BadgeItem {
  val badgeTemplate = getTemplate()
  val executorBadge = getExecutor()
  val now = DateHelper.normalize(Date()).time
  // A badge counts as archived once its earned date has been reached
  val archived = deserved > 0 && deserved <= now
  // switchTitle swaps the two: valueString becomes the title and the localized template title the
  // subtitle.
  val title = if (badgeTemplate.switchTitle) valueString else ResourceUtils.getString(badgeTemplate.title)
  val subtitle = if (badgeTemplate.switchTitle) ResourceUtils.getString(badgeTemplate.title) else valueString
  // An unearned badge (deserved 0) still gets Date(0), the epoch.
  val item = BadgeItem(badgeTemplate.id,
      title, ResourceUtils.getString(badgeTemplate.description), executorBadge.icon(value),
      Date(deserved), subtitle, value, isNew)
  item.archived = archived
  return item
}
