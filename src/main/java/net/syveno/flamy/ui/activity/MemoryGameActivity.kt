/*
 * Memory game screen; its view model is told to start a game when the activity is first created.
 */
package net.syveno.flamy.ui.activity

import android.os.Bundle
import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.MemoryGameActivityBinding
import net.syveno.flamy.vm.MemoryGameViewModel

@MvvmLayout(R.layout.activity_memory_game)
class MemoryGameActivity : BaseActivity<MemoryGameActivityBinding, MemoryGameViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means recreation, so startGame is skipped then.
        if (savedInstanceState == null) getModel()!!.startGame()
    }
}
