/*
 * Shows the savings list with an availability line above it. apply takes the layout manager
 * factory from MainViewModel and installs it only when it differs from the last one. It then
 * attaches an adapter whose item layouts come from the view model's item view types and whose data
 * is the savings adapter list.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class LayoutSavingBinding extends BaseBinding {
    public final TextView available;
    public final RecyclerView savings;
    /**
     * Holds the factory that was last installed, and stays null until the first apply that brings
     * a factory.
     */
    private LayoutManagers.LayoutManagerFactory layoutManager;

    public LayoutSavingBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        available = find(R.id.available);
        savings = find(R.id.savings);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        available.setText(value(viewModel.getMotivationText()));
        LayoutManagers.LayoutManagerFactory factory = value(viewModel.getLayoutManager());
        // The factories are compared by reference. A new factory object replaces the manager even
        // if it builds the same kind, while an unchanged factory skips the reset.
        if (factory != layoutManager) {
            layoutManager = factory;
            BindingRecyclerViewAdapters.setLayoutManager(savings, factory);
        }
        // The item binding is rebuilt from getItemViewTypes on every apply.
        BindingRecyclerViewAdapters.setAdapter(savings, ItemBinding.of(viewModel.getItemViewTypes()), viewModel.getSavingsAdapter(), null, null, null);
    }
}
