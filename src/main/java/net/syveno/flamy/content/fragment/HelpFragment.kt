/*
 * Hosts the panic menu without BaseFragment by driving an Mvvm helper itself. onCreate registers
 * the layout and view model class, and onCreateView binds and returns the root view.
 */
package net.syveno.flamy.content.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ch.zallavan.mvvm.Mvvm
import ch.zallavan.mvvm.MvvmView
import net.syveno.flamy.R
import net.syveno.flamy.databinding.FlamyFragmentBinding
import net.syveno.flamy.vm.FlamyViewModel

/** The panic menu of FlamyActivity: motivations, escape, games, help and exit method. */
class HelpFragment : Fragment(), MvvmView<FlamyFragmentBinding, FlamyViewModel> {

    /**
     * The helper is built at construction from the fragment's own lifecycle.
     */
    private val mvvm = Mvvm<FlamyViewModel, FlamyFragmentBinding>(lifecycle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, so the setup is in place before onCreateView calls bind.
        mvvm.setup(R.layout.fragment_flamy, FlamyViewModel::class.java, false, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mvvm.bind(this, savedInstanceState)
        // The binding exists once bind has run; the !! throws if it is still null.
        return mvvm.binding!!.root
    }
}
