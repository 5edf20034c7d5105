/*
 * Binds a state icon: apply sets the image from the item's drawable resource id and nothing else,
 * and registers no listener.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.StateIconItem;

public class ItemIconBinding extends BaseBinding {
    public final ImageView icon;

    public ItemIconBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        icon = find(R.id.icon);
    }

    @Override
    protected void apply() {
        StateIconItem item = get(BR.item);
        if (item == null) return;
        // A null item returns before this line, leaving the previous image in place.
        icon.setImageResource(item.getIcon());
    }
}
