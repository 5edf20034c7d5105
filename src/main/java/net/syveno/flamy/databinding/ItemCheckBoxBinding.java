/*
 * Binds a CheckBoxItem to one check box, showing its title and keeping the box's checked state and
 * the item's selected flag in step in both directions.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.view.View;
import android.widget.CheckBox;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.CheckBoxItem;

public class ItemCheckBoxBinding extends BaseBinding {
    public final CheckBox checkBox;

    public ItemCheckBoxBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        checkBox = find(R.id.check_box);
    }

    @Override
    protected void apply() {
        CheckBoxItem item = get(BR.item);
        if (item == null) return;
        observe(item);
        checkBox.setText(item.getTitle());
        // The listener is replaced before the state is set, so a change fired by setChecked
        // reaches this item rather than one captured by an earlier bind.
        checkBox.setOnCheckedChangeListener((button, checked) -> item.setSelected(checked));
        CompoundButtonBindingAdapter.setChecked(checkBox, item.getSelected());
    }
}
