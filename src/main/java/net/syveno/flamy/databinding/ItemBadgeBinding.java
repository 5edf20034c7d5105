/*
 * Binds a badge card to a BadgeItem and an optional OnBadgeClickListener. It sets the icon, tinted
 * by archived state, plus the background, title, text, formatted value, date and a pro label. A
 * null item leaves the card as it was.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.adapter.listener.OnBadgeClickListener;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.ui.view.CustomCard;
import net.syveno.flamy.vm.item.BadgeItem;

public class ItemBadgeBinding extends BaseBinding {
    public final CustomCard card;
    public final ImageView icon;
    public final TextView title;
    public final TextView text;
    public final TextView value;
    public final TextView date;
    public final TextView pro;

    public ItemBadgeBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.badgeListener);
        card = find(R.id.card);
        icon = find(R.id.icon);
        title = find(R.id.title);
        text = find(R.id.text);
        value = find(R.id.value);
        date = find(R.id.date);
        pro = find(R.id.pro);
    }

    @Override
    protected void apply() {
        BadgeItem item = get(BR.item);
        OnBadgeClickListener badgeListener = get(BR.badgeListener);
        if (item == null) return;
        observe(item);
        icon.setImageResource(item.getIcon());
        // Tinting depends only on the archived flag, unlike the achievement row, which takes a
        // colour from the item.
        CustomBinding.tintBadge(icon, item.getArchived());
        CustomBinding.cardBg(card, item.getBg());
        title.setText(item.getTitle());
        text.setText(item.getText());
        value.setText(item.getValueFormatted());
        date.setText(item.getDateFormatted());
        // Example: showDateLabel true with an empty formatted date hides the label; showDateLabel
        // true with a non-empty date shows it.
        date.setVisibility(item.getShowDateLabel() && !item.getDateFormatted().isEmpty() ? View.VISIBLE : View.GONE);
        pro.setVisibility(item.getPro() ? View.VISIBLE : View.GONE);
        // Arguments go view first and item second, as OnBadgeClickListener expects; a null
        // listener clears the handler.
        card.setOnClickListener(badgeListener == null ? null : v -> badgeListener.onBadgeClicked(v, item));
    }
}
