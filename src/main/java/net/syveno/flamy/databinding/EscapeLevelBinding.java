/*
 * Shared binding for escape level pages. A subclass passes its first day number and the view ids
 * of its day circles in order. Apply then binds each circle to its day's state and to a click that
 * selects that day.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import net.syveno.flamy.BR;
import net.syveno.flamy.binding.EscapeBinding;
import net.syveno.flamy.ui.view.EscapeItemView;
import net.syveno.flamy.vm.EscapeViewModel;

/** What the six escape level pages share: each day's circle shows its state and selects its day. */
public abstract class EscapeLevelBinding extends BaseBinding {
    private final int firstDay;
    private final EscapeItemView[] days;

    protected EscapeLevelBinding(DataBindingComponent component, View root, int firstDay, int... ids) {
        super(component, root, BR.viewModel, BR.view);
        this.firstDay = firstDay;
        days = new EscapeItemView[ids.length];
        for (int i = 0; i < ids.length; i++) days[i] = find(ids[i]);
    }

    @Override
    protected void apply() {
        final EscapeViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        for (int i = 0; i < days.length; i++) {
            // Day numbers run on from firstDay. On level 2, firstDay 8 and index 2 give day 10,
            // whose state is read from getDayStates and whose click selects day 10.
            final int day = firstDay + i;
            EscapeBinding.bindState(days[i], value(viewModel.getDayStates().get(day)));
            days[i].setOnClickListener(v -> viewModel.selectItem(day));
        }
    }
}
