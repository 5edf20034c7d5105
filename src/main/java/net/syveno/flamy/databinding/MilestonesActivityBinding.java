/*
 * Binds the milestones screen. The back button forwards to the view model's goBack, the progress
 * label shows its progress text, and each apply gives the item list an adapter built from the view
 * model's item binding and items. Nothing is bound while no view model is set.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MilestoneViewModel;

public class MilestonesActivityBinding extends BaseBinding {
    public final ImageView back;
    public final TextView progress;
    public final RecyclerView items;

    public MilestonesActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        back = find(R.id.back);
        progress = find(R.id.progress);
        items = find(R.id.items);
    }

    @Override
    protected void apply() {
        final MilestoneViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        back.setOnClickListener(v -> viewModel.goBack());
        TextViewBindingAdapter.setText(progress, value(viewModel.getProgress()));
        // The three trailing nulls pass no custom adapter, item ids or view holder factory,
        // leaving those to the library's defaults.
        BindingRecyclerViewAdapters.setAdapter(items, viewModel.getItemBinding(), viewModel.getItems(), null, null, null);
    }
}
