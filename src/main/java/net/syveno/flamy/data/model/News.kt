/*
 * Immutable news record with a Translation title, optional content, image and date, plus _id and
 * slug.
 */
package net.syveno.flamy.data.model

import java.util.Date

data class News (
    val title: Translation,
    val content: Translation?,
    val image: Image? = null,
    val publishedDate: Date? = null,
    val _id: String,
    val slug: String
)
