/*
 * Connects the saving screen's views to a SavingViewModel. The constructor looks up each view by
 * id once. Each apply pass then copies the model's observable values into the views and wires
 * listeners back. Edits in the title and price fields flow back into the model's fields through
 * text watchers, and the delete, cancel and save buttons call delete, finishScreen and save. The
 * characters the price field accepts come from the model's key filter, cached in keyFilter so the
 * digits setting changes only when the filter changes.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.SavingViewModel;

public class SavingActivityBinding extends BaseBinding {
    public final EditText titleText;
    public final EditText priceText;
    public final TextView dateText;
    public final TextView proPrice;
    public final ProgressBar busy;
    public final Button delete;
    public final Button cancel;
    public final Button save;
    /**
     * Last key filter applied to priceText; it stays null until a non-null filter arrives.
     */
    private String keyFilter;

    public SavingActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        titleText = find(R.id.title_text);
        priceText = find(R.id.price_text);
        dateText = find(R.id.date_text);
        proPrice = find(R.id.pro_price);
        busy = find(R.id.busy);
        delete = find(R.id.delete);
        cancel = find(R.id.cancel);
        save = find(R.id.save);
    }

    @Override
    protected void apply() {
        final SavingViewModel viewModel = get(BR.viewModel);
        // With no view model bound, apply leaves every view as it was.
        if (viewModel == null) return;
        TextViewBindingAdapter.setText(titleText, value(viewModel.getTitleText()));
        TextViewBindingAdapter.setTextWatcher(titleText, null, null, null, () -> viewModel.getTitleText().set(titleText.getText().toString()));
        String digits = value(viewModel.getKeyFilter());
        // A null filter keeps whatever digits were set before, and a filter equal to the cached
        // one is skipped, so the input filter is rebuilt only when the value really changes.
        if (digits != null && !digits.equals(keyFilter)) TextViewBindingAdapter.setDigits(priceText, keyFilter = digits);
        TextViewBindingAdapter.setText(priceText, value(viewModel.getPriceText()));
        TextViewBindingAdapter.setTextWatcher(priceText, null, null, null, () -> viewModel.getPriceText().set(priceText.getText().toString()));
        TextViewBindingAdapter.setText(dateText, value(viewModel.getDateText()));
        TextViewBindingAdapter.setText(proPrice, value(viewModel.getProPrice()));
        busy.setVisibility(value(viewModel.getBusy()) ? View.VISIBLE : View.GONE);
        // The delete button takes space in the layout only while the model reports editing.
        delete.setVisibility(value(viewModel.getEditing()) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> viewModel.delete());
        cancel.setOnClickListener(v -> viewModel.finishScreen());
        save.setOnClickListener(v -> viewModel.save());
    }
}
