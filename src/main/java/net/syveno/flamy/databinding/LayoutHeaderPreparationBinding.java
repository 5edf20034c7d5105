/*
 * Shows a preparation header with a countdown, visible only while the view model's showPrepare
 * flag is true.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class LayoutHeaderPreparationBinding extends BaseBinding {
    public final TextView countdown;

    public LayoutHeaderPreparationBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        countdown = find(R.id.countdown);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // GONE rather than INVISIBLE, so the hidden header takes no space.
        getRoot().setVisibility(value(viewModel.getShowPrepare()) ? View.VISIBLE : View.GONE);
        // This is the same restart countdown text that LayoutHeaderRestartBinding shows.
        countdown.setText(value(viewModel.getRestartCountdownText()));
    }
}
