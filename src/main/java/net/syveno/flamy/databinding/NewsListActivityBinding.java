/*
 * Binds the news list screen, whose root view is itself the SwipeRefreshLayout, to a
 * NewsListViewModel. The refresh spinner reflects the view model's flags, a pull to refresh calls
 * loadNews, and the recycler view gets the view model's items.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.NewsListViewModel;

public class NewsListActivityBinding extends BaseBinding {
    public final SwipeRefreshLayout refresh;
    public final RecyclerView items;

    public NewsListActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        // The root is cast rather than looked up by id, so the layout's root must be a
        // SwipeRefreshLayout or construction throws ClassCastException.
        refresh = (SwipeRefreshLayout) root;
        items = find(R.id.items);
    }

    @Override
    protected void apply() {
        final NewsListViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // The spinner shows while either the refreshing flag or the loading flag is true.
        refresh.setRefreshing(value(viewModel.getRefreshing()) || value(viewModel.getLoading()));
        refresh.setOnRefreshListener(() -> viewModel.loadNews());
        BindingRecyclerViewAdapters.setAdapter(items, viewModel.getItemBinding(), viewModel.getItems(), null, null, null);
    }
}
