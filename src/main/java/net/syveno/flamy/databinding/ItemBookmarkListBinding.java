/*
 * Bookmark list row with no binding variables; apply binds nothing, so the layout shows as
 * inflated.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ItemBookmarkListBinding extends BaseBinding {

    public ItemBookmarkListBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void apply() {
    }
}
