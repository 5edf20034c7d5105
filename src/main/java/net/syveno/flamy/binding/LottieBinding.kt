/*
 * Drives Lottie animations in three ways: plain file playback, avatar parts switched by layer
 * opacity, and clips that play once and then loop a frame range. Avatar parts are shown by giving
 * one layer under a key path opacity 100 and the others 0. Hair is written to three keys, so its
 * main, bottom and top layers always match. bindFeature's listener switches the view into an
 * endless loop over clip.start to clip.end after the first play ends.
 */
package net.syveno.flamy.binding

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.model.KeyPath
import lib.log.ext.logDebug
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.Profile
import net.syveno.flamy.ui.view.AvatarView
import net.syveno.flamy.vm.item.AvatarItem

object LottieBinding {

  @JvmStatic
  fun bindFile(view: LottieAnimationView, file: String? = null) {
    // null pauses rather than clears, so the last animation stays on screen at its current frame.
    if (file != null) {
      view.setAnimation(file)
      view.playAnimation()
    } else {
      view.pauseAnimation()
    }
  }

  @JvmStatic
  fun bindFace(view: AvatarView, item: AvatarItem?) {
    bind(view, "face", item)
  }

  @JvmStatic
  fun bindBody(view: AvatarView, item: AvatarItem?) {
    bind(view, "body", item)
  }

  @JvmStatic
  fun bindBeard(view: AvatarView, item: AvatarItem?) {
    bind(view, "beard", item)
  }

  @JvmStatic
  fun bindMouth(view: AvatarView, item: AvatarItem?) {
    bind(view, "mouth", item)
  }

  @JvmStatic
  fun bindAccessory(view: AvatarView, item: AvatarItem?) {
    bind(view, "accessory", item)
  }

  @JvmStatic
  fun bindHairs(view: AvatarView, item: AvatarItem?) {
    bind(view, "hairs", item)
    bind(view, "hairsBottom", item)
    bind(view, "hairsTop", item)
  }

  @JvmStatic
  fun bindProfile(view: AvatarView, profile: Profile?) {
    bind(view, "face", profile?.face)
    bind(view, "body", profile?.body)
    bind(view, "beard", profile?.beard)
    bind(view, "mouth", profile?.mouth)
    bind(view, "accessory", profile?.accessory)

    bind(view, "hairs", profile?.hairs)
    bind(view, "hairsBottom", profile?.hairs)
    bind(view, "hairsTop", profile?.hairs)
  }

  @JvmStatic
  fun bindPatient(view: AvatarView, patient: Patient?) {
    bind(view, "face", patient?.face)
    bind(view, "body", patient?.body)
    bind(view, "beard", patient?.beard)
    bind(view, "mouth", patient?.mouth)
    bind(view, "accessory", patient?.accessory)

    bind(view, "hairs", patient?.hairs)
    bind(view, "hairsBottom", patient?.hairs)
    bind(view, "hairsTop", patient?.hairs)
  }

  private fun bind(lottie: AvatarView, key: String, item: AvatarItem?) {
    // Only the layers the item lists are touched: the chosen one gets 100, the rest 0. A null item
    // or null layers changes nothing, so the earlier look stays.
    item?.layers?.forEach {
      lottie.opacity(KeyPath(key, it), if (it == item.layer) 100 else 0)
    }
  }

  private fun bind(lottie: AvatarView, key: String, value: String?) {
    // The * wildcard hides every layer under the key first, then the named one is shown; a null
    // value leaves the whole part hidden.
    lottie.opacity(KeyPath(key, "*"), 0)
    value?.let {
      lottie.opacity(KeyPath(key, it), 100)
    }
  }

  @JvmStatic
  fun bindFeature(view: LottieAnimationView, clip: LoopClip?) {
    // A null clip leaves the view as it is.
    clip ?: return
    // Listeners from an earlier clip are dropped first, so their end handler cannot loop the new
    // file.
    view.removeAllAnimatorListeners()
    // repeatCount 0 makes the first play run through once, so onAnimationEnd fires and the loop
    // can take over.
    view.repeatCount = 0
    view.speed = clip.speed
    view.setAnimation(clip.file)
    // Without autoPlay nothing starts here, and the loop only begins after that first play is
    // started and ends.
    if (clip.autoPlay) view.playAnimation()
    view.addAnimatorListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator) {
        this.logDebug("animation repeat")
      }

      override fun onAnimationEnd(animation: Animator) {
        this.logDebug("animation end")
        view.repeatCount = LottieDrawable.INFINITE
        // The listener removes itself, so later end events don't run this setup again.
        view.removeAllAnimatorListeners()
        // From here on only frames clip.start to clip.end repeat, at the speed set above.
        view.setMinAndMaxFrame(clip.start, clip.end)
        view.playAnimation()

      }

      override fun onAnimationCancel(animation: Animator) {
      }

      override fun onAnimationStart(animation: Animator) {
        this.logDebug("animation start")
      }
    })
  }
}
