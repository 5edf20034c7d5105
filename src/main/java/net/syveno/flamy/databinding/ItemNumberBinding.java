/*
 * Shows the item's number in a single text view; the code matches ItemNumber2Binding line for line
 * and differs only in the class name.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.NumberItem;

public class ItemNumberBinding extends BaseBinding {
    public final TextView number;

    public ItemNumberBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        number = find(R.id.number);
    }

    @Override
    protected void apply() {
        NumberItem item = get(BR.item);
        // A null item returns early and leaves the previously shown number.
        if (item == null) return;
        number.setText(item.getNumber());
    }
}
