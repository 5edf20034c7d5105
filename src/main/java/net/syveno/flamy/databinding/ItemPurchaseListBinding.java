/*
 * Binds a purchase entry: an icon, a title, a description, and either the price or an owned
 * marker, depending on whether the item is already owned.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.PurchaseItem;

public class ItemPurchaseListBinding extends BaseBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView description;
    public final TextView price;
    public final TextView owned;

    public ItemPurchaseListBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        icon = find(R.id.icon);
        title = find(R.id.title);
        description = find(R.id.description);
        price = find(R.id.price);
        owned = find(R.id.owned);
    }

    @Override
    protected void apply() {
        PurchaseItem item = get(BR.item);
        if (item == null) return;
        observe(item);
        // getIcon is used as a drawable resource id.
        icon.setImageResource(item.getIcon());
        title.setText(item.getTitle());
        description.setText(item.getDescription());
        price.setText(item.getPrice());
        // price and owned read the same flag in opposite ways, so exactly one is visible: an owned
        // item shows the marker, and any other item shows its price.
        price.setVisibility(item.getAlreadyOwned() ? View.GONE : View.VISIBLE);
        owned.setVisibility(item.getAlreadyOwned() ? View.VISIBLE : View.GONE);
    }
}
