/*
 * Sets up the avatar screen: it links the tab strip to the view pager, hands the toolbar's
 * navigation click to AvatarBackListener and gives the avatar container a
 * TransparentOutlineProvider.
 */
package net.syveno.flamy.ui.activity

import android.os.Bundle
import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.AvatarActivityBinding
import net.syveno.flamy.ui.view.TransparentOutlineProvider
import net.syveno.flamy.vm.AvatarViewModel

@MvvmLayout(R.layout.activity_avatar)
class AvatarActivity: BaseActivity<AvatarActivityBinding, AvatarViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tabs.setupWithViewPager(binding.viewPager)
        binding.toolbar.setNavigationOnClickListener(AvatarBackListener(this))
        binding.avatarContainer.outlineProvider = TransparentOutlineProvider(0.45f)
    }
}
