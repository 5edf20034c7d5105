/*
 * Binds the analysis page. It shows the hint only when the view model's showHint flag is true, and
 * it sends clicks on the create button to openCreateCraving.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.AnalyseViewModel;

public class FragmentAnalyseBinding extends BaseBinding {
    public final TextView hint;
    public final TabLayout tabs;
    public final ViewPager pager;
    public final Button createCraving;

    public FragmentAnalyseBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        hint = find(R.id.hint);
        tabs = find(R.id.tabs);
        pager = find(R.id.pager);
        createCraving = find(R.id.create_craving);
    }

    @Override
    protected void apply() {
        final AnalyseViewModel viewModel = get(BR.viewModel);
        // Without a view model, the hint keeps its layout visibility and this binding attaches no
        // listener to the button.
        if (viewModel == null) return;
        hint.setVisibility(value(viewModel.getShowHint()) ? View.VISIBLE : View.GONE);
        createCraving.setOnClickListener(v -> viewModel.openCreateCraving());
    }
}
