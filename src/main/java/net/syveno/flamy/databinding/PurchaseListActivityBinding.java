/*
 * Holds the purchase list screen, whose root view is the RecyclerView itself; apply is empty, so
 * this binding sets no adapter or layout on it.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import net.syveno.flamy.BR;

public class PurchaseListActivityBinding extends BaseBinding {
    public final RecyclerView items;

    public PurchaseListActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        // Because the root is cast, the layout's root must be a RecyclerView.
        items = (RecyclerView) root;
    }

    @Override
    protected void apply() {
    }
}
