/*
 * On first creation, the home fragment fills the container; recreations keep the restored one.
 * OnCreate registers a navigate broadcast receiver, not exported from API 33 on, and a Dispatcher
 * listener for OfflineBadge actions, and onDestroy removes both. The patient's live data feeds
 * nick changes to the model, and startSetup runs on every creation.
 */
package net.syveno.flamy.ui.activity

import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import ch.zallavan.mvvm.annotation.MvvmLayout
import ch.zallavan.mvvm.dispatch.Dispatcher
import net.syveno.flamy.R
import net.syveno.flamy.content.fragment.HealthFragment
import net.syveno.flamy.content.fragment.HomeFragment
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.sql.OfflineBadge
import net.syveno.flamy.databinding.MainActivityBinding
import net.syveno.flamy.view.dialog.SettingsDialog
import net.syveno.flamy.vm.MainViewModel

/**
 * The launcher and home screen: the home content, the drawer, and the navigate broadcast that
 * switches to the health view, the craving analysis, the achievements or the settings. Badges earned elsewhere are
 * dispatched as OfflineBadge actions and announced here.
 */
@MvvmLayout(R.layout.activity_main)
class MainActivity : BaseActivity<MainActivityBinding, MainViewModel>() {

    /**
     * The item id comes from the itemId extra. A missing extra gives 0, which matches no resource
     * id, so navigate does nothing.
     */
    private val navigateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = navigate(intent.getIntExtra("itemId", 0))
    }
    /**
     * Takes any value, but only OfflineBadge values reach the model, and only while a model
     * exists.
     */
    private val badgeEarned: (Any) -> Unit = { if (it is OfflineBadge) getModel()?.onAchievementsEarned(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the fragment manager restores its fragments, so replacing again
        // would discard the restored home fragment and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_container, HomeFragment()).commit()
        }
        val filter = IntentFilter("net.syveno.flamy.navigate")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(navigateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(navigateReceiver, filter)
        // A nick or avatar saved on another screen comes back through the patient's live data.
        AppRepository.patientLiveData().observe(this, Observer { patient -> patient?.let { getModel()!!.onChangeNick(it) } })
        Dispatcher.listeners.add(badgeEarned)
        getModel()!!.startSetup()
    }

    fun navigate(itemId: Int) {
        when (itemId) {
            // Only the health view is a fragment swap added to the back stack, so back returns to
            // home; the other items open activities or a dialog.
            R.id.action_health -> supportFragmentManager.beginTransaction()
                    .replace(R.id.main_container, HealthFragment()).addToBackStack(null).commit()
            R.id.action_achievements -> startActivity(Intent(this, AchievementsActivity::class.java))
            R.id.action_analyse -> startActivity(Intent(this, AnalyseActivity::class.java))
            R.id.action_news -> startActivity(Intent(this, NewsListActivity::class.java))
            R.id.action_settings -> SettingsDialog().show(supportFragmentManager, "settings")
        }
    }

    override fun onDestroy() {
        // Undoes both onCreate registrations, so the destroyed activity no longer gets broadcasts
        // or badge actions.
        unregisterReceiver(navigateReceiver)
        Dispatcher.listeners.remove(badgeEarned)
        super.onDestroy()
    }
}
