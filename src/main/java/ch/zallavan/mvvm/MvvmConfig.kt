package ch.zallavan.mvvm

import net.syveno.flamy.BR

/**
 * What Mvvm binds: the layout, the view model class and the layout variables that receive the
 * view model and the view.
 */
class MvvmConfig<VM : MvvmViewModel>(
        val layoutId: Int,
        val viewModelClass: Class<VM>,
        val shared: Boolean,
        val static: Boolean) {

    /**
     * Layouts must declare variables named viewModel and view for these ids to bind.
     */
    val viewModelVariableId: Int? = BR.viewModel
    val viewVariableId: Int? = BR.view
}
