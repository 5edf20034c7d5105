/*
 * Binds the analyse-map screen to an AnalyseMapViewModel held in the viewModel variable. Each
 * apply feeds the cravings list into the RecyclerView adapter, shows or hides the pro-required
 * panel, and routes the get-pro button back to the view model.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.AnalyseMapViewModel;

public class FragmentAnalyseMapBinding extends BaseBinding {
    public final TextView map;
    public final RecyclerView cravings;
    public final View proRequired;
    public final Button openGetPro;

    public FragmentAnalyseMapBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        map = find(R.id.map);
        cravings = find(R.id.cravings);
        proRequired = find(R.id.pro_required);
        openGetPro = find(R.id.open_get_pro);
    }

    @Override
    protected void apply() {
        final AnalyseMapViewModel viewModel = get(BR.viewModel);
        // With no view model set yet, nothing is bound and the views keep whatever they showed
        // before.
        if (viewModel == null) return;
        BindingRecyclerViewAdapters.setAdapter(cravings, viewModel.getItemBinding(), viewModel.getCravings(), null, null, null);
        // The panel is the inverse of the pro flag: hidden when the user is pro, visible
        // otherwise.
        proRequired.setVisibility(value(viewModel.getIsPro()) ? View.GONE : View.VISIBLE);
        openGetPro.setOnClickListener(v -> viewModel.openGetPro());
    }
}
