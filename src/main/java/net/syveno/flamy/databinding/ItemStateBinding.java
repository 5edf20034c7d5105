/*
 * Shows one StateItem as an expandable row: an icon, a title, a progress bar for its percentage
 * and a text section inside an ExpandableLayout. apply sets each view from the item, and a tap
 * anywhere on the row calls the item's toggle.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import net.cachapa.expandablelayout.ExpandableLayout;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.vm.item.StateItem;

public class ItemStateBinding extends BaseBinding {
    public final ImageView icon;
    public final TextView title;
    public final ProgressBar perc;
    public final ExpandableLayout expandable;
    public final TextView text;

    public ItemStateBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        icon = find(R.id.icon);
        title = find(R.id.title);
        perc = find(R.id.perc);
        expandable = find(R.id.expandable);
        text = find(R.id.text);
    }

    @Override
    protected void apply() {
        StateItem item = get(BR.item);
        if (item == null) return;
        observe(item);
        icon.setImageResource(item.getIcon());
        title.setText(item.getTitle());
        // perc goes straight to ProgressBar.setProgress, so it is measured against the bar's max
        // from the layout, which defaults to 100.
        perc.setProgress(item.getPerc());
        text.setText(item.getText());
        // The open or closed state is passed through CustomBinding.bindExpand, not set on the
        // layout directly.
        CustomBinding.bindExpand(expandable, item.getOpen());
        // toggle only changes the item. The expansion follows once apply runs again with the new
        // getOpen value.
        getRoot().setOnClickListener(v -> item.toggle());
    }
}
