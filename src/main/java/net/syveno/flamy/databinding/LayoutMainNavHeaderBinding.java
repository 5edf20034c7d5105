/*
 * Shows the drawer header's avatar and nickname for the patient held by MainViewModel, and makes
 * each open its own editing screen. This binding can be created on its own: inflate goes through
 * DataBindingUtil with the header layout, and setViewModel stores the view model under
 * BR.viewModel for apply to read.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.data.model.Patient;
import net.syveno.flamy.ui.view.AvatarView;
import net.syveno.flamy.vm.MainViewModel;

public class LayoutMainNavHeaderBinding extends BaseBinding {
    public final AvatarView avatar;
    public final TextView nick;

    public LayoutMainNavHeaderBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        avatar = find(R.id.avatar);
        nick = find(R.id.nick);
    }

    public static LayoutMainNavHeaderBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToParent set to false, the caller must add the returned root
        // view wherever it belongs.
        return DataBindingUtil.inflate(inflater, R.layout.layout_main_nav_header, null, false);
    }

    public void setViewModel(MainViewModel viewModel) {
        // The view model is stored only by variable id, and apply reads it back through
        // get(BR.viewModel).
        setVariable(BR.viewModel, viewModel);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        Patient patient = value(viewModel.getPatient());
        // The patient may be null. It is passed on unchanged to LottieBinding.bindPatient, and a
        // null patient gives the nick view null text, which TextView shows as empty.
        LottieBinding.bindPatient(avatar, patient);
        nick.setText(patient == null ? null : patient.getNick());
        avatar.setOnClickListener(v -> viewModel.openAvatar());
        nick.setOnClickListener(v -> viewModel.openNickname());
    }
}
