/*
 * Binds the escape screen: the looping feature animation, a loading spinner, arrows for moving
 * between levels, and a nested dialog binding. The dialog binding receives the same viewModel and
 * view variables and is run before the null check, so it is updated even when the view model is
 * cleared. The feature animation is rebound only when the view model returns a different LoopClip
 * object.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.airbnb.lottie.LottieAnimationView;
import eightbitlab.com.blurview.BlurView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.LoopClip;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.ui.view.RoundedFrameLayout;
import net.syveno.flamy.vm.EscapeViewModel;

public class EscapeActivityBinding extends BaseBinding {
    public final LottieAnimationView feature;
    public final FrameLayout container;
    public final ImageButton previousLevel;
    public final ImageButton nextLevel;
    public final ImageView closeBtn;
    public final RoundedFrameLayout levelLockedIcon;
    public final BlurView blurLock;
    public final ProgressBar loading;
    public final DialogEscapeLevelBinding dialogContainer;
    /**
     * Clip last handed to the animation view; it is compared by reference and starts null.
     */
    private LoopClip loopClip;

    public EscapeActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        feature = find(R.id.feature);
        container = find(R.id.container);
        previousLevel = find(R.id.previous_level);
        nextLevel = find(R.id.next_level);
        closeBtn = find(R.id.close_btn);
        levelLockedIcon = find(R.id.levelLockedIcon);
        blurLock = find(R.id.blurLock);
        loading = find(R.id.loading);
        dialogContainer = new DialogEscapeLevelBinding(component, find(R.id.dialogContainer));
    }

    @Override
    protected void apply() {
        final EscapeViewModel viewModel = get(BR.viewModel);
        dialogContainer.setVariable(BR.viewModel, viewModel);
        dialogContainer.setVariable(BR.view, get(BR.view));
        executeBindingsOn(dialogContainer);
        if (viewModel == null) return;
        // If the view model's clip turns null after one was bound, the null is passed on to
        // bindFeature once.
        LoopClip clip = value(viewModel.getLoopClip());
        if (clip != loopClip) LottieBinding.bindFeature(feature, loopClip = clip);
        loading.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps each arrow's space in the layout on the first or last
        // level.
        previousLevel.setVisibility(value(viewModel.getFirstLevel()) ? View.INVISIBLE : View.VISIBLE);
        nextLevel.setVisibility(value(viewModel.getLastLevel()) ? View.INVISIBLE : View.VISIBLE);
        previousLevel.setOnClickListener(v -> viewModel.previousLevel());
        nextLevel.setOnClickListener(v -> viewModel.nextLevel());
    }
}
