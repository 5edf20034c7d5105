/*
 * Binds a language choice to one CheckedTextView: the name text, a checked state from the item's
 * active flag, and a click that hands the view and the item to LanguageClickListener.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.CheckedTextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.listener.LanguageClickListener;
import net.syveno.flamy.vm.LanguageItem;

public class ItemLanguageBinding extends BaseBinding {
    public final CheckedTextView name;

    public ItemLanguageBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        name = find(R.id.name);
    }

    @Override
    protected void apply() {
        LanguageItem item = get(BR.item);
        LanguageClickListener listener = get(BR.listener);
        if (item == null) return;
        observe(item);
        name.setText(item.getName());
        name.setChecked(item.getActive());
        // The click handler sits on the text view itself, not on the root; a null listener clears
        // it.
        name.setOnClickListener(listener == null ? null : v -> listener.onLanguageClick(v, item));
    }
}
