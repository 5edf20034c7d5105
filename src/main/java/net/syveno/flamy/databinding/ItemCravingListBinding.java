/*
 * Binds a craving list entry like the plain craving row, but with the reasons split into feeling,
 * situation and dealing texts. The root's selected state and elevation come from the item. Both
 * the root and the edit button forward clicks, with the view and the item, to the same
 * CravingItemListener.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.listener.CravingItemListener;
import net.syveno.flamy.vm.item.CravingItem;

public class ItemCravingListBinding extends BaseBinding {
    public final TextView level;
    public final TextView title;
    public final TextView dateString;
    public final TextView feelingReasons;
    public final TextView situationsReasons;
    public final TextView dealingReasons;
    public final TextView smoked;
    public final Button edit;

    public ItemCravingListBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        level = find(R.id.level);
        title = find(R.id.title);
        dateString = find(R.id.date_string);
        feelingReasons = find(R.id.feeling_reasons);
        situationsReasons = find(R.id.situations_reasons);
        dealingReasons = find(R.id.dealing_reasons);
        smoked = find(R.id.smoked);
        edit = find(R.id.edit);
    }

    @Override
    protected void apply() {
        CravingItem item = get(BR.item);
        CravingItemListener listener = get(BR.listener);
        if (item == null) return;
        observe(item);
        // String.valueOf is needed because an int handed to setText would be looked up as a string
        // resource id.
        level.setText(String.valueOf(item.getCarving()));
        title.setText(item.getTitle());
        dateString.setText(item.getDateString());
        feelingReasons.setText(item.getFeelingReasons());
        situationsReasons.setText(item.getSituationsReasons());
        dealingReasons.setText(item.getDealingReasons());
        // The smoked marker is removed with GONE rather than hidden, so it takes no space when the
        // flag is false.
        smoked.setVisibility(item.getSmoked() ? View.VISIBLE : View.GONE);
        getRoot().setSelected(item.getActive());
        getRoot().setElevation(item.getElevation());
        // Both handlers capture this item; with no listener both are cleared, so neither click
        // reaches a listener from an earlier bind.
        getRoot().setOnClickListener(listener == null ? null : v -> listener.onCravingSelect(v, item));
        edit.setOnClickListener(listener == null ? null : v -> listener.onCravingEdit(v, item));
    }
}
