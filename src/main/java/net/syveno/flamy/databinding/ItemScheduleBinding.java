/*
 * Shows one ScheduleItem as a row: weekday and day, a tinted icon, title, time and a formatted
 * value. The constructor finds the six views once, and apply reads the item variable, passes it to
 * observe and copies each getter into its view.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.vm.item.ScheduleItem;

public class ItemScheduleBinding extends BaseBinding {
    public final TextView weekDay;
    public final TextView day;
    public final ImageView icon;
    public final TextView title;
    public final TextView time;
    public final TextView valueFormatted;

    public ItemScheduleBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        weekDay = find(R.id.week_day);
        day = find(R.id.day);
        icon = find(R.id.icon);
        title = find(R.id.title);
        time = find(R.id.time);
        valueFormatted = find(R.id.value_formatted);
    }

    @Override
    protected void apply() {
        ScheduleItem item = get(BR.item);
        // No item means no update, and the views keep whatever text and icon they last showed.
        if (item == null) return;
        observe(item);
        weekDay.setText(item.getWeekDay());
        day.setText(item.getDay());
        icon.setImageResource(item.getIcon());
        // The tint color comes from the item and is applied through CustomBinding.tint, not by a
        // direct ImageView call.
        CustomBinding.tint(icon, item.getIconColor());
        title.setText(item.getTitle());
        time.setText(item.getTime());
        valueFormatted.setText(item.getValueFormatted());
    }
}
