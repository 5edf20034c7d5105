package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** item_achievement_special shows the same views and variables as item_achievement. */
public class ItemAchievementSpecialBinding extends ItemAchievementBinding {

    /**
     * Reuses the parent's variable ids and view lookups, so the special layout needs the same view
     * ids.
     */
    public ItemAchievementSpecialBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
