/*
 * Binds one avatar thumbnail to an AvatarThumb: its image, the root view's selected state taken
 * from getActive, and a click that passes the thumb to an AvatarThumbSelectionListener when one is
 * set.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.common.listener.AvatarThumbSelectionListener;
import net.syveno.flamy.vm.item.AvatarThumb;

public class ItemAvatarBinding extends BaseBinding {
    public final ImageView thumb;

    public ItemAvatarBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        thumb = find(R.id.thumb);
    }

    @Override
    protected void apply() {
        AvatarThumb item = get(BR.item);
        AvatarThumbSelectionListener listener = get(BR.listener);
        if (item == null) return;
        observe(item);
        thumb.setImageResource(item.getThumb());
        // Selection state goes on the root view, not on the image.
        getRoot().setSelected(item.getActive());
        // A null listener clears any click handler left from an earlier item.
        getRoot().setOnClickListener(listener == null ? null : v -> listener.selectAvatarItem(item));
    }
}
