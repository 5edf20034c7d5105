/*
 * Binds the view of a challenge: two avatars for challenger and acceptor, the message, state and
 * period texts, and four action buttons that call back into the view model. Each avatar remembers
 * the profile object it last bound and is rebound only when the view model returns a different
 * instance. Button visibility is derived from the view model's flags, and a null flag counts as
 * false.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.data.model.Profile;
import net.syveno.flamy.ui.view.AvatarView;
import net.syveno.flamy.vm.ChallengeViewModel;

public class ChallengeActivityBinding extends BaseBinding {
    public final AvatarView challenger;
    public final AvatarView acceptor;
    public final TextView message;
    public final TextView stateLabel;
    public final TextView period;
    public final Button shareChallenge;
    public final Button giveUp;
    public final Button deleteChallenge;
    public final Button close;
    /**
     * Last profiles bound to each avatar, compared by reference in apply; both start null.
     */
    private Profile challengerProfile;
    private Profile acceptorProfile;

    public ChallengeActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        challenger = find(R.id.challenger);
        acceptor = find(R.id.acceptor);
        message = find(R.id.message);
        stateLabel = find(R.id.state_label);
        period = find(R.id.period);
        shareChallenge = find(R.id.share_challenge);
        giveUp = find(R.id.give_up);
        deleteChallenge = find(R.id.delete_challenge);
        close = find(R.id.close);
    }

    @Override
    protected void apply() {
        final ChallengeViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        Profile p = value(viewModel.getChallenger());
        if (p != challengerProfile) LottieBinding.bindProfile(challenger, challengerProfile = p);
        // The same local is reused for the acceptor once the challenger has been handled.
        p = value(viewModel.getAcceptor());
        if (p != acceptorProfile) LottieBinding.bindProfile(acceptor, acceptorProfile = p);
        TextViewBindingAdapter.setText(message, value(viewModel.getMessage()));
        TextViewBindingAdapter.setText(stateLabel, value(viewModel.getStateLabel()));
        TextViewBindingAdapter.setText(period, value(viewModel.getPeriod()));
        // Finished hides share and give-up whatever their own flags say, while delete depends only
        // on canDelete. For example, finished true with canReInvite true still hides
        // shareChallenge.
        boolean finished = Boolean.TRUE.equals(value(viewModel.getFinished()));
        shareChallenge.setVisibility(!finished && Boolean.TRUE.equals(value(viewModel.getCanReInvite())) ? View.VISIBLE : View.GONE);
        giveUp.setVisibility(!finished && Boolean.TRUE.equals(value(viewModel.getCanGiveUp())) ? View.VISIBLE : View.GONE);
        deleteChallenge.setVisibility(Boolean.TRUE.equals(value(viewModel.getCanDelete())) ? View.VISIBLE : View.GONE);
        shareChallenge.setOnClickListener(v -> viewModel.shareChallenge());
        giveUp.setOnClickListener(v -> viewModel.giveUp());
        deleteChallenge.setOnClickListener(v -> viewModel.showDeleteDialog());
        // Close has no visibility rule and is wired on every apply.
        close.setOnClickListener(v -> viewModel.closeActivity());
    }
}
