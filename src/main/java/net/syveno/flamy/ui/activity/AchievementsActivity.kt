package net.syveno.flamy.ui.activity

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.view.View
import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.AchievementsActivityBinding
import net.syveno.flamy.vm.AchievementsViewModel

@MvvmLayout(R.layout.activity_achievements)
class AchievementsActivity : BaseActivity<AchievementsActivityBinding, AchievementsViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar navigation button and the app bar offset are both handled by listeners given
        // this activity.
        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener(AchievementsBackListener(this))
        findViewById<AppBarLayout>(R.id.appBar)!!.addOnOffsetChangedListener(AppBarOffsetListener(this))
    }
}

class AchievementsBackListener(private val activity: AchievementsActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onBackPressed()
}

/** Fades the header (avatar and counts) out as the app bar collapses. */
class AppBarOffsetListener(private val activity: AchievementsActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBar: AppBarLayout, offset: Int) {
        activity.findViewById<View>(R.id.avatar)!!.alpha = 1f + offset.toFloat() / Math.max(1, appBar.totalScrollRange)
    }
}
