/*
 * Runs a paged setup flow. Its page models are built in onViewModelCreated and put into pages in
 * onFirstAttach, which must run after it. The pager reports each selection through onPageSelected,
 * which records pageIndex, prepares the page and sets the button texts. goNext and goPrev move
 * pageIndex, and at either end they finish setup or open sign-up. Finishing checks the price page,
 * sets loading and runs CompleteCallback after a delay with the chosen method. A successful
 * sign-up result reloads the patient, and navigateToMain opens the main screen on the main thread
 * and finishes this activity.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import ch.zallavan.mvvm.MvvmViewModel
import ch.zallavan.mvvm.util.isMainThread
import ch.zallavan.mvvm.util.runDelayed
import lib.log.ext.logDebug
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.binding.ViewPagerBindingAdapter
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.MethodData
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.ui.activity.SignUpActivity
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.page.AgeViewModel
import net.syveno.flamy.vm.page.CigarettesCountViewModel
import net.syveno.flamy.vm.page.CigarettesPerBoxViewModel
import net.syveno.flamy.vm.page.CompletePage
import net.syveno.flamy.vm.page.HowLongViewModel
import net.syveno.flamy.vm.page.PageItem
import net.syveno.flamy.vm.page.PlanningViewModel
import net.syveno.flamy.vm.page.PricePerBoxViewModel
import net.syveno.flamy.vm.page.QuitDateViewModel

class SetupViewModel : MvvmViewModel(), ViewPagerBindingAdapter.OnPageSelected {

    /**
     * Quit method read from the launching intent's "method" extra; it decides the page list and is
     * passed to the quit-date page and to MethodData.
     */
    private var methodIndex = 0
    internal lateinit var cigarettesCountVm: CigarettesCountViewModel
    internal lateinit var cigarettesPerBoxVm: CigarettesPerBoxViewModel
    internal lateinit var pricePerBoxVm: PricePerBoxViewModel
    internal lateinit var howLongVm: HowLongViewModel
    internal lateinit var ageViewModel: AgeViewModel
    internal lateinit var quitDateVm: QuitDateViewModel
    internal lateinit var planingVm: PlanningViewModel

    /**
     * Recomputed on each read, so it follows pages as it changes; with 11 pages the last index is
     * 10.
     */
    private val isLastPageReached: Boolean
        get() = pageIndex.get() == pages.size - 1

    val pages = ObservableArrayList<PageItem>()

    val pageItemBinding = PageBindings

    val startButtonText = ObservableField<Int>(R.string.action_start)
    val loginButtonText = ObservableField<Int>(R.string.action_login)
    /**
     * Starts at 0; goNext and goPrev change it directly, and onPageSelected writes the pager's
     * position back into it.
     */
    val pageIndex = ObservableField<Int>(0)
    /**
     * Mirrors isLastPageReached for bindings, and is updated only in onPageSelected.
     */
    val isLastPage = ObservableField<Boolean>(false)
    val loading = ObservableBoolean(false)

    override fun onViewModelCreated() {
        super.onViewModelCreated()

        cigarettesCountVm = CigarettesCountViewModel()
        cigarettesPerBoxVm = CigarettesPerBoxViewModel()
        pricePerBoxVm = PricePerBoxViewModel()
        howLongVm = HowLongViewModel()
        quitDateVm = QuitDateViewModel()
        planingVm = PlanningViewModel()
        ageViewModel = AgeViewModel()
    }

    override fun onPageSelected(position: Int) {
        pageIndex.set(position)

        isLastPage.set(isLastPageReached)
        // position must lie within pages; an index past the end throws.
        val vm = pages[position]
        vm.prepare()
        startButtonText.set(vm.startText())
        loginButtonText.set(vm.loginText())
        // The method is pushed again on each visit to the quit-date page, so that page always gets
        // the current methodIndex.
        if (vm == quitDateVm) {
            Log.d("_test", "quit method:$methodIndex")
            quitDateVm.setMethod(methodIndex)
        }
    }

    val isFirstPage: Boolean
        get() = pageIndex.get() == 0

    fun goNext() {
        if (isLastPageReached) {
            logDebug("execute last action")
            completeSetup()
        } else {
            logDebug("onNext")
            // The !! relies on pageIndex never being set to null; it starts at 0.
            pageIndex.set(pageIndex.get()!! + 1)
        }
    }

    fun goPrev() {
        logDebug("onPrev")
        if (pageIndex.get()!! > 0) {
            pageIndex.set(pageIndex.get()!! - 1)
        } else {
            // Going back from the first page leaves the flow for sign-up instead of staying put.
            openSignUp()
        }
    }

    fun openSignUp() {
        // Request code 7 is the one onActivityResult checks for.
        activity!!.startActivityForResult(Intent(activity, SignUpActivity::class.java), 7)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results are ignored; only an OK sign-up starts a patient load with
        // SignUpCallback.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {

            loading.set(true)
            AppRepository.loadPatient(callback = SignUpCallback(this))
        }
    }

    private fun completeSetup() {

        if (!pricePerBoxVm.isValid()) {
            Toast.makeText(App.context, ResourceUtils.getString(R.string.invalid_amount), Toast.LENGTH_LONG).show()
            // Jumps back to the price page so the amount can be corrected; indexOf gives that
            // page's position in pages.
            onPageSelected(pages.indexOf(pricePerBoxVm))
            return
        }

        // Stops a second tap from starting another completion while one is pending.
        if (loading.get()) {
            return
        }

        loading.set(true)
        // Throws when MethodData.methods holds no entry for methodIndex.
        val method = MethodData.methods[methodIndex]!!

        logDebug("cigarettesPerBox: ${cigarettesPerBoxVm.value}")
        logDebug("cigarettesCount: ${cigarettesCountVm.value}")
        logDebug("pricePerBox: ${pricePerBoxVm.price}")

        // The work continues 500 ms later in CompleteCallback, which gets this model and the
        // method.
        runDelayed(500, CompleteCallback(this, method))
    }

    internal fun navigateToMain() {
        if (isMainThread()) {
            // addFlags(0) adds no flags; finishing afterwards removes setup from the back stack.
            activity!!.startActivity(Intent(activity, MainActivity::class.java).apply { addFlags(0) })
            activity!!.finish()
        } else {
            // retry on the main thread
            Handler(Looper.getMainLooper()).post { navigateToMain() }
        }
    }

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)
        activity?.let { activity ->
            ActivityUtils.setStatusBarColor(activity, R.color.colorPrimaryDark)
        }
        // These page models are created in onViewModelCreated, which has to run before this, or
        // the lateinit access throws.
        quitDateVm.onFirstAttach(activity)
        ageViewModel.onFirstAttach(activity)

        methodIndex = activity?.intent?.getIntExtra("method", 0) ?: 0

        // Cleared first, so a repeated attach does not append the pages twice.
        pages.clear()
        pages.add(quitDateVm)
        pages.add(cigarettesCountVm)
        pages.add(cigarettesPerBoxVm)
        pages.add(pricePerBoxVm)
        pages.add(howLongVm)
        pages.add(ageViewModel)

        // Method 2, and patients with an earlier quit attempt, skip the planning pages: the 6
        // fixed pages plus the complete page make 7, while a first try with any other method gets
        // 11.
        if (methodIndex != 2) {
            // A missing patient counts as zero tries.
            val tryCount = AppRepository.patient?.quitTryCount ?: 0
            if (tryCount == 0) {
                pages.add(planingVm)

                pages.add(PageItem(R.layout.page_prepare_3, R.string.action_prev, R.string.action_next))
                pages.add(PageItem(R.layout.page_prepare_4, R.string.action_prev, R.string.action_next))
                pages.add(PageItem(R.layout.page_prepare_5, R.string.action_prev, R.string.action_next))
            }
        }

        pages.add(CompletePage(PageCallback(this)))
        // Sets the method here as well as in onPageSelected, so the quit-date page has it before
        // any selection is reported.
        quitDateVm.setMethod(methodIndex)
    }
}
