/*
 * Binds the games list screen to a GamesViewModel: the RecyclerView adapter gets the view model's
 * item binding and items, and a spinner tracks its loading flag.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.GamesViewModel;

public class GamesActivityBinding extends BaseBinding {
    public final ProgressBar loading;
    public final RecyclerView games;

    public GamesActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        loading = find(R.id.loading);
        games = find(R.id.games);
    }

    @Override
    protected void apply() {
        GamesViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // INVISIBLE keeps the spinner's space reserved when nothing is loading, so the list below
        // does not move.
        loading.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.INVISIBLE);
        BindingRecyclerViewAdapters.setAdapter(games, viewModel.getItemBinding(), viewModel.getItems(), null, null, null);
    }
}
