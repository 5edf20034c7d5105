/*
 * Connects a language list to its view model. The root view is itself the RecyclerView, and apply
 * hands the view model's item binding and language list to BindingRecyclerViewAdapters.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.vm.LanguagePickerViewModel;

public class LanguagePickerActivityBinding extends BaseBinding {
    public final RecyclerView languages;

    public LanguagePickerActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        // The cast requires the layout's root to be a RecyclerView. Any other root type throws
        // ClassCastException here.
        languages = (RecyclerView) root;
    }

    @Override
    protected void apply() {
        LanguagePickerViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // No custom adapter, item ids or view-holder factory are passed, so the library uses its
        // own.
        BindingRecyclerViewAdapters.setAdapter(languages, viewModel.getLanguageBinding(), viewModel.getLanguages(), null, null, null);
    }
}
