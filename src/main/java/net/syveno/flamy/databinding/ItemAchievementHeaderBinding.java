/*
 * Binds a header row to an AchievementHeaderItem, showing its title and value. The item is passed
 * to observe before the texts are set, and a missing item leaves the row untouched.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.AchievementHeaderItem;

public class ItemAchievementHeaderBinding extends BaseBinding {
    public final TextView title;
    public final TextView value;

    public ItemAchievementHeaderBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        title = find(R.id.title);
        value = find(R.id.value);
    }

    @Override
    protected void apply() {
        AchievementHeaderItem item = get(BR.item);
        if (item == null) return;
        observe(item);
        title.setText(item.getTitle());
        value.setText(item.getValue());
    }
}
