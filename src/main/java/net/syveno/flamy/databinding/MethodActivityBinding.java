/*
 * Binds the method screen's views to a MethodViewModel. The constructor resolves each view by id
 * once, and each apply pushes the view model's current texts, milestone progress, visibility
 * flags, slow-down progress and chart data onto them and re-attaches the click listeners. Nothing
 * is bound while the view model is null. Nullable boxed numbers become 0 before they reach the
 * milestone graph and the progress bar. The chart's data set is cached in a field, so the chart is
 * given new data only when the object changes.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.MilestonesBinding;
import net.syveno.flamy.ui.view.MilestoneGraph;
import net.syveno.flamy.vm.MethodViewModel;

public class MethodActivityBinding extends BaseBinding {
    public final ImageView dismiss;
    public final TextView title;
    public final TextView startDate;
    public final TextView dayLabel;
    public final TextView progress;
    public final TextView retryText;
    public final View milestonesInfo;
    public final MilestoneGraph milestoneGraph;
    public final TextView milestoneTitle;
    public final TextView milestoneDesc;
    public final TextView physicalDependence;
    public final LottieAnimationView cancer;
    public final View slowDown;
    public final TextView slowDownText;
    public final ProgressBar slowDownPercent;
    public final BarChart chart;
    /**
     * Bar data last passed to the chart, compared by reference so a rebind with the same object
     * skips setData.
     */
    private BarData chartData;

    public MethodActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        dismiss = find(R.id.dismiss);
        title = find(R.id.title);
        startDate = find(R.id.start_date);
        dayLabel = find(R.id.day_label);
        progress = find(R.id.progress);
        retryText = find(R.id.retry_text);
        milestonesInfo = find(R.id.milestones_info);
        milestoneGraph = find(R.id.milestone_graph);
        milestoneTitle = find(R.id.milestone_title);
        milestoneDesc = find(R.id.milestone_desc);
        physicalDependence = find(R.id.physical_dependence);
        cancer = find(R.id.cancer);
        slowDown = find(R.id.slow_down);
        slowDownText = find(R.id.slow_down_text);
        slowDownPercent = find(R.id.slow_down_percent);
        chart = find(R.id.chart);
    }

    @Override
    protected void apply() {
        final MethodViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // The listeners capture the final viewModel, so running apply again replaces them with
        // ones bound to the current view model.
        dismiss.setOnClickListener(v -> viewModel.dismiss());
        TextViewBindingAdapter.setText(title, value(viewModel.getTitle()));
        TextViewBindingAdapter.setText(startDate, value(viewModel.getStartDate()));
        TextViewBindingAdapter.setText(dayLabel, value(viewModel.getDayLabel()));
        TextViewBindingAdapter.setText(progress, value(viewModel.getProgress()));
        TextViewBindingAdapter.setText(retryText, value(viewModel.getRetryText()));
        milestonesInfo.setOnClickListener(v -> viewModel.openMilestones());
        Float percentage = value(viewModel.getMilestonePercentage());
        // A missing percentage or step falls back to 0 because the graph binders take primitives
        // and unboxing null would throw.
        MilestonesBinding.bindProgress(milestoneGraph, percentage == null ? 0f : percentage);
        Integer step = value(viewModel.getMilestoneStep());
        MilestonesBinding.bindStep(milestoneGraph, step == null ? 0 : step);
        TextViewBindingAdapter.setText(milestoneTitle, value(viewModel.getMilestoneTitle()));
        TextViewBindingAdapter.setText(milestoneDesc, value(viewModel.getMilestoneDesc()));
        // GONE removes these optional sections from the layout entirely while their flag is false.
        physicalDependence.setVisibility(value(viewModel.isInPhysicalDependenceRange()) ? View.VISIBLE : View.GONE);
        cancer.setVisibility(value(viewModel.isMilestoneFour()) ? View.VISIBLE : View.GONE);
        slowDown.setVisibility(value(viewModel.isSlowDownActive()) ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(slowDownText, value(viewModel.getSlowDownText()));
        Integer slowDownValue = value(viewModel.getSlowDownPercent());
        slowDownPercent.setProgress(slowDownValue == null ? 0 : slowDownValue);
        BarData data = value(viewModel.getChartData());
        // The comparison is by reference: a new BarData with equal content is still applied, and a
        // change to null is passed to the chart and then cached as null.
        if (data != chartData) chart.setData(chartData = data);
    }
}
