/*
 * Binds a layout with no variables: the constructor registers none and apply changes nothing.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class LayoutDonateBinding extends BaseBinding {

    public LayoutDonateBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void apply() {
    }
}
