/*
 * Binds the screen where a user answers a challenge. Each apply reads the challenger profile,
 * texts and flags from the view model, pushes them into the views, and wires the accept and cancel
 * buttons back to the view model. The profile last bound is remembered, so the avatar is rebound
 * only when a different object arrives. One canAccept flag drives two views in opposite ways: the
 * accept button is shown and the state label is hidden, or the reverse.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.data.model.Profile;
import net.syveno.flamy.ui.view.AvatarView;
import net.syveno.flamy.vm.ChallengeAcceptViewModel;

public class ChallengeAcceptActivityBinding extends BaseBinding {
    public final AvatarView challenger;
    public final TextView nick;
    public final TextView message;
    public final TextView period;
    public final TextView stateLabel;
    public final ProgressBar progress;
    public final Button accept;
    public final Button cancel;
    /**
     * Last profile handed to the avatar. It starts null, so a null challenger on the first apply
     * leaves the avatar unbound.
     */
    private Profile challengerProfile;

    public ChallengeAcceptActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        challenger = find(R.id.challenger);
        nick = find(R.id.nick);
        message = find(R.id.message);
        period = find(R.id.period);
        stateLabel = find(R.id.state_label);
        progress = find(R.id.progress);
        accept = find(R.id.accept);
        cancel = find(R.id.cancel);
    }

    @Override
    protected void apply() {
        final ChallengeAcceptViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        Profile p = value(viewModel.getChallenger());
        // This is a reference comparison: a new but equal Profile instance still rebinds, while
        // the same instance never does.
        if (p != challengerProfile) LottieBinding.bindProfile(challenger, challengerProfile = p);
        TextViewBindingAdapter.setText(nick, p == null ? null : p.getNick());
        TextViewBindingAdapter.setText(message, value(viewModel.getMessage()));
        TextViewBindingAdapter.setText(period, value(viewModel.getPeriod()));
        TextViewBindingAdapter.setText(stateLabel, value(viewModel.getStateLabel()));
        boolean canAccept = value(viewModel.getCanAccept());
        stateLabel.setVisibility(canAccept ? View.GONE : View.VISIBLE);
        progress.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.GONE);
        accept.setVisibility(canAccept ? View.VISIBLE : View.GONE);
        accept.setOnClickListener(v -> viewModel.onAcceptClick());
        cancel.setOnClickListener(v -> viewModel.onCancelClick());
    }
}
