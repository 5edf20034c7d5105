/*
 * Binds the sign-up form to a SignUpViewModel. The email and password fields are mirrored both
 * ways through edit, and the sign-up button is disabled while the model is loading and calls
 * signUp when clicked.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.SignUpViewModel;

public class SignUpActivityBinding extends BaseBinding {
    public final EditText email;
    public final EditText password;
    public final Button signUp;

    public SignUpActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        email = find(R.id.email);
        password = find(R.id.password);
        signUp = find(R.id.sign_up);
    }

    @Override
    protected void apply() {
        final SignUpViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        edit(email, viewModel.getEmail());
        edit(password, viewModel.getPassword());
        // Disabled while loading, so a second sign-up cannot be started from this button.
        signUp.setEnabled(!value(viewModel.getLoading()));
        signUp.setOnClickListener(v -> viewModel.signUp());
    }

    /**
     * Pushes the field's value into the view, then installs a watcher that copies every later edit
     * of the text back into the same field.
     */
    private void edit(final EditText view, final ObservableField<String> field) {
        TextViewBindingAdapter.setText(view, value(field));
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, () -> field.set(view.getText().toString()));
    }
}
