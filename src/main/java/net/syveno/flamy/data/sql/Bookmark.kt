/*
 * Room entity and Parcelable bookmark keyed by id; type and affiliate have defaults so callers may
 * omit them, and every field is mutable.
 */
package net.syveno.flamy.data.sql

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity
data class Bookmark(@PrimaryKey var id: String,
                    var title: String,
                    var content: String,
                    var category: String,
                    var slug: String,
                    var creationDate: Long,
                    var type: Int = 0,
                    var affiliate: String = "") : Parcelable
