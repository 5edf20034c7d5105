/*
 * Craving screen backed by CravingViewModel. The layout's toolbar becomes the action bar, with its
 * own navigation click handler. A delete item appears only when the launching intent has a
 * "craving" extra, and tapping it asks the view model to confirm.
 */
package net.syveno.flamy.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import ch.zallavan.mvvm.annotation.MvvmLayout

import net.syveno.flamy.R
import net.syveno.flamy.databinding.CravingCreateActivityBinding
import net.syveno.flamy.vm.CravingViewModel

@MvvmLayout(R.layout.activity_craving_create)
class CravingCreateActivity : net.syveno.flamy.ui.activity.BaseActivity<CravingCreateActivityBinding, CravingViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setSupportActionBar(findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar))
        findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener(CravingNavigationClickListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only inflate the menu with delete if an existing craving is loaded.
        if (intent.hasExtra("craving"))
            menuInflater.inflate(R.menu.menu_craving, menu)

        // Returning true lets the options menu show even when nothing was inflated.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.delete -> {
                getModel()?.confirmDelete()
                // True marks the delete tap as handled; every other item falls through to the
                // default handling.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
