/*
 * Binds the greeting part of the escape dialog. While the view model reports the intro state, the
 * whole root is visible with its greeting text; otherwise the root is hidden.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.EscapeViewModel;

public class DialogEscapeStartBinding extends BaseBinding {
    public final TextView greeting;
    public final Button escapeStartButton;

    public DialogEscapeStartBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        greeting = find(R.id.greeting);
        escapeStartButton = find(R.id.escape_start_button);
    }

    @Override
    protected void apply() {
        EscapeViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // Visibility is set on this binding's own root, so the enclosing level dialog binding
        // never hides this part itself.
        getRoot().setVisibility(value(viewModel.isIntro()) ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(greeting, value(viewModel.getGreeting()));
    }
}
