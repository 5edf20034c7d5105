/*
 * Binds the privacy confirmation screen: the confirm button calls the view model's confirm, and
 * nothing else is bound.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.PrivacyConfirmViewModel;

public class PrivacyConfirmActivityBinding extends BaseBinding {
    public final Button confirm;

    public PrivacyConfirmActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        confirm = find(R.id.confirm);
    }

    @Override
    protected void apply() {
        final PrivacyConfirmViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // Re-attached on each apply, so the listener targets the most recently set view model.
        confirm.setOnClickListener(v -> viewModel.confirm());
    }
}
