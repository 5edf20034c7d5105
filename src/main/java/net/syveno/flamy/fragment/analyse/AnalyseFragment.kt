/*
 * Shows the craving analysis as tabs over a pager of child fragments for the list, the map and the
 * per-craving page. Each child gets its own layout and view model through BaseFragment. The pager
 * adapter is built once, with titles taken from a string array resource, and the tabs follow the
 * pager. The map page hands two callbacks to its view model that update the map view.
 */
package net.syveno.flamy.fragment.analyse

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.AnalyseCravingFragmentBinding
import net.syveno.flamy.databinding.FragmentAnalyseBinding
import net.syveno.flamy.databinding.FragmentAnalyseListBinding
import net.syveno.flamy.databinding.FragmentAnalyseMapBinding
import net.syveno.flamy.fragment.BaseFragment
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.AnalyseCravingViewModel
import net.syveno.flamy.vm.AnalyseListViewModel
import net.syveno.flamy.vm.AnalyseMapViewModel
import net.syveno.flamy.vm.AnalyseViewModel

/** The craving analysis: list, map and per-craving pages in tabs. */
@MvvmLayout(R.layout.fragment_analyse)
class AnalyseFragment : BaseFragment<FragmentAnalyseBinding, AnalyseViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Guarded so a pager that already has an adapter is not given a second one.
        if (binding.pager.adapter == null) {
            val titles = ResourceUtils.getStringArray(R.array.analyse_pages)
            // Keeps every page alive off screen; for example, three titles give a limit of 2, so
            // all three pages stay created.
            binding.pager.offscreenPageLimit = titles.size - 1
            binding.pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
                override fun getCount() = titles.size
                override fun getPageTitle(position: Int) = titles[position]
                // Positions 0 and 1 pick the list and the map; any other position gets a craving
                // page, so each extra title adds one more.
                override fun getItem(position: Int): Fragment = when (position) {
                    0 -> AnalyseListFragment()
                    1 -> AnalyseMapFragment()
                    else -> AnalyseCravingFragment()
                }
            }
            binding.tabs.setupWithViewPager(binding.pager)
        }
        return view
    }
}

@MvvmLayout(R.layout.fragment_analyse_list)
class AnalyseListFragment : BaseFragment<FragmentAnalyseListBinding, AnalyseListViewModel>()

/** The latest cravings with a location; the selected one's place is shown where a map would be. */
@MvvmLayout(R.layout.fragment_analyse_map)
class AnalyseMapFragment : BaseFragment<FragmentAnalyseMapBinding, AnalyseMapViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The address is shown when present, otherwise the coordinates with five decimals in the
        // default locale, for example lat 47.5 and lon 8.25 give 47.50000, 8.25000. A null
        // location clears the text.
        getModel()!!.setOnLocationSelected { binding.map.text = it?.let { it.address ?: "%.5f, %.5f".format(it.lat, it.lon) } }
        // INVISIBLE rather than GONE, so the map keeps its space in the layout while the pro flag
        // is false.
        getModel()!!.setOnProChanged { binding.map.visibility = if (it) View.VISIBLE else View.INVISIBLE }
        return view
    }
}

@MvvmLayout(R.layout.fragment_analyse_craving)
class AnalyseCravingFragment : BaseFragment<AnalyseCravingFragmentBinding, AnalyseCravingViewModel>()
