/*
 * Binds the how-long setup page to a NumberPage item, reusing
 * PageSetupCigarettesCountBinding.bindNumber for the two-way seek bar and the value label.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.page.NumberPage;

public class PageSetupHowLongBinding extends BaseBinding {
    public final SeekBar seek;
    public final TextView value;

    public PageSetupHowLongBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        seek = find(R.id.seek);
        value = find(R.id.value);
    }

    @Override
    protected void apply() {
        NumberPage item = get(BR.item);
        if (item == null) return;
        observe(item);
        // bindNumber writes the item's value to both views and sends seek bar moves back to the
        // item.
        PageSetupCigarettesCountBinding.bindNumber(seek, value, item);
    }
}
