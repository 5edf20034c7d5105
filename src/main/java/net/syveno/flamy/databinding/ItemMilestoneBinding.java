/*
 * Binds one milestone row: title, description and date texts, a completed check, and the root's
 * selected state marking the current milestone.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.MilestoneItem;

public class ItemMilestoneBinding extends BaseBinding {
    public final ImageView completed;
    public final TextView title;
    public final TextView description;
    public final TextView date;

    public ItemMilestoneBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        completed = find(R.id.completed);
        title = find(R.id.title);
        description = find(R.id.description);
        date = find(R.id.date);
    }

    @Override
    protected void apply() {
        MilestoneItem item = get(BR.item);
        if (item == null) return;
        title.setText(item.getTitle());
        description.setText(item.getDescription());
        date.setText(item.getDate());
        // INVISIBLE rather than GONE keeps the check's space, so rows line up whether or not a
        // milestone is completed.
        completed.setVisibility(item.getCompleted() ? View.VISIBLE : View.INVISIBLE);
        // The root's selected state follows getCurrentMilestone, so state-based backgrounds can
        // mark it.
        getRoot().setSelected(item.getCurrentMilestone());
    }
}
