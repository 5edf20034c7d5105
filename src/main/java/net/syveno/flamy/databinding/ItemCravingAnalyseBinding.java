/*
 * Binds a craving analysis card: a title, value and count texts, a trend icon and label, the card
 * elevation, and a nested list of child items that can be shown or hidden. The nested RecyclerView
 * gets its linear layout manager once, in the constructor. apply rebinds that list's adapter with
 * the item's binding and items each time it runs. Clicking the card calls the item's toggle.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.CravingAnalyseItem;

public class ItemCravingAnalyseBinding extends BaseBinding {
    public final CardView card;
    public final TextView title;
    public final TextView valueString;
    public final TextView countString;
    public final ImageView trend;
    public final TextView trendString;
    public final RecyclerView items;

    public ItemCravingAnalyseBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        card = find(R.id.card);
        title = find(R.id.title);
        valueString = find(R.id.value_string);
        countString = find(R.id.count_string);
        trend = find(R.id.trend);
        trendString = find(R.id.trend_string);
        items = find(R.id.items);
        // Set once here because the layout manager does not depend on the item, while apply may
        // run many times.
        BindingRecyclerViewAdapters.setLayoutManager(items, LayoutManagers.linear());
    }

    @Override
    protected void apply() {
        CravingAnalyseItem item = get(BR.item);
        if (item == null) return;
        observe(item);
        title.setText(item.getTitle());
        valueString.setText(item.getValueString());
        countString.setText(item.getCountString());
        // getTrend is used as a drawable resource id.
        trend.setImageResource(item.getTrend());
        trendString.setText(item.getTrendString());
        card.setCardElevation(item.getElevation());
        // getShow removes the nested list with GONE, so it takes no space when hidden.
        items.setVisibility(item.getShow() ? View.VISIBLE : View.GONE);
        BindingRecyclerViewAdapters.setAdapter(items, item.getItemBinding(), item.getItems(), null, null, null);
        // No listener variable is registered for this binding; a card click only calls
        // item.toggle().
        card.setOnClickListener(v -> item.toggle());
    }
}
