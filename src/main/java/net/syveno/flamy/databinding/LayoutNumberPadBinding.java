/*
 * Drives an on-screen number pad from a NumberPadViewModel. The amount, currency and decimal
 * symbol come from the pad, and every key press goes back to it. The digit keys are looked up by
 * id on each apply from the DIGITS table, while the decimal and delete keys are kept as fields.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.NumberPadViewModel;

public class LayoutNumberPadBinding extends BaseBinding {
    /**
     * Order matters: the index of each id is the digit sent on click, so key_0 sits at 0 and key_9
     * at 9.
     */
    private static final int[] DIGITS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
    public final TextView amount;
    public final TextView currency;
    public final Button keyDecimal;
    public final Button keyDelete;

    public LayoutNumberPadBinding(DataBindingComponent component, View root) {
        super(component, root, BR.numberPad);
        amount = find(R.id.amount);
        currency = find(R.id.currency);
        keyDecimal = find(R.id.key_decimal);
        keyDelete = find(R.id.key_delete);
    }

    @Override
    protected void apply() {
        NumberPadViewModel numberPad = get(BR.numberPad);
        if (numberPad == null) return;
        observe(numberPad);
        amount.setText(numberPad.getAmountFormatted());
        currency.setText(numberPad.getCurrency());
        keyDecimal.setText(numberPad.getDecimalSymbol());
        for (int i = 0; i < DIGITS.length; i++) {
            // A fresh effectively final copy on each pass lets each lambda capture its own digit,
            // so pressing key_7 calls clickNumber(7).
            int number = i;
            find(DIGITS[i]).setOnClickListener(v -> numberPad.clickNumber(number));
        }
        keyDecimal.setOnClickListener(v -> numberPad.clickDecimalSeparator());
        keyDelete.setOnClickListener(v -> numberPad.clickDelete());
    }
}
