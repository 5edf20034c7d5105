/*
 * Binds the memory game screen: the constructor looks up the time label, the click label and the
 * item list once, and each apply copies the view model's current values into them. apply returns
 * without touching any view while no view model is set. The last layout manager factory applied is
 * kept in a field, so the recycler view gets a new layout manager only when a different factory
 * object arrives.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MemoryGameViewModel;

public class MemoryGameActivityBinding extends BaseBinding {
    public final TextView timeText;
    public final TextView clicksText;
    public final RecyclerView memoryItems;
    /**
     * Last factory handed to the recycler view; compared by reference in apply so an unchanged
     * factory does not rebuild the layout manager on every rebind.
     */
    private LayoutManagers.LayoutManagerFactory layout;

    public MemoryGameActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        timeText = find(R.id.time_text);
        clicksText = find(R.id.clicks_text);
        memoryItems = find(R.id.memory_items);
    }

    @Override
    protected void apply() {
        MemoryGameViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        TextViewBindingAdapter.setText(timeText, value(viewModel.getTimeText()));
        // INVISIBLE rather than GONE keeps the time label's space in the layout when the timer is
        // off, so neighbouring views do not shift.
        timeText.setVisibility(value(viewModel.getTimerEnabled()) ? View.VISIBLE : View.INVISIBLE);
        TextViewBindingAdapter.setText(clicksText, value(viewModel.getClicksText()));
        LayoutManagers.LayoutManagerFactory factory = value(viewModel.getLayoutManager());
        if (factory != null && factory != layout) BindingRecyclerViewAdapters.setLayoutManager(memoryItems, layout = factory);
        BindingRecyclerViewAdapters.setAdapter(memoryItems, ItemBinding.of(viewModel.getMemoryItemBinding()), viewModel.getMemoryItems(), null, null, null);
    }
}
