/*
 * Lists the chosen quit methods vertically, with a button to select a method. The linear layout
 * manager is set once in the constructor. apply shows the list only while hasMethods is true,
 * attaches the adapter built from the view model's method item binding and method list, and routes
 * the button to method selection.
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

public class LayoutMilestonesBinding extends BaseBinding {
    public final RecyclerView methods;
    public final Button selectMethod;

    public LayoutMilestonesBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        methods = find(R.id.methods);
        selectMethod = find(R.id.select_method);
        BindingRecyclerViewAdapters.setLayoutManager(methods, LayoutManagers.linear());
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        methods.setVisibility(value(viewModel.getHasMethods()) ? View.VISIBLE : View.GONE);
        // The adapter is set even while the list is GONE, so the list already holds current items
        // when it reappears.
        BindingRecyclerViewAdapters.setAdapter(methods, viewModel.getMethodItemBinding(), viewModel.getMethods(), null, null, null);
        selectMethod.setOnClickListener(v -> viewModel.openSelectMethod());
    }
}
