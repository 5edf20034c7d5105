package net.syveno.flamy.ui.activity

import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

import ch.zallavan.mvvm.annotation.MvvmLayout

import net.syveno.flamy.R
import net.syveno.flamy.databinding.WelcomeActivityBinding
import net.syveno.flamy.vm.WelcomeViewModel

@MvvmLayout(R.layout.activity_welcome)
class WelcomeActivity : BaseActivity<WelcomeActivityBinding, WelcomeViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keep-screen-on flag is added before super.onCreate, so it is already on the window
        // when the base class sets up its content.
        window.addFlags(FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)

        // animate start button
        binding.actionStart.run {
            // The start button begins invisible and shifted down by three quarters of its height,
            // then fades and slides into place over 800 ms after 1500 ms. The height is known once
            // the button is laid out.
            alpha = 0f
            post {
                translationY = binding.actionStart.height * 0.75f
                animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(800)
                    .setStartDelay(1500)
                    .start()
            }
        }
    }

    override fun onDestroy() {
        // Stops any running animation on chat_text before teardown; the safe call allows the view
        // to be absent.
        binding.chatText?.clearAnimation()
        super.onDestroy()
    }
}
