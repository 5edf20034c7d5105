package net.syveno.flamy.ui.activity

import android.arch.lifecycle.Observer
import android.databinding.Observable
import android.graphics.Point
import android.os.Bundle
import android.widget.RelativeLayout
import ch.zallavan.mvvm.annotation.MvvmLayout
import common.android.extensions.setLayoutWidth
import kotlinx.android.synthetic.main.activity_get_pro.*
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.databinding.GetProBinding
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.vm.GetProViewModel

@MvvmLayout(R.layout.activity_get_pro)
class GetProActivity : BaseActivity<GetProBinding, GetProViewModel>() {

  fun animateIn() {
    // Returns early if a view animation on btn_subscription has already started.
    if (btn_subscription.animation != null && btn_subscription.animation.hasStarted()) return
    val interval = 450L
    // Buttons fade in one after another, 450 ms apart (450, 900, 1350, 1800 ms), each taking 600
    // ms.
    btn_subscription.animate()
        .alpha(1.0f)
        .translationY(0f)
        .setDuration(600L)
        .setStartDelay(interval)
        .start()
    btn_pro.animate()
        .alpha(1.0f)
        .translationY(0f)
        .setDuration(600L)
        .setStartDelay(interval * 2)
        .start()
    btn_cancel.animate()
        .alpha(1.0f)
        .translationY(0f)
        .setDuration(600L)
        .setStartDelay(interval * 3)
        .start()
    btn_purchase_list.animate()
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
    val subscribeBtnParams = btn_subscription.layoutParams as RelativeLayout.LayoutParams

    val btnProParams = btn_pro.layoutParams as RelativeLayout.LayoutParams
    val size = Point()
    windowManager.defaultDisplay.getSize(size)
    // nasty calculations for buttons left width
    val width = (size.x * 0.5 - (subscribeBtnParams.leftMargin) - btnProParams.rightMargin * 2).toInt()

    btn_subscription.setLayoutWidth(width)
    btn_pro.setLayoutWidth(width)
    btn_cancel.setLayoutWidth(width)
    btn_purchase_list.setLayoutWidth(width)
    btn_subscription.alpha = 0.0f
    // height is still 0 before layout in onCreate, so the offset is 0 here and only the alpha fade
    // shows.
    btn_subscription.translationY = btn_subscription.height * 0.25f
    btn_pro.alpha = 0.0f
    btn_pro.translationY = btn_subscription.height * 0.25f
    btn_cancel.alpha = 0.0f
    btn_cancel.translationY = btn_subscription.height * 0.25f
    btn_purchase_list.alpha = 0.0f
    btn_purchase_list.translationY = btn_subscription.height * 0.25f
    // On a fresh start the billing manager is bound and the buttons animate once loading finishes;
    // after recreation they animate at once if loading already finished.
    if (savedInstanceState == null) {
      lifecycle.addObserver(Billing.manager()) // bind for callbacks
      getModel()!!.loadState().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
          if (getModel()!!.loadState().isFinished()) {
            animateIn()
          }
        }
      })
    } else {
      if (getModel()!!.loadState().isFinished()) {
        animateIn()
      }
    }
    // Observers with empty bodies keep these live data sources active while this activity is
    // started.
    Billing.created().observe(this, Observer { })
    // Creates billing only when the created flag is exactly false; a null value does not trigger
    // it.
    if (Billing.created().value == false) {
      Billing.manager()
          .create()
    }
    Billing.events().observe(this, Observer { })
  }

  override fun onDestroy() {
    // Unbinds the billing manager before teardown so it gets no callbacks from a destroyed
    // activity.
    lifecycle.removeObserver(Billing.manager())
    super.onDestroy()
  }
}
