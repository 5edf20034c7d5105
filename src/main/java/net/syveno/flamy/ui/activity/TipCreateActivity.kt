/*
 * Shows the tip form and closes the activity when the user drags it away: onCreate registers a
 * DismissListener on the binding's dragFrameLayout, and that listener's onDragDismissed calls
 * finish on the activity it was given.
 */
package net.syveno.flamy.ui.activity

import android.os.Bundle

import ch.zallavan.mvvm.annotation.MvvmLayout
import com.commit451.elasticdragdismisslayout.ElasticDragDismissCallback

import net.syveno.flamy.R
import net.syveno.flamy.databinding.TipCreateActivityBinding
import net.syveno.flamy.vm.TipCreateViewModel

@MvvmLayout(R.layout.activity_tip_create)
class TipCreateActivity : BaseActivity<TipCreateActivityBinding, TipCreateViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.dragFrameLayout
            .addListener(DismissListener(this))
    }
}

/** Dragging the form away closes it without sending. */
class DismissListener(private val activity: TipCreateActivity) : ElasticDragDismissCallback() {
    override fun onDragDismissed() = activity.finish()
}
