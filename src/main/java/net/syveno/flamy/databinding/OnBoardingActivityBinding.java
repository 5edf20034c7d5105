/*
 * Passes the onboarding screen's root and the viewModel and view variable ids to the base binding;
 * apply is empty, so no view is updated here.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.BR;

public class OnBoardingActivityBinding extends BaseBinding {
    public OnBoardingActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
    }

    @Override
    protected void apply() {
    }
}
