/*
 * An immutable holder pairing a rating with a state label and number.
 */
package net.syveno.flamy.data.model

data class Review(val rating: Int, val state: String, val stateValue: Int)
