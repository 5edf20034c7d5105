/*
 * Connects an Activity or support Fragment to a view model and a data binding. The caller first
 * calls setup or setupFromAnnotation, which stores an MvvmConfig and registers this object as a
 * lifecycle observer. Then bind creates the view model through ViewModelCreator if none is held,
 * inflates the configured layout and puts the view model and the view into the binding's
 * variables. Pause, resume and destroy events reach the view model through the lifecycle, while
 * activity and permission results must be forwarded by the owner. The flags config, bound and
 * firstBind are shared by setup, bind and onDestroy.
 */
package ch.zallavan.mvvm

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import ch.zallavan.mvvm.annotation.MvvmLayout
import java.lang.reflect.ParameterizedType

class Mvvm<VM : MvvmViewModel, B : ViewDataBinding>(

        private val lifecycle: Lifecycle)
    :
        LifecycleObserver {

    /**
     * Set by bind and cleared by onDestroy, so a second bind in the same lifecycle does nothing.
     */
    private var bound: Boolean = false
    private var newViewModel: VM? = null

    private var config: MvvmConfig<VM>? = null

    val viewModel: VM?
        get() = newViewModel

    /**
     * Available after bind() has been called.
     */
    var binding: B? = null
        private set

    /**
     * Handed to onFirstAttach, then set to false after each bind; it is only recomputed when a new
     * view model is created.
     */
    private var firstBind: Boolean = true


    fun onCreate(savedInstanceState: Bundle?) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d("mvvm", "onDestroy()")
        // Reached only through the observer that setup registers, so config is set here. A static
        // view model is not destroyed; only the bound flag is cleared, so the next bind runs
        // again.
        if (!config!!.static) viewModel?.onDestroy()
        bound = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.d("mvvm", "onPause()")
        viewModel?.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.d("mvvm", "onResume()")
        viewModel?.onResume()
    }

    /**
     * Reads the second type argument of the target's direct generic superclass: for X :
     * Base<FooBinding, FooViewModel> it returns FooViewModel. It throws ClassCastException if that
     * superclass is not parameterized.
     */
    private fun getViewModelClass(obj: Any): Class<VM> {

        @Suppress("UNCHECKED_CAST")
        return ((obj::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>)
    }
    /**
     * Requires setup() to have been called first.
     */
    fun bind(mvvmView: MvvmView<B, VM>, savedInstanceState: Bundle?) {

        config ?: throw IllegalStateException("MvvmViewModel has not been set up. You probably need to call setup() before calling super.onCreate().")

        if (bound) return

        // A view model already held is reused, so ViewModelCreator runs at most once per Mvvm
        // instance.
        if (viewModel==null) {
            @Suppress("UNCHECKED_CAST")
            newViewModel = ViewModelCreator.create(mvvmView, config!!) as VM
            // A view model kept over a rotation is attached again as a later attach.
            firstBind = !viewModel!!.viewCreated
            viewModel!!.onCreated()
        }

        when (mvvmView) {
            is Activity -> binding = DataBindingUtil.setContentView(mvvmView, config!!.layoutId)
            is Fragment -> {

                // The root is inflated without a parent and is not attached here.
                val inflater = LayoutInflater.from(mvvmView.context)

                binding = DataBindingUtil.inflate(inflater,
                        config!!.layoutId,
                        null,
                        false
                )
            }

            else -> throw IllegalArgumentException("View must be an instance of Activity or Fragment (support-v4).")
        }
        // Set only after inflation succeeds, so an unsupported view type throws and leaves bound
        // false.
        bound = true

        // A shared view model is not handed a Fragment view
        if (!config!!.shared || mvvmView !is Fragment) viewModel!!.setView(mvvmView)

        // Both variable ids are unwrapped with !!, so a null id throws here.
        binding!!.setVariable(config!!.viewModelVariableId!!, viewModel)
        binding!!.setVariable(config!!.viewVariableId!!, mvvmView)

        // True only on the first bind of the view model.
        viewModel!!.onFirstAttach(firstBind)

        firstBind = false
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel?.onActivityResult(requestCode, resultCode, data)
    }

    fun setupFromAnnotation(target: Any) {
        target::class.java.let {

            if (!it.isAnnotationPresent(MvvmLayout::class.java)) {
                Log.d("mvvm", "annotation not exist")
                return
            }
            Log.d("mvvm", "annotations count: ${it.annotations.size}")

            val annotation = it.getAnnotation(MvvmLayout::class.java)

            Log.d("mvvm", "checkLayoutAnnotation -> found....")

            setup(annotation.value,
                    getViewModelClass(target),
                    annotation.isShared,
                    annotation.isStatic)
        }
    }

    /**
     * @param layoutId layout resource id
     * @param viewModelClass class of the view model
     * @param shared whether the view model is shared
     * @param static whether the view model outlives the view's destruction
     */
    fun setup(layoutId: Int, viewModelClass: Class<VM>, shared: Boolean, static: Boolean) {

        // Replaces any earlier config; bind reads layoutId, shared and static from it.
        config = MvvmConfig(layoutId, viewModelClass, shared, static)
        lifecycle.addObserver(this)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        viewModel?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
