/*
 * Fills a year row with an image, year, month, money and description from a YearItem, one getter
 * per view. Unlike ItemSavingBinding and ItemScheduleBinding, apply never passes the item to
 * observe.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.YearItem;

public class ItemYearBinding extends BaseBinding {
    public final ImageView img;
    public final TextView year;
    public final TextView month;
    public final TextView money;
    public final TextView desc;

    public ItemYearBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        img = find(R.id.img);
        year = find(R.id.year);
        month = find(R.id.month);
        money = find(R.id.money);
        desc = find(R.id.desc);
    }

    @Override
    protected void apply() {
        YearItem item = get(BR.item);
        // A null item skips all writes, leaving the previous row contents in place.
        if (item == null) return;
        img.setImageResource(item.getImg());
        year.setText(item.getYear());
        month.setText(item.getMonth());
        money.setText(item.getMoney());
        desc.setText(item.getDesc());
    }
}
