/*
 * Entry screen model: it starts a method load when created and opens the motivation, escape, exit,
 * games and help screens from the bound activity.
 */
package net.syveno.flamy.vm

import android.content.Intent
import android.databinding.ObservableBoolean
import android.view.View
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.ui.activity.EscapeActivity
import net.syveno.flamy.ui.activity.ExitMethodActivity
import net.syveno.flamy.ui.activity.GamesActivity
import net.syveno.flamy.ui.activity.HelpActivity
import net.syveno.flamy.ui.activity.MotivationActivity
import net.syveno.flamy.util.startActivityWithTransition

class FlamyViewModel : MvvmViewModel() {
    val visible = ObservableBoolean(true)


    fun openMotivation(view: View) {
        // Does nothing when no activity is attached.
        activity?.let {
            it.startActivity(Intent(it, MotivationActivity::class.java))
        }

    }

    override fun onViewModelCreated() {
        super.onViewModelCreated()
        // The load result is handed to LoadCallback along with this model.
        AppRepository.loadMethod(callback = LoadCallback(this))
    }

    fun openEscape() {
        // Throws if the activity is gone or has no escape view; that one view is the shared
        // element for both named transitions.
        val view = activity!!.findViewById<View>(R.id.escape)!!
        startActivityWithTransition(Intent(activity, EscapeActivity::class.java), Pair(view, "ani_escape"), Pair(view, "icon"))
    }

    fun openExitMethod() {
        activity?.let {
            it.startActivity(Intent(it, ExitMethodActivity::class.java))
        }
    }

    fun openGames() {
        activity?.let {
            it.startActivity(Intent(it, GamesActivity::class.java))
        }
    }

    fun openHelp() {
        activity?.let {
            it.startActivity(Intent(it, HelpActivity::class.java))
        }

    }


}
