/*
 * Binds one challenge row: two avatars and names, a message, a date, a state text, either a step
 * progress bar or an endless label, and won, lost and drawn markers. The constructor looks up each
 * view once by id and registers the item and listener variables. apply reads both variables back,
 * returns early on a null item, and pushes each ChallengeItem getter into its view. A click
 * anywhere on the row goes to OnChallengeClickListener with the view and the bound item.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.adapter.listener.OnChallengeClickListener;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.ui.view.AvatarView;
import net.syveno.flamy.ui.view.StepProgressBar;
import net.syveno.flamy.vm.item.ChallengeItem;

public class ItemChallengeBinding extends BaseBinding {
    public final AvatarView player1;
    public final AvatarView player2;
    public final TextView playerName1;
    public final TextView playerName2;
    public final TextView message;
    public final TextView dateField;
    public final TextView stateString;
    public final StepProgressBar progress;
    public final TextView endless;
    public final TextView lost;
    public final TextView won;
    public final TextView drawn;

    public ItemChallengeBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        player1 = find(R.id.player1);
        player2 = find(R.id.player2);
        playerName1 = find(R.id.player_name1);
        playerName2 = find(R.id.player_name2);
        message = find(R.id.message);
        dateField = find(R.id.date_field);
        stateString = find(R.id.state_string);
        progress = find(R.id.progress);
        endless = find(R.id.endless);
        lost = find(R.id.lost);
        won = find(R.id.won);
        drawn = find(R.id.drawn);
    }

    @Override
    protected void apply() {
        ChallengeItem item = get(BR.item);
        OnChallengeClickListener listener = get(BR.listener);
        // A null item returns before any view is touched, so the row keeps whatever the last bound
        // item put there.
        if (item == null) return;
        observe(item);
        LottieBinding.bindProfile(player1, item.getPlayer1());
        LottieBinding.bindProfile(player2, item.getPlayer2());
        playerName1.setText(item.getPlayerName1());
        playerName2.setText(item.getPlayerName2());
        message.setText(item.getMessage());
        dateField.setText(item.getDateField());
        stateString.setText(item.getStateString());
        net.syveno.flamy.binding.StepProgressBarBinding.setCurrentProgressDot(progress, item.getCurrentProgressDay());
        // progress and endless read the same flag in opposite ways, so exactly one of the two is
        // visible.
        progress.setVisibility(item.getEndless() ? View.GONE : View.VISIBLE);
        endless.setVisibility(item.getEndless() ? View.VISIBLE : View.GONE);
        // The three outcome markers are checked separately, so none, one or several can show,
        // depending on the item's flags.
        lost.setVisibility(item.getLost() ? View.VISIBLE : View.GONE);
        won.setVisibility(item.getWon() ? View.VISIBLE : View.GONE);
        drawn.setVisibility(item.getDrawn() ? View.VISIBLE : View.GONE);
        // A null listener clears any handler left from an earlier bind; otherwise the lambda
        // captures this item, so a click reports the item bound at the last apply.
        getRoot().setOnClickListener(listener == null ? null : v -> listener.onChallengeClicked(v, item));
    }
}
