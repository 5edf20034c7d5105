package net.syveno.flamy.content.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ch.zallavan.mvvm.Mvvm
import ch.zallavan.mvvm.MvvmView
import ch.zallavan.mvvm.MvvmViewModel

/**
 * Base of the fragments annotated with @MvvmLayout: binds the layout to its view model (the
 * activity's one when shared) as its view is created.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : MvvmViewModel> : Fragment(), MvvmView<B, VM> {

    private val mvvm = Mvvm<VM, B>(lifecycle)

    val binding: B
        get() = mvvm.binding!!

    fun getModel(): VM? = mvvm.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvvm.setupFromAnnotation(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mvvm.bind(this, savedInstanceState)
        return binding.root
    }
}
