/*
 * Row for adding a motivation, with no binding variables; apply binds nothing, so the layout shows
 * as inflated.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ItemAddMotivationBinding extends BaseBinding {

    public ItemAddMotivationBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void apply() {
    }
}
