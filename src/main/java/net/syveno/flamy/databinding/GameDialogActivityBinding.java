/*
 * Binds a game dialog to a GameDialogViewModel. The patient avatar, game icon and title, headline
 * texts, button labels, loading spinner and share button all follow the view model, and the three
 * buttons call back into it. The patient is cached so the avatar is rebound only when a different
 * patient object appears.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.data.model.Patient;
import net.syveno.flamy.ui.view.AvatarView;
import net.syveno.flamy.vm.GameDialogViewModel;

public class GameDialogActivityBinding extends BaseBinding {
    public final AvatarView avatar;
    public final ImageView gameIcon;
    public final TextView gameTitle;
    public final TextView title;
    public final TextView subTitle;
    public final ProgressBar loading;
    public final Button actionMain;
    public final Button actionSecondary;
    public final Button shareGame;
    /**
     * Last patient given to the avatar, compared by reference.
     */
    private Patient patient;

    public GameDialogActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        avatar = find(R.id.avatar);
        gameIcon = find(R.id.game_icon);
        gameTitle = find(R.id.game_title);
        title = find(R.id.title);
        subTitle = find(R.id.sub_title);
        loading = find(R.id.loading);
        actionMain = find(R.id.action_main);
        actionSecondary = find(R.id.action_secondary);
        shareGame = find(R.id.share_game);
    }

    @Override
    protected void apply() {
        final GameDialogViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        Patient p = value(viewModel.getPatient());
        // Rebinding happens only on a reference change; the same patient on the next apply leaves
        // the avatar alone.
        if (p != patient) LottieBinding.bindPatient(avatar, patient = p);
        Integer icon = value(viewModel.getGameIcon());
        // A null icon keeps the previous image.
        if (icon != null) CustomBinding.setImageResource(gameIcon, icon);
        TextViewBindingAdapter.setText(gameTitle, value(viewModel.getGameTitle()));
        TextViewBindingAdapter.setText(title, value(viewModel.getTitle()));
        TextViewBindingAdapter.setText(subTitle, value(viewModel.getSubTitle()));
        TextViewBindingAdapter.setText(actionMain, value(viewModel.getActionMainTitle()));
        TextViewBindingAdapter.setText(actionSecondary, value(viewModel.getActionSecondaryTitle()));
        loading.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.GONE);
        // Boolean.TRUE.equals treats both false and null as not over, so the share button is
        // hidden only once gameOver is explicitly true.
        shareGame.setVisibility(Boolean.TRUE.equals(value(viewModel.getGameOver())) ? View.GONE : View.VISIBLE);
        // The main button cancels and the secondary one confirms; their labels come from
        // getActionMainTitle and getActionSecondaryTitle above.
        actionMain.setOnClickListener(v -> viewModel.cancel());
        actionSecondary.setOnClickListener(v -> viewModel.confirm());
        shareGame.setOnClickListener(v -> viewModel.shareGame());
    }
}
