/*
 * Holds an image's secure URL and its pixel dimensions.
 */
package net.syveno.flamy.data.model

data class Image(val secure_url: String, val height: Int, val width: Int)
