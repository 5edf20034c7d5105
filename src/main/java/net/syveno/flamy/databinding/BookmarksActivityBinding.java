/*
 * Binds the bookmarks screen: once a view model is set, its item list is shown in the recycler
 * view through the item binding the view model supplies. While the view model is null, apply
 * returns before touching any view.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.BookmarksViewModel;

public class BookmarksActivityBinding extends BaseBinding {
    public final TextView emptyState;
    public final RecyclerView items;

    public BookmarksActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        emptyState = find(R.id.empty_state);
        items = find(R.id.items);
    }

    @Override
    protected void apply() {
        BookmarksViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // The three nulls leave the adapter, item ids and view holders to the binding-collection
        // library's defaults.
        BindingRecyclerViewAdapters.setAdapter(items, viewModel.getItemBinding(), viewModel.getItems(), null, null, null);
    }
}
