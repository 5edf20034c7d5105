/*
 * Binds the exit confirmation screen. The view model's exiting flag shows the progress spinner and
 * disables the confirm button, and both buttons call back into the view model.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.ExitMethodViewModel;

public class ExitMethodActivityBinding extends BaseBinding {
    public final ProgressBar exiting;
    public final Button confirmExit;
    public final Button dismiss;

    public ExitMethodActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        exiting = find(R.id.exiting);
        confirmExit = find(R.id.confirm_exit);
        dismiss = find(R.id.dismiss);
    }

    @Override
    protected void apply() {
        final ExitMethodViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        boolean busy = value(viewModel.getExiting());
        exiting.setVisibility(busy ? View.VISIBLE : View.GONE);
        // Disabling confirm while exiting stops it from starting another exit while one is
        // running.
        confirmExit.setEnabled(!busy);
        confirmExit.setOnClickListener(v -> viewModel.confirmExit());
        // Dismiss stays enabled while exiting.
        dismiss.setOnClickListener(v -> viewModel.dismiss());
    }
}
