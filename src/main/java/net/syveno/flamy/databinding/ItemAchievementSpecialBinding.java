package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.adapter.listener.ItemClickListener;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.ui.view.CustomCard;
import net.syveno.flamy.vm.item.BadgeItem;

public class ItemAchievementSpecialBinding extends BaseBinding {
    public final CustomCard card;
    public final ImageView icon;
    public final TextView title;
    public final TextView number;
    public final TextView date;

    public ItemAchievementSpecialBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.badgeListener);
        card = find(R.id.card);
        icon = find(R.id.icon);
        title = find(R.id.title);
        number = find(R.id.number);
        date = find(R.id.date);
    }

    @Override
    protected void apply() {
        BadgeItem item = get(BR.item);
        ItemClickListener badgeListener = get(BR.badgeListener);
        if (item == null) return;
        observe(item);
        icon.setImageResource(item.getIcon());
        CustomBinding.tint(icon, item.getIconColor());
        CustomBinding.cardBg(card, item.getBg());
        title.setText(item.getTitle());
        number.setText(item.getNumber());
        date.setText(item.getDateFormatted());
        date.setVisibility(item.getShowDateLabel() && item.getArchived() ? View.VISIBLE : View.GONE);
        card.setOnClickListener(badgeListener == null ? null : v -> badgeListener.onItemClick(item, v));
    }
}
