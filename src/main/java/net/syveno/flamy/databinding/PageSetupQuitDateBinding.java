package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.BR;

public class PageSetupQuitDateBinding extends BaseBinding {

    public PageSetupQuitDateBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
    }

    @Override
    protected void apply() {
    }
}
