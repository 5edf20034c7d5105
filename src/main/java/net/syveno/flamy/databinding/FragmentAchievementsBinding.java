package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** The achievements page shows the same views, bound the same way, as the achievements screen. */
public class FragmentAchievementsBinding extends AchievementsActivityBinding {
    /**
     * Finding and binding the views happens entirely in the parent.
     */
    public FragmentAchievementsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
