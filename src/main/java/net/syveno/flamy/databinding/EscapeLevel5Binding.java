/*
 * Level page 5, with four day circles for days 17 to 20, counted from first day 17.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.R;

public class EscapeLevel5Binding extends EscapeLevelBinding {
    public EscapeLevel5Binding(DataBindingComponent component, View root) {
        super(component, root, 17, R.id.day17, R.id.day18, R.id.day19, R.id.day20);
    }
}
