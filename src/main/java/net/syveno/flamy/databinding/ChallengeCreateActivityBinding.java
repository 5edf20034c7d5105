/*
 * Two-way binding for the challenge creation form. Apply pushes the message, period, endless flag
 * and loading state into the views, and each widget's listener writes user changes straight back
 * into the matching view model field. The period radio group stands for 7, 14 or 30 days and is
 * hidden while the challenge is endless. While loading, the create button is disabled and the
 * progress bar is shown.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.ChallengeCreateViewModel;

public class ChallengeCreateActivityBinding extends BaseBinding {
    public final EditText message;
    public final RadioGroup period;
    public final CheckBox endless;
    public final ProgressBar progress;
    public final Button create;

    public ChallengeCreateActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        message = find(R.id.message);
        period = find(R.id.period);
        endless = find(R.id.endless);
        progress = find(R.id.progress);
        create = find(R.id.create);
    }

    @Override
    protected void apply() {
        final ChallengeCreateViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        TextViewBindingAdapter.setText(message, value(viewModel.getMessage()));
        // The last argument is the listener the library calls when the text changes; it copies the
        // whole current text into the message field.
        TextViewBindingAdapter.setTextWatcher(message, null, null, null, () -> viewModel.getMessage().set(message.getText().toString()));
        int days = value(viewModel.getDays());
        // Any days value other than 30 or 14, such as 21, checks the 7-day button. The listener
        // below likewise maps any other button id to 7.
        period.check(days == 30 ? R.id.days_30 : days == 14 ? R.id.days_14 : R.id.days_7);
        period.setOnCheckedChangeListener((group, id) -> viewModel.getDays().set(id == R.id.days_30 ? 30 : id == R.id.days_14 ? 14 : 7));
        boolean isEndless = value(viewModel.getEndless());
        CompoundButtonBindingAdapter.setChecked(endless, isEndless);
        endless.setOnCheckedChangeListener((button, checked) -> viewModel.getEndless().set(checked));
        period.setVisibility(isEndless ? View.GONE : View.VISIBLE);
        boolean busy = value(viewModel.getLoading());
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        create.setEnabled(!busy);
        create.setOnClickListener(v -> viewModel.create());
    }
}
