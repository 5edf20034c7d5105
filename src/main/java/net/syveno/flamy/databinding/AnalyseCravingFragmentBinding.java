/*
 * Binds the craving analysis screen to an AnalyseCravingViewModel: a bar chart, a list of analysis
 * items, and three overlays whose visibility depends on the pro, empty and loading flags. Clicks
 * on the two buttons are forwarded to the view model.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.AnalyseCravingViewModel;

public class AnalyseCravingFragmentBinding extends BaseBinding {
    public final BarChart chart;
    public final RecyclerView analyseItems;
    public final View empty;
    public final Button openMotivation;
    public final View proRequired;
    public final Button openGetPro;
    public final ProgressBar loading;

    public AnalyseCravingFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        chart = find(R.id.chart);
        analyseItems = find(R.id.analyse_items);
        empty = find(R.id.empty);
        openMotivation = find(R.id.open_motivation);
        proRequired = find(R.id.pro_required);
        openGetPro = find(R.id.open_get_pro);
        loading = find(R.id.loading);
    }

    @Override
    protected void apply() {
        final AnalyseCravingViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // When pro is false, including when its observable is null, the pro-required panel shows
        // and the empty view stays hidden even if empty is true. When pro is true, the empty view
        // shows only while empty is true.
        boolean pro = value(viewModel.getPro());
        BarData data = value(viewModel.getChartData());
        // The chart data is replaced only when the data object changes, so rebinds triggered by
        // other fields leave the chart as it is.
        if (data != chart.getData()) chart.setData(data);
        BindingRecyclerViewAdapters.setAdapter(analyseItems, viewModel.getItemBinding(), viewModel.getAnalyseItems(), null, null, null);
        empty.setVisibility(pro && value(viewModel.getEmpty()) ? View.VISIBLE : View.GONE);
        // Listeners are set again on each pass, and each lambda captures the viewModel read in
        // that pass.
        openMotivation.setOnClickListener(v -> viewModel.openMotivation());
        proRequired.setVisibility(pro ? View.GONE : View.VISIBLE);
        openGetPro.setOnClickListener(v -> viewModel.openGetPro());
        loading.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.GONE);
    }
}
