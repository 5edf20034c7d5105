/*
 * Settings for a Lottie clip: asset file, loop frame range, autoplay flag and speed, read by
 * LottieBinding.bindFeature.
 */
package net.syveno.flamy.binding

data class LoopClip(
  val file: String,
  val start: Int,
  val end: Int,
  val autoPlay: Boolean = false,
  val speed: Float = 1f
)
