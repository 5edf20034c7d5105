package ch.zallavan.mvvm

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment

/**
 * Gets the view model from the view's ViewModelStore, so it outlives a configuration change; a
 * shared view model of a Fragment is kept by its activity.
 */
object ViewModelCreator {

    fun create(view: MvvmView<*, *>, config: MvvmConfig<*>): MvvmViewModel {
        val provider = when {
            // Only an unshared Fragment gets its own store; all others share the activity's, one
            // instance per class.
            view is Fragment && !config.shared -> ViewModelProviders.of(view)
            else -> ViewModelProviders.of(view.getActivity()!!)
        }
        return provider.get(config.viewModelClass)
    }
}
