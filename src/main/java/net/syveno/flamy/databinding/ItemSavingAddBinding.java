/*
 * Wires the add-saving view's click to a MainViewModel that opens a new saving. The constructor
 * registers two variable ids and looks the view up once, and apply reads the view model and
 * attaches or clears the listener.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class ItemSavingAddBinding extends BaseBinding {
    public final View addSaving;

    public ItemSavingAddBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.viewModel);
        addSaving = find(R.id.add_saving);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        // A null view model clears the listener, so a click never reaches a previously bound
        // model.
        addSaving.setOnClickListener(viewModel == null ? null : v -> viewModel.openNewSaving());
    }
}
