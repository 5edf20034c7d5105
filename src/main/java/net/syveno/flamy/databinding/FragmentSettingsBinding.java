/*
 * Binds the settings form both ways to a SettingsViewModel. Each apply copies the view model's
 * observable values into the text fields, switches, labels and save controls. It also installs
 * listeners that write edits and toggles back into the view model, or forward clicks on the date,
 * time and language rows to its pickers. The save button is disabled while a save is running.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.vm.SettingsViewModel;

public class FragmentSettingsBinding extends BaseBinding {
    public final View premiumSettings;
    public final TextView quitDate;
    public final TextView quitTime;
    public final TextView quitDateTime;
    public final EditText cigarettesCount;
    public final EditText cigarettesPerBox;
    public final EditText pricePerBox;
    public final TextView unitLabel;
    public final TextView hint;
    public final Switch affiliateEnabled;
    public final Switch stickyMilestones;
    public final TextView language;
    public final ProgressBar saving;
    public final Button save;

    public FragmentSettingsBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        premiumSettings = find(R.id.premium_settings);
        quitDate = find(R.id.quit_date);
        quitTime = find(R.id.quit_time);
        quitDateTime = find(R.id.quit_date_time);
        cigarettesCount = find(R.id.cigarettes_count);
        cigarettesPerBox = find(R.id.cigarettes_per_box);
        pricePerBox = find(R.id.price_per_box);
        unitLabel = find(R.id.unit_label);
        hint = find(R.id.hint);
        affiliateEnabled = find(R.id.affiliate_enabled);
        stickyMilestones = find(R.id.sticky_milestones);
        language = find(R.id.language);
        saving = find(R.id.saving);
        save = find(R.id.save);
    }

    @Override
    protected void apply() {
        final SettingsViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // The premium block is visible only when the view model reports premium settings as
        // available.
        premiumSettings.setVisibility(value(viewModel.isPremiumAvailable()) ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(quitDate, value(viewModel.getQuitDate()));
        quitDate.setOnClickListener(v -> viewModel.showDatePicker());
        TextViewBindingAdapter.setText(quitTime, value(viewModel.getQuitTime()));
        quitTime.setOnClickListener(v -> viewModel.showTimePicker());
        TextViewBindingAdapter.setText(quitDateTime, value(viewModel.getQuitDateTime()));
        // The three numeric inputs are kept as strings in their observable fields, in both
        // directions, through edit.
        edit(cigarettesCount, viewModel.getCigarettesCount());
        edit(cigarettesPerBox, viewModel.getCigarettesPerBox());
        edit(pricePerBox, viewModel.getPricePerBox());
        TextViewBindingAdapter.setText(unitLabel, value(viewModel.getUnitLabel()));
        CustomBinding.bindText(hint, value(viewModel.getHintRes()));
        CompoundButtonBindingAdapter.setChecked(affiliateEnabled, value(viewModel.getAffiliateEnabled()));
        // Each user toggle is reported to the view model; setChecked above only mirrors its
        // current value.
        affiliateEnabled.setOnCheckedChangeListener((button, checked) -> viewModel.setAffiliateEnabled(checked));
        CompoundButtonBindingAdapter.setChecked(stickyMilestones, value(viewModel.getStickyMilestones()));
        stickyMilestones.setOnCheckedChangeListener((button, checked) -> viewModel.setStickyMilestones(checked));
        TextViewBindingAdapter.setText(language, value(viewModel.getLanguage()));
        language.setOnClickListener(v -> viewModel.openLanguagePicker());
        // Example: saving true shows the spinner and disables save even when saveEnabled is true.
        // Saving false with saveEnabled false also leaves save disabled.
        boolean busy = value(viewModel.getSaving());
        saving.setVisibility(busy ? View.VISIBLE : View.GONE);
        save.setEnabled(!busy && value(viewModel.getSaveEnabled()));
        save.setOnClickListener(v -> viewModel.save());
    }

    /**
     * Two-way bridge between an EditText and a string field: it writes the field into the view,
     * then registers a callback that copies the typed text back into the field.
     */
    private void edit(final EditText view, final ObservableField<String> field) {
        // TextViewBindingAdapter.setText skips the update when the text is unchanged, so writing
        // back what the user just typed does not reset the cursor.
        TextViewBindingAdapter.setText(view, value(field));
        // The adapter tracks the watcher it installed, so repeated applies replace it instead of
        // stacking another. Each text change sets the field to the whole current text.
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, () -> field.set(view.getText().toString()));
    }
}
