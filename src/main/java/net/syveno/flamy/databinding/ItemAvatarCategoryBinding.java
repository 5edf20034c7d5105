/*
 * Binds an avatar category row to an AvatarEditableItem, whose thumbnails fill a nested
 * RecyclerView using the item's own layout manager factory and list binding.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.AvatarEditableItem;

public class ItemAvatarCategoryBinding extends BaseBinding {
    public final RecyclerView thumbs;
    /**
     * Factory last applied to the nested list, compared by reference.
     */
    private LayoutManagers.LayoutManagerFactory layout;

    public ItemAvatarCategoryBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        thumbs = find(R.id.thumbs);
    }

    @Override
    protected void apply() {
        AvatarEditableItem item = get(BR.item);
        if (item == null) return;
        observe(item);
        // The layout manager is replaced only when the item supplies a different factory object. A
        // rebind with the same factory keeps the existing manager and its scroll position instead
        // of building a new one.
        if (layout != item.getLayout()) {
            layout = item.getLayout();
            BindingRecyclerViewAdapters.setLayoutManager(thumbs, layout);
        }
        // The adapter is refreshed on every apply with the item's current binding and thumbs.
        BindingRecyclerViewAdapters.setAdapter(thumbs, item.getListBinding(), item.getThumbs(), null, null, null);
    }
}
