/*
 * Pairs a translated tag name with its identifier.
 */
package net.syveno.flamy.data.model

data class Tags(val name: Translation, val _id: String)
