/*
 * Binds a preparation page whose item is a PlanningViewModel by giving its motives list an adapter
 * built from the item's motive binding and motives. No adapter is set while the item is null.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.page.PlanningViewModel;

public class PagePrepare2Binding extends BaseBinding {
    public final RecyclerView motives;

    public PagePrepare2Binding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        motives = find(R.id.motives);
    }

    @Override
    protected void apply() {
        PlanningViewModel item = get(BR.item);
        if (item == null) return;
        // This runs on every apply, so a changed motives list or binding reaches the recycler view
        // on the next rebind.
        BindingRecyclerViewAdapters.setAdapter(motives, item.getMotiveBinding(), item.getMotives(), null, null, null);
    }
}
