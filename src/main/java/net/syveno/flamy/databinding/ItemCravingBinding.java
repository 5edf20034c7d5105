/*
 * Binds a craving card: a level number, a title, a date, reasons and a smoked marker. The root's
 * selected state and elevation come from the item on each apply. Two click paths reach
 * CravingItemListener, each with the view and the item: selecting the whole card and pressing the
 * edit button.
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

public class ItemCravingBinding extends BaseBinding {
    public final TextView level;
    public final TextView title;
    public final TextView dateString;
    public final TextView reasons;
    public final TextView smoked;
    public final Button edit;

    public ItemCravingBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        level = find(R.id.level);
        title = find(R.id.title);
        dateString = find(R.id.date_string);
        reasons = find(R.id.reasons);
        smoked = find(R.id.smoked);
        edit = find(R.id.edit);
    }

    @Override
    protected void apply() {
        CravingItem item = get(BR.item);
        CravingItemListener listener = get(BR.listener);
        if (item == null) return;
        observe(item);
        // getCarving is turned into a string because an int passed to setText would be looked up
        // as a string resource id.
        level.setText(String.valueOf(item.getCarving()));
        title.setText(item.getTitle());
        dateString.setText(item.getDateString());
        reasons.setText(item.getReasons());
        smoked.setVisibility(item.getSmoked() ? View.VISIBLE : View.GONE);
        // The root's selected state follows getActive and its elevation follows getElevation, and
        // both are set again on each apply.
        getRoot().setSelected(item.getActive());
        getRoot().setElevation(item.getElevation());
        getRoot().setOnClickListener(listener == null ? null : v -> listener.onCravingSelect(v, item));
        // A null listener clears both the root and the edit handlers together.
        edit.setOnClickListener(listener == null ? null : v -> listener.onCravingEdit(v, item));
    }
}
