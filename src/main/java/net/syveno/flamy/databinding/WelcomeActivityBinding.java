/*
 * Binds the welcome screen. Apply disables the start button while the model is loading and routes
 * its clicks to start. chatText is looked up but apply sets nothing on it.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.WelcomeViewModel;

public class WelcomeActivityBinding extends BaseBinding {
    public final TextView chatText;
    public final Button actionStart;

    public WelcomeActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        chatText = find(R.id.chat_text);
        actionStart = find(R.id.action_start);
    }

    @Override
    protected void apply() {
        final WelcomeViewModel viewModel = get(BR.viewModel);
        // Without a bound model, the button keeps its layout state and has no click handler.
        if (viewModel == null) return;
        actionStart.setEnabled(!value(viewModel.getLoading()));
        actionStart.setOnClickListener(v -> viewModel.start());
    }
}
