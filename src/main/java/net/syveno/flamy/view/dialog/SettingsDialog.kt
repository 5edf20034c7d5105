/*
 * Shows the settings layout in a DialogFragment by delegating to an Mvvm helper tied to the
 * fragment's lifecycle.
 */
package net.syveno.flamy.view.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ch.zallavan.mvvm.Mvvm
import ch.zallavan.mvvm.MvvmView
import net.syveno.flamy.R
import net.syveno.flamy.databinding.FragmentSettingsBinding
import net.syveno.flamy.vm.SettingsViewModel

/** The settings, shown as a dialog over the home screen. */
class SettingsDialog : DialogFragment(), MvvmView<FragmentSettingsBinding, SettingsViewModel> {

    private val mvvm = Mvvm<SettingsViewModel, FragmentSettingsBinding>(lifecycle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the layout and view model class are set before onCreateView binds.
        mvvm.setup(R.layout.fragment_settings, SettingsViewModel::class.java, false, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mvvm.bind(this, savedInstanceState)
        // Reads the binding that bind is expected to have created; the !! throws otherwise.
        return mvvm.binding!!.root
    }
}
