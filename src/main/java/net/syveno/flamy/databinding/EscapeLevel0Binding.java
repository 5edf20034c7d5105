/*
 * Level page 0, with seven day circles for days 0 to 6, counted from first day 0.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.R;

public class EscapeLevel0Binding extends EscapeLevelBinding {
    public EscapeLevel0Binding(DataBindingComponent component, View root) {
        super(component, root, 0, R.id.day0, R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6);
    }
}
