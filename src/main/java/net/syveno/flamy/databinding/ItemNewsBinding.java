/*
 * Binds a news entry: an image set from the item's image value, a title, a date, and body text set
 * through setHtmlString, with a row click passing the view and the item to NewsItemClickListener.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.binding.listener.NewsItemClickListener;
import net.syveno.flamy.vm.item.NewsItem;

public class ItemNewsBinding extends BaseBinding {
    public final ImageView image;
    public final TextView title;
    public final TextView date;
    public final TextView text;

    public ItemNewsBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        image = find(R.id.image);
        title = find(R.id.title);
        date = find(R.id.date);
        text = find(R.id.text);
    }

    @Override
    protected void apply() {
        NewsItem item = get(BR.item);
        NewsItemClickListener listener = get(BR.listener);
        // A null item returns early, leaving the previous entry's image and text in place.
        if (item == null) return;
        CustomBinding.setImageUrl(image, item.getImage());
        title.setText(item.getTitle());
        date.setText(item.getDate());
        CustomBinding.setHtmlString(text, item.getText(), false);
        // A null listener clears the row's handler; otherwise the lambda holds the item bound at
        // this apply.
        getRoot().setOnClickListener(listener == null ? null : v -> listener.onNewsItemClick(v, item));
    }
}
