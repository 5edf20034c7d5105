package ch.zallavan.mvvm

import android.databinding.ViewDataBinding
import android.support.v4.app.FragmentActivity

/**
 * An Activity or support Fragment that Mvvm binds to a layout and a view model.
 */
interface MvvmView<B : ViewDataBinding, VM : MvvmViewModel> {

    /**
     * Null while a Fragment is detached; ViewModelCreator then throws for activity-scoped models.
     */
    fun getActivity(): FragmentActivity?
}
