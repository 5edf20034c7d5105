/*
 * Binds the last preparation page: the start button calls complete on the CompletePage item.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.page.CompletePage;

public class PagePrepareLastBinding extends BaseBinding {
    public final Button start;

    public PagePrepareLastBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        start = find(R.id.start);
    }

    @Override
    protected void apply() {
        final CompletePage item = get(BR.item);
        if (item == null) return;
        // The listener captures the item current at this apply; before any item is set, this
        // binding attaches no listener to the button.
        start.setOnClickListener(v -> item.complete());
    }
}
