/*
 * Binds the cigarettes count setup page and hosts bindNumber, which the age, per-box and how-long
 * pages also call to tie a NumberPage's value to a seek bar and a text label.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.page.NumberPage;

public class PageSetupCigarettesCountBinding extends BaseBinding {
    public final SeekBar seek;
    public final TextView value;

    public PageSetupCigarettesCountBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        seek = find(R.id.seek);
        value = find(R.id.value);
    }

    @Override
    protected void apply() {
        NumberPage item = get(BR.item);
        if (item == null) return;
        observe(item);
        bindNumber(seek, value, item);
    }

    /** The page's number is shown as text and set with the seek bar, two-way. */
    static void bindNumber(final SeekBar seek, TextView value, final NumberPage item) {
        // The label is set from the item rather than from the seek bar, so it shows the model's
        // value as of the last apply.
        value.setText(String.valueOf(item.getValue()));
        SeekBarBindingAdapter.setProgress(seek, item.getValue());
        // The listener writes the progress back to the item on each change; for example, dragging
        // to 12 calls setValue(12), and the label shows 12 only after the next apply.
        SeekBarBindingAdapter.setOnSeekBarChangeListener(seek, null, null, null, () -> item.setValue(seek.getProgress()));
    }
}
