/*
 * Shows one motivation entry, either passed whole in the intent under "item" or fetched by the
 * slug in the last path segment of the intent's data URI. The intent path calls bindItem directly,
 * which copies the item's fields into the bound observables. The network path queues a request and
 * hands this view model to LoadMotivationCallback. Bookmark changes and background fetches are run
 * on the background executor as tasks that receive this view model.
 */
package net.syveno.flamy.vm

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.util.Log
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.concurrent.AppExecutors
import net.syveno.flamy.data.Api
import net.syveno.flamy.util.finishWithSceneTransitionAnimation
import net.syveno.flamy.vm.item.MotivationItem

class MotivationDetailViewModel : MvvmViewModel() {
    private var item: MotivationItem? = null
    private val loading = ObservableBoolean(false)
    private val bookmarkColor = ObservableField<Int>()

    private val text = ObservableField<String>()
    private val details = ObservableField<String>()
    private val categories = ObservableField<String>()
    private val affiliate = ObservableField<String>()

    private val enabledAffiliate = ObservableField<Boolean>()
    private val showAffiliateHint = ObservableField<Boolean>()
    private val bookmarked = ObservableField<Boolean>()

    // Also called from the background tasks and the load callback
    internal fun applyBookmarkState() {
        // Needs a bound item: both !! throw if bindItem has not run yet.
        bookmarked.set(item!!.bookmarked)
        bookmarkColor.set(item!!.bookmarkColor)
    }

    fun toggleBookmark() {
        // The toggle work goes to the background executor instead of running on the calling
        // thread.
        AppExecutors.background().execute(ToggleBookmarkTask(this))
    }

    fun goBack() {
        activity?.finishWithSceneTransitionAnimation()
    }

    fun getAffiliate(): ObservableField<String> {
        return affiliate
    }

    fun getBookmarkColor(): ObservableField<Int> {
        return bookmarkColor
    }

    fun getCategories(): ObservableField<String> {
        return categories
    }

    fun getDetails(): ObservableField<String> {
        return details
    }

    fun getEnabledAffiliate(): ObservableField<Boolean> {
        return enabledAffiliate
    }

    fun getItem(): MotivationItem? {
        return item
    }

    fun isLoading(): ObservableBoolean {
        return loading
    }

    fun getShowAffiliateHint(): ObservableField<Boolean> {
        return showAffiliateHint
    }

    fun getText(): ObservableField<String> {
        return text
    }

    internal fun fetchItemInBackground() {
        AppExecutors.background().execute(FetchItemTask(this))
    }

    internal fun bindItem(item: MotivationItem) {
        // Stored first because applyBookmarkState, called below, reads it with !!.
        this.item = item
        categories.set(item.categories)
        text.set(item.text)
        details.set(item.details)
        enabledAffiliate.set(item.enabledAffiliate)
        showAffiliateHint.set(item.showAffliateHint)
        applyBookmarkState()

        affiliate.set(item.affiliate)
    }

    override fun onFirstAttach(first: Boolean) {
        super.onFirstAttach(first)
        // A full item in the extras takes precedence over a data URI; with neither, nothing loads
        // and the fields stay empty.
        if (activity!!.intent.hasExtra("item")) {
            bindItem(activity!!.intent.getParcelableExtra<MotivationItem>("item")!!)
        } else {
            val data = activity!!.intent.data
            data?.let {
                val slug = it.lastPathSegment
                if (slug != null) {
                    // A URI without a last path segment gives no slug, so the screen closes
                    // instead.
                    loadMotivation(slug)
                } else {
                    goBack()
                }
            }
        }
    }

    private fun loadMotivation(slug: String) {
        // Marked as loading before the request is queued.
        loading.set(true)
        Log.d("_motivation", "load:$slug")
        // enqueue runs the request asynchronously and passes this view model to the callback.
        Api.instance(activity!!).motivation(slug).enqueue(
            LoadMotivationCallback(this)
        )
    }
}
