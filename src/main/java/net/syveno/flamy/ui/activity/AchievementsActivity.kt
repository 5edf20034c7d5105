package net.syveno.flamy.ui.activity

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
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
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AchievementsBackListener(this))
        findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(AppBarOffsetListener(this))
    }
}
