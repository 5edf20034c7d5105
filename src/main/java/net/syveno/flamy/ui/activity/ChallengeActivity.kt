/*
 * Hosts the challenge screen with ChallengeActivityBinding and ChallengeViewModel on BaseActivity.
 * Back presses are routed to the view model. The drag layout gets a ChallengeDragDismissCallback
 * and, from Lollipop upward, also a SystemChromeFader.
 */
package net.syveno.flamy.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle

import ch.zallavan.mvvm.annotation.MvvmLayout

import com.commit451.elasticdragdismisslayout.ElasticDragDismissFrameLayout

import net.syveno.flamy.R
import net.syveno.flamy.databinding.ChallengeActivityBinding
import net.syveno.flamy.ui.view.SystemChromeFader
import net.syveno.flamy.vm.ChallengeViewModel

@MvvmLayout(R.layout.activity_challenge)
class ChallengeActivity : net.syveno.flamy.ui.activity.BaseActivity<ChallengeActivityBinding, ChallengeViewModel>() {

    /**
     * Back never reaches the default handler, because the model's closeActivity decides instead.
     * If getModel() returns null, the press does nothing.
     */
    override fun onBackPressed() {
        getModel()?.closeActivity()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ElasticDragDismissFrameLayout>(R.id.dragLayout)!!.addListener(ChallengeDragDismissCallback(this))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<ElasticDragDismissFrameLayout>(R.id.dragLayout)!!.addListener(SystemChromeFader(this))
        }
    }

}
