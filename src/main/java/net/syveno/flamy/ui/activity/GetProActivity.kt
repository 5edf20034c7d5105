/*
 * Presents the upgrade screen: four buttons are set to about half the display width, hidden, and
 * then faded and slid in one after another once the view model's ready flag turns true. The
 * activity's lifecycle is tied to the billing manager, which is created here on demand and
 * unregistered in onDestroy.
 */
package net.syveno.flamy.ui.activity

import android.arch.lifecycle.Observer
import android.databinding.Observable
import android.graphics.Point
import android.os.Bundle
import android.widget.RelativeLayout
import ch.zallavan.mvvm.annotation.MvvmLayout
import common.android.extensions.setLayoutWidth
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.databinding.GetProActivityBinding
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.vm.GetProViewModel

@MvvmLayout(R.layout.activity_get_pro)
class GetProActivity : BaseActivity<GetProActivityBinding, GetProViewModel>() {

  /**
   * Each button animates to full opacity and zero offset over 600 ms, with start delays of 450,
   * 900, 1350 and 1800 ms from the subscription button down to the purchase list button.
   */
  fun animateIn() {
    // Returns early when the subscription button already carries a view animation that has
    // started.
    if (binding.btnSubscription.animation != null && binding.btnSubscription.animation.hasStarted()) return
    val interval = 450L
    binding.btnSubscription.animate()
        .alpha(1.0f)
        .translationY(0f)
        .setDuration(600L)
        .setStartDelay(interval)
        .start()
    binding.btnPro.animate()
        .alpha(1.0f)
        .translationY(0f)
        .setDuration(600L)
        .setStartDelay(interval * 2)
        .start()
    binding.btnCancel.animate()
        .alpha(1.0f)
        .translationY(0f)
        .setDuration(600L)
        .setStartDelay(interval * 3)
        .start()
    binding.btnPurchaseList.animate()
        .alpha(1.0f)
        .translationY(0f)
        .setDuration(600L)
        .setStartDelay(interval * 4)
        .start()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ActivityUtils.prepareWindow(this)
    // Animate-in buttons
    val subscribeBtnParams = binding.btnSubscription.layoutParams as RelativeLayout.LayoutParams

    val btnProParams = binding.btnPro.layoutParams as RelativeLayout.LayoutParams
    val size = Point()
    windowManager.defaultDisplay.getSize(size)
    // nasty calculations for buttons left width
    val width = (size.x * 0.5 - (subscribeBtnParams.leftMargin) - btnProParams.rightMargin * 2).toInt()

    binding.btnSubscription.setLayoutWidth(width)
    binding.btnPro.setLayoutWidth(width)
    binding.btnCancel.setLayoutWidth(width)
    binding.btnPurchaseList.setLayoutWidth(width)
    // Every button starts hidden and pushed down by a quarter of the subscription button's height,
    // which is the state animateIn moves them out of.
    binding.btnSubscription.alpha = 0.0f
    binding.btnSubscription.translationY = binding.btnSubscription.height * 0.25f
    binding.btnPro.alpha = 0.0f
    binding.btnPro.translationY = binding.btnSubscription.height * 0.25f
    binding.btnCancel.alpha = 0.0f
    binding.btnCancel.translationY = binding.btnSubscription.height * 0.25f
    binding.btnPurchaseList.alpha = 0.0f
    binding.btnPurchaseList.translationY = binding.btnSubscription.height * 0.25f
    // On a fresh launch the animation waits for ready to change; after recreation it runs at once
    // if ready is already set.
    if (savedInstanceState == null) {
      lifecycle.addObserver(Billing.manager()) // bind for callbacks
      getModel()!!.ready.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
          if (getModel()!!.ready.get()) {
            animateIn()
          }
        }
      })
    } else {
      if (getModel()!!.ready.get()) {
        animateIn()
      }
    }
    Billing.created().observe(this, Observer { })
    // Billing is created only when the created value is exactly false; a null value skips
    // creation.
    if (Billing.created().value == false) {
      Billing.manager()
          .create()
    }
    Billing.events().observe(this, Observer { })
  }

  override fun onDestroy() {
    lifecycle.removeObserver(Billing.manager())
    super.onDestroy()
  }
}
