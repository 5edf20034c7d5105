/*
 * Shows the bookmarks list with a toolbar, styled system bars and an empty-state view driven by
 * the view model's LiveData. BookmarksObserver is registered with this activity as lifecycle
 * owner, so it gets updates only while the activity is started.
 */
package net.syveno.flamy.ui.activity

import android.os.Build
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.BookmarksActivityBinding
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.vm.BookmarksViewModel

@MvvmLayout(R.layout.activity_bookmarks)
class BookmarksActivity : BaseActivity<BookmarksActivityBinding, BookmarksViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityUtils.styleStatusBar(this)
        }
        // isPremiumRequired always returns false, so the navigation bar is always styled.
        if (!isPremiumRequired()) {
            ActivityUtils.styleNavigationBar(this)
        }

        binding.executePendingBindings()
        getModel()!!.getEmptyState().observe(this, BookmarksObserver(this))
    }

    private fun isPremiumRequired() = false
}

/** Shows the empty state while there are no bookmarks. */
class BookmarksObserver(private val activity: BookmarksActivity) : Observer<Boolean> {
    override fun onChanged(empty: Boolean?) {
        // A null value counts as not empty and hides the view.
        activity.binding.emptyState.visibility = if (empty == true) View.VISIBLE else View.GONE
    }
}
