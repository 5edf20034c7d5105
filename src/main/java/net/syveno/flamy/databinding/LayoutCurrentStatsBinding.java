/*
 * Shows three stat rows, each an icon, a title and a progress bar, from a CurrentStates snapshot
 * held by MainViewModel. apply unwraps the view model's current states with value. It hides the
 * whole block when they are null and otherwise fills the rows in a fixed order, from
 * icon1/title1/progress1 through icon3/title3/progress3. A tap on the block navigates to health.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;
import net.syveno.flamy.vm.item.CurrentStates;

public class LayoutCurrentStatsBinding extends BaseBinding {
    public final ImageView icon1;
    public final TextView title1;
    public final ProgressBar progress1;
    public final ImageView icon2;
    public final TextView title2;
    public final ProgressBar progress2;
    public final ImageView icon3;
    public final TextView title3;
    public final ProgressBar progress3;

    public LayoutCurrentStatsBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        icon1 = find(R.id.icon1);
        title1 = find(R.id.title1);
        progress1 = find(R.id.progress1);
        icon2 = find(R.id.icon2);
        title2 = find(R.id.title2);
        progress2 = find(R.id.progress2);
        icon3 = find(R.id.icon3);
        title3 = find(R.id.title3);
        progress3 = find(R.id.progress3);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        CurrentStates states = value(viewModel.getCurrentStates());
        // Visibility is set before the null check, so missing states still hide the block. The
        // click listener is attached in either case.
        getRoot().setVisibility(states == null ? View.GONE : View.VISIBLE);
        getRoot().setOnClickListener(v -> viewModel.navigateToHealth());
        // Returning here leaves the nine row views with their old values, which sit inside the
        // root that was just set to GONE.
        if (states == null) return;
        observe(states);
        icon1.setImageResource(states.getIcon1());
        title1.setText(states.getTitle1());
        progress1.setProgress(states.getProgress1());
        icon2.setImageResource(states.getIcon2());
        title2.setText(states.getTitle2());
        progress2.setProgress(states.getProgress2());
        icon3.setImageResource(states.getIcon3());
        title3.setText(states.getTitle3());
        progress3.setProgress(states.getProgress3());
    }
}
