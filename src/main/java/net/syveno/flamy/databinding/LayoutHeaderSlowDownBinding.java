/*
 * Shows today's cigarette count against a daily limit, with minus and plus buttons, all backed by
 * MainViewModel. The whole block is hidden unless showSlowDown is true.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class LayoutHeaderSlowDownBinding extends BaseBinding {
    public final Button minus;
    public final TextView cigarettesToday;
    public final Button plus;

    public LayoutHeaderSlowDownBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        minus = find(R.id.minus);
        cigarettesToday = find(R.id.cigarettes_today);
        plus = find(R.id.plus);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        getRoot().setVisibility(value(viewModel.getShowSlowDown()) ? View.VISIBLE : View.GONE);
        // Joins the two values with " / ", so a count of 3 and a limit of 10 reads "3 / 10".
        // Through string concatenation, a null value appears as the text null.
        cigarettesToday.setText(value(viewModel.getCigarettesToday()) + " / " + value(viewModel.getMaxCigarettesToday()));
        // The buttons only report the tap. The count shown changes when apply runs again and
        // rewrites this text.
        minus.setOnClickListener(v -> viewModel.onMinusCigarette());
        plus.setOnClickListener(v -> viewModel.onPlusCigarette());
    }
}
