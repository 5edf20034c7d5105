/*
 * Room entity and Parcelable holding one escape per day number, starting unresolved with
 * resolvedAt at -1 and a rating of 5.
 */
package net.syveno.flamy.data.sql

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity
data class Escape(@PrimaryKey var day: Int,
                  var resolved: Boolean = false,
                  var resolvedAt: Long = -1L,
                  var rating: Float = 5f) : Parcelable
