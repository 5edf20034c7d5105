/*
 * Binds a ChipItem to a button: the title, background tint, text color and selected state come
 * from the item, and a click passes the item to ChipClickListener.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.binding.listener.ChipClickListener;
import net.syveno.flamy.vm.item.ChipItem;

public class ItemChipBinding extends BaseBinding {
    public final Button chip;

    public ItemChipBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        chip = find(R.id.chip);
    }

    @Override
    protected void apply() {
        ChipItem item = get(BR.item);
        ChipClickListener listener = get(BR.listener);
        if (item == null) return;
        observe(item);
        chip.setText(item.getTitle());
        CustomBinding.backgroundTint(chip, item.getBackground());
        CustomBinding.setTextColor(chip, item.getTextColor());
        // The chip's selected state follows getActive and is set again on each apply.
        chip.setSelected(item.getActive());
        // With no listener, the chip's click handler is cleared; otherwise the lambda reports the
        // item bound at this apply.
        chip.setOnClickListener(listener == null ? null : v -> listener.onChipClick(item));
    }
}
