/*
 * Holds an mvvm helper tied to the activity lifecycle. OnCreate reads the layout annotation and
 * binds before subclasses continue, so binding and getModel are usable right after super.onCreate.
 * The base context is wrapped by the app's locale helper.
 */
package net.syveno.flamy.ui.activity

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AppCompatActivity
import ch.zallavan.mvvm.Mvvm
import ch.zallavan.mvvm.MvvmView
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.App

/**
 * Base of the screens annotated with @MvvmLayout: binds the layout to its view model in onCreate
 * and forwards activity and permission results to the view model.
 */
abstract class BaseActivity<B : ViewDataBinding, VM : MvvmViewModel> : AppCompatActivity(), MvvmView<B, VM> {

    private val mvvm = Mvvm<VM, B>(lifecycle)

    /**
     * Reading binding before bind has run in onCreate throws, because the non-null assertion
     * fails.
     */
    val binding: B
        get() = mvvm.binding!!

    fun getModel(): VM? = mvvm.viewModel

    /**
     * Returns the activity itself, so the mvvm view contract has this screen as its host.
     */
    override fun getActivity(): FragmentActivity? = this

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(App.localeHelper().wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvvm.setupFromAnnotation(this)
        mvvm.bind(this, savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mvvm.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mvvm.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
