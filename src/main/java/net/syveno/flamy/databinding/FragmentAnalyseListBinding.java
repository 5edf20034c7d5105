/*
 * Binds the craving history list and its chart. The views are an interval spinner whose selection
 * is written back to the view model, previous and next week buttons, title and date range texts, a
 * line chart, summary texts, an empty-state label and the craving list. Each apply reads every
 * value again from the view model. Only the chart data is remembered, so the chart gets new data
 * only when a different LineData object arrives.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.AnalyseListViewModel;

public class FragmentAnalyseListBinding extends BaseBinding {
    public final Spinner intervals;
    public final Button previousWeek;
    public final TextView titleLabel;
    public final TextView dateRange;
    public final Button nextWeek;
    public final LineChart chart;
    public final TextView subtitle;
    public final TextView summary;
    public final TextView emptyState;
    public final RecyclerView cravings;
    /**
     * Last data set on the chart, compared by reference. It starts null, so a null first value
     * never reaches the chart.
     */
    private LineData chartData;

    public FragmentAnalyseListBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        intervals = find(R.id.intervals);
        previousWeek = find(R.id.previous_week);
        titleLabel = find(R.id.title_label);
        dateRange = find(R.id.date_range);
        nextWeek = find(R.id.next_week);
        chart = find(R.id.chart);
        subtitle = find(R.id.subtitle);
        summary = find(R.id.summary);
        emptyState = find(R.id.empty_state);
        cravings = find(R.id.cravings);
    }

    @Override
    protected void apply() {
        final AnalyseListViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // Entries are set before the selection so that the position refers to the new list.
        AbsSpinnerBindingAdapter.setEntries(intervals, viewModel.getIntervals());
        AdapterViewBindingAdapter.setSelectedItemPosition(intervals, value(viewModel.getIntervalIndex()));
        // The last argument is the listener the library calls when the selection changes; it
        // writes the spinner's current position into intervalIndex.
        AdapterViewBindingAdapter.setOnItemSelectedListener(intervals, null, null, () -> viewModel.getIntervalIndex().set(intervals.getSelectedItemPosition()));
        previousWeek.setOnClickListener(v -> viewModel.showPreviousWeek());
        nextWeek.setOnClickListener(v -> viewModel.showNextWeek());
        TextViewBindingAdapter.setText(titleLabel, value(viewModel.getTitleLabel()));
        TextViewBindingAdapter.setText(dateRange, value(viewModel.getDateRange()));
        LineData data = value(viewModel.getChartData());
        if (data != chartData) chart.setData(chartData = data);
        TextViewBindingAdapter.setText(subtitle, value(viewModel.getSubtitle()));
        TextViewBindingAdapter.setText(summary, value(viewModel.getSummary()));
        emptyState.setVisibility(value(viewModel.getEmptyState()) ? View.VISIBLE : View.GONE);
        // The three nulls leave the adapter, item ids and view holders to the library's defaults.
        BindingRecyclerViewAdapters.setAdapter(cravings, viewModel.getItemBinding(), viewModel.getCravings(), null, null, null);
    }
}
