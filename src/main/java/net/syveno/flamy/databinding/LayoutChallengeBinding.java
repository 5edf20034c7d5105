/*
 * Lists challenges vertically and wires two buttons, one to share an invitation and one to create
 * a challenge, both through MainViewModel. The constructor sets a default linear layout manager
 * once. When a view model is set, apply attaches the challenge adapter and both click listeners.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class LayoutChallengeBinding extends BaseBinding {
    public final RecyclerView challenges;
    public final Button invite;
    public final Button createChallenge;

    public LayoutChallengeBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        challenges = find(R.id.challenges);
        invite = find(R.id.invite);
        createChallenge = find(R.id.create_challenge);
        BindingRecyclerViewAdapters.setLayoutManager(challenges, LayoutManagers.linear());
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        // Without a view model nothing is attached, and any listeners from an earlier apply stay
        // on the buttons.
        if (viewModel == null) return;
        BindingRecyclerViewAdapters.setAdapter(challenges, viewModel.getChallengeItemBinding(), viewModel.getChallenges(), null, null, null);
        invite.setOnClickListener(v -> viewModel.shareInvitation());
        createChallenge.setOnClickListener(v -> viewModel.onCreateChallenge());
    }
}
