/*
 * Binds nothing: no variable ids go to the superclass and apply is empty, so the layout shows as
 * inflated.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ItemChatMeBinding extends BaseBinding {

    public ItemChatMeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void apply() {
    }
}
