/*
 * Binds the method selection screen. Apply hands the view model's item binding and item list to
 * the RecyclerView adapter helper and routes the next button to onNextClicked.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.SelectMethodViewModel;

public class SelectMethodActivityBinding extends BaseBinding {
    public final RecyclerView items;
    public final Button next;

    public SelectMethodActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        items = find(R.id.items);
        next = find(R.id.next);
    }

    @Override
    protected void apply() {
        final SelectMethodViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        BindingRecyclerViewAdapters.setAdapter(items, viewModel.getItemBinding(), viewModel.getItems(), null, null, null);
        // Setting the listener on each apply replaces the previous one, so the click reaches the
        // model of the latest pass.
        next.setOnClickListener(v -> viewModel.onNextClicked());
    }
}
