/*
 * Fills the advertising screen's icon, title and value from an AdvertisingViewModel. Each is read
 * through value(), which registers it, so a change to any of the three observables reruns apply()
 * and sets all of them again.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.vm.AdvertisingViewModel;

public class AdvertisingActivityBinding extends BaseBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView value;

    public AdvertisingActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        icon = find(R.id.icon);
        title = find(R.id.title);
        value = find(R.id.value);
    }

    @Override
    protected void apply() {
        AdvertisingViewModel viewModel = get(BR.viewModel);
        // Without a view model the views keep their current content; a later setVariable call
        // triggers a rebind.
        if (viewModel == null) return;
        CustomBinding.setImageResource(icon, value(viewModel.getIcon()));
        TextViewBindingAdapter.setText(title, value(viewModel.getTitle()));
        TextViewBindingAdapter.setText(value, value(viewModel.getValue()));
    }
}
