package net.syveno.flamy.ui.activity

import android.os.Bundle

import ch.zallavan.mvvm.annotation.MvvmLayout

import net.syveno.flamy.R
import net.syveno.flamy.databinding.TipCreateActivityBinding
import net.syveno.flamy.vm.TipCreateViewModel

@MvvmLayout(R.layout.activity_tip_create)
class TipCreateActivity : BaseActivity<TipCreateActivityBinding, TipCreateViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Synthetic view access only finds dragFrameLayout once the layout is set, so this lookup
        // comes after super.onCreate.
        binding.dragFrameLayout
            .addListener(DismissListener(this))
    }
}
