package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.BR;

public class BookmarksActivityBinding extends BaseBinding {
    public BookmarksActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
    }

    @Override
    protected void apply() {
    }
}
