package net.syveno.flamy.data.sql

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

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
   * No-argument constructor filling every field with zero, false or blank; the vars can be set
   * afterwards.
   */
  constructor() : this("", 0, 0, 0, "", 0L, false)
}
