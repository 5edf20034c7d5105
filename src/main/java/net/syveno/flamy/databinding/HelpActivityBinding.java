/*
 * Binds the help screen to a HelpViewModel with two independent lists, help items and motivation
 * items, each fed its own item binding. It also drives an empty-state label from the view model's
 * flag and a button that opens tip creation.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.HelpViewModel;

public class HelpActivityBinding extends BaseBinding {
    public final RecyclerView helpItems;
    public final TextView emptyState;
    public final RecyclerView motivationItems;
    public final Button openTipCreate;

    public HelpActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        helpItems = find(R.id.help_items);
        emptyState = find(R.id.empty_state);
        motivationItems = find(R.id.motivation_items);
        openTipCreate = find(R.id.open_tip_create);
    }

    @Override
    protected void apply() {
        final HelpViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        BindingRecyclerViewAdapters.setAdapter(helpItems, viewModel.getHelpItemBinding(), viewModel.getHelpItems(), null, null, null);
        BindingRecyclerViewAdapters.setAdapter(motivationItems, viewModel.getMotivationItemBinding(), viewModel.getMotivationItems(), null, null, null);
        // The empty-state label follows the view model's flag, not the sizes of either list.
        emptyState.setVisibility(value(viewModel.getEmptyState()) ? View.VISIBLE : View.GONE);
        openTipCreate.setOnClickListener(v -> viewModel.openTipCreate());
    }
}
