/*
 * Fills a state page from an ItemViewModel: on each apply its level icon resource, title and text
 * are copied onto the three views, and nothing is done while the item is null.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.ItemViewModel;

public class PageStateBinding extends BaseBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView text;

    public PageStateBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        icon = find(R.id.icon);
        title = find(R.id.title);
        text = find(R.id.text);
    }

    @Override
    protected void apply() {
        ItemViewModel item = get(BR.item);
        if (item == null) return;
        icon.setImageResource(item.getLevelIcon());
        title.setText(item.getTitle());
        text.setText(item.getText());
    }
}
