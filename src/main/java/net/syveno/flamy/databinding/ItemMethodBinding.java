/*
 * Binds a method card: a title, subtitle and date, a retry count, an optional milestones section
 * with a milestone view and label, an optional slow-down section, and a counter with its
 * percentage bar. Canceled methods fade the whole card. Clicks go to OnMethodClickListener, which
 * is registered under BR.methodListener rather than BR.listener, so callers must set that
 * variable.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.adapter.listener.OnMethodClickListener;
import net.syveno.flamy.binding.MilestonesBinding;
import net.syveno.flamy.ui.view.MilestoneView;
import net.syveno.flamy.vm.item.MethodItem;

public class ItemMethodBinding extends BaseBinding {
    public final TextView title;
    public final TextView subTitle;
    public final TextView date;
    public final TextView retryCount;
    public final View milestones;
    public final TextView currentMilestoneTitle;
    public final MilestoneView milestoneView;
    public final TextView milestoneString;
    public final View slowDown;
    public final ProgressBar counterPercentage;
    public final TextView counter;

    public ItemMethodBinding(DataBindingComponent component, View root) {
        // The listener id registered here is the same one apply reads it back with.
        super(component, root, BR.item, BR.methodListener);
        title = find(R.id.title);
        subTitle = find(R.id.sub_title);
        date = find(R.id.date);
        retryCount = find(R.id.retry_count);
        milestones = find(R.id.milestones);
        currentMilestoneTitle = find(R.id.current_milestone_title);
        milestoneView = find(R.id.milestone_view);
        milestoneString = find(R.id.milestone_string);
        slowDown = find(R.id.slow_down);
        counterPercentage = find(R.id.counter_percentage);
        counter = find(R.id.counter);
    }

    @Override
    protected void apply() {
        MethodItem item = get(BR.item);
        OnMethodClickListener methodListener = get(BR.methodListener);
        if (item == null) return;
        observe(item);
        title.setText(item.getTitle());
        subTitle.setText(item.getSubTitle());
        date.setText(item.getDate());
        retryCount.setText(item.getRetryCountString());
        // The retry line shows only for a positive count; zero or a negative count hides it with
        // GONE.
        retryCount.setVisibility(item.getRetryCount() > 0 ? View.VISIBLE : View.GONE);
        // A canceled method drops the whole card to 0.6 alpha; any other method keeps full
        // opacity.
        getRoot().setAlpha(item.getCanceled() ? 0.6f : 1f);
        milestones.setVisibility(item.getShowMilestones() ? View.VISIBLE : View.GONE);
        currentMilestoneTitle.setText(item.getCurrentMilestoneTitle());
        // getSteps is copied into a new ArrayList, so it must not be null, and bindSteps gets a
        // list separate from the item's own.
        MilestonesBinding.bindSteps(milestoneView, new ArrayList<>(item.getSteps()));
        MilestonesBinding.bindProgress(milestoneView, item.getPercentage());
        milestoneString.setText(item.getMilestoneString());
        slowDown.setVisibility(item.getShowSlowDown() ? View.VISIBLE : View.GONE);
        // ProgressBar clamps counterPercentage to its range.
        counterPercentage.setProgress(item.getCounterPercentage());
        counter.setText(item.getCounter());
        getRoot().setOnClickListener(methodListener == null ? null : v -> methodListener.onMethodClicked(v, item));
    }
}
