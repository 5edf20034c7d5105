package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.BR;

public class BadgeActivityBinding extends BaseBinding {
    public BadgeActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
    }

    @Override
    protected void apply() {
    }
}
