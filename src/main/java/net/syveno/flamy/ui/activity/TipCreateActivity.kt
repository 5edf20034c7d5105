package net.syveno.flamy.ui.activity

import android.os.Bundle

import ch.zallavan.mvvm.annotation.MvvmLayout

import kotlinx.android.synthetic.main.activity_tip_create.*

import net.syveno.flamy.R
import net.syveno.flamy.databinding.TipCreateBinding
import net.syveno.flamy.vm.TipCreateViewModel

@MvvmLayout(R.layout.activity_tip_create)
class TipCreateActivity : BaseActivity<TipCreateBinding, TipCreateViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Synthetic view access only finds dragFrameLayout once the layout is set, so this lookup
        // comes after super.onCreate.
        dragFrameLayout
            .addListener(DismissListener(this))
    }
}
