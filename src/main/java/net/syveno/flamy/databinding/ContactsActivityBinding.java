/*
 * Binds the contacts list: the layout's root view is itself the recycler view, and each apply
 * gives it the view model's items and item binding.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.vm.ContactsViewModel;

public class ContactsActivityBinding extends BaseBinding {
    public final RecyclerView contacts;

    public ContactsActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        // No lookup is needed here. The cast throws ClassCastException if the root is not a
        // RecyclerView.
        contacts = (RecyclerView) root;
    }

    @Override
    protected void apply() {
        ContactsViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        BindingRecyclerViewAdapters.setAdapter(contacts, viewModel.getItemBinding(), viewModel.getItems(), null, null, null);
    }
}
