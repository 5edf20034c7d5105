/*
 * Shows an upgrade prompt on the analysis map to users who are not pro, with a button that opens
 * the pro offer.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.AnalyseMapViewModel;

public class LayoutProAnalyseMapBinding extends BaseBinding {
    public final Button getPro;

    public LayoutProAnalyseMapBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        getPro = find(R.id.get_pro);
    }

    @Override
    protected void apply() {
        AnalyseMapViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // The flag is inverted: a pro user gets GONE, anyone else VISIBLE.
        getRoot().setVisibility(value(viewModel.getIsPro()) ? View.GONE : View.VISIBLE);
        getPro.setOnClickListener(v -> viewModel.openGetPro());
    }
}
