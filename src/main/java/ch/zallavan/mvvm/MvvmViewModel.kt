/*
 * Base view model that keeps a reference to its view, runs its creation hook once per instance,
 * and offers lifecycle and result hooks for subclasses to override. Permission results go to a
 * PermissionsManager that is created on first use.
 */
package ch.zallavan.mvvm

import android.arch.lifecycle.ViewModel
import android.content.Intent
import android.util.Log

abstract class MvvmViewModel : ViewModel() {

    /**
     * A reference of the MvvmView accessed from inside the MvvmViewModel.
     */
    private var view: MvvmView<*, out MvvmViewModel>? = null

    /**
     * Passing null drops the reference. Mvvm skips this call for a shared view model bound to a
     * Fragment.
     */
    fun setView(view: MvvmView<*, out MvvmViewModel>?) {
        this.view = view
    }

    val activity: android.support.v4.app.FragmentActivity?
        get() = view?.getActivity()

    fun getView(): MvvmView<*, out MvvmViewModel>? {
        return view
    }

    /**
     * Set only after onViewModelCreated returns. Mvvm reads it to decide whether a newly obtained
     * view model is being attached for the first time.
     */
    var viewCreated = false
        private set
    /**
     * A second call resumes instead of re-running the creation hook, so onViewModelCreated runs
     * at most once per instance.
     */
    fun onCreated() {
        if (viewCreated) {
            onResume()
            return
        }
        onViewModelCreated()
        viewCreated = true
    }
    open fun onDestroy() {
        Log.d("MvvmViewModel", "onDestroy()")
    }
    open fun onPause() {
        Log.d("MvvmViewModel", "onPause()")
    }
    open fun onResume() {
        Log.d("MvvmViewModel", "onResume()")
    }
    open fun onViewModelCreated() {
        Log.d("MvvmViewModel", "onViewModelCreated()")
    }
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("mvvvmViewModel", "onActivityResult -> resultCode:" + resultCode)
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        permission.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Built on first access, which may be the first permission result.
     */
    val permission: PermissionsManager by lazy(PermissionsManagerInitializer(this))

    open fun onFirstAttach(firstAttach: Boolean) {

    }
}
