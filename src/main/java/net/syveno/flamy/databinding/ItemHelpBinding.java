/*
 * Binds a help entry: the icon text and the title come from the item, and a click on the whole row
 * passes the item to HelpItemClickListener.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.listener.HelpItemClickListener;
import net.syveno.flamy.vm.item.HelpItem;

public class ItemHelpBinding extends BaseBinding {
    public final TextView icon;
    public final TextView title;

    public ItemHelpBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        icon = find(R.id.icon);
        title = find(R.id.title);
    }

    @Override
    protected void apply() {
        HelpItem item = get(BR.item);
        HelpItemClickListener listener = get(BR.listener);
        if (item == null) return;
        observe(item);
        // The icon is a TextView, so getIcon supplies text rather than an image resource.
        icon.setText(item.getIcon());
        title.setText(item.getTitle());
        // Only the item reaches the listener, not the clicked view; a null listener clears the
        // handler.
        getRoot().setOnClickListener(listener == null ? null : v -> listener.onHelpItemClick(item));
    }
}
