/*
 * Binds the nickname editor. The avatar is redrawn from the view model's patient, and the nick
 * field is bound two-way. While saving, the save button is disabled and a progress bar is shown.
 * The nick field's validation is set up once in the constructor.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.data.model.Patient;
import net.syveno.flamy.ui.view.AvatarView;
import net.syveno.flamy.vm.NicknameViewModel;

public class NicknameActivityBinding extends BaseBinding {
    public final AvatarView avatar;
    public final EditText nick;
    public final ProgressBar saving;
    public final Button save;
    /**
     * Patient last passed to the avatar, compared by reference so the avatar is rebound only when
     * a different object arrives.
     */
    private Patient patient;

    public NicknameActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        avatar = find(R.id.avatar);
        nick = find(R.id.nick);
        saving = find(R.id.saving);
        save = find(R.id.save);
        CustomBinding.bindingTypeValidation(nick, "nick", null, true);
    }

    @Override
    protected void apply() {
        final NicknameViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        Patient p = value(viewModel.getPatient());
        if (p != patient) LottieBinding.bindPatient(avatar, patient = p);
        TextViewBindingAdapter.setText(nick, value(viewModel.getNick()));
        // After each edit the field's text is written back to the view model's nick, which
        // together with the setText above makes the binding two-way.
        TextViewBindingAdapter.setTextWatcher(nick, null, null, null, () -> viewModel.getNick().set(nick.getText().toString()));
        boolean busy = Boolean.TRUE.equals(value(viewModel.getSaving()));
        saving.setVisibility(busy ? View.VISIBLE : View.GONE);
        save.setEnabled(!busy);
        save.setOnClickListener(v -> viewModel.saveNick());
    }
}
