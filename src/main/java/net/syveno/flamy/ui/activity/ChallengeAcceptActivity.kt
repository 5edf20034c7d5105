/*
 * Shows the screen for accepting a challenge inside an elastic drag-dismiss layout and passes the
 * launching intent to the view model as a deep link. Back presses go to the model's cancel
 * handling instead of finishing the activity directly.
 */
package net.syveno.flamy.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import ch.zallavan.mvvm.annotation.MvvmLayout
import com.commit451.elasticdragdismisslayout.ElasticDragDismissFrameLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.ChallengeAcceptActivityBinding
import net.syveno.flamy.ui.view.SystemChromeFader
import net.syveno.flamy.vm.ChallengeAcceptViewModel

@MvvmLayout(R.layout.activity_challenge_accept)
class ChallengeAcceptActivity
    : BaseActivity<ChallengeAcceptActivityBinding, ChallengeAcceptViewModel>() {

    override fun onBackPressed() {
        // super.onBackPressed is never called, so with no model bound a back press does nothing.
        getModel()?.onCancelClick()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ElasticDragDismissFrameLayout>(R.id.dragLayout)!!.addListener(
            ChallengeAcceptDragListener(this)
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<ElasticDragDismissFrameLayout>(R.id.dragLayout)!!.addListener(
                SystemChromeFader(this)
            )
        }

        getModel()!!.handleDeepLink(intent)
    }
}
