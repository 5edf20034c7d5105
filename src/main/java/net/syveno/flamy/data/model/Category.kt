package net.syveno.flamy.data.model

/**
 * Pairs a translated display name with its identifier.
 */
data class Category(
        // the name of the category
        val name: Translation,

        // the category id
        val _id: String
)
