/*
 * Shows an upgrade block while MainViewModel's showUpgrade flag is true, and its button opens the
 * pro offer.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class LayoutProVersionBinding extends BaseBinding {
    public final Button getPro;

    public LayoutProVersionBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        getPro = find(R.id.get_pro);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // Unlike LayoutProAnalyseMapBinding, the flag is used as it is: true shows the block.
        getRoot().setVisibility(value(viewModel.getShowUpgrade()) ? View.VISIBLE : View.GONE);
        getPro.setOnClickListener(v -> viewModel.openGetPro());
    }
}
