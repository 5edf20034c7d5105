/*
 * Hosts eleven included card layouts, each with its own binding, and shares one MainViewModel
 * among them. On every apply the parent hands its current view model to each include if it has
 * changed since the last pass. It then runs each include's bindings and finally shows or hides the
 * loading spinner. The includes array fixes the order in which the cards are refreshed.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ProgressBar;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class FragmentHomeBinding extends BaseBinding {
    public final ProgressBar loading;
    public final LayoutHeaderPreparationBinding headerPreparation;
    public final LayoutHeaderSlowDownBinding headerSlowDown;
    public final LayoutHeaderQuitBinding headerQuit;
    public final LayoutHeaderRestartBinding headerRestart;
    public final LayoutCurrentStatsBinding currentStats;
    public final LayoutMilestonesBinding milestones;
    public final LayoutSavingBinding saving;
    public final LayoutBadgeMainBinding badgeMain;
    public final LayoutChallengeBinding challenge;
    public final LayoutRatingBinding ratingCard;
    public final LayoutProVersionBinding proVersion;
    /**
     * Every included binding, in refresh order; apply walks this instead of the separate fields.
     */
    private final BaseBinding[] includes;
    /**
     * View model last pushed into the includes; it lets apply skip setVariable when the model has
     * not changed.
     */
    private MainViewModel includedViewModel;

    public FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        loading = find(R.id.loading);
        headerPreparation = new LayoutHeaderPreparationBinding(component, find(R.id.header_preparation));
        headerSlowDown = new LayoutHeaderSlowDownBinding(component, find(R.id.header_slow_down));
        headerQuit = new LayoutHeaderQuitBinding(component, find(R.id.header_quit));
        headerRestart = new LayoutHeaderRestartBinding(component, find(R.id.header_restart));
        currentStats = new LayoutCurrentStatsBinding(component, find(R.id.current_stats));
        milestones = new LayoutMilestonesBinding(component, find(R.id.milestones));
        saving = new LayoutSavingBinding(component, find(R.id.saving));
        badgeMain = new LayoutBadgeMainBinding(component, find(R.id.badge_main));
        challenge = new LayoutChallengeBinding(component, find(R.id.challenge));
        ratingCard = new LayoutRatingBinding(component, find(R.id.rating_card));
        proVersion = new LayoutProVersionBinding(component, find(R.id.pro_version));
        includes = new BaseBinding[] {headerPreparation, headerSlowDown, headerQuit, headerRestart, currentStats,
                milestones, saving, badgeMain, challenge, ratingCard, proVersion};
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        for (BaseBinding include : includes) {
            // Example: the first apply with model A finds includedViewModel null, so all eleven
            // includes receive A. Later applies with A skip this call and only re-execute.
            // Switching to null pushes null to every include.
            if (viewModel != includedViewModel) include.setVariable(BR.viewModel, viewModel);
            executeBindingsOn(include);
        }
        // Recorded before the null check, so a cleared view model is remembered and not pushed
        // again on the next pass.
        includedViewModel = viewModel;
        if (viewModel == null) return;
        loading.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.GONE);
    }
}
