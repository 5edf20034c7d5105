/*
 * Renders one selectable program choice on a CustomCard. The icon and pro flag come from the item,
 * the title and subtitle from the item's method, and the card's background color, elevation and
 * checked state from the item. apply returns when no item is set; otherwise it sets every view and
 * sends card clicks back to the item's own toggle.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.ui.view.CustomCard;
import net.syveno.flamy.vm.item.ProgramItemViewModel;

public class ItemSelectProgramBinding extends BaseBinding {
    public final CustomCard card;
    public final ImageView icon;
    public final TextView title;
    public final TextView subTitle;
    public final TextView pro;

    public ItemSelectProgramBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        card = find(R.id.card);
        icon = find(R.id.icon);
        title = find(R.id.title);
        subTitle = find(R.id.sub_title);
        pro = find(R.id.pro);
    }

    @Override
    protected void apply() {
        ProgramItemViewModel item = get(BR.item);
        if (item == null) return;
        observe(item);
        icon.setImageResource(item.getIcon());
        // The title and subtitle are read through item.getMethod(), so a bound item needs a method
        // whenever apply runs.
        title.setText(item.getMethod().getTitle());
        subTitle.setText(item.getMethod().getSubTitle());
        pro.setVisibility(item.getShowPro() ? View.VISIBLE : View.GONE);
        CustomBinding.cardBackgroundColor(card, item.getBackgroundColor());
        card.setElevation(item.getElevation());
        card.setChecked(item.getSelected());
        // The click does not change the card itself. It asks the item to toggle, and the checked
        // state shown changes only when apply runs again and calls setChecked.
        card.setOnClickListener(v -> item.onToggleSelected());
    }
}
