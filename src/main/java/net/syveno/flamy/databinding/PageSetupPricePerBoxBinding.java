/*
 * Binds the price-per-box setup page: the amount field is bound two-way to the item's amount, and
 * the currency label shows the item's currency.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.page.PricePerBoxViewModel;

public class PageSetupPricePerBoxBinding extends BaseBinding {
    public final EditText amount;
    public final TextView currency;

    public PageSetupPricePerBoxBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        amount = find(R.id.amount);
        currency = find(R.id.currency);
    }

    @Override
    protected void apply() {
        final PricePerBoxViewModel item = get(BR.item);
        if (item == null) return;
        TextViewBindingAdapter.setText(amount, value(item.getAmount()));
        // Each edit writes the field's full text back as a string, so the amount is kept unparsed,
        // and empty input is stored as an empty string.
        TextViewBindingAdapter.setTextWatcher(amount, null, null, null, () -> item.getAmount().set(amount.getText().toString()));
        currency.setText(item.getCurrency());
    }
}
