/*
 * Registers only the item variable for this preparation page; apply is empty, so binding an item
 * changes no view here.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.BR;

public class PagePrepare4Binding extends BaseBinding {

    public PagePrepare4Binding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
    }

    @Override
    protected void apply() {
    }
}
