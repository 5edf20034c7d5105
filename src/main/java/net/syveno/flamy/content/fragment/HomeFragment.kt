/*
 * Inflates the home layout by hand instead of through BaseFragment, and binds it to the view model
 * owned by MainActivity, so the activity and this fragment share one model.
 */
package net.syveno.flamy.content.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.databinding.FragmentHomeBinding
import net.syveno.flamy.ui.activity.MainActivity

/** The home content; it shows the MainActivity's view model, whose hooks the activity drives. */
class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the container adds the returned root itself.
        val binding = DataBindingUtil.inflate<FragmentHomeBinding>(inflater, R.layout.fragment_home, container, false)
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        binding.setVariable(BR.viewModel, (activity as MainActivity).getModel())
        // Binding the fragment as the view lets the layout call its members.
        binding.setVariable(BR.view, this)
        return binding.root
    }
}
