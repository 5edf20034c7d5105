/*
 * Binds no variables: the constructor registers only the component and root view, and apply is
 * empty, so no view is ever updated.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ItemRankingBinding extends BaseBinding {

    public ItemRankingBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void apply() {
    }
}
