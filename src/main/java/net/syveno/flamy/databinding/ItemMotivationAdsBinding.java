/*
 * Shows or hides the ad container from the item's onShow flag; nothing else is bound here.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.AdItem;

public class ItemMotivationAdsBinding extends BaseBinding {
    public final FrameLayout adContainer;

    public ItemMotivationAdsBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        adContainer = find(R.id.ad_container);
    }

    @Override
    protected void apply() {
        AdItem item = get(BR.item);
        if (item == null) return;
        observe(item);
        // GONE removes the container's space, so a hidden ad leaves no gap in the list.
        adContainer.setVisibility(item.getOnShow() ? View.VISIBLE : View.GONE);
    }
}
