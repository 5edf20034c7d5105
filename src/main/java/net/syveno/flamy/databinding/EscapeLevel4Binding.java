/*
 * Level page 4, with three day circles for days 14 to 16, counted from first day 14.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.R;

public class EscapeLevel4Binding extends EscapeLevelBinding {
    public EscapeLevel4Binding(DataBindingComponent component, View root) {
        super(component, root, 14, R.id.day14, R.id.day15, R.id.day16);
    }
}
