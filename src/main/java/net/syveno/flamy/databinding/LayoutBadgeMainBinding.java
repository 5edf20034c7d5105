/*
 * Shows a horizontal strip of badges and a show-all button. The layout manager is set once in the
 * constructor, so it is in place before apply first attaches the adapter built from the view
 * model's badge item binding and badge list. The button navigates to achievements through the same
 * view model.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class LayoutBadgeMainBinding extends BaseBinding {
    public final Button showAll;
    public final RecyclerView badges;

    public LayoutBadgeMainBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        showAll = find(R.id.show_all);
        badges = find(R.id.badges);
        // The manager is horizontal and not reversed. It is set here rather than in apply, so
        // repeated applies keep the same manager.
        BindingRecyclerViewAdapters.setLayoutManager(badges, LayoutManagers.linear(RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        BindingRecyclerViewAdapters.setAdapter(badges, viewModel.getBadgeItemBinding(), viewModel.getBadges(), null, null, null);
        showAll.setOnClickListener(v -> viewModel.navigateToAchievements());
    }
}
