/*
 * Level page 2, with three day circles for days 8, 9 and 10, counted from first day 8.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.R;

public class EscapeLevel2Binding extends EscapeLevelBinding {
    public EscapeLevel2Binding(DataBindingComponent component, View root) {
        super(component, root, 8, R.id.day8, R.id.day9, R.id.day10);
    }
}
