/*
 * Mutable data holder with an id defaulting to zero and three integer fields.
 */
package net.syveno.flamy.data.model

data class MethodTemplate(var id: Int = 0,
						  var title: Int,
						  var subTitle: Int,
						  var icon: Int)
