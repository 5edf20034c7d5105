/*
 * Future screen backed by FutureViewModel; its only step of its own links the tab layout to the
 * pager.
 */
package net.syveno.flamy.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager

import ch.zallavan.mvvm.annotation.MvvmLayout

import net.syveno.flamy.R
import net.syveno.flamy.databinding.FutureActivityBinding
import net.syveno.flamy.vm.FutureViewModel

@MvvmLayout(R.layout.activity_future)
class FutureActivity : net.syveno.flamy.ui.activity.BaseActivity<FutureActivityBinding, FutureViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tabs are built from the pager adapter's page titles and follow its selection. The !!
        // throws if tabLayout is missing from the layout.
        findViewById<TabLayout>(R.id.tabLayout)!!.setupWithViewPager(findViewById<ViewPager>(R.id.pager))

    }

}
