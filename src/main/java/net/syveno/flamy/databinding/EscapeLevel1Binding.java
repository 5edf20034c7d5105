/*
 * Level page 1 holds a single day circle, day 7, which follows level 0's last day.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.R;

public class EscapeLevel1Binding extends EscapeLevelBinding {
    public EscapeLevel1Binding(DataBindingComponent component, View root) {
        super(component, root, 7, R.id.day7);
    }
}
