/*
 * Declares the advertising screen; its layout comes from MvvmLayout and its binding and view model
 * from BaseActivity.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.AdvertisingActivityBinding
import net.syveno.flamy.vm.AdvertisingViewModel

@MvvmLayout(R.layout.activity_advertising)
class AdvertisingActivity : BaseActivity<AdvertisingActivityBinding, AdvertisingViewModel>() {
}
