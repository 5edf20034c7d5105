package net.syveno.flamy.data.model

/**
 * Plain data holder pairing a Translation title with a link and an _id string.
 */
data class Affiliate(
    val title: Translation,
    val link: String,
    val _id: String
)
