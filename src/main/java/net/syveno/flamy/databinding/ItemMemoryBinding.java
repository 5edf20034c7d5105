/*
 * Binds a memory card: a text picture and a cover view whose reveal effects both follow the item's
 * show flag, with clicks passed to MemoryClickListener.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.binding.listener.MemoryClickListener;
import net.syveno.flamy.vm.item.MemoryItem;

public class ItemMemoryBinding extends BaseBinding {
    public final TextView picture;
    public final View cover;

    public ItemMemoryBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        picture = find(R.id.picture);
        cover = find(R.id.cover);
    }

    @Override
    protected void apply() {
        MemoryItem item = get(BR.item);
        MemoryClickListener listener = get(BR.listener);
        if (item == null) return;
        observe(item);
        picture.setText(item.getPicture());
        // picture and cover take the same getShow value, so both reveal helpers run from one state
        // on each apply.
        CustomBinding.setReveal(picture, item.getShow());
        CustomBinding.setRevealBg(cover, item.getShow());
        // Here the argument order is item then view, the reverse of most other row listeners in
        // these bindings.
        getRoot().setOnClickListener(listener == null ? null : v -> listener.onMemoryClick(item, v));
    }
}
