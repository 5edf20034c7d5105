/*
 * Binds a panic action row: an icon resource, a title and action text from the item; it registers
 * no listener and does not pass the item to observe.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.PanicItemViewModel;

public class ItemPanicBinding extends BaseBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView action;

    public ItemPanicBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        icon = find(R.id.icon);
        title = find(R.id.title);
        action = find(R.id.action);
    }

    @Override
    protected void apply() {
        PanicItemViewModel item = get(BR.item);
        // A null item returns before any view changes.
        if (item == null) return;
        // getIcon is used as a drawable resource id.
        icon.setImageResource(item.getIcon());
        title.setText(item.getTitle());
        action.setText(item.getAction());
    }
}
