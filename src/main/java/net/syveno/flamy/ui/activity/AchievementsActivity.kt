/*
 * Shows the achievements screen with a toolbar back arrow, an avatar that fades as the app bar
 * scrolls, and a toast for locked badges. The toast comes through Dispatcher's global listener
 * list, which the activity joins only while resumed.
 */
package net.syveno.flamy.ui.activity

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Toast
import ch.zallavan.mvvm.annotation.MvvmLayout
import ch.zallavan.mvvm.dispatch.Dispatcher
import net.syveno.flamy.R
import net.syveno.flamy.databinding.AchievementsActivityBinding
import net.syveno.flamy.vm.AchievementsViewModel
import net.syveno.flamy.vm.LockedBadgeAction

@MvvmLayout(R.layout.activity_achievements)
class AchievementsActivity : BaseActivity<AchievementsActivityBinding, AchievementsViewModel>() {

    /**
     * Kept as a single lambda instance, so the object added in onResume is the same one removed in
     * onPause; any other dispatched value is ignored.
     */
    private val lockedBadge: (Any) -> Unit = {
        if (it == LockedBadgeAction) Toast.makeText(this, R.string.badge_not_earned, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener(AchievementsBackListener(this))
        findViewById<AppBarLayout>(R.id.appBar)!!.addOnOffsetChangedListener(AppBarOffsetListener(this))
    }

    override fun onResume() {
        super.onResume()
        Dispatcher.listeners.add(lockedBadge)
    }

    override fun onPause() {
        Dispatcher.listeners.remove(lockedBadge)
        super.onPause()
    }
}

class AchievementsBackListener(private val activity: AchievementsActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onBackPressed()
}

/** Fades the header (avatar and counts) out as the app bar collapses. */
class AppBarOffsetListener(private val activity: AchievementsActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBar: AppBarLayout, offset: Int) {
        // offset runs from 0 when expanded to minus totalScrollRange when collapsed, so alpha
        // falls from 1 to 0; with a range of 200 and an offset of -100, alpha is 0.5. Math.max
        // keeps the divisor at least 1 when nothing can scroll.
        activity.findViewById<View>(R.id.avatar)!!.alpha = 1f + offset.toFloat() / Math.max(1, appBar.totalScrollRange)
    }
}
