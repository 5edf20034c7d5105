/*
 * Binds a craving statistic row: a title, value and count texts, and two progress bars, the first
 * of them tinted with a color taken from the item.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.CravingBundleItem;

public class ItemCravingValueBinding extends BaseBinding {
    public final TextView title;
    public final TextView valueString;
    public final TextView countString;
    public final ProgressBar progress;
    public final ProgressBar countProgress;

    public ItemCravingValueBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        title = find(R.id.title);
        valueString = find(R.id.value_string);
        countString = find(R.id.count_string);
        progress = find(R.id.progress);
        countProgress = find(R.id.count_progress);
    }

    @Override
    protected void apply() {
        CravingBundleItem item = get(BR.item);
        if (item == null) return;
        observe(item);
        title.setText(item.getTitle());
        valueString.setText(item.getValueString());
        countString.setText(item.getCountString());
        // ProgressBar clamps the value to its range, so a value outside that range shows as an
        // empty or a full bar.
        progress.setProgress(item.getProgress());
        // getColor must be a color resource id; ContextCompat resolves it against the bar's
        // context into a ColorStateList for the tint.
        progress.setProgressTintList(ContextCompat.getColorStateList(progress.getContext(), item.getColor()));
        countProgress.setProgress(item.getCountProgress());
    }
}
