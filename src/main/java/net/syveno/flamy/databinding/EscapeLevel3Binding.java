/*
 * Level page 3, with three day circles for days 11 to 13, counted from first day 11.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.R;

public class EscapeLevel3Binding extends EscapeLevelBinding {
    public EscapeLevel3Binding(DataBindingComponent component, View root) {
        super(component, root, 11, R.id.day11, R.id.day12, R.id.day13);
    }
}
