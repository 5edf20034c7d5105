/*
 * Binds nothing: the constructor passes no variable ids and apply is empty, so the layout shows as
 * inflated.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ItemChatRecipientMessageBinding extends BaseBinding {

    public ItemChatRecipientMessageBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void apply() {
    }
}
